/*
 * Holds one promotion price row as strings: a current-promotion flag, plan ID, memo, promotion
 * price and a combined date range. It shares IsCurPromo and StartDate_EndDate with
 * PromotionCondtnBean, but its other fields differ.
 */
package com.renronix.wumartpda.entity.promotion;

public class PromotionDepreBean {
    public String getIsCurPromo() {
        return IsCurPromo;
    }

    public void setIsCurPromo(String isCurPromo) {
        IsCurPromo = isCurPromo;
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getPromoMemo() {
        return PromoMemo;
    }

    public void setPromoMemo(String promoMemo) {
        PromoMemo = promoMemo;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public String getStartDate_EndDate() {
        return StartDate_EndDate;
    }

    public void setStartDate_EndDate(String startDate_EndDate) {
        StartDate_EndDate = startDate_EndDate;
    }

    /**
     * IsCurPromo is a string flag, and no allowed values are enforced.
     */
    private String IsCurPromo;
    private String PlanID;
    private String PromoMemo;
    /**
     * The promotion price is text, so parse it before any arithmetic, and expect null if its
     * setter never ran.
     */
    private String PromoPrice;
    private String StartDate_EndDate;
}
