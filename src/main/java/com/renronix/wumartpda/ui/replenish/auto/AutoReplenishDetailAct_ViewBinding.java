/*
 * Connects the eight views of AutoReplenishDetailAct to its fields through ButterKnife and clears
 * them again. The constructor stores the activity and looks up each view by id. A lookup fails
 * with an error naming the field when the view is missing or has another type. unbind may run only
 * once: it drops the stored activity first, so a second call throws, and then sets every bound
 * field to null. Unlike the list screen's binding, it has no parent binding to call.
 */
package com.renronix.wumartpda.ui.replenish.auto;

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

public class AutoReplenishDetailAct_ViewBinding implements Unbinder {
  private AutoReplenishDetailAct target;

  @UiThread
  public AutoReplenishDetailAct_ViewBinding(AutoReplenishDetailAct target, View source) {
    this.target = target;

    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_replenish_goodsName, "field 'goodsNameTv'", FormatTextView.class);
    target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_replenish_goodsCode, "field 'goodsCodeTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_replenish_target, "field 'targetTv'", TextView.class);
    target.shelvesTv = Utils.findRequiredViewAsType(source, R.id.tv_replenish_shelve, "field 'shelvesTv'", TextView.class);
    target.confirmCt = Utils.findRequiredViewAsType(source, R.id.ct_replenish_confirm, "field 'confirmCt'", ClearEditText.class);
    target.factCt = Utils.findRequiredViewAsType(source, R.id.ct_replenish_fact, "field 'factCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_replenish_commit, "field 'commitBtn'", AppCompatButton.class);
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.btn_replenish_light, "field 'lightBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoReplenishDetailAct target = this.target;
    // A cleared target means unbind already ran, so a second call fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.goodsNameTv = null;
    target.goodsCodeTv = null;
    target.targetTv = null;
    target.shelvesTv = null;
    target.confirmCt = null;
    target.factCt = null;
    target.commitBtn = null;
    target.lightBtn = null;
  }
}
