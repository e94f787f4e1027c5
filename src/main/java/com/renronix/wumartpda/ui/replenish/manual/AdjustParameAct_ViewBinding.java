/*
 * Binds AdjustParameAct's view fields to views found in a given root view, and clears them again.
 * The constructor looks up each required view by id and type and stores it on the target. unbind
 * nulls the same fields and drops the target, so it can succeed only once per binding.
 */
package com.renronix.wumartpda.ui.replenish.manual;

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
import com.renronix.wumartpda.widgets.StockTextView;

public class AdjustParameAct_ViewBinding implements Unbinder {
  private AdjustParameAct target;

  @UiThread
  public AdjustParameAct_ViewBinding(AdjustParameAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type. The
    // quoted field name appears in that error.
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_replenish_goodsName, "field 'merchNameTv'", FormatTextView.class);
    target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_replenish_goodsCode, "field 'merchCodeTv'", TextView.class);
    target.stockQtyCt = Utils.findRequiredViewAsType(source, R.id.ct_replenish_stockQty, "field 'stockQtyCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_replenish_commit, "field 'commitBtn'", AppCompatButton.class);
    target.stockQtySt = Utils.findRequiredViewAsType(source, R.id.st_replenish_stockQty, "field 'stockQtySt'", StockTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustParameAct target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchNameTv = null;
    target.merchCodeTv = null;
    target.stockQtyCt = null;
    target.commitBtn = null;
    target.stockQtySt = null;
  }
}
