/*
 * Butter Knife view binding for BarBluetoothSetAct. The constructor finds each view by id under
 * source, checks its type and stores it in the activity's matching field. unbind clears those
 * fields and drops the target, so a second unbind call throws.
 */
package com.renronix.wumartpda.ui.barcodeprint;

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

public class BarBluetoothSetAct_ViewBinding implements Unbinder {
  private BarBluetoothSetAct target;

  @UiThread
  public BarBluetoothSetAct_ViewBinding(BarBluetoothSetAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent from the layout
    // or the view has a different type.
    target.connTxtTv = Utils.findRequiredViewAsType(source, R.id.tv_conn_txt, "field 'connTxtTv'", TextView.class);
    target.connRlayout = Utils.findRequiredViewAsType(source, R.id.rl_conn_layout, "field 'connRlayout'", RelativeLayout.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_device_name, "field 'deviceNameTv'", TextView.class);
    target.deviceMacTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_device_mac, "field 'deviceMacTv'", TextView.class);
    target.deveiceStaTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_device_status, "field 'deveiceStaTv'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchCompat'", SwitchCompat.class);
    target.bluetoothRv = Utils.findRequiredViewAsType(source, R.id.rv_fresh_list, "field 'bluetoothRv'", RecyclerView.class);
    target.tagPrintBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_print, "field 'tagPrintBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarBluetoothSetAct target = this.target;
    // A null target means unbind already ran; clearing target first makes any repeat call fail
    // here instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
