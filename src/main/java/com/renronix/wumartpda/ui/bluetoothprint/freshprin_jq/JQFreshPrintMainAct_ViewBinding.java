/*
 * Binds JQFreshPrintMainAct's view fields to views found by id in the given root view, and unbind
 * clears them again.
 */
package com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class JQFreshPrintMainAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null means the bindings have already been cleared.
   */
  private JQFreshPrintMainAct target;

  @UiThread
  public JQFreshPrintMainAct_ViewBinding(JQFreshPrintMainAct target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_fresh_merchcode, "field 'merchCodeEt'", ClearEditText.class);
    target.freshSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_id, "field 'freshSkuTv'", TextView.class);
    target.freshNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_name, "field 'freshNameTv'", TextView.class);
    target.freshPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_price, "field 'freshPriceTv'", TextView.class);
    target.freshUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_unit, "field 'freshUnitTv'", TextView.class);
    target.freshWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_weight, "field 'freshWeightTv'", TextView.class);
    target.freshRebateTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_rebate, "field 'freshRebateTv'", TextView.class);
    target.freshCountTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_count, "field 'freshCountTv'", TextView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_upload, "field 'uploadBtn'", AppCompatButton.class);
    target.freshTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_txt5, "field 'freshTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JQFreshPrintMainAct target = this.target;
    // Calling unbind twice throws instead of clearing fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so views from the old layout are not kept reachable through the
    // activity.
    target.merchCodeEt = null;
    target.freshSkuTv = null;
    target.freshNameTv = null;
    target.freshPriceTv = null;
    target.freshUnitTv = null;
    target.freshWeightTv = null;
    target.freshRebateTv = null;
    target.freshCountTv = null;
    target.uploadBtn = null;
    target.freshTv = null;
  }
}
