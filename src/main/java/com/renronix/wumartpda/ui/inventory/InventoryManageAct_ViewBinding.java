/*
 * Connects InventoryManageAct's three menu TextView fields to the views in a given layout, and
 * disconnects them again. The constructor looks each one up by id and type, and unbind clears them
 * and may run only once.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class InventoryManageAct_ViewBinding implements Unbinder {
  private InventoryManageAct target;

  @UiThread
  public InventoryManageAct_ViewBinding(InventoryManageAct target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at binding time
    // instead of later.
    target.inputTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_input, "field 'inputTv'", TextView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_order, "field 'orderTv'", TextView.class);
    target.cnBarTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_cnBar, "field 'cnBarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryManageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTv = null;
    target.orderTv = null;
    target.cnBarTv = null;
  }
}
