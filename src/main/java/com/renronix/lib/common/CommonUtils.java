/*
 * Static helpers for a few device queries: converting dp to pixels with the display density,
 * probing whether the camera can be opened, checking for an active network connection, reading the
 * app's own version name and code, and hiding the soft keyboard. The camera, network and version
 * queries return false, an empty name or 0 instead of throwing when the camera fails, a service is
 * missing or the package is not found.
 */
package com.renronix.lib.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 常用工具
 */
public class CommonUtils {

    /**
     * dp转px
     */
    public static float dp2px(Context context, float dp) {
        // applyDimension multiplies by the display density: 15 dp on a density-2.0 screen gives
        // 30.0 px; the result is a float, so callers cast or round it.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 相机是否可用：能打开并读写参数即可用，用后立即释放
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        boolean canUse = false;
        try {
            // Camera.open returns null when the device has no back-facing camera, which leaves
            // canUse false.
            camera = Camera.open();
            if (camera != null) {
                // Reading and writing the parameters back makes a camera that opens but rejects
                // configuration count as unusable, since either call throwing lands in the catch.
                camera.setParameters(camera.getParameters());
                canUse = true;
            }
        } catch (Exception e) {
            canUse = false;
        } finally {
            if (camera != null) {
                // Releasing in finally frees the camera on both paths, so other code can open it
                // after the probe.
                camera.release();
            }
        }
        return canUse;
    }

    /**
     * 网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 版本名
     */
    public static String versionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 版本号
     */
    public static int versionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hiddenKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view not attached to a window has no window token, and then nothing is hidden; the
            // flags value 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
