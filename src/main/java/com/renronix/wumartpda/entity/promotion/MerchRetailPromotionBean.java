/*
 * Describes a retail promotion entry as strings: plan and promotion IDs, promotion price and
 * style, regular retail price, position, and the start, end and last-modified dates.
 * RetailPromotion, HO and ST each hold another instance of the same class, so data can arrive as a
 * wrapper whose nested fields carry the entries. Callers choose the branch they need and must
 * handle null for any branch that was not set. The class is Serializable, so serializing one
 * instance carries every nested instance with it.
 */
package com.renronix.wumartpda.entity.promotion;

import java.io.Serializable;

public class MerchRetailPromotionBean implements Serializable {

    private String EndDate;
    /**
     * HO is declared among the plain value fields, but like RetailPromotion and ST it holds a
     * nested instance rather than a value.
     */
    private MerchRetailPromotionBean HO;
    private String LastModifyDT;
    private String PlanID;
    private String Position;
    private String PromoID;
    /**
     * PromoPrice and RetailPrice are separate strings that the class never compares. Any discount
     * is left to the caller after parsing, so 9.90 against 12.50 gives 2.60.
     */
    private String PromoPrice;
    /**
     * PromoStyle is stored as given, and no list of allowed values is checked here.
     */
    private String PromoStyle;
    private String RetailPrice;
    private String StartDate;

    private MerchRetailPromotionBean RetailPromotion;
    private MerchRetailPromotionBean ST;

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getLastModifyDT() {
        return LastModifyDT;
    }

    public void setLastModifyDT(String LastModifyDT) {
        this.LastModifyDT = LastModifyDT;
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getPromoID() {
        return PromoID;
    }

    public void setPromoID(String PromoID) {
        this.PromoID = PromoID;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public String getPromoStyle() {
        return PromoStyle;
    }

    public void setPromoStyle(String promoStyle) {
        PromoStyle = promoStyle;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public MerchRetailPromotionBean getRetailPromotion() {
        return RetailPromotion;
    }

    public void setRetailPromotion(MerchRetailPromotionBean retailPromotion) {
        RetailPromotion = retailPromotion;
    }

    public MerchRetailPromotionBean getHO() {
        return HO;
    }

    public void setHO(MerchRetailPromotionBean HO) {
        this.HO = HO;
    }

    public MerchRetailPromotionBean getST() {
        return ST;
    }

    public void setST(MerchRetailPromotionBean ST) {
        this.ST = ST;
    }

}
