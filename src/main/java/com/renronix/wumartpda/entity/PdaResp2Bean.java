/*
 * Holds a PDA response without a data payload; toPdaRespBean copies code, msg and message into a
 * new PdaRespBean, leaving its data null.
 */
package com.renronix.wumartpda.entity;

import java.io.Serializable;

/**
 * Pda返回结果
 */
public class PdaResp2Bean implements Serializable {
    public String code;
    public String msg;
    public String message;

    public PdaRespBean toPdaRespBean() {
        PdaRespBean bean = new PdaRespBean();
        bean.code = this.code;
        bean.msg = this.msg;
        bean.message = this.message;
        return bean;
    }
}
