/*
 * Serializable area record with getters only for its area code, warehouse code and name, so
 * callers read it but cannot change it.
 */
package com.renronix.wumartpda.entity.adjusttask;

import java.io.Serializable;

/**
 * 区域
 */
public class AreaBean implements Serializable {

    private String areaNo;//区域编码
    private String wareNo;//仓库编码
    private String areaName;//区域名称

    public String getAreaNo() {
        return areaNo;
    }

    public String getWareNo() {
        return wareNo;
    }

    public String getAreaName() {
        return areaName;
    }
}
