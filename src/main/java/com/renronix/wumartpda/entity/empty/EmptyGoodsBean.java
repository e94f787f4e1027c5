/*
 * Holds one empty-stock product row as text. Name, SKU and end quantity come from the constructor,
 * while history date, input time and bar code are filled in later through setters.
 */
package com.renronix.wumartpda.entity.empty;

/**
 * EmptyGoodsBean--空货实体--
 */
public class EmptyGoodsBean {
    private String EndQuantity;
    private String MerchName; // 商品名称
    private String SKU; // 商品ID
    private String HistoryDate;
    private String InputDT;
    private String BarCode;

    /**
     * The only constructor, so every instance starts with these three values. The parameter order
     * is name, SKU, quantity, unlike the field order, and HistoryDate, InputDT and BarCode stay
     * null until set.
     */
    public EmptyGoodsBean(String merchName, String SKU, String endQuantity) {
        MerchName = merchName;
        this.SKU = SKU;
        EndQuantity = endQuantity;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getEndQuantity() {
        return EndQuantity;
    }

    public void setEndQuantity(String endQuantity) {
        EndQuantity = endQuantity;
    }

    public String getHistoryDate() {
        return HistoryDate;
    }

    public void setHistoryDate(String historyDate) {
        HistoryDate = historyDate;
    }

    public String getInputDT() {
        return InputDT;
    }

    public void setInputDT(String inputDT) {
        InputDT = inputDT;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        MerchName = merchName;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }
}
