/*
 * Inflatable from XML through its two-argument constructor, passing both arguments to
 * SupperEditText unchanged.
 */
package com.renronix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除图标的输入框：获得焦点且有内容时显示删除图标，点击清空，即SupperEditText
 */
public class ClearEditText extends SupperEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
