/*
 * Binds six views of a JointCodeJQPrintMainAct layout (the goods-code and quantity inputs, two
 * text labels, the price input and the confirm button) to fields on the activity, and clears them
 * again. The constructor fills every field from the source view, and unbind nulls the same fields,
 * so each binding can be released only once.
 */
package com.renronix.wumartpda.ui.bluetoothprint.print_jq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class JointCodeJQPrintMainAct_ViewBinding implements Unbinder {
    private JointCodeJQPrintMainAct target;

    @UiThread
    public JointCodeJQPrintMainAct_ViewBinding(JointCodeJQPrintMainAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, and names the field in the message.
        target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_joint_merchcode, "field 'merchCodeEt'", ClearEditText.class);
        target.jointSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_joint_id, "field 'jointSkuTv'", TextView.class);
        target.jointNameTv = Utils.findRequiredViewAsType(source, R.id.tv_joint_name, "field 'jointNameTv'", TextView.class);
        target.jointPrint = Utils.findRequiredViewAsType(source, R.id.cle_joint_print, "field 'jointPrint'", ClearEditText.class);
        target.jointPrice = Utils.findRequiredViewAsType(source, R.id.cle_joint_price, "field 'jointPrice'", ClearEditText.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_confirm, "field 'confirmBtn'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JointCodeJQPrintMainAct target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first means the binding no longer holds the activity once
        // unbinding starts.
        this.target = null;

        target.merchCodeEt = null;
        target.jointSkuTv = null;
        target.jointNameTv = null;
        target.jointPrint = null;
        target.jointPrice = null;
        target.confirmBtn = null;
    }
}
