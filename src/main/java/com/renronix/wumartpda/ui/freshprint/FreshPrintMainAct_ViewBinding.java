/*
 * Looks up each view the activity needs in the inflated layout and stores it in the matching
 * activity field, then clears those fields on unbind. The constructor requires every view to exist
 * with the expected type. unbind may run once only, because the target reference doubles as the
 * bound-or-cleared marker.
 */
package com.renronix.wumartpda.ui.freshprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

/**
 * 生鲜标签打印 绑定
 */
public class FreshPrintMainAct_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null value as already cleared.
     */
    private FreshPrintMainAct target;

    @UiThread
    public FreshPrintMainAct_ViewBinding(FreshPrintMainAct target, View source) {
        this.target = target;

        // Each required lookup passes the field name as its description, so a missing or wrongly
        // typed view is reported by field name.
        target.freshMainFL = Utils.findRequiredViewAsType(source, R.id.fl_fresh_main, "field 'freshMainFL'", FrameLayout.class);
        target.freshBlankFL = Utils.findRequiredViewAsType(source, R.id.fl_fresh_blank, "field 'freshBlankFL'", FrameLayout.class);
        target.freshShopLL = Utils.findRequiredViewAsType(source, R.id.rl_fresh_shop, "field 'freshShopLL'", LinearLayout.class);
        target.freshSetRL = Utils.findRequiredViewAsType(source, R.id.rl_fresh_setting, "field 'freshSetRL'", RelativeLayout.class);
        target.freshSetBtn = Utils.findRequiredViewAsType(source, R.id.btn_fresh_set, "field 'freshSetBtn'", TextView.class);
        target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_fresh_merchcode, "field 'merchCodeEt'", ClearEditText.class);
        target.freshSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_id, "field 'freshSkuTv'", TextView.class);
        target.freshNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_name, "field 'freshNameTv'", TextView.class);
        target.freshPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_price, "field 'freshPriceTv'", TextView.class);
        target.freshUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_unit, "field 'freshUnitTv'", TextView.class);
        target.freshWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_weight, "field 'freshWeightTv'", TextView.class);
        target.freshRebateTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_rebate, "field 'freshRebateTv'", TextView.class);
        target.freshCountTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_count, "field 'freshCountTv'", TextView.class);
        target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_upload, "field 'uploadBtn'", AppCompatButton.class);
        target.freshTv = Utils.findRequiredViewAsType(source, R.id.tv_fresh_txt5, "field 'freshTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FreshPrintMainAct target = this.target;
        // A second unbind throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding is marked cleared from this point
        // on.
        this.target = null;

        // Nulling the fields lets the activity drop its view references; any use of them
        // afterwards sees null.
        target.freshMainFL = null;
        target.freshBlankFL = null;
        target.freshShopLL = null;
        target.freshSetRL = null;
        target.freshSetBtn = null;
        target.merchCodeEt = null;
        target.freshSkuTv = null;
        target.freshNameTv = null;
        target.freshPriceTv = null;
        target.freshUnitTv = null;
        target.freshWeightTv = null;
        target.freshRebateTv = null;
        target.freshCountTv = null;
        target.uploadBtn = null;
        target.freshTv = null;
    }
}
