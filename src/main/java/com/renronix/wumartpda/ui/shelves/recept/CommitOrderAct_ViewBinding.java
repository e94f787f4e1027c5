/*
 * Looks up the order number text, the three total widgets and the back and commit buttons of the
 * commit screen by id and stores them in its fields. It clears those fields again on unbind.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class CommitOrderAct_ViewBinding implements Unbinder {
  private CommitOrderAct target;

  @UiThread
  public CommitOrderAct_ViewBinding(CommitOrderAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name appears in that error.
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.id_orderno_tv, "field 'orderNoTv'", TextView.class);
    target.money1St = Utils.findRequiredViewAsType(source, R.id.id_money1_tv, "field 'money1St'", StockTextView.class);
    target.money2St = Utils.findRequiredViewAsType(source, R.id.id_money2_tv, "field 'money2St'", StockTextView.class);
    target.ordersumSt = Utils.findRequiredViewAsType(source, R.id.id_ordersum_tv, "field 'ordersumSt'", StockTextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.id_back_btn, "field 'backBtn'", AppCompatButton.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.id_commit_btn, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderAct target = this.target;
    // Unbinding a second time throws, and clearing the fields drops the screen's references to its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTv = null;
    target.money1St = null;
    target.money2St = null;
    target.ordersumSt = null;
    target.backBtn = null;
    target.commitBtn = null;
  }
}
