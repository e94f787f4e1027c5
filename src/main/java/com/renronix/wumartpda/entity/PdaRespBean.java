/*
 * Generic PDA response: a code and two message fields around a payload of type T.
 */
package com.renronix.wumartpda.entity;

import java.io.Serializable;

/**
 * Pda返回结果
 */
public class PdaRespBean<T> implements Serializable {
    public String code;
    public T data;
    public String msg;
    public String message;
}
