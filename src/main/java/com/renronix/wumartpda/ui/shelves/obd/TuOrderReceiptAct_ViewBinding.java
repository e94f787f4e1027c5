/*
 * Connects the ten view fields of TuOrderReceiptAct, including the list and its scroll view, to
 * their ids in the source view and sets them back to null on unbind.
 */
package com.renronix.wumartpda.ui.shelves.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

public class TuOrderReceiptAct_ViewBinding implements Unbinder {

  private TuOrderReceiptAct target;

  @UiThread
  public TuOrderReceiptAct_ViewBinding(TuOrderReceiptAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the source view
    // must hold all ten views with these ids and types.
    target.dcOrgSt = Utils.findRequiredViewAsType(source, R.id.tv_obd_dcorg, "field 'dcOrgSt'", TextView.class);
    target.orderOrgNoSt = Utils.findRequiredViewAsType(source, R.id.tv_obd_orderOrgNo, "field 'orderOrgNoSt'", TextView.class);
    // The four counters are bound as StockTextView because the Activity calls setCenterText on
    // them.
    target.orderNumSt = Utils.findRequiredViewAsType(source, R.id.st_obd_count, "field 'orderNumSt'", StockTextView.class);
    target.noArriveNumSt = Utils.findRequiredViewAsType(source, R.id.st_obd_noArrive, "field 'noArriveNumSt'", StockTextView.class);
    target.receivedNumSt = Utils.findRequiredViewAsType(source, R.id.st_obd_received, "field 'receivedNumSt'", StockTextView.class);
    target.noReceivedNumSt = Utils.findRequiredViewAsType(source, R.id.st_obd_noReceived, "field 'noReceivedNumSt'", StockTextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.sl_obd_state, "field 'stateLayout'", StateLayout.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_obd_commit, "field 'commitBtn'", AppCompatButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_obd_orders, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_obd_scroll, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a repeated unbind throw IllegalStateException rather
    // than run twice.
    TuOrderReceiptAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Afterwards every bound field is null, so Activity code such as onWindowFocusChanged or
    // processTUOrderReceipt would fail on null if it ran after unbind.
    target.dcOrgSt = null;
    target.orderOrgNoSt = null;
    target.orderNumSt = null;
    target.noArriveNumSt = null;
    target.receivedNumSt = null;
    target.noReceivedNumSt = null;
    target.stateLayout = null;
    target.commitBtn = null;
    target.recyclerView = null;
    target.scrollView = null;
  }
}
