/*
 * Binds the storage-location text view and the price-tag edit field of ScanPriceTagIdAct from the
 * inflated view, after the superclass has bound its own views. unbind clears these fields and then
 * lets the superclass clear its own.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class ScanPriceTagIdAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private ScanPriceTagIdAct target;

    @UiThread
    public ScanPriceTagIdAct_ViewBinding(ScanPriceTagIdAct target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type. The quoted field name appears in that error message.
        target.storageLocTv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_storageLocNo, "field 'storageLocTv'", TextView.class);
        target.priceIdCt = Utils.findRequiredViewAsType(source, R.id.ct_adjust_priceId, "field 'priceIdCt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ScanPriceTagIdAct target = this.target;
        // unbind may run only once, because target is set to null here and a second call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storageLocTv = null;
        target.priceIdCt = null;

        // The superclass bindings are cleared after this class's fields, the reverse of the order
        // used in the constructor.
        super.unbind();
    }
}
