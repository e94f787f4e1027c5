/*
 * Groups a grid of menu entries under title rows. Each data item is read as an AuthInfoBean. An
 * item with no menuId but a menuName becomes a header row: it is inflated from headerLayout and
 * filled by bindGroupTitle. Every other item uses the base layout and is handed to the subclass's
 * bindItem. Under a GridLayoutManager, header rows are stretched across the full span count.
 */
package com.renronix.wumartpda.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.entity.common.AuthInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 功能菜单GroupAdapter
 */
public abstract class MenuGroupAdapter<T> extends LBaseAdapter<T> {

  public int headerLayout;
  private static final int TYPE_HEADER = 2;

  public MenuGroupAdapter(int layoutId, int headerLayout, List<T> mDatas) {
    super(layoutId, mDatas);
    this.headerLayout = headerLayout;
  }

  public MenuGroupAdapter(int layoutId, int headerLayout) {
    this(layoutId, headerLayout, new ArrayList<>());
  }

  @Override
  protected int getDefItemViewType(int position) {
    // Casts each item to AuthInfoBean, so T must be that type or a subtype; an item with a
    // menuName but no menuId yields 2, while one carrying any menuId yields 0.
    return (StrUtils.isEmpty(((AuthInfoBean) mDatas.get(position)).getMenuId()) && StrUtils
        .isNotEmpty(((AuthInfoBean) mDatas.get(position)).getMenuName())) ? TYPE_HEADER : 0;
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
      bindGroupTitle(holder, item);
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    // The lookup is installed only if a GridLayoutManager is already set when the adapter is
    // attached; with 4 spans a header takes 4 columns and a menu entry 1, and while mDatas is
    // empty every position takes all 4.
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      GridLayoutManager gridManager = ((GridLayoutManager) manager);
      gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // 分组标题或无数据时占满整行
          return (getItemViewType(position) == TYPE_HEADER || ArrayUtils.isEmpty(mDatas)) ? gridManager
              .getSpanCount() : 1;
        }
      });
    }
  }

  //绑定标题
  protected void bindGroupTitle(BaseHolder helper, T item) {
    helper.setText(R.id.tv_group_title, ((AuthInfoBean) item).getMenuName());
  }

  protected abstract void bindItem(BaseHolder helper, int position, T item);
}
