/*
 * Holds one merchandise record as four string fields: barcode, name, SKU and storage location.
 * Each field has a plain getter and setter and stays null until set. It implements Serializable,
 * so instances can go through Java serialization.
 */
package com.renronix.wumartpda.entity.shelves.shelvetask;

import java.io.Serializable;

/**
 * < 商品信息，包含库存信息 > < Merchandise information, including inventory information >
 */
public class MerchStockBean implements Serializable {
  /** < 商品码 > < Commodity code > */
  private String cnBarCode;
  /** < 商品名称 > < Commodity name > */
  private String merchName;
  /** < SKU > */
  private String sku;
  /** < 库位号 > < Storage location no > */
  private String storageLocNo;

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

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  /**
   * The storage location number is kept as text, so its exact characters, including any leading
   * zeros, come back unchanged.
   */
  public String getStorageLocNo() {
    return storageLocNo;
  }

  public void setStorageLocNo(String storageLocNo) {
    this.storageLocNo = storageLocNo;
  }
}
