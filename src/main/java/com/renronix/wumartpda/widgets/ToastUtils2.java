/*
 * Thin wrappers over ToastUtils: show and showSuccess both call textToast and look the same, while
 * showError uses textToastError.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;

import com.renronix.lib.common.ToastUtils;

/**
 * 通用提示
 */
public class ToastUtils2 {

    public static void show(Context context, String msg) {
        ToastUtils.textToast(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        ToastUtils.textToast(context, msg);
    }

    public static void showError(Context context, String msg) {
        ToastUtils.textToastError(context, msg);
    }
}
