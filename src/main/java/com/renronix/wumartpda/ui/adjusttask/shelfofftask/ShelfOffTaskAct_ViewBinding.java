/*
 * Binds ShelfOffTaskAct's light and commit buttons, its root layout and its bottom bar from the
 * inflated view, after the superclass binds its own views. unbind nulls these four fields and then
 * lets the superclass clear the rest.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfofftask;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class ShelfOffTaskAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private ShelfOffTaskAct target;

    @UiThread
    public ShelfOffTaskAct_ViewBinding(ShelfOffTaskAct target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted field
        // name is used in that error message.
        target.lightBtn = Utils.findRequiredViewAsType(source, R.id.btn_adjust_light, "field 'lightBtn'", AppCompatButton.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_adjust_commit, "field 'commitBtn'", AppCompatButton.class);
        target.bootRl = Utils.findRequiredViewAsType(source, R.id.rl_adjust_root, "field 'bootRl'", RelativeLayout.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.ll_adjust_bottom, "field 'bottomLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShelfOffTaskAct target = this.target;
        // Nulling target makes any later unbind fail here, so the fields are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lightBtn = null;
        target.commitBtn = null;
        target.bootRl = null;
        target.bottomLl = null;

        // The superclass's own bindings are released last, after this class's four fields.
        super.unbind();
    }
}
