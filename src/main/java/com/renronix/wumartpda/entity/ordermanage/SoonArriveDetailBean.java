/*
 * Holds one delivery detail row: puunit, two item counts and the delivery number, all as
 * Serializable Strings with plain accessors.
 */
package com.renronix.wumartpda.entity.ordermanage;

import java.io.Serializable;

public class SoonArriveDetailBean implements Serializable {

    private String puunit;//商品描述
    private String itemsNum;//订单商品数量
    /**
     * Both counts are text, so a shortfall such as itemsNum "10" against deliveryItemNum "8" needs
     * both parsed before subtracting, giving 2.
     */
    private String deliveryItemNum;//送货商品数量
    private String deliveryNum;//送货单号

    public void setPuunit(String puunit) {
        this.puunit = puunit;
    }

    public void setDeliveryNum(String deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public void setItemsNum(String itemsNum) {
        this.itemsNum = itemsNum;
    }

    public void setDeliveryItemNum(String deliveryItemNum) {
        this.deliveryItemNum = deliveryItemNum;
    }

    public String getPuunit() {
        return puunit;
    }

    public String getItemsNum() {
        return itemsNum;
    }

    public String getDeliveryItemNum() {
        return deliveryItemNum;
    }

    public String getDeliveryNum() {
        return deliveryNum;
    }
}
