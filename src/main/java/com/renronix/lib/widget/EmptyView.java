/*
 * TextView that shows a centered icon above a placeholder text, built in code to serve as
 * LBaseAdapter's empty row. The constructor sets the look, gives it full-size layout params
 * through setOne(true) and fills in the text; setOne can later switch the height to wrap content.
 */
package com.renronix.lib.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.renronix.lib.R;

/**
 * 列表空视图：图标加“暂无数据”
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.lib_empty_text));
        // Arguments are left, top, right, bottom, so the icon sits above the text, with spacing
        // set by setDrawablePadding.
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lib_ic_empty, 0, 0);
        setOne(true);
        showEmptyView();
    }

    /**
     * 图标与文字的间距，单位px
     */
    public void setDrawablePadding(int padding) {
        setCompoundDrawablePadding(padding);
    }

    /**
     * true：空视图独占列表，高度占满；false：高度随内容（如列表嵌在滚动布局中）
     */
    public void setOne(boolean one) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                one ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示空数据提示
     */
    public void showEmptyView() {
        setText("暂无数据");
        setVisibility(VISIBLE);
    }
}
