/*
 * Carries a message, two text payloads, an integer result flag and a type marker; several
 * accessors use names that differ from the fields they read and write.
 */
package com.renronix.wumartpda.entity.common;

/**
 * SiteMangBean--实体类--
 */
public class SiteMangBean {
    private String Msg;
    private String data;
    private String data1;

    /**
     * Starts at 0, so an instance whose flag was never set reports 0 from getResultFlag.
     */
    private int flag = 0;
    private String mesg;
    private String typeFlag;// type类型标识

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Reads the field data, while getJsonData1 reads data1, getResultFlag reads flag and
     * getResultMesg reads mesg; Msg and mesg are two separate fields.
     */
    public String getJsonData() {
        return data;
    }

    public void setJsonData(String data) {
        this.data = data;
    }

    public String getJsonData1() {
        return data1;
    }

    public void setJsonData1(String data1) {
        this.data1 = data1;
    }

    public int getResultFlag() {
        return flag;
    }

    public void setResultFlag(int flag) {
        this.flag = flag;
    }

    public String getResultMesg() {
        return mesg;
    }

    public void setResultMesg(String mesg) {
        this.mesg = mesg;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }
}
