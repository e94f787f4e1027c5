/*
 * Holds a fresh-food product's identifiers, status and prices; prices and weight are doubles while
 * codes are Strings. The class does no arithmetic, so each price holds exactly what its setter
 * receives.
 */
package com.renronix.wumartpda.entity.freshprint;

/**
 * FreshMerchBean--生鲜商品零售价实体--
 */
public class FreshMerchBean {

    /**
     * Public constant shared by all instances and read as FreshMerchBean.COUNT; no method in this
     * class applies it to any price.
     */
    public final static double COUNT = 0.5; // 折扣
    /**
     * Defaults to 0 unless it is set through the int constructor or setFlag.
     */
    private int Flag;
    private String SimpleName;
    private String Status;
    private String OrgNO;
    private String SKU;
    private String MerchID;
    private String PackageID;
    private String RetailCode; // 卖场ID
    private String CountCode; // 折扣ID
    /**
     * The three prices default to 0.0, so a price that was never set cannot be told apart from a
     * real zero price.
     */
    private double RetailPrice; // 零售价
    private double NormalPrice; // 原价
    private double CountPrice; // 折扣价
    private double MerchWeight;

    public double getNormalPrice() {
        return NormalPrice;
    }

    public void setNormalPrice(double normalPrice) {
        NormalPrice = normalPrice;
    }

    /**
     * Leaves every field at its default: Flag 0, prices and weight 0.0, and strings null.
     */
    public FreshMerchBean() {
    }

    /**
     * Sets only Flag; all other fields keep their defaults.
     */
    public FreshMerchBean(int flag) {
        Flag = flag;
    }

    public String getSimpleName() {
        return SimpleName;
    }

    public void setSimpleName(String simpleName) {
        SimpleName = simpleName;
    }


    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getMerchID() {
        return MerchID;
    }

    public void setMerchID(String merchID) {
        MerchID = merchID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public double getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        RetailPrice = retailPrice;
    }

    public double getMerchWeight() {
        return MerchWeight;
    }

    public void setMerchWeight(double merchWeight) {
        MerchWeight = merchWeight;
    }

    public double getCountPrice() {
        return CountPrice;
    }

    public void setCountPrice(double countPrice) {
        CountPrice = countPrice;
    }

    public String getRetailCode() {
        return RetailCode;
    }

    public void setRetailCode(String retailCode) {
        RetailCode = retailCode;
    }

    public String getCountCode() {
        return CountCode;
    }

    public void setCountCode(String countCode) {
        CountCode = countCode;
    }

    public String getOrgNO() {
        return OrgNO;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field rather than
     * the parameter itself.
     */
    public void setOrgNO(String OrgNO) {
        this.OrgNO = OrgNO;
    }
}
