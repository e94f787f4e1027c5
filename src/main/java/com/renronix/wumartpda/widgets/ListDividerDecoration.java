/*
 * Draws 1-pixel lines in the widgets_divider color under every item, and in a GridLayoutManager
 * also down the right side of each cell. getItemOffsets reserves the same 1 px, so the lines sit
 * in the gap and not over item content.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renronix.wumartpda.R;

/**
 * 列表/网格分割线：每项下方一条线，网格时每格右侧一条线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize = 1;

    public ListDividerDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.widgets_divider));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // In a grid the bottom line is lengthened by mSize to fill the corner where it meets
            // the right line; for a cell spanning x 0 to 100 with bottom 50 it covers x 0..101 and
            // y 50..51.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (grid ? mSize : 0),
                    child.getBottom() + mSize, mPaint);
            if (grid) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right space only in grids, bottom space always.
        outRect.set(0, 0, parent.getLayoutManager() instanceof GridLayoutManager ? mSize : 0, mSize);
    }
}
