/*
 * Binds BaseRecyclerActivity's refresh layout and RecyclerView from the given source view by id,
 * and clears both again on unbind.
 */
package com.renronix.wumartpda.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renronix.wumartpda.R;

public class BaseRecyclerActivity_ViewBinding implements Unbinder {
  private BaseRecyclerActivity target;

  @UiThread
  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // type, naming the field in the message.
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_recyclerview_refresh, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBGARefreshLayout = null;
    target.mRecyclerView = null;
  }
}
