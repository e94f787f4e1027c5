/*
 * One step in an order's trace history, holding unit, time and status as text;
 * OrderTraceHistoryBean keeps a list of these. It is Serializable, so instances can be written
 * with Java serialization.
 */
package com.renronix.wumartpda.entity.goods;

import java.io.Serializable;

public class OrderTraceHisBean implements Serializable {
    private String unit;
    private String orderTime;
    private String orderStatus;

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUnit() {
        return unit;
    }
}
