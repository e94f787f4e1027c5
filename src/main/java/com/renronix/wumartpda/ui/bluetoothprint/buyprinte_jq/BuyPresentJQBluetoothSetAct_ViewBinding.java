/*
 * Binds the views of BuyPresentJQBluetoothSetAct's layout to its fields and clears them on unbind,
 * using ButterKnife's Unbinder pattern. The constructor assigns each field by id from the source
 * view, and unbind nulls the same fields. Adding a bound view therefore means editing both
 * methods.
 */
package com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq;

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

public class BuyPresentJQBluetoothSetAct_ViewBinding implements Unbinder {
    private BuyPresentJQBluetoothSetAct target;

    @UiThread
    public BuyPresentJQBluetoothSetAct_ViewBinding(BuyPresentJQBluetoothSetAct target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different class;
        // the quoted text names the field in that error. setBluetoothDevice switches the
        // visibility of connTxtTv and connRlayout, so both must resolve.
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
        BuyPresentJQBluetoothSetAct target = this.target;
        // A second unbind call throws here rather than silently doing nothing, because the first
        // call already cleared the target reference.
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
