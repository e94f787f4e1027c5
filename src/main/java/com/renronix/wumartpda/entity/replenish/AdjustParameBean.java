/*
 * Carries one item's SKU, barcode and name together with a total stock quantity and its unit, all
 * as strings with plain accessors and no checks.
 */
package com.renronix.wumartpda.entity.replenish;

import java.io.Serializable;

public class AdjustParameBean implements Serializable {

    /**
     * The first three fields match the fields of MerchDetailBean.
     */
    private String sku;
    private String cnBarCode; //条码
    private String merchName; //商品名称
    /**
     * The quantity and its unit are separate strings, so a value like "24" only makes sense read
     * together with its unit, and nothing here converts between units.
     */
    private String totalStockQty; //总数量
    private String totalStockUnit; //单位

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCnBarCode() {
        return cnBarCode;
    }

    public void setCnBarCode(String cnBarCode) {
        this.cnBarCode = cnBarCode;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getTotalStockQty() {
        return totalStockQty;
    }

    public void setTotalStockQty(String totalStockQty) {
        this.totalStockQty = totalStockQty;
    }

    public String getTotalStockUnit() {
        return totalStockUnit;
    }

    public void setTotalStockUnit(String totalStockUnit) {
        this.totalStockUnit = totalStockUnit;
    }


}
