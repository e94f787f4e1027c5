/*
 * Holds one off-shelf adjustment task as eight strings with plain getters and setters; nothing is
 * parsed or validated, so every field stays null until its setter is called.
 */
package com.renronix.wumartpda.entity.adjusttask;

import java.io.Serializable;

/**
 * 调整下架任务
 */
public class ShelfOffTaskBean implements Serializable {

    private String cnBarCode;
    private String merchName;
    /**
     * priceTagId is kept as text, so any numeric use needs parsing by the caller.
     */
    private String priceTagId;
    private String puunit;
    private String sku;
    /**
     * Only storageLocNo names a location here, unlike ShelfOnTaskBean, which also has storageLoc.
     */
    private String storageLocNo;
    /**
     * taskId and taskType are stored as given; this class neither checks nor compares them.
     */
    private String taskId;
    private String taskType;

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

    public String getPuunit() {
        return puunit;
    }

    public void setPuunit(String puunit) {
        this.puunit = puunit;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public void setStorageLocNo(String storageLocNo) {
        this.storageLocNo = storageLocNo;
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
}
