/*
 * Connects DonationCollectionAct's goods-code and quantity inputs, its name and stock labels and
 * its save button to the activity's fields, on top of the base recycler-activity binding it
 * extends. Construction binds the base views first and then these five; unbind clears these five
 * and then lets the base binding clear its own.
 */
package com.renronix.wumartpda.ui.donation;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class DonationCollectionAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private DonationCollectionAct target;

    @UiThread
    public DonationCollectionAct_ViewBinding(DonationCollectionAct target, View source) {
        // The base binding runs first, so the views BaseRecyclerActivity uses are bound before
        // these fields.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, so a layout
        // mismatch fails at bind time.
        target.ctMerchCode = Utils.findRequiredViewAsType(source, R.id.ct_collection_merchcode, "field 'ctMerchCode'", ClearEditText.class);
        target.ctDonationNum = Utils.findRequiredViewAsType(source, R.id.ct_donation_num, "field 'ctDonationNum'", ClearEditText.class);
        target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
        target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'tvCollectionNum'", TextView.class);
        target.btnCollectionSave = Utils.findRequiredViewAsType(source, R.id.btn_collection_save, "field 'btnCollectionSave'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        DonationCollectionAct target = this.target;
        // A repeated unbind fails here before the base binding is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ctMerchCode = null;
        target.ctDonationNum = null;
        target.tvCollectionName = null;
        target.tvCollectionNum = null;
        target.btnCollectionSave = null;

        // The base unbind comes last, after this class's fields are cleared.
        super.unbind();
    }
}
