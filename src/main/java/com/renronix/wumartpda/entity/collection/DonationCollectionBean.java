/*
 * Holds one gift collection record as text fields, plus a flag and a message. It can also wrap a
 * nested record of the same type through data, so one instance may serve as an outer result whose
 * payload is another DonationCollectionBean.
 */
package com.renronix.wumartpda.entity.collection;

/**
 * DonationCollectionBean--赠品采集--
 */
public class DonationCollectionBean {

    /**
     * Same type as the enclosing class; it stays null until setData is called, and callers decide
     * how deep the nesting goes.
     */
    private DonationCollectionBean data;

    /**
     * Quantities are kept as String, so callers must parse them before any arithmetic.
     */
    private String Quantity;// 数量
    private String SKU;  // 商品编码
    private String MerchName; // 商品标题
    private String StockQuantity; // 库存数量

    private String flag;
    private String mesg;

    public DonationCollectionBean getData() {
        return data;
    }

    public void setData(DonationCollectionBean data) {
        this.data = data;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        MerchName = merchName;
    }

    public String getStockQuantity() {
        return StockQuantity;
    }

    public void setStockQuantity(String stockQuantity) {
        StockQuantity = stockQuantity;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }
}
