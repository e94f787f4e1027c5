/*
 * Holds one rush record (status, time and unit, all strings) read only through getters;
 * RushOrdersMainInfoDetailBean lists these in data.
 */
package com.renronix.wumartpda.entity.ordermanage;

import java.io.Serializable;

/**
 * 催单记录
 */
public class RushOrdersMainDetailBean implements Serializable {

    private String status;//催单状态
    private String time;//催单时间
    private String unit;//单位

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getUnit() {
        return unit;
    }
}
