/*
 * Serializable holder for one message string, with a single getter and setter.
 */
package com.renronix.wumartpda.entity.shelves.recept;

import java.io.Serializable;

public class SiteInfoBean implements Serializable {

    private String Msg;//消息

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String value) {
        this.Msg = value;
    }
}
