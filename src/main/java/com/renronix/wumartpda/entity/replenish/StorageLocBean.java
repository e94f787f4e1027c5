/*
 * Describes an item's stock at a storage location together with its total stock, and through items
 * a list of further StorageLocBean entries. Each quantity has its own unit string: stockQty goes
 * with stockUnit, and totalStockQty with totalStockUnit. The class has only accessors, so nothing
 * computes totals from the child list or checks that quantities are numeric.
 */
package com.renronix.wumartpda.entity.replenish;

import java.io.Serializable;
import java.util.ArrayList;

public class StorageLocBean implements Serializable {

    private String sku;
    private String cnBarCode; //条码
    private String merchName; //商品名称
    private String stockQty; //库存
    private String stockUnit; //单位
    private String storageLocNo; //库位
    /**
     * The total is stored, not worked out. With two children holding "3" and "4", totalStockQty is
     * whatever was set, not necessarily "7".
     */
    private String totalStockQty; //总共库存
    private String totalStockUnit; //总数量单位
    /**
     * storageLoc is declared after the totals but has nothing to do with them, and it is kept
     * apart from storageLocNo.
     */
    private String storageLoc; // 库位编码 ==库位代码


    /**
     * The list is held and returned by reference, so a caller who edits it changes this bean. It
     * is null until setItems is called.
     */
    private ArrayList<StorageLocBean> items; //items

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

    public ArrayList<StorageLocBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<StorageLocBean> items) {
        this.items = items;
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
 }
