/*
 * Pages an in-memory list into an LBaseAdapter, fifty items at a time. loadInitialItems shows the
 * first page from the list it is given and sets loaded. The scroll listener from attachLoadMore
 * then appends slices of the items field, so setItems must hold that same full list.
 * setListViewHeight is separate: it sizes a ListView to the sum of its rows.
 */
package com.renronix.wumartpda.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renronix.lib.adapter.LBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地分页加载：整表一次取回，滑到底部时再追加下一页
 */
@SuppressWarnings("unchecked")
public class PageLoader<T> {

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 50;
    private List<T> items = new ArrayList<>();
    /**
     * 已加载条数
     */
    private int loaded;

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /**
     * 加载第一页（覆盖原数据）
     */
    public void loadInitialItems(int total, LBaseAdapter adapter, List<T> items) {
        // total must not exceed items.size(), or subList throws. With total 120, the first page
        // shows 50 and loaded becomes 50.
        loaded = Math.min(total, PAGE_SIZE);
        adapter.addItems(new ArrayList<>(items.subList(0, loaded)), true);
    }

    /**
     * 列表滑到底部时追加下一页
     */
    public void attachLoadMore(RecyclerView recyclerView, LBaseAdapter adapter) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && loaded < items.size()) {
                    // With 120 items and 50 loaded, the next scrolls add 50..99, then 100..119,
                    // and then stop because loaded equals the size.
                    int end = Math.min(loaded + PAGE_SIZE, items.size());
                    adapter.addItems(new ArrayList<>(items.subList(loaded, end)), false);
                    loaded = end;
                }
            }
        });
    }

    /**
     * 按内容设置嵌套ListView的高度
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n-1 divider heights. measure(0, 0) asks
        // for UNSPECIFIED in both directions.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
