/*
 * Draws a divider after every RecyclerView item and reserves room for it, either from a drawable
 * resource or as a solid color of a given pixel size. The orientation picks the axis: vertical
 * lists get a horizontal bar under each item, and any other value gets a vertical bar to the
 * right. getItemOffsets and onDraw both use mSize, so the space reserved and the bar drawn always
 * match.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：图片或纯色间隔
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * Compared only against LinearLayoutManager.VERTICAL; every other value takes the horizontal
     * branch.
     */
    private final int mOrientation;
    /**
     * 分割线宽/高
     */
    private final int mSize;

    /**
     * @param orientation LinearLayoutManager.VERTICAL / HORIZONTAL
     */
    public DividerItemDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        int size = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1, so the size is clamped to at least 1 px;
        // a shape with no set size gives max(-1, 1) = 1.
        mSize = Math.max(size, 1);
    }

    /**
     * @param space   间隔(px)
     * @param colorId 间隔颜色
     */
    public DividerItemDecoration(Context context, int orientation, int space, @ColorRes int colorId) {
        mDivider = new ColorDrawable(ContextCompat.getColor(context, colorId));
        mOrientation = orientation;
        // Unlike the drawable constructor, space is used as given, so 0 reserves and draws
        // nothing.
        mSize = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The bar starts below the child's bottom margin, inside the gap reserved by
                // getItemOffsets, and spans the parent's width minus its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets mSize of extra space at its bottom
            // (vertical) or its right (horizontal).
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}
