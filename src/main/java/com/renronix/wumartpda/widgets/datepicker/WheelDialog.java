/*
 * A DialogFragment that shows its items' texts in a NumberPicker and, on 确定, passes the chosen
 * item to the listener. The picker index runs from 0 to size - 1, so the picker value is used
 * directly as the list index. Title, items and listener live only in fields and must be set before
 * the dialog is created.
 */
package com.renronix.wumartpda.widgets.datepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮单选对话框
 */
public class WheelDialog<T extends WheelItem> extends DialogFragment {

    private String title;
    private final List<T> items = new ArrayList<>();
    private OnSelectListener<T> listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Items are copied into the dialog's own list, so later changes to the caller's list are
        // not seen.
        this.items.addAll(items);
    }

    public void setOnSelectListener(OnSelectListener<T> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker picker = new NumberPicker(getActivity());
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        // The displayed values are set while the range is still the default 0..0, then the range
        // is widened; with three items min is 0 and max is 2, and picking the second gives
        // items.get(1).
        picker.setDisplayedValues(texts);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        // Wrapping is turned off after the range is set, since setting the range recomputes it.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change by scrolling only.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelect(items.get(picker.getValue()));
                    }
                })
                .create();
    }

    public interface OnSelectListener<T> {
        void onSelect(T item);
    }
}
