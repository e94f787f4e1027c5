/*
 * Holds one promotion condition row as strings: a current-promotion flag, a combined date range,
 * the promotion ID, a short name and a score deduction value. There is no logic, and each getter
 * returns what its setter last stored, or null.
 */
package com.renronix.wumartpda.entity.promotion;

public class PromotionCondtnBean {
    public String getIsCurPromo() {
        return IsCurPromo;
    }

    public void setIsCurPromo(String isCurPromo) {
        IsCurPromo = isCurPromo;
    }

    public String getStartDate_EndDate() {
        return StartDate_EndDate;
    }

    public void setStartDate_EndDate(String startDate_EndDate) {
        StartDate_EndDate = startDate_EndDate;
    }

    public String getPromoID() {
        return PromoID;
    }

    public void setPromoID(String promoID) {
        PromoID = promoID;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getScoreDeductValue() {
        return ScoreDeductValue;
    }

    public void setScoreDeductValue(String scoreDeductValue) {
        ScoreDeductValue = scoreDeductValue;
    }

    private String IsCurPromo;
    /**
     * The start and end dates share this one string, and nothing here splits or validates it, so
     * callers must parse the range themselves.
     */
    private String StartDate_EndDate;
    private String PromoID;
    private String ShortName;
    /**
     * ScoreDeductValue is text and is never checked to be numeric.
     */
    private String ScoreDeductValue;
}
