/*
 * Binds the activity's barCodeCt field to the ClearEditText with id ct_query_obd, and clears it
 * again on unbind.
 */
package com.renronix.wumartpda.ui.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class QueryMainByPdaAct_ViewBinding implements Unbinder {
    private QueryMainByPdaAct target;

    @UiThread
    public QueryMainByPdaAct_ViewBinding(QueryMainByPdaAct target, View source) {
        this.target = target;

        // Required lookup: a missing view or a view of the wrong type throws, and the message
        // names the field.
        target.barCodeCt = Utils.findRequiredViewAsType(source, R.id.ct_query_obd, "field 'barCodeCt'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryMainByPdaAct target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barCodeCt = null;
    }
}
