/*
 * Holds basic item data as strings: SKU, short name, retail price, position and two flags. HO and
 * ST each hold another instance of the same class, so one object can carry a small tree of the
 * same shape, which callers walk by reading those fields. Unlike most classes here, it does not
 * implement Serializable.
 */
package com.renronix.wumartpda.entity.promotion;

public class MerchBaseInfoBean {
    public MerchBaseInfoBean getHO() {
        return HO;
    }

    public void setHO(MerchBaseInfoBean HO) {
        this.HO = HO;
    }

    public MerchBaseInfoBean getST() {
        return ST;
    }

    public void setST(MerchBaseInfoBean ST) {
        this.ST = ST;
    }

    public String getCanChangeRetailPrice() {
        return CanChangeRetailPrice;
    }

    public void setCanChangeRetailPrice(String canChangeRetailPrice) {
        CanChangeRetailPrice = canChangeRetailPrice;
    }

    public String getIsNormal() {
        return IsNormal;
    }

    public void setIsNormal(String isNormal) {
        IsNormal = isNormal;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getSimpleName() {
        return SimpleName;
    }

    public void setSimpleName(String simpleName) {
        SimpleName = simpleName;
    }

    /**
     * HO and ST hold nested MerchBaseInfoBean objects. The getters return the stored reference
     * itself, so a change made through it reaches the nested object, and null means that branch
     * was never set.
     */
    private MerchBaseInfoBean HO;
    private MerchBaseInfoBean ST;
    /**
     * CanChangeRetailPrice and IsNormal are flags held as strings, and nothing here limits which
     * strings they may hold.
     */
    private String CanChangeRetailPrice;
    private String IsNormal;
    private String Position;
    private String RetailPrice;
    private String SKU;
    private String SimpleName;
}
