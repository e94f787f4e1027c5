/*
 * Groups the trace steps of one order under its type and number; data holds OrderTraceHisBean
 * entries and is null until setData is called.
 */
package com.renronix.wumartpda.entity.goods;

import java.util.ArrayList;

public class OrderTraceHistoryBean {
    private String orderType;
    private String orderNo;
    private ArrayList<OrderTraceHisBean> data;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public ArrayList<OrderTraceHisBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, not a copy.
     */
    public void setData(ArrayList<OrderTraceHisBean> data) {
        this.data = data;
    }
}
