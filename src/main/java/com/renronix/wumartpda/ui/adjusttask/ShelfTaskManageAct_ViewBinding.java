/*
 * Connects the three layout views of ShelfTaskManageAct to its fields and later clears them. The
 * constructor looks up each id in the given root view as a required view of the stated type.
 * unbind nulls the fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.renronix.wumartpda.ui.adjusttask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class ShelfTaskManageAct_ViewBinding implements Unbinder {
    private ShelfTaskManageAct target;

    @UiThread
    public ShelfTaskManageAct_ViewBinding(ShelfTaskManageAct target, View source) {
        this.target = target;
        target.itemTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_adjust_tab, "field 'itemTabLayout'", TabLayout.class);
        target.dataLL = Utils.findRequiredViewAsType(source, R.id.ll_adjust_data, "field 'dataLL'", LinearLayout.class);
        target.noDataLL = Utils.findRequiredViewAsType(source, R.id.ll_adjust_nodata, "field 'noDataLL'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShelfTaskManageAct target = this.target;
        // The target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itemTabLayout = null;
        target.dataLL = null;
        target.noDataLL = null;
    }
}
