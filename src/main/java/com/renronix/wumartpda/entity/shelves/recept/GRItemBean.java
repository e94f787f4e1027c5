/*
 * Serializable description of one goods-receipt line: status, received quantity, prices, product
 * name and id, and rejection reason. A second group of fields is filled when the line is rejected,
 * covering the PO line, batch, packaging quantities, SKU, production date and barcode. All values
 * are strings with bare getters and setters, so callers must parse quantities and prices, and
 * nothing ties the two groups together. A field that is never set stays null.
 */
package com.renronix.wumartpda.entity.shelves.recept;

import java.io.Serializable;

public class GRItemBean implements Serializable {

    private String itemStatus;//单品
    private String receiveQty;//实收数量
    /**
     * costPrice, orderCost and orderCost1 are three independent price fields, and no setter
     * derives one from another, so code that changes a price must set each one it relies on.
     */
    private String costPrice;//进价
    private String orderCost1;//拒收单品进价
    private String orderCost;//订货价
    private String merchName;//商品名称
    private String merchId;//商品id
    private String reason;//拒收理由
    //========================================================
    //==以下都是拒收时的数据===================================
    private String itemId;//PO行项目
    private String batchNO;//批次号
    private String orderPackageID;//	订货包装
    private String orderPkgQty;//	订货包装数量
    /**
     * orderPkgQty and receivePkgQty are both text, so comparing them, for example "12" against
     * "9", must be done numerically after parsing, because string comparison would rank "9" above
     * "12".
     */
    private String receivePkgQty;//	实收包装数量
    private String sku;
    /**
     * This name starts with a capital, unlike its neighbours, so anything that maps by field name
     * sees ProductionDate, while getter-based mapping sees productionDate.
     */
    private String ProductionDate;
    private String barcode;


    public String getOrderCost1() {
        return orderCost1;
    }

    public void setOrderCost1(String orderCost1) {
        this.orderCost1 = orderCost1;
    }

    public String getProductionDate() {
        return ProductionDate;
    }

    public void setProductionDate(String value) {
        this.ProductionDate = value;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getOrderCost() {
        return orderCost;
    }

    public void setOrderCost(String orderCost) {
        this.orderCost = orderCost;
    }

    public String getOrderPackageID() {
        return orderPackageID;
    }

    public void setOrderPackageID(String orderPackageID) {
        this.orderPackageID = orderPackageID;
    }

    public String getOrderPkgQty() {
        return orderPkgQty;
    }

    public void setOrderPkgQty(String orderPkgQty) {
        this.orderPkgQty = orderPkgQty;
    }

    public String getReceivePkgQty() {
        return receivePkgQty;
    }

    public void setReceivePkgQty(String receivePkgQty) {
        this.receivePkgQty = receivePkgQty;
    }

    public String getReceiveQty() {
        return receiveQty;
    }

    public void setReceiveQty(String receiveQty) {
        this.receiveQty = receiveQty;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }
}
