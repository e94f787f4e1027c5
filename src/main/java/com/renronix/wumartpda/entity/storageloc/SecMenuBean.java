package com.renronix.wumartpda.entity.storageloc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 二级菜单。A group (menuId, menuName) with its sub-menus in items, of this same type.
 */
public class SecMenuBean implements Serializable {

    private String menuId;//菜单编码
    private String menuName;//菜单名称
    private ArrayList<SecMenuBean> items;//子菜单

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public ArrayList<SecMenuBean> getItems() {
        return items;
    }
}
