/*
 * Wraps the result of an operation: a single text result or a list, an integer code with a
 * message, plus a phone marker and a menu number.
 */
package com.renronix.wumartpda.entity.goods;

import java.util.List;

/**
 * MasterDataBean--返回结果实体--
 */
public class MasterDataBean {

    private String data; // 返回结果
    private List<String> dataList; // 返回结果集合
    // 返回标识--0:操作成功,-1:其他错误,-4:数据转换失败,-5:参数错误,-7:保存失败,-8:绑定失败,-9:数量错误
    private int resultFlag = 0; // 返回标识
    private String resultMesg;  // 返回描述
    /**
     * The boolean is named isPhone, so its getter is isPhone() and its setter is setPhone.
     */
    private boolean isPhone; // 是否手机
    /**
     * Defaults to 0 until setMenuId is called.
     */
    private int menuId; // 菜单编号

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getResultMesg() {
        return resultMesg;
    }

    public void setResultMesg(String resultMesg) {
        this.resultMesg = resultMesg;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }
}
