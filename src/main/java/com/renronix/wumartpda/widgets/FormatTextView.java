/*
 * A TextView that shows an empty string instead of null through setMText; everything else is plain
 * AppCompatTextView.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 商品名称等文本显示，空值显示为空
 */
public class FormatTextView extends AppCompatTextView {

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        setText(text == null ? "" : text);
    }
}
