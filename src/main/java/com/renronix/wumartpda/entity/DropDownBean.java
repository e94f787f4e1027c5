/*
 * Serializable drop-down menu entry pairing a code with its display label and a selection flag,
 * all set through setters after construction.
 */
package com.renronix.wumartpda.entity;

import java.io.Serializable;

/**
 * 下拉菜单项
 */
public class DropDownBean implements Serializable {

    private String key;//编码
    private String name;//显示名称
    private boolean selected;//是否选中

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
