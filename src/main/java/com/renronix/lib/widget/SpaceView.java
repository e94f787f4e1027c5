/*
 * Draws a thin horizontal line along the top edge, the bottom edge, or both, of an otherwise blank
 * view. The color, which edge to use and the stroke width all come from XML attributes read once
 * in the constructor into a single Paint, which draw then reuses.
 */
package com.renronix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.renronix.lib.R;

/**
 * 细横线<br>
 */
public class SpaceView extends View {

    /**
     * Selects the edges: 1 is the top, 2 the bottom and 3 both. Any other value draws no line, and
     * the default is 2.
     */
    private int mType;
    private Paint mPaint;

    public SpaceView(Context context) {
        this(context, null);
    }

    public SpaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpaceView);
        int color = ta.getColor(R.styleable.SpaceView_SpaceViewColor,
                ContextCompat.getColor(context, R.color.COLOR_BORDER_LINE));
        mType = ta.getInt(R.styleable.SpaceView_SpaceViewType, 2);
        // The width is read as a plain float rather than a dimension, so it is applied in raw
        // pixels with no density scaling.
        float wid = ta.getFloat(R.styleable.SpaceView_SpaceViewStrokeWidth, 1);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(wid);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mType == 1 || mType == 3) {//上
            // The line is placed one pixel inside the edge instead of exactly on it.
            canvas.drawLine(0, 1, getWidth(), 1, mPaint);
        }
        if (mType == 2 || mType == 3) {//下
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mPaint);
        }
    }
}
