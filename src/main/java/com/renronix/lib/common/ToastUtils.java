/*
 * Shows short toasts through one static Toast reference, so each new message first cancels the
 * previous one instead of queueing behind it. Error messages go through the same path with red
 * text, and cancelToast lets a screen clear the current one.
 */
package com.renronix.lib.common;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/**
 * 提示：同一时间只保留一个Toast，新提示替换旧提示
 */
public class ToastUtils {

    private static Toast mToast;

    /**
     * 普通提示
     */
    public static void textToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * 错误提示，红色文字
     */
    public static void textToastError(Context context, String msg) {
        // A null message becomes empty text, so setSpan gets a valid range of 0 to 0.
        SpannableString text = new SpannableString(msg == null ? "" : msg);
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        show(context, text);
    }

    /**
     * 取消当前提示
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    private static void show(Context context, CharSequence msg) {
        cancelToast();
        // The application context keeps the static field from holding on to an Activity after it
        // closes.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
