/*
 * Pairs a storage location number with a counted quantity, both as text; unlike the neighbouring
 * beans it does not implement Serializable.
 */
package com.renronix.wumartpda.entity.inventory;

public class TakeStockParam {

    private String storageLocNo;//货位编号
    private String factCheckQty;

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public void setStorageLocNo(String storageLocNo) {
        this.storageLocNo = storageLocNo;
    }

    public String getFactCheckQty() {
        return factCheckQty;
    }

    public void setFactCheckQty(String factCheckQty) {
        this.factCheckQty = factCheckQty;
    }
}
