/*
 * Assigns the single input field of ManualEditAct from the layout by id and nulls it again on
 * unbind; a second unbind throws IllegalStateException because the target reference is already
 * null.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class ManualEditAct_ViewBinding implements Unbinder {
    private ManualEditAct target;

    @UiThread
    public ManualEditAct_ViewBinding(ManualEditAct target, View source) {
        this.target = target;
        target.replenCt = Utils.findRequiredViewAsType(source, R.id.ct_shelve_replen, "field 'replenCt'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualEditAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.replenCt = null;
    }
}
