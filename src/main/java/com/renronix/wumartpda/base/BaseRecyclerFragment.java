/*
 * Fragment base for a pull-to-refresh list: it inflates common_recyclerview, wires a
 * RefreshDelegate and the subclass adapter, and starts a refresh as soon as the view is built.
 * Through BaseFragment's hook order, initWidgets creates refreshHelper before bindListeners hands
 * it to the refresh layout, and afterViewInit then calls beginRefreshing. Subclasses feed results
 * in with addData and close a refresh cycle with reload.
 */
package com.renronix.wumartpda.base;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.ListDividerDecoration;
import com.renronix.wumartpda.widgets.RefreshDelegate;

import java.util.List;

public abstract class BaseRecyclerFragment<T> extends BaseFragment implements RefreshDelegate.RefreshListener {

    protected BGARefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LBaseAdapter<T> adapter;
    protected EmptyView emptyView;
    protected RefreshDelegate refreshHelper;
    /**
     * pullToLoad and column are read only when initWidgets builds the RefreshDelegate; later
     * changes have no effect.
     */
    protected boolean pullToLoad = false;
    protected int column = 0;       //大于0时添加分割线

    protected abstract LBaseAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        // Forces reuseView on each time the layout id is requested.
        reuseView = true;
        return R.layout.common_recyclerview;
    }

    @Override
    protected void findViews() {
        refreshLayout = findView(R.id.common_recyclerview_refresh);
        recyclerView = findView(R.id.common_recyclerview);
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setDelegate(refreshHelper);
    }

    @Override
    protected void afterViewInit() {
        refreshLayout.beginRefreshing();
    }

    @Override
    protected void initWidgets() {
        // column goes both to the delegate and to the divider check below; for example column 0
        // adds no ListDividerDecoration, column 1 adds one.
        refreshHelper = new RefreshDelegate(refreshLayout, this, recyclerView, pullToLoad, column);
        if (recyclerView != null) {
            adapter = createAdapter();
            if (adapter != null)
                recyclerView.setAdapter(adapter);
            if (column > 0)
                recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        }
        if (adapter != null) {
            // The empty view is only created when createAdapter returned an adapter.
            emptyView = new EmptyView(activity != null ? activity : getActivity());
            // 15 dp converted to pixels for the current screen density.
            emptyView.setDrawablePadding((int) CommonUtils.dp2px(getActivity(), 15.0F));
            adapter.setEmptyView(emptyView);
        }
    }

    protected void addData(List<T> datas, boolean isCover) {
        if (adapter != null)
            adapter.addItems(datas, isCover);
    }

    protected void reload() {
        // Ends the refresh indicator first; the empty-adapter notify only runs when there are no
        // items.
        if (refreshHelper != null)
            refreshHelper.endRefreshing();
        if (adapter != null && adapter.isEmpty())
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Released before the fields are nulled and before super.onDestroyView, which drops
        // rootView and activity.
        if (refreshHelper != null)
            refreshHelper.release();
        refreshLayout = null;
        recyclerView = null;
        adapter = null;
        emptyView = null;
        refreshHelper = null;
        super.onDestroyView();
    }
}
