/*
 * Generic RecyclerView adapter that holds a list of items, inflates one layout per row and leaves
 * binding to a subclass's onBindItem. getItemCount, getItemViewType, the grid span lookup and
 * onBindViewHolder all check showEmptyView, so an empty list with an empty view set becomes one
 * special row that spans a full grid row and is never bound. Click and long-click listeners are
 * attached once per created holder and map the holder's current position back to mDatas. The add
 * and clear methods change mDatas and then call notifyDataSetChanged, so the row count and empty
 * state are recomputed.
 */
package com.renronix.lib.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用适配器。
 * 数据为空且设置了空视图时，空视图作为唯一的一项显示（getItemCount()为1）。
 * 点击、长按列表项回调onItemClick、onItemLongClick。
 */
public abstract class LBaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Reserved view type for the empty row; a subclass's getDefItemViewType must not return this
     * value, or onCreateViewHolder would treat a data row as the empty view.
     */
    private static final int TYPE_EMPTY = 0x10000;
    protected List<T> mDatas;
    private int mLayoutId;
    private View mEmptyView;

    public LBaseAdapter(@LayoutRes int layoutId) {
        this(layoutId, new ArrayList<>());
    }

    public LBaseAdapter(@LayoutRes int layoutId, List<T> datas) {
        mLayoutId = layoutId;
        // A null list becomes a fresh empty list, so the rest of the class never checks mDatas for
        // null.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /**
     * 绑定数据项
     */
    public abstract void onBindItem(BaseHolder holder, int position, T item);

    /**
     * 点击列表项
     */
    protected void onItemClick(T item, int position) {
    }

    /**
     * 长按列表项
     */
    protected void onItemLongClick(T item, int position) {
    }

    /**
     * 数据项的类型，空视图之外的类型由子类决定
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * 创建数据项的ViewHolder，默认使用构造时的布局
     */
    protected BaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(getItemView(mLayoutId, parent));
    }

    protected View getItemView(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    private boolean showEmptyView() {
        // True only when an empty view was set and there are no items; with no empty view set, an
        // empty list simply shows zero rows.
        return mEmptyView != null && mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showEmptyView() ? 1 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmptyView() ? TYPE_EMPTY : getDefItemViewType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty view is one shared instance, so the parent passed in is not used to inflate it
        // and the same View becomes the holder's itemView each time.
        if (viewType == TYPE_EMPTY) {
            // 空视图只有一个实例，先从原父布局移除
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return new BaseHolder(mEmptyView);
        }
        BaseHolder holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at creation, because the
            // holder is recycled across positions; it is -1 while a layout update is pending, and
            // the range check also drops clicks on the empty row, whose position 0 is past an
            // empty mDatas.
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < mDatas.size()) {
                onItemClick(mDatas.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < mDatas.size()) {
                onItemLongClick(mDatas.get(position), position);
            }
            // Returning true consumes the long press, so a normal click is not also delivered
            // after it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The empty row has no item behind it; calling onBindItem for it would read mDatas.get(0)
        // from an empty list.
        if (holder.getItemViewType() != TYPE_EMPTY) {
            onBindItem(holder, position, mDatas.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only for a layout manager already set when the adapter is
        // attached; a GridLayoutManager set later keeps its own span sizes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 空视图占满整行
                    return showEmptyView() ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 添加数据，isCover为true时替换原有数据
     */
    public void addItems(List<T> items, boolean isCover) {
        if (isCover) {
            // Covering swaps in a new list instead of clearing, so the list given to the
            // constructor and any list returned earlier by getmDatas keep their old contents.
            mDatas = new ArrayList<>();
        }
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    /**
     * 设置空视图，数据为空时显示
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Refreshes at once so getItemCount switches between 1 and the data size.
        notifyDataSetChanged();
    }
}
