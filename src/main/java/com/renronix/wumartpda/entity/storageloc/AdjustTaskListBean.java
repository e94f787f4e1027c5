/*
 * Serves both as a response wrapper and as a single move-task item. The code and data fields
 * describe the wrapper, and the other fields describe one task. The data list holds instances of
 * this same class, so each nested item also carries its own code and data fields. Every field
 * except data is a string, and the accessors only read and write them.
 */
package com.renronix.wumartpda.entity.storageloc;

import java.io.Serializable;
import java.util.List;

/**
 * < 移库任务列表实体类 > < Adjust task list entity class>
 */
public class AdjustTaskListBean implements Serializable {

    /** < 代码 > */
    private String code;
    /** < 任务列表 > */
    private List<AdjustTaskListBean> data;
    /** < 任务ID > */
    private String taskId;
    /** < 移货任务类型 > */
    private String taskType;
    /** < 目标货位号 > */
    private String storageLocNo;
    /* < 单位 > */
    private String puunit;
    /** < SKU > */
    private String sku;
    /** < 商品码 > */
    private String cnBarCode;
    /** < 商品名称 > */
    private String merchName;
    /** < 价签ID > */
    private String priceTagId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it alter this
     * object. It is null until setData is called.
     */
    public List<AdjustTaskListBean> getData() {
        return data;
    }

    /**
     * Stores the given list as-is, and passing null clears the task list.
     */
    public void setData(List<AdjustTaskListBean> data) {
        this.data = data;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * The task type is free text, and no set of allowed values is checked here.
     */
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
}
