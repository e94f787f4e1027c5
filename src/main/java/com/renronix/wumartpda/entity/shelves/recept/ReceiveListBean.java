/*
 * Serializable reply shape for receipt data: a flag and a message, an optional nested bean of the
 * same type in data, and lists of header rows, item rows and PLU-to-SKU pairs.
 */
package com.renronix.wumartpda.entity.shelves.recept;

import java.io.Serializable;
import java.util.List;

public class ReceiveListBean implements Serializable {

    private String flag;//标记
    private String mesg;//消息
    private ReceiveListBean data;//嵌套数据
    private List<GRHeadBean> GRHead;//头部数据
    private List<GRItemBean> GRItem;//item列表
    private List<PluVsSkuBean> PLUvsSKU;//pluvsSku列表

    /**
     * The list getters return the stored list itself, not a copy, so adding or removing through it
     * changes this bean; a list that was never set is null, not empty.
     */
    public List<PluVsSkuBean> getPLUvsSKU() {
        return PLUvsSKU;
    }

    public void setPLUvsSKU(List<PluVsSkuBean> PLUvsSKU) {
        this.PLUvsSKU = PLUvsSKU;
    }

    public ReceiveListBean getData() {
        return data;
    }

    public void setData(ReceiveListBean data) {
        this.data = data;
    }

    public List<GRHeadBean> getGRHead() {
        return GRHead;
    }

    public void setGRHead(List<GRHeadBean> GRHead) {
        this.GRHead = GRHead;
    }

    public List<GRItemBean> getGRItem() {
        return GRItem;
    }

    public void setGRItem(List<GRItemBean> GRItem) {
        this.GRItem = GRItem;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }
}
