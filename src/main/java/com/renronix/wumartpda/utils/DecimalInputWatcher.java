/*
 * Edits the text in place after each change so that it keeps at most `decimals` digits after the
 * first point, and adds a leading 0 when the text starts with a point.
 */
package com.renronix.wumartpda.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制小数位数的输入监听
 */
public class DecimalInputWatcher implements TextWatcher {

    private final String decimalPoint = ".";
    /**
     * 小数位数，默认3位（数量）
     */
    private int decimals = 3;

    public DecimalInputWatcher(EditText editText) {
    }

    public DecimalInputWatcher(EditText editText, int decimals) {
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int index = s.toString().indexOf(decimalPoint);
        // With decimals 3, "1.23456" becomes "1.234" and ".5" becomes "0.5". Each edit calls
        // afterTextChanged again, and that second call finds nothing to change.
        if (index == 0) {
            // 以小数点开头时补0
            s.insert(0, "0");
        } else if (index > 0 && s.length() - index - 1 > decimals) {
            // 超出的小数位删除
            s.delete(index + decimals + 1, s.length());
        }
    }
}
