/*
 * Describes replenishment items. The same class serves as a single line (SKU, barcode, name,
 * storage location, stock and unit) and as a task wrapper that adds taskTime and a list of child
 * lines in items. Nothing stops both sets of fields being filled on one instance, and any field
 * that is not set stays null. Both this class and ArrayList are Serializable, so serializing a
 * wrapper includes its children.
 */
package com.renronix.wumartpda.entity.replenish;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoReplenishBean implements Serializable {

    private String sku;
    private String cnBarCode; //条码
    private String merchName; //商品名称
    /**
     * storageLoc and storageLocNo are two separate strings, and the class neither links them nor
     * derives one from the other.
     */
    private String storageLoc; //库位编码 ==库位代码
    private String storageLocNo; //库位
    private String stockQty; //库存
    private String stockUnit; //单位

    private String taskTime; //任务时间
    /**
     * The list is stored and returned by reference, so adding to a list taken from getItems
     * changes this bean. It stays null until setItems runs.
     */
    private ArrayList<AutoReplenishBean> items; //items

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public ArrayList<AutoReplenishBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<AutoReplenishBean> items) {
        this.items = items;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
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

    public String getStorageLoc() {
        return storageLoc;
    }

    public void setStorageLoc(String storageLoc) {
        this.storageLoc = storageLoc;
    }
}
