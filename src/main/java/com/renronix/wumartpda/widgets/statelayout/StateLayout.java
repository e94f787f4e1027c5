/*
 * A FrameLayout that switches between its inflated content and three built-in state views: a
 * centered ProgressBar, an empty text and an error text. After inflation it records the XML
 * children as content, appends the state views and shows content. Each show method then makes
 * exactly one state visible through show(View), where null stands for content.
 */
package com.renronix.wumartpda.widgets.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态布局：内容、加载中、空数据、加载失败(点击重试)
 */
public class StateLayout extends FrameLayout {

    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state views are built here but only attached in onFinishInflate, which runs only
        // when the layout is inflated from XML.
        loadingView = new ProgressBar(context);
        emptyView = stateText(context, "暂无数据");
        errorView = stateText(context, "加载失败，点击重试");
    }

    private TextView stateText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子View为内容
        for (int i = 0; i < getChildCount(); i++) {
            // Children are collected before the state views are added, so those three are never
            // counted as content; views added later in code are not in the list and are left as
            // they are on every switch.
            contentViews.add(getChildAt(i));
        }
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, center);
        // Empty and error views fill the layout, so the whole area takes the retry tap set through
        // setErrorAction.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContentView();
    }

    /**
     * 点击失败布局时执行
     */
    public void setErrorAction(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    public void showContentView() {
        show(null);
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    private void show(View stateView) {
        for (View view : contentViews) {
            // For showLoadingView: content GONE, loading VISIBLE, empty and error GONE.
            view.setVisibility(stateView == null ? VISIBLE : GONE);
        }
        loadingView.setVisibility(stateView == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(stateView == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(stateView == errorView ? VISIBLE : GONE);
    }
}
