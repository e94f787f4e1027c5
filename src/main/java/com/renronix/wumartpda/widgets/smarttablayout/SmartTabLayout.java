/*
 * Turns a ViewPager's pages into a row of equal-width tabs and draws an indicator bar under the
 * selected one. setViewPager inflates one tab per page from the layout given to setCustomTabView,
 * so that call must come first. Tab clicks notify the OnTabClickListener and move the pager, and a
 * page-change listener calls selectTab, which stores selectedPosition, marks the matching child
 * selected and redraws. dispatchDraw then paints the bar along the bottom edge beneath that child.
 */
package com.renronix.wumartpda.widgets.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronix.wumartpda.R;

/**
 * ViewPager标签栏：每页一个等宽标签，选中标签下方显示指示条
 */
public class SmartTabLayout extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    @LayoutRes
    private int tabViewLayoutId;
    @IdRes
    private int tabViewTextViewId;
    private OnTabClickListener onTabClickListener;
    private int selectedPosition;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.widgets_tab_indicator));
        // 2 dp in pixels, truncated by the cast: density 1.5 gives 3 px, and density 1.75 gives
        // 3.5, truncated to 3 px.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 标签布局，需在setViewPager之前设置
     * @param textViewId 布局中显示标题的TextView
     */
    public void setCustomTabView(@LayoutRes int layoutResId, @IdRes int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so the row is rebuilt from the current adapter.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
            ((TextView) tabView.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClicked(position);
                }
                // Page changes from this click and from swiping both reach selectTab through the
                // page listener, so the click handler does not select the tab itself.
                viewPager.setCurrentItem(position);
            });
            // Width 0 with weight 1 shares the row equally; four pages give each tab a quarter of
            // the width.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Syncs the row with the pager's current page at once, since no page-change event fires
        // for the page that is already current.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children so it sits on top of them, spanning the selected tab
        // from left to right over the bottom indicatorHeight pixels.
        super.dispatchDraw(canvas);
        // getChildAt returns null for a position with no tab, such as before setViewPager, and
        // then no bar is drawn.
        View selected = getChildAt(selectedPosition);
        if (selected != null) {
            canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), indicatorPaint);
        }
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }
}
