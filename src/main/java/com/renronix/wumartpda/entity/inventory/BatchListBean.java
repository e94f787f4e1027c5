/*
 * Carries one inventory-count batch as five plain text fields with paired getters and setters and
 * no logic, so values are stored exactly as given, null included.
 */
package com.renronix.wumartpda.entity.inventory;

import java.io.Serializable;

//==========盘点实体类===========
public class BatchListBean implements Serializable {

    private String batchNo;//批次流水号
    private String checkDesc;//盘点描述
    private String checkTitle;//盘点标题
    /**
     * Kept as a String rather than a boolean, so callers must compare its text to read the flag.
     */
    private String isFixPosCheck;//是否定位盘点
    /**
     * The planned date is text too, and nothing here parses it or checks its format.
     */
    private String planCheckDate;//计划盘点时间

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public String getCheckTitle() {
        return checkTitle;
    }

    public void setCheckTitle(String checkTitle) {
        this.checkTitle = checkTitle;
    }

    public String getIsFixPosCheck() {
        return isFixPosCheck;
    }

    public void setIsFixPosCheck(String isFixPosCheck) {
        this.isFixPosCheck = isFixPosCheck;
    }

    public String getPlanCheckDate() {
        return planCheckDate;
    }

    public void setPlanCheckDate(String planCheckDate) {
        this.planCheckDate = planCheckDate;
    }
}
