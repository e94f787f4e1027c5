/*
 * Holds one stock record for an item as strings: barcode, name, price tag, site number, SKU, stock
 * at a storage location and a total stock quantity. It has no nested items and no logic, and each
 * getter returns what its setter stored, or null.
 */
package com.renronix.wumartpda.entity.replenish;

import java.io.Serializable;

public class MerchStockBean implements Serializable {

    private String cnBarCode; //商品条码
    private String merchName; //商品名称
    /**
     * priceTagId is stored exactly as given, and the class never looks it up or validates it.
     */
    private String priceTagId; //价签编码
    private String siteNo; //站点NO
    private String sku; //商品SKU
    /**
     * stockQty and totalStockQty are independent, and nothing here adds location quantities into
     * the total. A stockQty of "5" can therefore sit beside a totalStockQty of "20" if the source
     * reports them that way.
     */
    private String stockQty; // 库存
    /**
     * Only stockQty has a unit field; totalStockQty has no unit field in this class.
     */
    private String stockUnit; // 单位
    private String storageLoc; // 库位编码 ==库位代码
    private String storageLocNo; //库位表码
    private String totalStockQty; //总数量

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

    public String getPriceTagId() {
        return priceTagId;
    }

    public void setPriceTagId(String priceTagId) {
        this.priceTagId = priceTagId;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public void setSiteNo(String siteNo) {
        this.siteNo = siteNo;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getStockQty() {
        return stockQty;
    }

    public void setStockQty(String stockQty) {
        this.stockQty = stockQty;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public void setStockUnit(String stockUnit) {
        this.stockUnit = stockUnit;
    }

    public String getStorageLoc() {
        return storageLoc;
    }

    public void setStorageLoc(String storageLoc) {
        this.storageLoc = storageLoc;
    }

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public void setStorageLocNo(String storageLocNo) {
        this.storageLocNo = storageLocNo;
    }

    public String getTotalStockQty() {
        return totalStockQty;
    }

    public void setTotalStockQty(String totalStockQty) {
        this.totalStockQty = totalStockQty;
    }
}
