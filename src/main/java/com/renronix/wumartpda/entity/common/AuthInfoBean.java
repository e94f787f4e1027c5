package com.renronix.wumartpda.entity.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登录信息。The login reply carries the site and user; its items are menu rows of this same type
 * (menuId, menuName). A row with a name and no menuId is a group title, an empty row is padding.
 */
public class AuthInfoBean implements Serializable {

    private String siteNo;//门店编码
    private String siteName;//门店名称
    private String siteIP;//门店服务器IP
    private String userName;//用户名称
    private String loginUser;//登录账号
    private String loginPwd;//登录密码
    private String menuId;//菜单编码
    private String menuName;//菜单名称
    private ArrayList<AuthInfoBean> items;//菜单

    public AuthInfoBean() {
    }

    public AuthInfoBean(String menuId, String menuName) {
        this.menuId = menuId;
        this.menuName = menuName;
    }

    public String getSiteNo() {
        return siteNo;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteIP() {
        return siteIP;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public ArrayList<AuthInfoBean> getItems() {
        return items;
    }
}
