/*
 * Assigns the four view fields of CancelBindGoodsAct from the given source view by id, throwing an
 * exception naming the field when a view is missing or has the wrong type. unbind drops the
 * activity reference and nulls all four fields, and it may run only once.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.FormatTextView;

public class CancelBindGoodsAct_ViewBinding implements Unbinder {
  private CancelBindGoodsAct target;

  @UiThread
  public CancelBindGoodsAct_ViewBinding(CancelBindGoodsAct target, View source) {
    this.target = target;

    // Fields are looked up by id, so their order here does not have to match the order in which
    // they are declared.
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_loc_merchName, "field 'merchNameTv'", FormatTextView.class);
    target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_merchCode, "field 'merchCodeTv'", TextView.class);
    target.storageLocTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_storageLocNo, "field 'storageLocTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_loc_commit, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelBindGoodsAct target = this.target;
    // Calling unbind after the bindings are cleared throws; the reference is nulled before the
    // fields so that a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchNameTv = null;
    target.merchCodeTv = null;
    target.storageLocTv = null;
    target.commitBtn = null;
  }
}
