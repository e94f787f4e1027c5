/*
 * Holds an on-shelf adjustment task as string fields with plain accessors; items holds child beans
 * of the same type, so beans can nest, and the class sets no limit on nesting depth.
 */
package com.renronix.wumartpda.entity.adjusttask;

import java.io.Serializable;
import java.util.List;

/**
 * 调整上架
 */
public class ShelfOnTaskBean implements Serializable {
    private String cnBarCode;
    private String merchName;
    private String sku;
    /**
     * storageLoc and storageLocNo are separate fields that the class never keeps in step with each
     * other.
     */
    private String storageLoc;
    private String taskId;
    private String taskType;

    private String storageLocNo;
    /**
     * maxStockQty is text, so comparing quantities needs parsing first.
     */
    private String maxStockQty;

    /**
     * items is null until setItems is called, and the setter stores the caller's list itself, so
     * later changes to that list show through getItems.
     */
    private List<ShelfOnTaskBean> items;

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

    public String getStorageLoc() {
        return storageLoc;
    }

    public void setStorageLoc(String storageLoc) {
        this.storageLoc = storageLoc;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public void setStorageLocNo(String storageLocNo) {
        this.storageLocNo = storageLocNo;
    }

    public String getMaxStockQty() {
        return maxStockQty;
    }

    public void setMaxStockQty(String maxStockQty) {
        this.maxStockQty = maxStockQty;
    }

    public List<ShelfOnTaskBean> getItems() {
        return items;
    }

    public void setItems(List<ShelfOnTaskBean> items) {
        this.items = items;
    }
}
