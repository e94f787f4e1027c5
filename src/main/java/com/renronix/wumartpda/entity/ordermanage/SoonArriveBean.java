/*
 * Groups a delivery summary for one stroke: item, tray, turnover-box and own-goods counts, the
 * delivery number, and contact and vehicle details. Every value is a String set and read through
 * plain accessors, so nothing here checks formats or ranges.
 */
package com.renronix.wumartpda.entity.ordermanage;

import java.io.Serializable;

public class SoonArriveBean implements Serializable {

    private String strokeNo;//路数
    private String totalItemsNum;//商品品项数：
    /**
     * SoonArriveDetailBean declares a deliveryNum field too; neither class compares the two, so
     * any matching of summary to detail rows is left to callers.
     */
    private String deliveryNum;//送货单号
    private String trayNum;//托盘
    private String turnoverBoxNum;//周转箱
    private String yourGoodsNum;//自有商品
    private String name;//司机
    private String plateNo;//车牌
    /**
     * The phone number is kept as text, so leading zeros and separators survive as entered.
     */
    private String tel;//电话

    public String getStrokeNo() {
        return strokeNo;
    }

    public void setStrokeNo(String strokeNo) {
        this.strokeNo = strokeNo;
    }

    public String getTotalItemsNum() {
        return totalItemsNum;
    }

    public void setTotalItemsNum(String totalItemsNum) {
        this.totalItemsNum = totalItemsNum;
    }

    public String getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(String deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public String getTrayNum() {
        return trayNum;
    }

    public void setTrayNum(String trayNum) {
        this.trayNum = trayNum;
    }

    public String getTurnoverBoxNum() {
        return turnoverBoxNum;
    }

    public void setTurnoverBoxNum(String turnoverBoxNum) {
        this.turnoverBoxNum = turnoverBoxNum;
    }

    public String getYourGoodsNum() {
        return yourGoodsNum;
    }

    public void setYourGoodsNum(String yourGoodsNum) {
        this.yourGoodsNum = yourGoodsNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
