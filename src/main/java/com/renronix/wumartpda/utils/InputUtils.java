/*
 * Gathers stateless static helpers for input screens: reading IME and key events, turning text
 * into numbers, dates and lists with fallbacks, formatting for display, and querying device
 * features. The only calls between helpers are these: the price formatters use DecimalUtils.round
 * and formatName, and isFullBarCode builds on isNumeric.
 */
package com.renronix.wumartpda.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 输入、解析与格式化工具类
 */
public class InputUtils {

    /**
     * 输入框的确认动作：软键盘完成/搜索/发送，或扫描枪回车（只认按下，抬起不再触发）
     */
    public static boolean isEnterAction(int actionId, KeyEvent event) {
        // The event is checked for null first, so IME_NULL with no key event counts as no action
        // instead of throwing.
        return actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || (actionId == EditorInfo.IME_NULL && event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    /**
     * 转整数，失败返回默认值
     */
    public static int parseIntOrDefault(String value, int def) {
        try {
            // A null value throws at trim and lands in the catch, so null, "" and " 12 " give def,
            // def and 12.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 转小数，失败返回默认值
     */
    public static double parseDouble(String value, double def) {
        try {
            // Works like parseIntOrDefault. Double.parseDouble also accepts forms such as "1e3"
            // and "NaN".
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 价格保留两位小数
     */
    public static String formatPrice(double price) {
        return DecimalUtils.round(price, 2);
    }

    /**
     * 价格保留两位小数，非数字原样返回
     */
    public static String formatPrice(String price) {
        try {
            // "3.456" gives "3.46". Null or text such as "abc" falls through to formatName and
            // comes back as "" or unchanged.
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (Exception e) {
            return formatName(price);
        }
    }

    /**
     * 显示用名称，null显示为空
     */
    public static String formatName(String name) {
        return name == null ? "" : name;
    }

    /**
     * 解析yyyy-MM-dd日期
     */
    public static Date parseDate(String date) {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads. It is lenient by default, so an out-of-range day rolls into the
            // next month instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * 按单位设置数量输入：EA只能输入整数，其它单位可输入小数
     */
    public static void setInputByUnit(EditText editText, String unit) {
        // The second flag lets a decimal point be typed, and the first flag (sign) is false, so
        // negatives can't be entered. "ea" also counts as EA, and a null unit allows decimals.
        editText.setKeyListener(DigitsKeyListener.getInstance(false, !"EA".equalsIgnoreCase(unit)));
    }

    /**
     * 切割货位号（逗号或分号分隔）
     */
    public static List<String> splitLocations(String locations) {
        List<String> list = new ArrayList<>();
        if (locations == null) return list;
        // Splits on ASCII and full-width commas and semicolons, then trims each piece and drops
        // blank ones, so "A1, ;B2" gives [A1, B2].
        for (String loc : locations.split("[,;，；]")) {
            if (loc.trim().length() > 0) list.add(loc.trim());
        }
        return list;
    }

    /**
     * 可使用上架管理
     */
    public static boolean canManageShelves() {
        return true;
    }

    /**
     * 开启直接减少仓位
     */
    public static boolean isDeductionEnabled() {
        return true;
    }

    /**
     * 显示库存数量
     */
    public static boolean isStockVisible() {
        return true;
    }

    /**
     * 仓位管理模式（显示仓位库存）
     */
    public static boolean isStorageLocMode() {
        return true;
    }

    /**
     * 设备是否支持蓝牙
     */
    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 是否手机（带电话功能，用摄像头扫码）；否则为PDA（扫描枪输入）
     */
    public static boolean isPhone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("[0-9]+");
    }

    /**
     * 电子价签码：比商品条码（最长14位）更长的数字码
     */
    public static boolean isFullBarCode(String code) {
        // A 13-digit code is not a full code; a 16-digit all-numeric code is.
        return isNumeric(code) && code.length() > 14;
    }

    /**
     * 返回数据不是json对象
     */
    public static boolean isInvalidFormat(String json) {
        try {
            // Only a top-level object passes; a valid JSON array is still reported as invalid.
            new JSONObject(json);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 测量底部控件高度（布局前也可用）
     */
    public static int getKeyboardHeight(View view) {
        // UNSPECIFIED lets the view report its natural height without a parent limit, which is why
        // this works before the first layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
