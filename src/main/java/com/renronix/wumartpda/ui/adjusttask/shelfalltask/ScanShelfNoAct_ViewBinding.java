/*
 * Binds ScanShelfNoAct's shelf-barcode edit field from the inflated view after the superclass
 * bindings. unbind clears that field and then the superclass's fields.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class ScanShelfNoAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private ScanShelfNoAct target;

    @UiThread
    public ScanShelfNoAct_ViewBinding(ScanShelfNoAct target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout lacks this id or the view is not a ClearEditText.
        target.storageLocCt = Utils.findRequiredViewAsType(source, R.id.ct_adjust_storageLocNo, "field 'storageLocCt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ScanShelfNoAct target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storageLocCt = null;

        super.unbind();
    }
}
