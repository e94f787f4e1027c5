/*
 * Connects the eight view fields of ObdOrderReceiptAct to their ids in the source view and sets
 * them back to null on unbind.
 */
package com.renronix.wumartpda.ui.shelves.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

public class ObdOrderReceiptAct_ViewBinding implements Unbinder {

  private ObdOrderReceiptAct target;

  @UiThread
  public ObdOrderReceiptAct_ViewBinding(ObdOrderReceiptAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, so the source
    // view must contain all eight views with these ids and types.
    target.obdDetTv = Utils.findRequiredViewAsType(source, R.id.tv_obd_det, "field 'obdDetTv'", TextView.class);
    target.receiptNoTv = Utils.findRequiredViewAsType(source, R.id.tv_obd_receiptNo, "field 'receiptNoTv'", TextView.class);
    target.shipperTv = Utils.findRequiredViewAsType(source, R.id.tv_obd_shipper, "field 'shipperTv'", TextView.class);
    target.receiveTv = Utils.findRequiredViewAsType(source, R.id.tv_obd_receive, "field 'receiveTv'", TextView.class);
    target.itemCountTv = Utils.findRequiredViewAsType(source, R.id.tv_obd_itemCount, "field 'itemCountTv'", TextView.class);
    target.boxQtyTv = Utils.findRequiredViewAsType(source, R.id.tv_obd_boxQty, "field 'boxQtyTv'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.sl_obd_state, "field 'stateLayout'", StateLayout.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_obd_commit, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before its fields, so a second unbind finds null and throws
    // instead of repeating the work.
    ObdOrderReceiptAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the Activity's view fields are null, so any code that touches them after unbind
    // would fail on null.
    target.obdDetTv = null;
    target.receiptNoTv = null;
    target.shipperTv = null;
    target.receiveTv = null;
    target.itemCountTv = null;
    target.boxQtyTv = null;
    target.stateLayout = null;
    target.commitBtn = null;
  }
}
