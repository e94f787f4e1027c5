/*
 * Assigns the five view fields of CanBindGoodsAct from the given source view by id.
 * Utils.findRequiredViewAsType fails with an exception naming the field when a view is missing or
 * has the wrong type. unbind drops the activity reference and nulls every field, and it may run
 * only once.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.FormatTextView;

public class CanBindGoodsAct_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null, and that marks the binding as
   * cleared.
   */
  private CanBindGoodsAct target;

  @UiThread
  public CanBindGoodsAct_ViewBinding(CanBindGoodsAct target, View source) {
    this.target = target;

    target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_merchCode, "field 'merchCodeTv'", TextView.class);
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_merchName, "field 'merchNameTv'", FormatTextView.class);
    target.cnBarTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_sku, "field 'cnBarTv'", TextView.class);
    target.storageLocCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_storageLocNo, "field 'storageLocCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_loc_commit, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanBindGoodsAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding counts as cleared even though the
    // fields are nulled afterwards.
    this.target = null;

    target.merchCodeTv = null;
    target.merchNameTv = null;
    target.cnBarTv = null;
    target.storageLocCt = null;
    target.commitBtn = null;
  }
}
