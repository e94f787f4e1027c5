/*
 * Binds the views of a ReplenishmentDetailAct layout to that activity's fields and clears them
 * again. The constructor looks up each id under the given root view and stores the view in the
 * matching field. unbind() nulls the same fields so the activity no longer holds the views. The
 * two calls pair up once per binding: construction first, then a single unbind().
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
import com.renronix.wumartpda.widgets.StockTextView;

public class ReplenishmentDetailAct_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set in the constructor and nulled by unbind(),
     * which treats null as the already-cleared marker.
     */
    private ReplenishmentDetailAct target;

    @UiThread
    public ReplenishmentDetailAct_ViewBinding(ReplenishmentDetailAct replenishmentDetailAct, View view) {
        this.target = replenishmentDetailAct;
        // Utils.findRequiredViewAsType throws an exception naming the quoted field when the id is
        // absent from the view tree or has another type. A layout change that drops any of these
        // ids therefore breaks here, at binding time.
        replenishmentDetailAct.rootLayout = Utils.findRequiredViewAsType(view, R.id.rl_shelve_root, "field 'rootLayout'", RelativeLayout.class);
        replenishmentDetailAct.numberCt = Utils.findRequiredViewAsType(view, R.id.ct_shelve_number, "field 'numberCt'", ClearEditText.class);
        replenishmentDetailAct.numberSt = Utils.findRequiredViewAsType(view, R.id.st_shelve_number, "field 'numberSt'", StockTextView.class);
        replenishmentDetailAct.commitBtn = Utils.findRequiredViewAsType(view, R.id.btn_shelve_commit, "field 'commitBtn'", AppCompatButton.class);
        replenishmentDetailAct.merchCodeTv = Utils.findRequiredViewAsType(view, R.id.tv_shelve_merchCode, "field 'merchCodeTv'", TextView.class);
        replenishmentDetailAct.merchNameTv = Utils.findRequiredViewAsType(view, R.id.mtv_shelve_merchName, "field 'merchNameTv'", FormatTextView.class);
        replenishmentDetailAct.shelvesRv = Utils.findRequiredViewAsType(view, R.id.rv_shelve_loc, "field 'shelvesRv'", RecyclerView.class);
        // The list field is looked up by the tv_shelve_tasks id, so the layout must keep that id
        // on its RecyclerView.
        replenishmentDetailAct.recyclerView = Utils.findRequiredViewAsType(view, R.id.tv_shelve_tasks, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplenishmentDetailAct replenishmentDetailAct = this.target;
        if (replenishmentDetailAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind() hits the exception above instead of
        // nulling again.
        this.target = null;
        replenishmentDetailAct.rootLayout = null;
        replenishmentDetailAct.numberCt = null;
        replenishmentDetailAct.numberSt = null;
        replenishmentDetailAct.commitBtn = null;
        replenishmentDetailAct.merchCodeTv = null;
        replenishmentDetailAct.merchNameTv = null;
        replenishmentDetailAct.shelvesRv = null;
        replenishmentDetailAct.recyclerView = null;
    }
}
