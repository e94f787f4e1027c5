package com.renronix.wumartpda.entity.shelves.shelvetask;

import java.io.Serializable;
import java.util.List;

/**
 * 商品上架任务。The top level names the goods; items holds one entry per task (taskId,
 * storageLocNo, stockQty, stockUnit), of this same type.
 */
public class MerchTaskBean implements Serializable {

    private String taskId;//任务号
    private String sku;
    private String cnBarCode;//条码
    private String merchName;//商品名称
    private String stockQty;//数量
    private String stockUnit;//单位
    private String storageLocNo;//仓位
    private List<MerchTaskBean> items;//任务列表

    public String getTaskId() {
        return taskId;
    }

    public String getSku() {
        return sku;
    }

    public String getCnBarCode() {
        return cnBarCode;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getStockQty() {
        return stockQty;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public String getStorageLocNo() {
        return storageLocNo;
    }

    public List<MerchTaskBean> getItems() {
        return items;
    }
}
