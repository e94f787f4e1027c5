/*
 * Holds one dated row of sales detail as unparsed strings, and each getter returns exactly what
 * its setter stored, or null.
 */
package com.renronix.wumartpda.entity.promotion;

import java.io.Serializable;

/**
 * 销售信息详细实体类
 */

public class HistorySalesDetailBean implements Serializable {

    private String HistoryDate; // 日期
    /**
     * The margin is stored as given and not worked out from SaleAmt, so the two can disagree if
     * the source data does.
     */
    private String Margin; // 毛利
    private String SaleAmt; // 金额
    private String SaleQuantity; // 数量

    public String getHistoryDate() {
        return HistoryDate;
    }

    public String getMargin() {
        return Margin;
    }

    public String getSaleAmt() {
        return SaleAmt;
    }

    public String getSaleQuantity() {
        return SaleQuantity;
    }

    public void setHistoryDate(String historyDate) {
        HistoryDate = historyDate;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }

    public void setSaleAmt(String saleAmt) {
        SaleAmt = saleAmt;
    }

    public void setSaleQuantity(String saleQuantity) {
        SaleQuantity = saleQuantity;
    }


}
