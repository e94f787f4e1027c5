/*
 * Maps one collected product to the xUtils table SiteMerchColl, with one column per field, each
 * named like its field.
 */
package com.renronix.wumartpda.entity.goods;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 基础资料--已采集商品--
 */
@Table(name = "SiteMerchColl")
public class SiteMerchColl {

    /**
     * isId = true makes id the table's key column; on a new object this int is 0 until one is set.
     */
    @Column(name = "id", isId = true)
    private int id; // 自增主键
    @Column(name = "MerchCode")
    private String MerchCode; // 商品ID
    @Column(name = "MerchName")
    private String MerchName; // 商品名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerchCode() {
        return MerchCode;
    }

    public void setMerchCode(String merchCode) {
        MerchCode = merchCode;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        MerchName = merchName;
    }
}
