/*
 * Paints a window's status bar with a color resource, colorPrimary by default; on devices below
 * Android 5.0 it does nothing.
 */
package com.renronix.wumartpda.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.renronix.wumartpda.R;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * 默认状态栏：与标题栏同色
     */
    public static void apply(Activity activity, Window window) {
        setStatusBarColor(activity, window, R.color.colorPrimary);
    }

    /**
     * 设置状态栏颜色（5.0以上）
     */
    public static void setStatusBarColor(Activity activity, Window window, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and the system-bar-background flag added because
            // setStatusBarColor only takes effect when the window draws the bar background itself
            // and is not translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
