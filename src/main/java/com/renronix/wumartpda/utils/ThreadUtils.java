/*
 * Forwards a Runnable to PdaApplication.execute and adds no logic of its own.
 */
package com.renronix.wumartpda.utils;

import com.renronix.wumartpda.PdaApplication;

/**
 * 子线程执行工具类
 */
public class ThreadUtils {

    /**
     * 在应用线程池中执行
     */
    public static void execute(Runnable runnable) {
        PdaApplication.execute(runnable);
    }
}
