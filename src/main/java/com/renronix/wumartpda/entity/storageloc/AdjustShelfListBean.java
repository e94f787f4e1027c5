/*
 * Describes one shelf entry with its area, shelf number and count of move tasks. Each is a string
 * with plain accessors, and the class implements Serializable.
 */
package com.renronix.wumartpda.entity.storageloc;

import java.io.Serializable;

/**
 * < 货架信息列表实体类 > < Shelf information list entity class>
 */
public class AdjustShelfListBean implements Serializable {

    /** < 库区号 > */
    private String area;
    /** < 货架号 > */
    private String shelfNo;
    /** < 移库任务数量 > */
    private String taskNum;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getShelfNo() {
        return shelfNo;
    }

    public void setShelfNo(String shelfNo) {
        this.shelfNo = shelfNo;
    }

    /**
     * The task count is text, so it may be null or non-numeric. Nothing here parses or checks it.
     */
    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }
}
