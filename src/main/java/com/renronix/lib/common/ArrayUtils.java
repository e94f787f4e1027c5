/*
 * Null-tolerant emptiness checks for any Collection, so a list that may be null is tested in one
 * call.
 */
package com.renronix.lib.common;

import java.util.Collection;

/**
 * 集合工具
 */
public class ArrayUtils {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
