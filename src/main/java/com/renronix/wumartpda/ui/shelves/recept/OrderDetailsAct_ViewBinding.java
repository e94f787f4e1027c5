/*
 * Looks up the order number, the three total widgets and the message text of the order details
 * screen by id and stores them in its fields. Unbind clears them again.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class OrderDetailsAct_ViewBinding implements Unbinder {
  private OrderDetailsAct target;

  @UiThread
  public OrderDetailsAct_ViewBinding(OrderDetailsAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and names the field
    // in the error.
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.id_orderno_tv, "field 'orderNoTv'", TextView.class);
    target.money1St = Utils.findRequiredViewAsType(source, R.id.id_money1_tv, "field 'money1St'", StockTextView.class);
    target.money2St = Utils.findRequiredViewAsType(source, R.id.id_money2_tv, "field 'money2St'", StockTextView.class);
    target.ordersumSt = Utils.findRequiredViewAsType(source, R.id.id_ordersum_tv, "field 'ordersumSt'", StockTextView.class);
    target.orderDetailTV = Utils.findRequiredViewAsType(source, R.id.id_orderno_detail, "field 'orderDetailTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAct target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTv = null;
    target.money1St = null;
    target.money2St = null;
    target.ordersumSt = null;
    target.orderDetailTV = null;
  }
}
