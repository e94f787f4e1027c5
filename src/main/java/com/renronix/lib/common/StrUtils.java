/*
 * Null-tolerant emptiness checks for any CharSequence, so a String or a field's text is tested
 * directly.
 */
package com.renronix.lib.common;

/**
 * 字符串工具
 */
public class StrUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
