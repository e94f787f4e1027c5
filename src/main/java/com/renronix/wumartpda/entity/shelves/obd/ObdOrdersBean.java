/*
 * Serializable record of one outbound order as the PDA handles it: distribution center, ordering
 * and issuing organizations, status, line and box counts, shipment batch and document numbers.
 * Every field is a String with a plain getter and setter. Nothing here parses, checks or links
 * values, so any field that is never set stays null.
 */
package com.renronix.wumartpda.entity.shelves.obd;

import java.io.Serializable;

public class ObdOrdersBean implements Serializable {

    private String DCOrgNO;//配送中心编号
    private String DCOrgName;//配送中心名称
    /**
     * Status and StatusName are stored independently, and setting one never updates the other, so
     * code that changes a status must set both to keep them consistent.
     */
    private String Status;//状态
    private String StatusName;//状态
    private String OrderOrgNO;//	订货机构编号
    /**
     * Counts are held as text, not numbers, so callers must parse ItemCount and BoxQty before
     * arithmetic and handle null or non-numeric values themselves.
     */
    private String ItemCount;//	行项目数量
    private String BoxQty;//	箱数
    private String ShipmentID;//发运批次
    private String SAPNO;//单号
    private String ChkReceiveSAPNO;//	验收单号
    private String MakeOrgNO;//	制单机构编号
    private String OrgName;//制单名称

    public String getDCOrgNO() {
        return DCOrgNO;
    }

    public void setDCOrgNO(String value) {
        this.DCOrgNO = value;
    }

    public String getDCOrgName() {
        return DCOrgName;
    }

    public void setDCOrgName(String value) {
        this.DCOrgName = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String value) {
        this.StatusName = value;
    }

    public String getOrderOrgNO() {
        return OrderOrgNO;
    }

    public void setOrderOrgNO(String value) {
        this.OrderOrgNO = value;
    }

    public String getItemCount() {
        return ItemCount;
    }

    public void setItemCount(String value) {
        this.ItemCount = value;
    }

    public String getBoxQty() {
        return BoxQty;
    }

    public void setBoxQty(String value) {
        this.BoxQty = value;
    }

    public String getShipmentID() {
        return ShipmentID;
    }

    public void setShipmentID(String value) {
        this.ShipmentID = value;
    }

    public String getSAPNO() {
        return SAPNO;
    }

    public void setSAPNO(String value) {
        this.SAPNO = value;
    }

    public String getChkReceiveSAPNO() {
        return ChkReceiveSAPNO;
    }

    public void setChkReceiveSAPNO(String value) {
        this.ChkReceiveSAPNO = value;
    }

    public String getMakeOrgNO() {
        return MakeOrgNO;
    }

    public void setMakeOrgNO(String value) {
        this.MakeOrgNO = value;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String value) {
        this.OrgName = value;
    }
}
