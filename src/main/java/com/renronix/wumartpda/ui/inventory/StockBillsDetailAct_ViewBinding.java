/*
 * Assigns StockBillsDetailAct's two header views and its list view from the given root by id, and
 * sets them back to null on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time. A second unbind throws.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class StockBillsDetailAct_ViewBinding implements Unbinder {
  private StockBillsDetailAct target;

  @UiThread
  public StockBillsDetailAct_ViewBinding(StockBillsDetailAct target, View source) {
    this.target = target;

    target.checkNoSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_checkNo, "field 'checkNoSt'", StockTextView.class);
    target.checkDescSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_checkDesc, "field 'checkDescSt'", StockTextView.class);
    // shelvesRv is the view that initmGoodsLBaseAdapter checks before it creates the adapter.
    target.shelvesRv = Utils.findRequiredViewAsType(source, R.id.rv_inventory_shelves, "field 'shelvesRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockBillsDetailAct target = this.target;
    // target is cleared before the fields, so any later call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkNoSt = null;
    target.checkDescSt = null;
    target.shelvesRv = null;
  }
}
