/*
 * Reports text that arrives four or more characters at once, as from a barcode scanner, through
 * onTextInput. When such a chunk lands after existing text, the field is reset to just that chunk
 * before reporting, so each scan replaces the previous code. A lone decimal point left in the
 * field is deleted afterwards.
 */
package com.renronix.wumartpda.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 一次输入4个及以上字符时回调的TextWatcher
 */
public abstract class MinFourCharWatcher implements TextWatcher {

    /**
     * True while this watcher rewrites the field itself, so the nested onTextChanged caused by
     * setText can be told apart from real input.
     */
    private boolean selfEditing = false;
    private final String decimalPoint = ".";
    private final int minLength = 0x04;
    private EditText mEditText;

    public MinFourCharWatcher(EditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //避免递归
        if (count >= this.minLength) {
            // Start 0 with selfEditing false means input into an empty or fully replaced field:
            // nothing is rewritten and the whole text is reported. For example, with "1234"
            // present, inserting "6901234567890" at start 4, count 13, makes the field
            // "6901234567890", and onTextInput gets 13 and that string.
            if (start == 0) {//清空
                if (this.selfEditing) return;
            } else {
                this.selfEditing = true;
            }
            if (this.selfEditing) {
                String tmpStr = s.subSequence(start, start + count).toString();
                // setText calls this watcher again with start 0; that nested call returns at once,
                // so the text is reported only once, below.
                this.mEditText.setText(tmpStr);
                this.mEditText.setSelection(tmpStr.length());
                this.selfEditing = false;
            }
            onTextInput(count, mEditText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = s.toString().length();
        if (len == 1 && s.toString().contains(decimalPoint)) {
            s.delete(0, 1);
        }
    }

    public abstract void onTextInput(int length, String content);
}
