/*
 * Base for list screens whose layout puts a BGARefreshLayout around a RecyclerView. initData
 * builds the RefreshDelegate from mLoadMore and mColumn, installs the subclass's adapter with an
 * EmptyView as its empty row, and adds a divider when mColumn is positive; processLogic then
 * starts the first refresh. Subclasses implement the refresh callbacks of
 * RefreshDelegate.RefreshListener, pass loaded rows to addItems, and end the indicator with
 * stopRefreshing or stopRefreshOrMore.
 */
package com.renronix.wumartpda.base;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.presenter.Presenter;
import com.renronix.wumartpda.widgets.ListDividerDecoration;
import com.renronix.wumartpda.widgets.RefreshDelegate;

import java.util.List;

/**
 * 列表Activity基类：下拉刷新 + RecyclerView，打开页面时自动刷新一次
 */
public abstract class BaseRecyclerActivity<P extends Presenter> extends BaseActivity<P>
        implements RefreshDelegate.RefreshListener {

    @BindView(R.id.common_recyclerview_refresh)
    protected BGARefreshLayout mBGARefreshLayout;
    @BindView(R.id.common_recyclerview)
    protected RecyclerView mRecyclerView;
    /**
     * Raw type, so addItems accepts any List without type checks; a wrong element type fails only
     * later, when a subclass's onBindItem uses the item.
     */
    protected LBaseAdapter mBaseAdapter;
    protected EmptyView mEmptyView;
    protected RefreshDelegate mDelegate;
    /**
     * 是否上拉加载，在super.initData()之前设置
     */
    protected boolean mLoadMore = false;
    /**
     * 列数，大于1为网格；大于0时添加分割线，在super.initData()之前设置
     */
    protected int mColumn = 0;

    /**
     * 列表适配器
     */
    protected abstract LBaseAdapter getLBaseAdapter();

    @Override
    public int loadLayoutId() {
        return R.layout.act_common_recyclerview;
    }

    @Override
    public void initData() {
        // mLoadMore and mColumn are read here once; values changed after this call have no effect
        // on the delegate.
        mDelegate = new RefreshDelegate(mBGARefreshLayout, this, mRecyclerView, mLoadMore, mColumn);
        mBaseAdapter = getLBaseAdapter();
        // A null adapter leaves the list without adapter or empty view, and addItems and
        // stopRefreshing then skip the adapter.
        if (mBaseAdapter != null) {
            mRecyclerView.setAdapter(mBaseAdapter);
            mEmptyView = new EmptyView(this);
            // 15 dp between icon and text, converted to whole pixels by truncating the float.
            mEmptyView.setDrawablePadding((int) CommonUtils.dp2px(this, 15));
            mBaseAdapter.setEmptyView(mEmptyView);
        }
        if (mColumn > 0) {
            mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // 首次加载
        mBGARefreshLayout.beginRefreshing();
    }

    /**
     * 添加数据
     * @param isCover 是否覆盖原数据
     */
    @SuppressWarnings("unchecked")
    public void addItems(List items, boolean isCover) {
        if (mBaseAdapter != null) {
            mBaseAdapter.addItems(items, isCover);
        }
    }

    /**
     * 覆盖数据
     */
    public void addItems(List items) {
        // Replacing is the default, as for a refresh result that covers the whole list.
        addItems(items, true);
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        if (mDelegate != null) {
            mDelegate.endRefreshing();
        }
        // 空列表刷新后显示空布局
        if (mBaseAdapter != null && mBaseAdapter.isEmpty()) {
            // The adapter's row count depends on whether the list is empty, and this makes
            // RecyclerView ask again even when no add or clear call notified it.
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止刷新和上拉加载
     * @param isRefresh 是否下拉刷新
     */
    public void stopRefreshOrMore(boolean isRefresh) {
        if (isRefresh) {
            stopRefreshing();
        }
        // Load-more is ended in both cases, so a refresh also stops a load-more indicator that was
        // still showing.
        mBGARefreshLayout.endLoadingMore();
    }
}
