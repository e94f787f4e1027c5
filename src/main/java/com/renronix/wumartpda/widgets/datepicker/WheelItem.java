/*
 * Holds one fixed display text, read by WheelDialog through getText.
 */
package com.renronix.wumartpda.widgets.datepicker;

/**
 * 滚轮选项
 */
public class WheelItem {

    private final String text;

    public WheelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
