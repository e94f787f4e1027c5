/*
 * Attaches ReceGoodsDetailAct's view fields to the views of an inflated layout and detaches them
 * again. The constructor looks up each view by its id under source, casts it to the field's type
 * and stores it on the target. unbind nulls the same fields and drops the stored target, so the
 * pair must be called in that order and only once.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class ReceGoodsDetailAct_ViewBinding implements Unbinder {

    private ReceGoodsDetailAct target;

    /**
     * Runs on the UI thread. Each lookup is a required one, so a missing id or a wrong view type
     * fails here rather than at first use; the quoted field name labels that failure.
     */
    @UiThread
    public ReceGoodsDetailAct_ViewBinding(ReceGoodsDetailAct target, View source) {
        this.target = target;

        target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.id_goodsName_tv, "field 'goodsNameTv'", TextView.class);
        target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.id_goodsCode_tv, "field 'goodsCodeTv'", TextView.class);
        target.price1St = Utils.findRequiredViewAsType(source, R.id.id_price1_st, "field 'price1St'", StockTextView.class);
        target.price2St = Utils.findRequiredViewAsType(source, R.id.id_price2_st, "field 'price2St'", StockTextView.class);
        target.num1St = Utils.findRequiredViewAsType(source, R.id.id_num1_st, "field 'num1St'", StockTextView.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.id_commit_btn, "field 'commitBtn'", AppCompatButton.class);
        target.commitRe = Utils.findRequiredViewAsType(source, R.id.id_commit_re, "field 'commitRe'", AppCompatButton.class);
        target.text_unit = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'text_unit'", TextView.class);
        // The EditText bound to numberET is the view with id id_query_clearEt, not an id named
        // after the field.
        target.numberET = Utils.findRequiredViewAsType(source, R.id.id_query_clearEt, "field 'numberET'", EditText.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'dateTv'", TextView.class);
        target.pickTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_date, "field 'pickTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceGoodsDetailAct target = this.target;
        // The target is cleared before the fields, so a second call finds null and throws instead
        // of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsNameTv = null;
        target.goodsCodeTv = null;
        target.price1St = null;
        target.price2St = null;
        target.num1St = null;
        target.commitBtn = null;
        target.commitRe = null;
        target.text_unit = null;
        target.numberET = null;
        target.dateTv = null;
        target.pickTv = null;
    }
}
