/*
 * Extends the base screen's binding: the base binds its own views first, and then barCodeCt is
 * bound to the ClearEditText with id ct_query_obd.
 */
package com.renronix.wumartpda.ui.query;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseScanCodeActivity_ViewBinding;

public class QueryMainByPhoneAct_ViewBinding extends BaseScanCodeActivity_ViewBinding {
    private QueryMainByPhoneAct target;

    @UiThread
    public QueryMainByPhoneAct_ViewBinding(QueryMainByPhoneAct target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or is of another type.
        target.barCodeCt = Utils.findRequiredViewAsType(source, R.id.ct_query_obd, "field 'barCodeCt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        // Clears this class's target and field before handing over to the base unbind; a second
        // call throws.
        QueryMainByPhoneAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barCodeCt = null;

        super.unbind();
    }
}
