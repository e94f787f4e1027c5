/*
 * Inflates a layout holding an editable left field, a right label and a bottom line, then
 * configures them from XML attributes. The constructor reads every attribute first and recycles
 * the TypedArray. It then applies the values through the same public setters callers use later, so
 * construction and runtime changes follow one path. Each setter checks its view for null and
 * returns this, so calls can be chained. Editability is switched by removing the field's key
 * listener and restoring the one saved at construction.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronix.wumartpda.R;

/**
 * 带有一个EditText和一个TextView的自定义View
 */
public class ShelfWarehouseEditText extends LinearLayout {

    /**
     * 左边EditText
     */
    private EditText leftEditText;
    /**
     * 左边EditText原有的按键监听，恢复可编辑时还原
     */
    private KeyListener leftKeyListener;
    /**
     * 右边的TextView
     */
    private TextView rightText;

    public ShelfWarehouseEditText(Context context) {
        this(context, null);
    }

    public ShelfWarehouseEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with a default style attribute of 0.
     */
    public ShelfWarehouseEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //View initialization
        View view = LayoutInflater.from(context).inflate(R.layout.view_warehouse_edittext, this, true);
        //获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShelfWarehouseEditText);
        // Both text colors fall back to tv_gray when their attribute is not set.
        int defColor = ContextCompat.getColor(context, R.color.tv_gray);
        int leftTextColor = typedArray.getColor(R.styleable.ShelfWarehouseEditText_leftTextColor, defColor);
        int rightTextColor = typedArray.getColor(R.styleable.ShelfWarehouseEditText_rightTextColor, defColor);
        // Read as plain floats and passed to setTextSize(float), which treats them as sp; 14 is
        // used when the attribute is absent.
        float leftTextSize = typedArray.getFloat(R.styleable.ShelfWarehouseEditText_leftTextSize, 14);
        float rightTextSize = typedArray.getFloat(R.styleable.ShelfWarehouseEditText_rightTextSize, 14);
        String leftText = typedArray.getString(R.styleable.ShelfWarehouseEditText_leftText);
        String rightText = typedArray.getString(R.styleable.ShelfWarehouseEditText_rightText);
        // getDimension converts the attribute to pixels; the default 0 makes setLeftPadding leave
        // the layout's own padding alone.
        float paddingRight = typedArray.getDimension(R.styleable.ShelfWarehouseEditText_leftPaddingRight, 0);
        boolean bottomVisible = typedArray.getBoolean(R.styleable.ShelfWarehouseEditText_hasBottomLine, true);
        boolean editable = typedArray.getBoolean(R.styleable.ShelfWarehouseEditText_editable, true);
        //回收TypedArray
        typedArray.recycle();
        //从自定义布局获取控件引用
        leftEditText = (EditText) view.findViewById(R.id.id_left_et);
        // Must be captured before setLeftEditable(false) below clears it, or a field declared
        // non-editable could never be made editable again.
        leftKeyListener = leftEditText.getKeyListener();
        // The local rightText string read above shadows the field, so the view reference needs
        // this.
        this.rightText = (TextView) view.findViewById(R.id.id_right_tv);
        View bottomView = view.findViewById(R.id.id_bottom_view);
        //初始化文本内容
        setLeftText(leftText);
        setRightText(rightText);
        //初始化文字颜色
        setLeftTextColor(leftTextColor);
        setRightTextColor(rightTextColor);
        //初始化文字大小
        setLeftTextSize(leftTextSize);
        setRightTextSize(rightTextSize);
        //初始化EditText和TextView的间距
        setLeftPadding(paddingRight);
        //初始化下部线条是否显示
        if (null != bottomView) {
            bottomView.setVisibility(bottomVisible ? VISIBLE : GONE);
        }
        //是否可编辑
        setLeftEditable(editable);
        //设置布局方向
        setOrientation(VERTICAL);
    }

    /**
     * 设置左边EditText文字的颜色。
     *
     * @param color 颜色。
     */
    public ShelfWarehouseEditText setLeftTextColor(int color) {
        if (null != leftEditText) {
            leftEditText.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置右边TextView文字的颜色。
     *
     * @param color 颜色。
     */
    public ShelfWarehouseEditText setRightTextColor(int color) {
        if (null != rightText) {
            rightText.setTextColor(color);
        }
        return this;
    }


    /**
     * 设置左边EditText的文字。
     *
     * @param text 文字。
     */
    public ShelfWarehouseEditText setLeftText(String text) {
        if (null != leftEditText) {
            leftEditText.setText(text);
        }
        return this;
    }

    /**
     * 设置右边TextView的文字。
     *
     * @param text 文字。
     */
    public ShelfWarehouseEditText setRightText(String text) {
        if (null != rightText) {
            rightText.setText(text);
        }
        return this;
    }

    /**
     * 设置左边EditText的文字大小。
     *
     * @param size 文字大小。
     */
    public ShelfWarehouseEditText setLeftTextSize(float size) {
        if (null != leftEditText) {
            leftEditText.setTextSize(size);
        }
        return this;
    }

    /**
     * 设置右边TextView的文字大小。
     *
     * @param size 文字大小。
     */
    public ShelfWarehouseEditText setRightTextSize(float size) {
        if (null != rightText) {
            rightText.setTextSize(size);
        }
        return this;
    }

    /**
     * 设置左边EditText的右间距。
     *
     * @param paddingRight 右间距。
     */
    public ShelfWarehouseEditText setLeftPadding(float paddingRight) {
        if (null != leftEditText && paddingRight != 0) {
            // Any nonzero value replaces all four paddings, so left, top and bottom become 0; the
            // float is truncated, so 12.7 px becomes 12.
            leftEditText.setPadding(0, 0, (int) paddingRight, 0);
        }
        return this;
    }

    /**
     * 左侧是否可编辑
     */
    public ShelfWarehouseEditText setLeftEditable(boolean editable) {
        // The non-editable branch also turns off touch focus, so the field cannot be tapped into;
        // the editable branch restores the saved listener, so typing works again.
        if (null != leftEditText) {
            if (editable) {
                leftEditText.setFocusable(true);
                leftEditText.setFocusableInTouchMode(true);
                leftEditText.setKeyListener(leftKeyListener);
            } else {
                leftEditText.setFocusable(false);
                leftEditText.setFocusableInTouchMode(false);
                leftEditText.setKeyListener(null);
            }
        }
        return this;
    }

    /**
     * 获取左边EditText的值。
     */
    public String getLeftEditTextValue() {
        // Returns the trimmed text, or an empty string when the field is null.
        return null != leftEditText ? leftEditText.getText().toString().trim() : "";
    }

    /**
     * 获取右侧TextView的值。
     */
    public String getRightTextValue() {
        // Same as the left getter, but reads the label.
        return null != rightText ? rightText.getText().toString().trim() : "";
    }
}
