/*
 * Binds the nine views of ShelvesTaskDetailAct's layout to its fields and clears them again. The
 * constructor looks each id up under the root view and assigns the view to its field. unbind()
 * nulls target first, marking the binding as used, then nulls the same fields.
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

public class ShelvesTaskDetailAct_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), so a second call finds it null and throws.
     */
    private ShelvesTaskDetailAct target;

    @UiThread
    public ShelvesTaskDetailAct_ViewBinding(ShelvesTaskDetailAct shelvesTaskDetailAct, View view) {
        this.target = shelvesTaskDetailAct;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or of
        // another type. Both the list and the single-row form must therefore exist in the layout,
        // even though only one is shown at a time.
        shelvesTaskDetailAct.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_shelve_loc, "field 'recyclerView'", RecyclerView.class);
        shelvesTaskDetailAct.rootLayout = Utils.findRequiredViewAsType(view, R.id.rl_shelve_root, "field 'rootLayout'", RelativeLayout.class);
        shelvesTaskDetailAct.targetTv = Utils.findRequiredViewAsType(view, R.id.tv_shelve_target, "field 'targetTv'", TextView.class);
        shelvesTaskDetailAct.shelvesTv = Utils.findRequiredViewAsType(view, R.id.id_shelves_tv, "field 'shelvesTv'", TextView.class);
        shelvesTaskDetailAct.confirmCt = Utils.findRequiredViewAsType(view, R.id.ct_shelve_confirm, "field 'confirmCt'", ClearEditText.class);
        // factCt is looked up by the ct_shelve_face id, so the layout must keep that spelling.
        shelvesTaskDetailAct.factCt = Utils.findRequiredViewAsType(view, R.id.ct_shelve_face, "field 'factCt'", ClearEditText.class);
        shelvesTaskDetailAct.commitBtn = Utils.findRequiredViewAsType(view, R.id.btn_shelve_commit, "field 'commitBtn'", AppCompatButton.class);
        shelvesTaskDetailAct.goodsNameTv = Utils.findRequiredViewAsType(view, R.id.mtv_shelve_goodsName, "field 'goodsNameTv'", FormatTextView.class);
        shelvesTaskDetailAct.goodsCodeTv = Utils.findRequiredViewAsType(view, R.id.tv_shelve_goodsCode, "field 'goodsCodeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShelvesTaskDetailAct shelvesTaskDetailAct = this.target;
        if (shelvesTaskDetailAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the null check above catches repeat calls.
        this.target = null;
        shelvesTaskDetailAct.recyclerView = null;
        shelvesTaskDetailAct.rootLayout = null;
        shelvesTaskDetailAct.targetTv = null;
        shelvesTaskDetailAct.shelvesTv = null;
        shelvesTaskDetailAct.confirmCt = null;
        shelvesTaskDetailAct.factCt = null;
        shelvesTaskDetailAct.commitBtn = null;
        shelvesTaskDetailAct.goodsNameTv = null;
        shelvesTaskDetailAct.goodsCodeTv = null;
    }
}
