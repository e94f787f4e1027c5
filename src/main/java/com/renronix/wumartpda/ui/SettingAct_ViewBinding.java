/*
 * Connects SettingAct's exit button and version text fields to the views with matching ids under
 * the given root view, and clears them again on unbind.
 */
package com.renronix.wumartpda.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class SettingAct_ViewBinding implements Unbinder {
    private SettingAct target;

    @UiThread
    public SettingAct_ViewBinding(SettingAct target, View source) {
        this.target = target;
        // Each lookup throws at once if the id is missing or the view is not a TextView.
        target.exitBtn = Utils.findRequiredViewAsType(source, R.id.btn_common_exit, "field 'exitBtn'", TextView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_common_version, "field 'versionTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAct target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exitBtn = null;
        target.versionTv = null;
    }
}
