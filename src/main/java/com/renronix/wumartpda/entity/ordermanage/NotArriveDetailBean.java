package com.renronix.wumartpda.entity.ordermanage;

/**
 * 未到货明细: the same goods line as RushOrdersMainInfoDetailBean, with its status records in data.
 */
public class NotArriveDetailBean extends RushOrdersMainInfoDetailBean {
}
