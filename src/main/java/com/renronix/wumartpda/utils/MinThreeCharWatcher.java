/*
 * Works like MinFourCharWatcher but triggers when three or more characters are inserted at once,
 * and builds on DecimalInputWatcher, whose handler runs first in each callback. A chunk inserted
 * after existing text replaces the whole field, and onTextInput then receives the chunk's length
 * and the field's text.
 */
package com.renronix.wumartpda.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * 一次输入3个及以上字符时回调的监听器
 */
public abstract class MinThreeCharWatcher extends DecimalInputWatcher {

    private final int minLength = 0x03;
    private boolean selfEditing = false;
    private EditText mEditText;

    public MinThreeCharWatcher(EditText editText) {
        super(editText);
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The parent handler also runs during the nested call that setText below triggers, before
        // that call returns early.
        super.onTextChanged(s, start, before, count);
        //避免递归
        if (count >= this.minLength) {
            if (start == 0) {//清空
                if (this.selfEditing) return;
            } else {
                this.selfEditing = true;
            }
            if (this.selfEditing) {
                // For example, with "12" in the field, inserting "345" at start 2, count 3, makes
                // the text "345", and onTextInput gets 3 and "345".
                String tmpStr = s.subSequence(start, start + count).toString();
                this.mEditText.setText(tmpStr);
                this.mEditText.setSelection(tmpStr.length());
                this.selfEditing = false;
            }
            onTextInput(count, mEditText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
    }

    public abstract void onTextInput(int length, String content);
}
