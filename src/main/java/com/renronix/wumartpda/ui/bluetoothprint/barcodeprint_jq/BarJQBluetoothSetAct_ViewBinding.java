/*
 * Wires the views of a Bluetooth printer settings screen into fields of BarJQBluetoothSetAct and
 * releases them again, following the ButterKnife Unbinder contract. The constructor looks up each
 * view by id inside the given root view and stores it on the target. unbind later clears the same
 * fields, so the two methods must name the same set of fields.
 */
package com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq;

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

public class BarJQBluetoothSetAct_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; null afterwards marks the binding as cleared.
     */
    private BarJQBluetoothSetAct target;

    @UiThread
    public BarJQBluetoothSetAct_ViewBinding(BarJQBluetoothSetAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // from the layout or the view has another type. A layout edit that drops any of these ids
        // therefore breaks the screen as soon as it is bound.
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
        BarJQBluetoothSetAct target = this.target;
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
