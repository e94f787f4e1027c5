package com.renronix.wumartpda.entity.shelves.recept;

import java.io.Serializable;

/**
 * 收货确认Bean, one line of GItemListBean's ChkReceiveInfos. Gson writes the field names as the
 * request keys.
 */
public class GItemBean implements Serializable {

    private String itemId;//PO行项目
    private String sku;
    private String chkQuantity;//实收数量
    private String ProductionDate;//生产日期
    private String batchNO;//批次号

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setChkQuantity(String chkQuantity) {
        this.chkQuantity = chkQuantity;
    }

    public void setProductionDate(String value) {
        this.ProductionDate = value;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }
}
