/*
 * Adds the barcode field binding of ShelvesMainAct on top of the bindings made by
 * BaseSmartTabLayout_ViewBinding. The parent constructor runs first. unbind() clears this class's
 * field before handing off to the parent's unbind().
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseSmartTabLayout_ViewBinding;

public class ShelvesMainAct_ViewBinding extends BaseSmartTabLayout_ViewBinding {
    private ShelvesMainAct target;

    @UiThread
    public ShelvesMainAct_ViewBinding(ShelvesMainAct shelvesMainAct, View view) {
        super(shelvesMainAct, view);
        this.target = shelvesMainAct;
        shelvesMainAct.barCodeCt = Utils.findRequiredViewAsType(view, R.id.ct_shelve_barcode, "field 'barCodeCt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ShelvesMainAct shelvesMainAct = this.target;
        if (shelvesMainAct == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a repeat call throws here before the parent is reached.
        this.target = null;
        shelvesMainAct.barCodeCt = null;
        super.unbind();
    }
}
