/*
 * Holds an item's SKU, barcode and name as strings with plain accessors. The same three fields are
 * the first fields of AdjustParameBean, AutoReplenishBean, ShelfNoBean and StorageLocBean.
 */
package com.renronix.wumartpda.entity.replenish;

import java.io.Serializable;

public class MerchDetailBean implements Serializable {

    private String sku;
    private String cnBarCode; //条码
    private String merchName; //商品名称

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
}
