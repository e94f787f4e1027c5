/*
 * Attaches AdjustShelfAct's annotated view fields to the views found under a given root view, and
 * detaches them again. The constructor looks up each view by id. Utils.findRequiredViewAsType
 * throws when a view is missing or has another type, naming the field in the message. unbind nulls
 * the stored target before clearing the eight fields, so a second unbind throws
 * IllegalStateException.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class AdjustShelfAct_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses it to detect a repeated
     * call.
     */
    private AdjustShelfAct target;

    @UiThread
    public AdjustShelfAct_ViewBinding(AdjustShelfAct target, View source) {
        this.target = target;

        target.priceTagTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_priceTag, "field 'priceTagTv'", TextView.class);
        target.storageLocTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_storageLocNo, "field 'storageLocTv'", TextView.class);
        target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_merchName, "field 'merchNameTv'", TextView.class);
        target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_merchCode, "field 'merchCodeTv'", TextView.class);
        target.storageQtyLL = Utils.findRequiredViewAsType(source, R.id.ll_adjust_modify, "field 'storageQtyLL'", LinearLayout.class);
        target.storageQtyCt = Utils.findRequiredViewAsType(source, R.id.ct_adjust_stockQty, "field 'storageQtyCt'", ClearEditText.class);
        // lineView is declared as a plain View, so the untyped lookup is enough.
        target.lineView = Utils.findRequiredView(source, R.id.view_adjust_line, "field 'lineView'");
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_adjust_commit, "field 'commitBtn'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdjustShelfAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTagTv = null;
        target.storageLocTv = null;
        target.merchNameTv = null;
        target.merchCodeTv = null;
        target.storageQtyLL = null;
        target.storageQtyCt = null;
        target.lineView = null;
        target.commitBtn = null;
    }
}
