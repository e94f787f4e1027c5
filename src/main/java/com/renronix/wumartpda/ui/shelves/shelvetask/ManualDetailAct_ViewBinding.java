/*
 * Connects the layout views of ManualDetailAct to its annotated fields and releases them again.
 * The constructor looks up each of the eight view ids in the source view and assigns the cast view
 * to the matching field. A required lookup that finds no view, or one of the wrong type, fails
 * with an exception naming the field. unbind drops the back reference first and then nulls every
 * field, so calling it a second time throws IllegalStateException.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.OverScrollView;

public class ManualDetailAct_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the marker that the bindings are already cleared.
     */
    private ManualDetailAct target;

    @UiThread
    public ManualDetailAct_ViewBinding(ManualDetailAct target, View source) {
        this.target = target;
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rl_shelve_root, "field 'rootLayout'", RelativeLayout.class);
        target.bootScrollView = Utils.findRequiredViewAsType(source, R.id.sv_shelve_boot, "field 'bootScrollView'", OverScrollView.class);
        target.replenTv = Utils.findRequiredViewAsType(source, R.id.tv_shelve_replen, "field 'replenTv'", TextView.class);
        target.numberCt = Utils.findRequiredViewAsType(source, R.id.ct_shelve_number, "field 'numberCt'", ClearEditText.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_shelve_commit, "field 'commitBtn'", AppCompatButton.class);
        target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_shelve_merchName, "field 'merchNameTv'", FormatTextView.class);
        target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_shelve_merchCode, "field 'merchCodeTv'", TextView.class);
        target.shelvesRv = Utils.findRequiredViewAsType(source, R.id.rv_shelve_loc, "field 'shelvesRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualDetailAct target = this.target;
        // The local copy is taken before this.target is cleared, so the fields can still be reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootLayout = null;
        target.bootScrollView = null;
        target.replenTv = null;
        target.numberCt = null;
        target.commitBtn = null;
        target.merchNameTv = null;
        target.merchCodeTv = null;
        target.shelvesRv = null;
    }
}
