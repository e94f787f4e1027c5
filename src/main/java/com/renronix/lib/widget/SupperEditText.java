/*
 * An underlined text field whose underline color, text color and left icon switch between an
 * unfocused set and a focused set taken from XML attributes. It also shows a clear icon on the
 * right. Text changes and focus changes both go through setDeleteIconVisible, which stores the
 * current colors in fields, swaps the compound drawables and invalidates the view. onDraw then
 * applies the stored colors and draws the underline. onTouchEvent empties the text when a touch is
 * released over the clear icon.
 */
package com.renronix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renronix.lib.R;
import com.renronix.lib.common.StrUtils;

import java.lang.reflect.Field;

/**
 * 输入框
 */
public class SupperEditText extends AppCompatEditText {

    // 线的颜色
    private int lineColor;
    /**
     * These are the focused and unfocused underline colors. Both default to supperEditTextColor,
     * so without attributes the line keeps one color.
     */
    private int lineClickColor;
    private int lineUnClickColor;
    // 绘制线的宽度
    private int lineHeight;
    // 画笔
    private Paint mPaint;
    // 字体颜色
    private int fontColor;
    private int fontClickColor;
    private int fontUnclickColor;
    // 线距底部的位置
    private int linePosition;
    // 已点击 左边图片
    private int leftClickIcResId;
    /**
     * The position and size are shared by both left drawables. They are read as plain integers and
     * passed straight to setBounds, so they are pixels, with defaults of 0, 0, 50 and 50.
     */
    private int leftIcX;
    private int leftIcY;
    private int leftIcHeight;
    private int leftIcWidth;
    private Drawable leftClickDrawable;
    // 未点击 左边图片
    private int leftUnclickIcResId;
    private Drawable leftUnclickDrawable;
    // 删除 图标
    private int deleteIcResId;
    private Drawable deleteDrawable;
    /**
     * The clear icon geometry is read the same way, with the same defaults.
     */
    private int deleteIcX;
    private int deleteIcY;
    private int deleteIcHeight;
    private int deleteIcWidth;
    // 光标
    private int cursor;

    public SupperEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SupperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SupperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupperEditText);
        int defColor = ContextCompat.getColor(context, R.color.supperEditTextColor);
        lineClickColor = typedArray.getColor(R.styleable.SupperEditText_lineClickColor, defColor);
        lineUnClickColor =
                typedArray.getColor(R.styleable.SupperEditText_lineUnclickColor, defColor);
        lineColor = lineUnClickColor;
        // The default is 2 px. The value serves as the underline stroke width and also raises the
        // clear icon in the setBounds call below.
        lineHeight = typedArray.getDimensionPixelOffset(R.styleable.SupperEditText_lineHeight, 2);
        fontClickColor = typedArray.getColor(R.styleable.SupperEditText_fontClickColor, defColor);
        fontUnclickColor =
                typedArray.getColor(R.styleable.SupperEditText_fontUnclickColor, defColor);
        fontColor = fontUnclickColor;
        this.setTextColor(fontColor);
        mPaint = new Paint();
        mPaint.setStrokeWidth(lineHeight);
        mPaint.setColor(lineColor);
        // This is the distance in pixels from the view's bottom to the underline, and onDraw uses
        // it as measuredHeight minus linePosition.
        linePosition = typedArray.getInteger(R.styleable.SupperEditText_linePosition, 1);
        // Removing the background drops the stock EditText underline, so the line drawn in onDraw
        // is the only one shown.
        this.setBackground(null);
        // 左<点击>抬头图标
        leftClickIcResId = typedArray.getResourceId(R.styleable.SupperEditText_leftIcClickRes, 0);
        leftIcX = typedArray.getInteger(R.styleable.SupperEditText_leftIcX, 0);
        leftIcY = typedArray.getInteger(R.styleable.SupperEditText_leftIcY, 0);
        leftIcWidth = typedArray.getInteger(R.styleable.SupperEditText_leftIcWidth, 50);
        leftIcHeight = typedArray.getInteger(R.styleable.SupperEditText_leftIcHeight, 50);
        // Without a resource the left drawable stays null, and passing null to
        // setCompoundDrawables leaves no icon in that slot.
        if (leftClickIcResId != 0) {// 有左边点击抬头图片
            leftClickDrawable = ContextCompat.getDrawable(context, leftClickIcResId);
            leftClickDrawable.setBounds(leftIcX, leftIcY, leftIcWidth, leftIcHeight);
        }
        // 左<未点击>抬头图标
        leftUnclickIcResId =
                typedArray.getResourceId(R.styleable.SupperEditText_leftIcUnclickRes, 0);
        if (leftUnclickIcResId != 0) {// 有左边未点击抬头图片
            leftUnclickDrawable = ContextCompat.getDrawable(context, leftUnclickIcResId);
            leftUnclickDrawable.setBounds(leftIcX, leftIcY, leftIcWidth, leftIcHeight);
        }
        // 删除图标
        deleteIcResId = typedArray.getResourceId(R.styleable.SupperEditText_deleteIcRes,
                R.drawable.delete);
        deleteIcX = typedArray.getInteger(R.styleable.SupperEditText_deleteIcX, 0);
        deleteIcY = typedArray.getInteger(R.styleable.SupperEditText_deleteIcY, 0);
        deleteIcWidth = typedArray.getInteger(R.styleable.SupperEditText_deleteIcWidth, 50);
        deleteIcHeight = typedArray.getInteger(R.styleable.SupperEditText_deleteIcHeight, 50);
        deleteDrawable = ContextCompat.getDrawable(context, deleteIcResId);
        // The top edge is lifted by lineHeight + linePosition. With the defaults of 2 and 1 and a
        // deleteIcY of 0, the top becomes -3.
        deleteDrawable.setBounds(deleteIcX, deleteIcY - (this.lineHeight + this.linePosition),
                deleteIcWidth, deleteIcHeight);
        // The field starts in the unfocused state, with only the unfocused left icon and no clear
        // icon.
        this.setCompoundDrawables(leftUnclickDrawable, null, null, null);
        // 光标
        cursor = typedArray.getResourceId(R.styleable.SupperEditText_cusor,
                R.drawable.bg_edittext_cursor);
        // The cursor drawable is written into a TextView field by reflection. If that fails, the
        // exception is printed and the field is left unchanged.
        try {
            Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorField.setAccessible(true);
            cursorField.set(this, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The array is recycled only after the last attribute has been read.
        typedArray.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The clear icon is shown only while the view has focus and StrUtils.isNotEmpty accepts
        // the new text.
        this.setDeleteIconVisible(hasFocus() && StrUtils.isNotEmpty(text), hasFocus());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // A focus change carries no text, so the current length() decides whether the clear icon
        // shows.
        this.setDeleteIconVisible(focused && length() > 0, focused);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release inside the right strip, one icon width wide and ending at the right
            // padding, clears the text while the delete icon is shown. The event still goes to super.
            if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getPaddingRight() - deleteDrawable
                    .getBounds().width() && event.getX() <= (getWidth() - getPaddingRight())) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标可见，并按聚焦状态切换左边图标、线和字体颜色
     */
    private void setDeleteIconVisible(boolean deleteVisible, boolean focused) {
        // setCompoundDrawables uses the bounds already set in init rather than the intrinsic
        // sizes, and a null slot hides that icon.
        this.setCompoundDrawables(focused ? leftClickDrawable : leftUnclickDrawable, null,
                deleteVisible ? deleteDrawable : null, null);
        // The colors are only stored here; onDraw reapplies them to the paint and the text on
        // every frame.
        lineColor = focused ? lineClickColor : lineUnClickColor;
        fontColor = focused ? fontClickColor : fontUnclickColor;
        this.setTextColor(fontColor);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(lineColor);
        this.setTextColor(fontColor);
        // 以下关于划线的
        int scrollX = getScrollX();
        // The canvas is already offset by the scroll, so adding scrollX keeps the right end of the
        // line at the view's right edge. For example, with a measured height of 100 and a
        // linePosition of 1, the line is drawn at y = 99.
        int measuredWidth = super.getMeasuredWidth();
        canvas.drawLine(getPaddingLeft(), this.getMeasuredHeight() - this.linePosition,
                measuredWidth + scrollX, this.getMeasuredHeight() - this.linePosition,
                this.mPaint);
    }
}
