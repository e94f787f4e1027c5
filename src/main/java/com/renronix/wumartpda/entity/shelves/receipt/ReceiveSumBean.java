/*
 * Receipt totals for one order and region are held as strings, alongside code, msg and ver for a
 * response wrapper. The data field has this same type, so one class serves both the outer reply
 * and the nested totals. At each level only the fields that were actually set are non-null.
 */
package com.renronix.wumartpda.entity.shelves.receipt;

public class ReceiveSumBean {

    private String orderNo;
    private String regionNo;
    /**
     * Costs and quantities are kept as text with no parsing or rounding here; totCost and totCost1
     * are separate values and neither is computed from the other.
     */
    private String totCost;
    private String totCost1;
    private String totQtyEa;
    private String totQtyKg;
    private String code;
    private ReceiveSumBean data;
    private String msg;
    private String ver;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public void setRegionNo(String regionNo) {
        this.regionNo = regionNo;
    }

    public String getTotCost() {
        return totCost;
    }

    public void setTotCost(String totCost) {
        this.totCost = totCost;
    }

    public String getTotCost1() {
        return totCost1;
    }

    public void setTotCost1(String totCost1) {
        this.totCost1 = totCost1;
    }

    public String getTotQtyEa() {
        return totQtyEa;
    }

    public void setTotQtyEa(String totQtyEa) {
        this.totQtyEa = totQtyEa;
    }

    public String getTotQtyKg() {
        return totQtyKg;
    }

    public void setTotQtyKg(String totQtyKg) {
        this.totQtyKg = totQtyKg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the nested bean itself, not a copy, so edits made through it change this object's
     * data.
     */
    public ReceiveSumBean getData() {
        return data;
    }

    public void setData(ReceiveSumBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
