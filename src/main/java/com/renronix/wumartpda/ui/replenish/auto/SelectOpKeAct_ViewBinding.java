/*
 * Connects the two text views, the grid and the button of SelectOpKeAct to its fields through
 * ButterKnife and clears them again. Each lookup by id fails with an error naming the field if the
 * view is absent or has another type. unbind nulls the stored activity before the fields, so a
 * second call throws IllegalStateException.
 */
package com.renronix.wumartpda.ui.replenish.auto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class SelectOpKeAct_ViewBinding implements Unbinder {
  private SelectOpKeAct target;

  @UiThread
  public SelectOpKeAct_ViewBinding(SelectOpKeAct target, View source) {
    this.target = target;

    target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'selectAllTv'", TextView.class);
    target.selectOtherTv = Utils.findRequiredViewAsType(source, R.id.check_only, "field 'selectOtherTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chek_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_upload, "field 'saveBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOpKeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.selectAllTv = null;
    target.selectOtherTv = null;
    target.recyclerView = null;
    target.saveBtn = null;
  }
}
