/*
 * Inflates a layout with left, center and right text views and styles them from XML attributes,
 * all read in one pass before the TypedArray is recycled. Widths, paddings, gravity and bold text
 * are applied directly on the views. Colors, sizes and texts go through chainable setters, each of
 * which null-checks its view and returns this. The three views are also public fields, so callers
 * may work on them without the setters, and getTextCenter returns the same center view.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronix.wumartpda.R;

public class StockTextView extends LinearLayout {

    /**
     * Public and assigned in the constructor; other code can reach or reassign them directly, and
     * the setters null-check before each use.
     */
    public TextView leftText;
    public TextView centerText;
    public TextView rightText;

    public StockTextView(Context context) {
        this(context, null);
    }

    public StockTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_stock_text, this, true);
        // Colors default to tv_gray and sizes to 12.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockTextView);
        int defColor = ContextCompat.getColor(context, R.color.tv_gray);
        //左边TextView属性
        int leftTextColor = typedArray.getColor(R.styleable.StockTextView_leftTextColor, defColor);
        String leftText = typedArray.getString(R.styleable.StockTextView_leftTextValue);
        float leftTextSize = typedArray.getFloat(R.styleable.StockTextView_leftTextSize, 12);
        //中间TextView属性
        ColorStateList centerHintStateList = typedArray.getColorStateList(R.styleable.StockTextView_centerTextColorList);
        int centerTextColor = typedArray.getColor(R.styleable.StockTextView_centerTextColor, defColor);
        String centerText = typedArray.getString(R.styleable.StockTextView_centerTextValue);
        float centerTextSize = typedArray.getFloat(R.styleable.StockTextView_centerTextSize, 12);
        //右边TextView属性
        int rightTextColor = typedArray.getColor(R.styleable.StockTextView_rightTextColor, defColor);
        String rightText = typedArray.getString(R.styleable.StockTextView_rightTextValue);
        float rightTextSize = typedArray.getFloat(R.styleable.StockTextView_rightTextSize, 12);
        //中间TextView左边距；右边TextView左边距；中间TextView最小宽度；中间TextView宽度；左边TextView宽度
        int padRight = (int) typedArray.getDimension(R.styleable.StockTextView_centerPadding, 0);
        int padLeft = (int) typedArray.getDimension(R.styleable.StockTextView_centerPaddingRight, 0);
        int centerMin = (int) typedArray.getDimension(R.styleable.StockTextView_centerTextMinWidth, 0);
        int centerWidth = (int) typedArray.getDimension(R.styleable.StockTextView_centerTextWidth, 0);
        int leftWidth = (int) typedArray.getDimension(R.styleable.StockTextView_leftTextWidth, 0);
        boolean centerBold = typedArray.getBoolean(R.styleable.StockTextView_paintCenterBold, false);
        boolean leftRight = typedArray.getBoolean(R.styleable.StockTextView_leftTextGravityEnd, false);
        boolean centerRight = typedArray.getBoolean(R.styleable.StockTextView_centerTextGravityStart, false);
        typedArray.recycle();
        this.leftText = (TextView) view.findViewById(R.id.stock_text_left);
        this.centerText = (TextView) view.findViewById(R.id.stock_text_center);
        this.rightText = (TextView) view.findViewById(R.id.stock_text_right);
        // Zero, the default, keeps the width from the layout; any other value sets an exact pixel
        // width.
        if (leftWidth != 0)
            this.leftText.setWidth(leftWidth);
        if (centerWidth != 0)
            this.centerText.setWidth(centerWidth);
        if (padLeft != 0)
            this.rightText.setPadding(padLeft, 0, 0, 0);
        if (centerMin != 0) {
            this.centerText.setMinWidth(centerMin);
            // Gravity is set only along with a minimum width: centerTextGravityStart true gives
            // START, otherwise END.
            this.centerText.setGravity(centerRight ? Gravity.START : Gravity.END);
        }
        if (centerHintStateList != null) {
            // When the list attribute is present, the fixed progressbar_select state list is used,
            // so the center color follows the view's state rather than staying one color.
            setCenterTextColor(ContextCompat.getColorStateList(context, R.color.progressbar_select));
        } else {
            setCenterTextColor(centerTextColor);
        }
        // Each setter returns this, so the chain applies colors, then sizes, then texts; a missing
        // text attribute arrives as null, which TextView shows as empty.
        setLeftTextColor(leftTextColor).setRightTextColor(rightTextColor).setLeftTextSize(leftTextSize)
                .setCenterTextSize(centerTextSize).setRightTextSize(rightTextSize).setLeftText(leftText)
                .setCenterText(centerText).setRightText(rightText);
        if (padRight != 0)
            this.centerText.setPadding(padRight, 0, 0, 0);
        if (centerBold)
            this.centerText.getPaint().setFakeBoldText(true);
        if (leftRight)
            this.leftText.setGravity(Gravity.END);
    }

    /**
     * 设置左边TextView文字的颜色。
     *
     * @param color 颜色。
     */
    public StockTextView setLeftTextColor(int color) {
        if (null != leftText)
            leftText.setTextColor(color);
        return this;
    }

    /**
     * 设置中间TextView文字的颜色。
     *
     * @param color 颜色。
     */
    public StockTextView setCenterTextColor(int color) {
        if (null != centerText)
            centerText.setTextColor(color);
        return this;
    }

    /**
     * 设置中间TextView文字的颜色。
     *
     * @param colorStateList 颜色。
     */
    public StockTextView setCenterTextColor(ColorStateList colorStateList) {
        if (null != centerText)
            centerText.setTextColor(colorStateList);
        return this;
    }

    /**
     * 设置右边TextView文字的颜色。
     *
     * @param color 颜色。
     */
    public StockTextView setRightTextColor(int color) {
        if (null != rightText)
            rightText.setTextColor(color);
        return this;
    }

    /**
     * 设置左边TextView的文字大小。
     *
     * @param size 文字大小。
     */
    public StockTextView setLeftTextSize(float size) {
        if (null != leftText)
            leftText.setTextSize(size);
        return this;
    }

    /**
     * 设置中间TextView的文字大小。
     *
     * @param size 文字大小。
     */
    public StockTextView setCenterTextSize(float size) {
        if (null != centerText)
            centerText.setTextSize(size);
        return this;
    }

    /**
     * 设置右边TextView的文字大小。
     *
     * @param size 文字大小。
     */
    public StockTextView setRightTextSize(float size) {
        if (null != rightText)
            rightText.setTextSize(size);
        return this;
    }

    /**
     * 设置左边TextView的文字。
     *
     * @param text 文字。
     */
    public StockTextView setLeftText(String text) {
        if (null != leftText)
            leftText.setText(text);
        return this;
    }

    /**
     * 设置中间TextView的文字。
     *
     * @param text 文字。
     */
    public StockTextView setCenterText(String text) {
        if (null != centerText)
            centerText.setText(text);
        return this;
    }

    /**
     * Returns the same object as the public centerText field.
     */
    public TextView getTextCenter() {
        return centerText;
    }

    /**
     * 设置右边TextView的文字。
     *
     * @param text 文字。
     */
    public StockTextView setRightText(String text) {
        if (null != rightText)
            rightText.setText(text);
        return this;
    }

}
