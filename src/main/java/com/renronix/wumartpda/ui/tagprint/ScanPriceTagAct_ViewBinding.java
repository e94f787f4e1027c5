/*
 * Binds and releases the single barcodeCt field of ScanPriceTagAct. The constructor requires the
 * view ct_tag_barcode to exist and be a ClearEditText, and unbind clears it, throwing if it was
 * already cleared.
 */
package com.renronix.wumartpda.ui.tagprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class ScanPriceTagAct_ViewBinding implements Unbinder {

    private ScanPriceTagAct target;

    @UiThread
    public ScanPriceTagAct_ViewBinding(ScanPriceTagAct target, View source) {
        this.target = target;
        target.barcodeCt = Utils.findRequiredViewAsType(source, R.id.ct_tag_barcode, "field 'barcodeCt'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanPriceTagAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind reach the exception above.
        this.target = null;
        target.barcodeCt = null;
    }
}
