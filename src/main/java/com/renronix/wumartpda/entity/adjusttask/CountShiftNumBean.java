/*
 * Carries adjustment-task counts per status as strings (offNum, onNum, allNum); nothing links
 * them, so allNum is not derived from the other two and no field is parsed or checked.
 */
package com.renronix.wumartpda.entity.adjusttask;

import java.io.Serializable;

/**
 * 调整回传的各状态任务数
 */
public class CountShiftNumBean implements Serializable {

    private String offNum;
    private String onNum;
    private String allNum;

    public String getOffNum() {
        return offNum;
    }

    public void setOffNum(String offNum) {
        this.offNum = offNum;
    }

    public String getOnNum() {
        return onNum;
    }

    public void setOnNum(String onNum) {
        this.onNum = onNum;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }
}
