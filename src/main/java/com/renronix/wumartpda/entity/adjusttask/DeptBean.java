/*
 * Serializable department record with getters only for its code and name; nothing in the class
 * writes them.
 */
package com.renronix.wumartpda.entity.adjusttask;

import java.io.Serializable;

/**
 * 部类
 */
public class DeptBean implements Serializable {

    private String deptNo;//部类编码
    private String deptName;//部类名称

    public String getDeptNo() {
        return deptNo;
    }

    public String getDeptName() {
        return deptName;
    }
}
