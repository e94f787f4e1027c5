/*
 * Holds one order summary: strokeNo, two dates and an item count, all stored as unvalidated
 * Strings through plain accessors.
 */
package com.renronix.wumartpda.entity.ordermanage;

import java.io.Serializable;

public class NoArriveOrderBean implements Serializable {

    private String strokeNo;//路数
    private String orderDate;//订单时间
    private String planDate;//出库时间
    /**
     * The item count is text, so any total or comparison must parse it and decide how to treat
     * null or non-numeric values.
     */
    private String itemsNum;//订单商品项数

    public String getStrokeNo() {
        return strokeNo;
    }

    public void setStrokeNo(String strokeNo) {
        this.strokeNo = strokeNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getItemsNum() {
        return itemsNum;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setItemsNum(String itemsNum) {
        this.itemsNum = itemsNum;
    }
}
