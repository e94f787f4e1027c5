/*
 * Binds AdjustShelfAddAct's two header text views on top of the bindings made by
 * BaseRecyclerActivity_ViewBinding. The base constructor runs first. unbind nulls the stored
 * target and both fields, then calls super.unbind last, so a repeated unbind throws here before
 * reaching the base.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class AdjustShelfAddAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private AdjustShelfAddAct target;

    @UiThread
    public AdjustShelfAddAct_ViewBinding(AdjustShelfAddAct target, View source) {
        super(target, source);
        this.target = target;

        target.storageLocTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_storageLocNo, "field 'storageLocTv'", TextView.class);
        target.priceIdTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_priceId, "field 'priceIdTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AdjustShelfAddAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storageLocTv = null;
        target.priceIdTv = null;

        super.unbind();
    }
}
