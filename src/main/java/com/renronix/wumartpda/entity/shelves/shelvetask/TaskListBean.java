/*
 * Holds one task-list row: SKU, barcode, name, stock quantity and stock unit, all strings with
 * plain accessors. Unlike MerchStockBean, it does not implement Serializable.
 */
package com.renronix.wumartpda.entity.shelves.shelvetask;

/**
 * < 任务列表信息 > < Task list information >
 */
public class TaskListBean {
  /** < SKU > */
  private String sku;
  /** < 商品码 > */
  private String cnBarCode;
  /** < 商品名称 > */
  private String merchName;
  /** < 库存数量 > */
  private String stockQty;
  /** < 库存单位 > */
  private String stockUnit;

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public String getCnBarCode() {
    return cnBarCode;
  }

  public void setCnBarCode(String cnBarCode) {
    this.cnBarCode = cnBarCode;
  }

  public String getMerchName() {
    return merchName;
  }

  public void setMerchName(String merchName) {
    this.merchName = merchName;
  }

  /**
   * Returns the quantity as the raw string. Callers that need arithmetic must parse it themselves
   * and handle null or non-numeric text.
   */
  public String getStockQty() {
    return stockQty;
  }

  public void setStockQty(String stockQty) {
    this.stockQty = stockQty;
  }

  public String getStockUnit() {
    return stockUnit;
  }

  public void setStockUnit(String stockUnit) {
    this.stockUnit = stockUnit;
  }
}
