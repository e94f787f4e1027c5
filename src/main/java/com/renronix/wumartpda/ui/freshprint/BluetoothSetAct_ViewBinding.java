/*
 * Binds the eight views BluetoothSetAct reads from the inflated layout into its fields, and clears
 * them on unbind. Unlike the binding for EmptyGoodsListAct it extends no base binding, so only
 * these fields are set here.
 */
package com.renronix.wumartpda.ui.freshprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class BluetoothSetAct_ViewBinding implements Unbinder {
  private BluetoothSetAct target;

  @UiThread
  public BluetoothSetAct_ViewBinding(BluetoothSetAct target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a missing
    // view fails at bind time rather than later in initData.
    target.connTxtTv = Utils.findRequiredViewAsType(source, R.id.tv_conn_txt, "field 'connTxtTv'", TextView.class);
    target.connRlayout = Utils.findRequiredViewAsType(source, R.id.rl_conn_layout, "field 'connRlayout'", RelativeLayout.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_device_name, "field 'deviceNameTv'", TextView.class);
    target.deviceMacTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_device_mac, "field 'deviceMacTv'", TextView.class);
    target.deveiceStaTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_device_status, "field 'deveiceStaTv'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchCompat'", SwitchCompat.class);
    target.bluetoothRv = Utils.findRequiredViewAsType(source, R.id.rv_fresh_list, "field 'bluetoothRv'", RecyclerView.class);
    target.tagPrintBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_print, "field 'tagPrintBtn'", AppCompatButton.class);
  }

  /**
   * Subclasses overriding unbind must call this one, per CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    BluetoothSetAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes a second unbind throw instead of nulling the fields again.
      this.target = null;
      // After this the activity's view fields are null, so any later use of them by
      // BluetoothSetAct fails.
      target.connTxtTv = null;
      target.connRlayout = null;
      target.deviceNameTv = null;
      target.deviceMacTv = null;
      target.deveiceStaTv = null;
      target.switchCompat = null;
      target.bluetoothRv = null;
      target.tagPrintBtn = null;
    }
  }
}
