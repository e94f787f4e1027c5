/*
 * Describes a promotion as strings: plan and promotion IDs, topic, position, start and end dates
 * and a last-modified stamp. Promotion, HO and ST each hold another instance of this class, so an
 * outer object can wrap nested ones, and a caller descends into whichever field was filled.
 * Because the class is Serializable, serializing an instance also serializes every nested instance
 * it can reach through those fields.
 */
package com.renronix.wumartpda.entity.promotion;

import java.io.Serializable;

public class MerchPromotionBean implements Serializable {

    /**
     * Dates and the stamp are plain strings, so no format is enforced and nothing checks that
     * StartDate comes before EndDate.
     */
    private String EndDate;
    private String LastModifyDT;
    private String PlanID;
    private String Position;
    private String PromoID;
    private String PromoTopic;
    private String StartDate;

    /**
     * Any of these three may be null, and their getters return the stored reference rather than a
     * copy.
     */
    private MerchPromotionBean Promotion;
    private MerchPromotionBean HO;
    private MerchPromotionBean ST;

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

    public String getPromoTopic() {
        return PromoTopic;
    }

    public void setPromoTopic(String promoTopic) {
        PromoTopic = promoTopic;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public MerchPromotionBean getPromotion() {
        return Promotion;
    }

    public void setPromotion(MerchPromotionBean promotion) {
        Promotion = promotion;
    }

    public MerchPromotionBean getHO() {
        return HO;
    }

    public void setHO(MerchPromotionBean HO) {
        this.HO = HO;
    }

    public MerchPromotionBean getST() {
        return ST;
    }

    public void setST(MerchPromotionBean ST) {
        this.ST = ST;
    }

}
