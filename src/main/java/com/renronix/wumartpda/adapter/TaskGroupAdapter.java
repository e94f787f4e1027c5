/*
 * Renders task items in a RecyclerView, where each item is read as a ShelfOnTaskBean and picks one
 * of two layouts. Items whose taskType is "1" are inflated from headerLayout and bound by the
 * subclass's bindTaskItem. All other items use the base layout and bindItem. Under a
 * GridLayoutManager the "1" items span the full row.
 */
package com.renronix.wumartpda.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.wumartpda.entity.adjusttask.ShelfOnTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 任务分组适配器，taskType为"1"的项使用单独的布局
 */
public abstract class TaskGroupAdapter<T> extends LBaseAdapter<T> {

    private int headerLayout;
    private static final int TYPE_HEADER = 2;

    public TaskGroupAdapter(int layoutId, int headerLayout, List<T> mDatas) {
        super(layoutId, mDatas);
        this.headerLayout = headerLayout;
    }

    public TaskGroupAdapter(int layoutId, int headerLayout) {
        this(layoutId, headerLayout, new ArrayList<>());
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The literal sits on the left of equals, so a null taskType counts as an ordinary item; T
        // must be ShelfOnTaskBean or a subtype for the cast to succeed.
        return "1".equals(((ShelfOnTaskBean) mDatas.get(position)).getTaskType()) ? TYPE_HEADER : 0;
    }

    @Override
    protected BaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseHolder(getItemView(headerLayout, parent));
        } else {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindItem(BaseHolder holder, int position, T item) {
        if (holder.getItemViewType() != TYPE_HEADER) {
            bindItem(holder, position, item);
        } else {
            bindTaskItem(holder, position, item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Installs the lookup only when a GridLayoutManager is already set at attach time; with 3
        // spans a taskType "1" item fills 3 columns and other items fill 1, and every item fills 3
        // while mDatas is empty.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 分组项或无数据时占满整行
                    return (getItemViewType(position) == TYPE_HEADER || ArrayUtils.isEmpty(mDatas)) ? gridManager
                            .getSpanCount() : 1;
                }
            });
        }
    }

    protected abstract void bindTaskItem(BaseHolder holder, int position, T item);

    protected abstract void bindItem(BaseHolder holder, int position, T item);
}
