/*
 * Connects a BGARefreshLayout to a RefreshListener and sets up the RecyclerView's layout manager.
 * Pull-down always forwards onBGARefresh(true); pull-up forwards onBGARefresh(false) only when
 * loading more is enabled and the adapter holds at least one page of items. release detaches the
 * delegate and drops its references, after which every callback does nothing.
 */
package com.renronix.wumartpda.widgets;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 下拉刷新/上拉加载代理：设置列表布局，把刷新事件转给RefreshListener
 */
public class RefreshDelegate implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private RefreshListener mListener;
    private RecyclerView mRecyclerView;
    /**
     * 是否可以上拉加载
     */
    private boolean mLoadMore;
    /**
     * 每页条数：列表不足一页时不再上拉加载
     */
    private int mPageSize;

    /**
     * @param column 列数，大于1时为网格布局
     */
    public RefreshDelegate(BGARefreshLayout refreshLayout, RefreshListener listener, RecyclerView recyclerView,
                           boolean loadMore, int column) {
        mRefreshLayout = refreshLayout;
        mListener = listener;
        mRecyclerView = recyclerView;
        mLoadMore = loadMore;
        if (recyclerView != null) {
            // A column count of 1 or less, including 0 and negatives, gives a vertical
            // LinearLayoutManager.
            recyclerView.setLayoutManager(column > 1 ? new GridLayoutManager(recyclerView.getContext(), column)
                    : new LinearLayoutManager(recyclerView.getContext()));
        }
        if (refreshLayout != null) {
            refreshLayout.setDelegate(this);
        }
    }

    /**
     * 设置每页条数
     */
    public void setPageSize(int pageSize) {
        // Until this is called the page size is 0, so any non-null adapter passes the item-count
        // check in onBGARefreshLayoutBeginLoadingMore.
        mPageSize = pageSize;
    }

    /**
     * 结束下拉刷新
     */
    public void endRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setDelegate(null);
        }
        mRefreshLayout = null;
        mListener = null;
        mRecyclerView = null;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (mListener != null) {
            mListener.onBGARefresh(true);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!mLoadMore || mListener == null) {
            // Returning false tells BGARefreshLayout not to start loading more.
            return false;
        }
        RecyclerView.Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        // The adapter's total count is checked, not the size of the last page; with a page size of
        // 20, 15 items stop here while 20 or more go on to load.
        if (adapter == null || adapter.getItemCount() < mPageSize) {
            return false;
        }
        mListener.onBGARefresh(false);
        // Returning true tells BGARefreshLayout that loading more has started.
        return true;
    }

    /**
     * 刷新监听
     */
    public interface RefreshListener {
        /**
         * @param isPullDown true 下拉刷新，false 上拉加载
         */
        void onBGARefresh(boolean isPullDown);
    }
}
