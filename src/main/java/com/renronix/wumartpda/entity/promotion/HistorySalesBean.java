/*
 * Carries one row of historical sales figures as nine strings: an item ID, an organisation number,
 * a week number, two amount and cost pairs, a quantity and AddCol1. Each getter returns the value
 * its setter last stored, or null if that setter never ran, and no value is parsed, checked or
 * defaulted.
 */
package com.renronix.wumartpda.entity.promotion;

import java.io.Serializable;

public class HistorySalesBean implements Serializable {
    /**
     * AddCol1 is kept and returned unchanged, and nothing in this class gives it any meaning.
     */
    private String AddCol1;

    private String MerchID;

    private String OrgNO;

    private String SaleAmt;

    /**
     * SaleAmt1 and SaleCost1 are stored separately from SaleAmt and SaleCost, and nothing here
     * links them or derives one from the other.
     */
    private String SaleAmt1;

    private String SaleCost;

    private String SaleCost1;

    /**
     * The quantity is text as well, so a value such as "12.5" or an empty string passes through
     * unchecked.
     */
    private String SaleQuantity;

    private String WeekNO;

    public void setAddCol1(String AddCol1){
        this.AddCol1 = AddCol1;
    }
    public void setMerchID(String MerchID){
        this.MerchID = MerchID;
    }
    public void setOrgNO(String OrgNO){
        this.OrgNO = OrgNO;
    }
    public void setSaleAmt(String SaleAmt){
        this.SaleAmt = SaleAmt;
    }
    public void setSaleAmt1(String SaleAmt1){
        this.SaleAmt1 = SaleAmt1;
    }
    public void setSaleCost(String SaleCost){
        this.SaleCost = SaleCost;
    }
    public void setSaleCost1(String SaleCost1){
        this.SaleCost1 = SaleCost1;
    }
    public void setSaleQuantity(String SaleQuantity){
        this.SaleQuantity = SaleQuantity;
    }
    public void setWeekNO(String WeekNO){
        this.WeekNO = WeekNO;
    }
    public String getAddCol1(){
        return this.AddCol1;
    }
    public String getMerchID(){
        return this.MerchID;
    }
    public String getOrgNO(){
        return this.OrgNO;
    }
    public String getSaleAmt(){
        return this.SaleAmt;
    }
    public String getSaleAmt1(){
        return this.SaleAmt1;
    }
    public String getSaleCost(){
        return this.SaleCost;
    }
    public String getSaleCost1(){
        return this.SaleCost1;
    }
    public String getSaleQuantity(){
        return this.SaleQuantity;
    }
    public String getWeekNO(){
        return this.WeekNO;
    }
}
