/*
 * Builds an AlertDialog listing string options plus a 取消 button; addSheetItems must be called
 * before create, and a tap passes the tapped index into the items array to the listener.
 */
package com.renronix.wumartpda.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 选项列表对话框，底部为取消
 */
public class WuSheetDialog {

    private final Context context;
    private String[] items;
    private OnSheetItemClickListener listener;

    public WuSheetDialog(Context context) {
        this.context = context;
    }

    public WuSheetDialog addSheetItems(OnSheetItemClickListener listener, String[] items) {
        this.listener = listener;
        this.items = items;
        return this;
    }

    public Dialog create() {
        // Each create builds a new dialog from the current fields; the cancel button has no
        // listener, so it only closes the dialog.
        return new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.onClick(which))
                .setNegativeButton("取消", null)
                .create();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
