/*
 * Summarises one product's order figures: goods code, goods name, and the notClearOrderNum,
 * notClearRtnNum, onWayNum and pickedNum values, all as text. It is Serializable, so it can be
 * passed through Java serialization.
 */
package com.renronix.wumartpda.entity.goods;

import java.io.Serializable;

public class OrderTraceMainBean implements Serializable{
   private String goodsCode;
   private String goodsName;
    /**
     * The four counts are Strings, so adding onWayNum "5" and pickedNum "3" with + gives "53";
     * parse them before doing arithmetic.
     */
    private String notClearOrderNum;
    private String notClearRtnNum;
    private String onWayNum;
    private String pickedNum;

    public String getGoodsCode() { return goodsCode; }
    public void setGoodsCode(String goodsCode) { this.goodsCode = goodsCode; }

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getNotClearOrderNum() {return notClearOrderNum; }
    public void setNotClearOrderNum(String notClearOrderNum) { this.notClearOrderNum = notClearOrderNum; }

    public String getNotClearRtnNum() {
        return notClearRtnNum;
    }

    public void setNotClearRtnNum(String notClearRtnNum) {
        this.notClearRtnNum = notClearRtnNum;
    }

    public String getPickedNum() {
        return pickedNum;
    }

    public void setPickedNum(String pickedNum) {
        this.pickedNum = pickedNum;
    }

    public String getOnWayNum() { return onWayNum; }
    public void setOnWayNum(String onWayNum) { this.onWayNum = onWayNum; }
}
