/*
 * Binds AdjustReplenishParamAct's view fields to views found in a given root, and clears them
 * again. The constructor looks up each required view by id and type and assigns it to the target.
 * unbind nulls those fields and drops the target, so each binding can be released only once.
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

public class AdjustReplenishParamAct_ViewBinding implements Unbinder {
  private AdjustReplenishParamAct target;

  @UiThread
  public AdjustReplenishParamAct_ViewBinding(AdjustReplenishParamAct target, View source) {
    this.target = target;

    // These are the same ids and types that AdjustParameAct_ViewBinding looks up. Any layout used
    // with this screen must define all five with these view types, or the lookup fails.
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_replenish_goodsName, "field 'merchNameTv'", FormatTextView.class);
    target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_replenish_goodsCode, "field 'merchCodeTv'", TextView.class);
    target.stockQtyCt = Utils.findRequiredViewAsType(source, R.id.ct_replenish_stockQty, "field 'stockQtyCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_replenish_commit, "field 'commitBtn'", AppCompatButton.class);
    target.stockQtySt = Utils.findRequiredViewAsType(source, R.id.st_replenish_stockQty, "field 'stockQtySt'", StockTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustReplenishParamAct target = this.target;
    // Once the target has been cleared, a repeated unbind throws rather than nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchNameTv = null;
    target.merchCodeTv = null;
    target.stockQtyCt = null;
    target.commitBtn = null;
    target.stockQtySt = null;
  }
}
