/*
 * Builds a quantity stepper from an inflated layout holding a minus button, a count EditText and a
 * plus button, and this view listens to clicks on all three and to text changes in the field. A
 * click on minus or plus moves the shown value by one. It uses whole-number arithmetic when the
 * text has no '.' and DecimalUtils otherwise, and it steps only while the value stays above
 * lowValue or below the smaller of buyMax and inventory. OnNumberChangeListener hears the value as
 * it was before each step, and a blocked increase goes to OnLimitListener instead. Every change to
 * the field's text, typed or set by a click, passes through afterTextChanged, which removes a lone
 * '.' and turns negative whole numbers into 1.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.utils.DecimalUtils;

/**
 * 自定义数量加减按钮
 */
public class NumberButton extends LinearLayout implements TextWatcher, View.OnClickListener {
    /**
     * 数量
     */
    private EditText countText;
    /**
     * 数量框原有的按键监听，恢复可编辑时还原
     */
    private KeyListener countKeyListener;
    /**
     * 减
     */
    private TextView subButton;
    /**
     * 加
     */
    private TextView addButton;
    /**
     * 小数点
     */
    private final String decimalPoint = ".";
    /**
     * 监听
     */
    private OnNumberChangeListener changeListener;
    /**
     * 库存量
     */
    private int inventory = Integer.MAX_VALUE;
    /**
     * 限购量
     */
    private int buyMax = Integer.MAX_VALUE;
    /**
     * 最小量
     */
    private int lowValue = 1;
    /**
     * Receives onLimitReached when plus is pressed at the cap; notifyLimitReached skips the call
     * while this is null.
     */
    private OnLimitListener limitListener;
    /**
     * Kept for setEditable, which resolves its resource colors through it.
     */
    private Context context;

    public NumberButton(Context context) {
        this(context, null);
    }

    /**
     * Layout inflation calls this constructor; the one-argument constructor passes null attrs, so
     * every styled attribute then takes its default.
     */
    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_numberbtn, this);
        addButton = (TextView) findViewById(R.id.button_add);
        addButton.setOnClickListener(this);
        subButton = (TextView) findViewById(R.id.button_sub);
        subButton.setOnClickListener(this);
        countText = (EditText) findViewById(R.id.text_count);
        // Saved before setEditable runs below, so a view declared non-editable still has the
        // field's own listener to give back when setEditable(true) is called later.
        countKeyListener = countText.getKeyListener();
        countText.addTextChangedListener(this);
        countText.setOnClickListener(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberButton);
        boolean editable = ta.getBoolean(R.styleable.NumberButton_editable, true);
        // -1 marks an attribute as absent; the size and width checks further down apply only
        // values above zero.
        int buttonWidth = ta.getDimensionPixelSize(R.styleable.NumberButton_buttonWidth, -1);
        int countWidth = ta.getDimensionPixelSize(R.styleable.NumberButton_widthCount, -1);
        int textSize = ta.getDimensionPixelSize(R.styleable.NumberButton_countTextSize, -1);
        int buttonTextColor = ta.getColor(R.styleable.NumberButton_textColorButton, Color.BLACK);
        int editTextTextColor = ta.getColor(R.styleable.NumberButton_textColorCount, Color.BLACK);
        ta.recycle();
        // Runs before the attribute colors are set, so the colors read from XML replace the ones
        // setEditable picks at construction; later setEditable calls recolor all three views
        // again.
        setEditable(editable);
        countText.setTextColor(editTextTextColor);
        subButton.setTextColor(buttonTextColor);
        subButton.setTextScaleX(1.5f);
        addButton.setTextColor(buttonTextColor);
        if (textSize > 0) {
            // The attribute is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time as sp.
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (buttonWidth > 0) {
            // One LayoutParams instance is shared by both buttons, giving them the same fixed
            // width and full height.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            subButton.setLayoutParams(layoutParams);
            addButton.setLayoutParams(layoutParams);
        }
        if (countWidth > 0) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(countWidth, LayoutParams.MATCH_PARENT);
            countText.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取textView的数量
     *
     * @return 数量
     */
    public int getIntNumber() {
        int number;
        try {
            // Empty text, a decimal such as "2.5" or any non-numeric text fails to parse and
            // yields 1.
            number = Integer.parseInt(countText.getText().toString());
        } catch (NumberFormatException e) {
            Log.d("NumberFormatException", "exception");
            number = 1;
        }
        return number;
    }

    /**
     * 获取textView的小数数量
     *
     * @return 数量
     */
    public double getDoubleNumber() {
        double number;
        try {
            // Accepts both "3" and "2.5"; empty or unparsable text yields 1.0.
            number = Double.parseDouble(countText.getText().toString());
        } catch (NumberFormatException e) {
            Log.d("NumberFormatException", "exception");
            number = 1;
        }
        return number;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the count field also arrive here, but its id matches neither branch, so they
        // change nothing.
        int viewId = view.getId();
        if (viewId == R.id.button_sub) {
            // A '.' anywhere in the trimmed text selects decimal stepping; without one the text is
            // read as an int.
            if (countText.getText().toString().trim().contains(decimalPoint)) {
                double number = getDoubleNumber();
                // Compares before subtracting: with lowValue 1, "3" becomes "2" while "1" is left
                // unchanged.
                if (number > lowValue) {
                    if (changeListener != null) {
                        // The listener receives the old text, because setText runs only after this
                        // call.
                        changeListener.onDecrease(countText.getText().toString().trim());
                    }
                    countText.setText(String.valueOf(DecimalUtils.sub(number, 1.0)));
                }
            } else {
                int number = getIntNumber();
                if (number > lowValue) {
                    if (changeListener != null) {
                        changeListener.onDecrease(countText.getText().toString().trim());
                    }
                    countText.setText(String.valueOf(number - 1));
                }
            }
            //光标移动到数字最后
            countText.setSelection(countText.getText().toString().trim().length());

        } else if (viewId == R.id.button_add) {
            if (countText.getText().toString().trim().contains(decimalPoint)) {
                double number = getDoubleNumber();
                // buyMax and inventory both start at Integer.MAX_VALUE, so by default the cap is
                // the int maximum.
                if (number < Math.min(buyMax, inventory)) {
                    if (changeListener != null) {
                        changeListener.onIncrease(countText.getText().toString().trim());
                    }
                    countText.setText(String.valueOf(DecimalUtils.add(number, 1.0)));
                } else {
                    notifyLimitReached();
                }
            } else {
                int number = getIntNumber();
                // number is strictly below the cap, so number + 1 cannot overflow int; at the cap
                // the click goes to notifyLimitReached and the text is left alone.
                if (number < Math.min(buyMax, inventory)) {
                    if (changeListener != null) {
                        changeListener.onIncrease(countText.getText().toString().trim());
                    }
                    countText.setText(String.valueOf(number + 1));
                } else {
                    notifyLimitReached();
                }
            }
            // As in the minus branch, keeps the cursor after the last digit once the text has been
            // replaced.
            countText.setSelection(countText.getText().toString().trim().length());
        }
    }

    private void resetIfNegative() {
        // Reads through getIntNumber, so only whole negatives such as "-3" are reset; "-" or
        // "-2.5" fail to parse, read as 1 and are kept.
        int number = getIntNumber();
        if (number < 0) {
            // setText re-enters afterTextChanged with "1", which is not negative, so the recursion
            // stops after one step.
            countText.setText("1");
            return;
        }
    }

    /**
     * 点击事件监听器
     */
    public void setmOnClickBtnListener(OnNumberChangeListener listener) {
        // Holds a single listener; a new call replaces the previous one.
        changeListener = listener;
    }

    private void notifyLimitReached() {
        if (limitListener != null) {
            limitListener.onLimitReached();
        }
    }

    /**
     * Hands out the field itself; text set through it still passes through afterTextChanged.
     */
    public EditText getmCount() {
        return countText;
    }

    /**
     * 获取数量
     *
     * @return 数量
     */
    public String getCurrentNumberStr() {
        if (countText != null) {
            // Trimmed, so surrounding spaces never reach callers.
            return countText.getText().toString().trim();
        }
        return "";
    }

    /**
     * 控制是否为可编辑框
     */
    public void setEditable(boolean editable) {
        // Both branches recolor all three views with a fixed resource color. The disabled branch
        // also drops focus and clears the key listener, so no key input reaches the field; the
        // enabled branch gives both back.
        int color;
        if (editable) {
            countText.setFocusable(true);
            countText.setFocusableInTouchMode(true);
            countText.setKeyListener(countKeyListener);
            color = ContextCompat.getColor(context, R.color.tv_black);
            countText.setTextColor(color);
            addButton.setTextColor(color);
            subButton.setTextColor(color);
        } else {
            countText.setFocusable(false);
            countText.setKeyListener(null);
            color = ContextCompat.getColor(context, R.color.common_btn_disabled);
            countText.setTextColor(color);
            addButton.setTextColor(color);
            subButton.setTextColor(color);
        }
    }

    /**
     * 点击事件监听器
     */
    public interface OnNumberChangeListener {
        /**
         * +操作
         */
        void onIncrease(String value);

        /**
         * -操作
         */
        void onDecrease(String value);
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * 限制最小量
     */
    public void setLowValue(int lowValue) {
        // Affects only later minus clicks; the value already shown is not checked against it.
        this.lowValue = lowValue;
    }

    /**
     * 限制回调接口
     */
    public interface OnLimitListener {
        /**
         * 到达限制
         */
        void onLimitReached();
    }

    public int getBuyMax() {
        return buyMax;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // Typing '.' into an empty field leaves just "." and it is deleted; that delete re-enters
        // this method with "", which reads as 1 and triggers no reset.
        if (temp.length() == 1 && temp.contains(decimalPoint)) {
            s.delete(0, 1);
        }
        resetIfNegative();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
