/*
 * Describes an item on a shelf: SKU, barcode, name, shelf number, storage location, stock and
 * unit. Through items it can hold further ShelfNoBean entries, so one instance may act as a group
 * of shelf lines. The class has accessors only, and serializing an instance also serializes its
 * child list.
 */
package com.renronix.wumartpda.entity.replenish;

import java.io.Serializable;
import java.util.ArrayList;

public class ShelfNoBean implements Serializable {

    private String sku;
    private String cnBarCode; //条码
    private String merchName; //商品名称
    /**
     * shelfNo and storageLocNo are separate strings, and nothing ties a shelf number to a location
     * number.
     */
    private String shelfNo; //货架号
    private String storageLocNo; //库位
    private String stockQty; //库存
    private String stockUnit; //单位

    /**
     * The list is returned by reference and is null until set. Each child can carry its own items,
     * so the entries can nest to any depth.
     */
    private ArrayList<ShelfNoBean> items; //items

    public String getShelfNo() {
        return shelfNo;
    }

    public void setShelfNo(String shelfNo) {
        this.shelfNo = shelfNo;
    }

    public ArrayList<ShelfNoBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ShelfNoBean> items) {
        this.items = items;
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

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public void setStorageLocNo(String storageLocNo) {
        this.storageLocNo = storageLocNo;
    }

}
