/*
 * Holds one price-tag record as twelve String fields with plain accessors and no logic. The sample
 * in the class comment shows the expected keys and value shapes: prices and stock are
 * numeric-looking text, and HistoryDate may arrive empty. It does not implement Serializable.
 */
package com.renronix.wumartpda.entity.pricetag;

public class PriceTagBean {
    /**
     * MerchID : 1
     * MerchName : 汇源桃汁
     * OrgNO : 00000093
     * SKU : 102
     * StockQty : 10
     * AddCol1 : 货位1
     * HistoryDate :
     * InputDT : 2018-06-01
     * RID : 1
     * UserCode : T00001
     * RetailPrice: 23
     * CheckPrice: 33.4
     */

    private String MerchID;
    /**
     * Like MerchID above, each field keeps the exact capitalised spelling of its key in the
     * sample, while accessor parameters use lower camel case.
     */
    private String MerchName;
    private String OrgNO;
    private String SKU;
    private String StockQty;
    private String AddCol1;
    private String HistoryDate;
    private String InputDT;
    private String RID;
    private String UserCode;
    private String RetailPrice;
    /**
     * The sample values 23 and 33.4 show whole and decimal prices side by side, and both stay
     * unparsed text here.
     */
    private String CheckPrice;

    public String getMerchID() {
        return MerchID;
    }

    public void setMerchID(String merchID) {
        this.MerchID = merchID;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        this.MerchName = merchName;
    }

    public String getOrgNO() {
        return OrgNO;
    }

    public void setOrgNO(String orgNO) {
        this.OrgNO = orgNO;
    }

    public String getSKU() {
        return SKU;
    }

    /**
     * The parameter shares the field's exact name, so this. is required; a bare SKU = SKU would
     * assign the parameter to itself and leave the field null.
     */
    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getStockQty() {
        return StockQty;
    }

    public void setStockQty(String stockQty) {
        this.StockQty = stockQty;
    }

    public String getAddCol1() {
        return AddCol1;
    }

    public void setAddCol1(String addCol1) {
        this.AddCol1 = addCol1;
    }

    public String getHistoryDate() {
        return HistoryDate;
    }

    public void setHistoryDate(String historyDate) {
        this.HistoryDate = historyDate;
    }

    public String getInputDT() {
        return InputDT;
    }

    public void setInputDT(String inputDT) {
        this.InputDT = inputDT;
    }

    public String getRID() {
        return RID;
    }

    /**
     * Same shadowing as setSKU: without this. the RID field would never change.
     */
    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    /**
     * Here the parameter differs from the field only in case, so the unqualified RetailPrice
     * already names the field.
     */
    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getCheckPrice() {
        return CheckPrice;
    }

    public void setCheckPrice(String checkPrice) {
        CheckPrice = checkPrice;
    }
}
