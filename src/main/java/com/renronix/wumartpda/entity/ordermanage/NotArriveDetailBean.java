package com.renronix.wumartpda.entity.ordermanage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未到货明细: one goods line with its records in data.
 */
public class NotArriveDetailBean implements Serializable {

    private String goodsCode;//商品编码
    private String goodsName;//商品名称
    private ArrayList<RushOrdersMainDetailBean> data;//状态记录

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public ArrayList<RushOrdersMainDetailBean> getData() {
        return data;
    }
}
