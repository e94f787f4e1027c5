/*
 * Builds a custom alert from a layout holding a title, a message, two buttons and a divider
 * between them. The setters change the inflated views directly and set showNegative or
 * showPositive; builder turns those flags into the visibility of both buttons and the divider, so
 * a button set after builder does not change visibility until builder runs again. The dialog
 * object is created once in the constructor and reused by show and isShowing.
 */
package com.renronix.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronix.lib.R;

/**
 * 提示框：标题、内容、取消/确定按钮，链式设置后调用builder()创建，show()显示。
 * 点击按钮先执行监听再关闭对话框。
 */
public class WuAlertDialog {

    private final Context context;
    private final Dialog dialog;
    private final TextView titleTv;
    private final TextView msgTv;
    private final TextView negativeBtn;
    private final TextView positiveBtn;
    private final View btnLine;
    /**
     * Set by the button setters and read only in builder.
     */
    private boolean showNegative;
    private boolean showPositive;

    public WuAlertDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.lib_dialog_alert, null);
        titleTv = view.findViewById(R.id.lib_dialog_title);
        msgTv = view.findViewById(R.id.lib_dialog_msg);
        negativeBtn = view.findViewById(R.id.lib_dialog_negative);
        positiveBtn = view.findViewById(R.id.lib_dialog_positive);
        btnLine = view.findViewById(R.id.lib_dialog_btn_line);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 宽度为屏幕的80%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        // Passing the params with setContentView fixes the content width, since the view was
        // inflated without a parent and has no params of its own.
        dialog.setContentView(view, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // The transparent window background means only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public WuAlertDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public WuAlertDialog setMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    /**
     * 标题字号，单位sp
     */
    public WuAlertDialog setTitleSize(float size) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 内容字号，单位sp
     */
    public WuAlertDialog setMsgSize(float size) {
        msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 内容内边距，单位px
     */
    public WuAlertDialog setTxtPadding(int left, int top, int right, int bottom) {
        msgTv.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 内容外边距，单位px
     */
    public WuAlertDialog setTxtMargin(int left, int top, int right, int bottom) {
        // The cast requires msgTv's parent in the layout to be a LinearLayout; any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgTv.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // Setting the params again makes the view lay out with the new margins.
        msgTv.setLayoutParams(params);
        return this;
    }

    public WuAlertDialog setTxtGravity(int gravity) {
        msgTv.setGravity(gravity);
        return this;
    }

    public WuAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public WuAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPositive = true;
        setButton(positiveBtn, text, listener);
        return this;
    }

    public WuAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegative = true;
        setButton(negativeBtn, text, listener);
        return this;
    }

    /**
     * 取消按钮的文字颜色；未设文字时显示“取消”，点击关闭对话框
     */
    public WuAlertDialog setNegativeButton(@ColorRes int color) {
        negativeBtn.setTextColor(ContextCompat.getColor(context, color));
        // Order matters: called after setNegativeButton(text, listener) only the color changes;
        // called first it adds a "取消" button with no listener, and a later setNegativeButton(text,
        // listener) replaces its text and listener but keeps the color.
        return showNegative ? this : setNegativeButton("取消", null);
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        // A null listener still dismisses, which is how the default cancel button closes the
        // dialog; each call replaces the button's earlier click listener.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    /**
     * 按已设置的按钮完成布局
     */
    public WuAlertDialog builder() {
        negativeBtn.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        positiveBtn.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        // The divider is shown only when both buttons were requested.
        btnLine.setVisibility(showNegative && showPositive ? View.VISIBLE : View.GONE);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
