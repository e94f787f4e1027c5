/*
 * Holds the same strokeNo, orderDate and itemsNum trio as NoArriveOrderBean, without planDate, as
 * Serializable text fields with nothing beyond plain getters and setters.
 */
package com.renronix.wumartpda.entity.ordermanage;

import java.io.Serializable;

public class RushOrdersMainBean implements Serializable {

    private String strokeNo;//路数
    private String orderDate;//订单时间
    private String itemsNum;//订单商品项数

    public void setStrokeNo(String strokeNo) {
        this.strokeNo = strokeNo;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setItemsNum(String itemsNum) {
        this.itemsNum = itemsNum;
    }

    /**
     * Returns the stored value unchanged, or null if it was never set.
     */
    public String getStrokeNo() {

        return strokeNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getItemsNum() {
        return itemsNum;
    }
}
