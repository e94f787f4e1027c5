/*
 * Serializable pairing of a PLU with an included SKU for an organization, with merchandise id,
 * retail price and package unit, all stored as strings behind plain getters and setters.
 */
package com.renronix.wumartpda.entity.shelves.recept;

import java.io.Serializable;

public class PluVsSkuBean implements Serializable {

    private String IncludeSKU;//sku
    private String OrgNO;//机构编码
    private String PLU;//plu
    private String MerchID;//商品编码
    private String RetailPrice;//价格
    private String PackageID;//包装单位

    /**
     * the sku of pluvssku
     *
     * @return sku
     */
    public String getIncludeSKU() {
        return IncludeSKU;
    }

    public void setIncludeSKU(String includeSKU) {
        // The parameter differs from the field only by case, and Java is case-sensitive, so this
        // assigns the field; renaming the parameter to match the field would require "this." as in
        // setPLU.
        IncludeSKU = includeSKU;
    }

    public String getOrgNO() {
        return OrgNO;
    }

    public void setOrgNO(String orgNO) {
        OrgNO = orgNO;
    }

    public String getPLU() {
        return PLU;
    }

    public void setPLU(String PLU) {
        this.PLU = PLU;
    }

    public String getMerchID() {
        return MerchID;
    }

    public void setMerchID(String merchID) {
        MerchID = merchID;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }
}
