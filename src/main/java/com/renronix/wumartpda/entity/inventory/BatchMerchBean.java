/*
 * Describes an inventory-count merchandise record whose items list holds further records of the
 * same class, so one type models both levels of the count detail. Which fields are filled depends
 * on the level, following the field comments. Fields not set on a given record stay null, and none
 * are validated or converted here. Because ArrayList and String are serializable, a whole tree of
 * these records can be serialized at once.
 */
package com.renronix.wumartpda.entity.inventory;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchMerchBean implements Serializable {

    private String sku;
    private String cnBarCode;
    private String merchName;
    private String spec;
    private String salePrice;
    private String checkNo;//盘点单号
    private String checkDesc;//盘点单详情；第一级
    /**
     * Null until setItems is called; the getter returns this same list, so changes made through it
     * alter this record's children directly.
     */
    private ArrayList<BatchMerchBean> items;
    /*==========二级详情========*/
    private String batchNo;//盘点批次号
    private String merchCode;//	商品编码
    private String storageLocNo;//	货位编号
    private String storageLocDesc;//	货位名称
    /**
     * The counted quantity stays a String, so summing quantities requires parsing each one first.
     */
    private String factCheckQty;//	实盘数量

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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public ArrayList<BatchMerchBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference as is, not a copy, and accepts only an ArrayList rather
     * than any List.
     */
    public void setItems(ArrayList<BatchMerchBean> items) {
        this.items = items;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getMerchCode() {
        return merchCode;
    }

    public void setMerchCode(String merchCode) {
        this.merchCode = merchCode;
    }

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public void setStorageLocNo(String storageLocNo) {
        this.storageLocNo = storageLocNo;
    }

    public String getStorageLocDesc() {
        return storageLocDesc;
    }

    public void setStorageLocDesc(String storageLocDesc) {
        this.storageLocDesc = storageLocDesc;
    }

    public String getFactCheckQty() {
        return factCheckQty;
    }

    public void setFactCheckQty(String factCheckQty) {
        this.factCheckQty = factCheckQty;
    }
}
