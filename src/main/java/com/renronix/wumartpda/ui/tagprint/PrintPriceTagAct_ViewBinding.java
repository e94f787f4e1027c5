/*
 * Connects PrintPriceTagAct's @BindView fields to views in a layout and later releases them. The
 * constructor looks up each of the six views by id and type. Unbind nulls them so the activity no
 * longer holds the views, and it may run only once per binding.
 */
package com.renronix.wumartpda.ui.tagprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

public class PrintPriceTagAct_ViewBinding implements Unbinder {

    private PrintPriceTagAct target;

    @UiThread
    public PrintPriceTagAct_ViewBinding(PrintPriceTagAct target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type. A layout edit that removes or retypes any of these ids therefore fails at bind
        // time instead of leaving a null field.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.sl_tag_state, "field 'stateLayout'", StateLayout.class);
        target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'goodsNameTv'", TextView.class);
        target.goodsCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_barcode, "field 'goodsCodeTv'", TextView.class);
        target.bigTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_big, "field 'bigTagTv'", TextView.class);
        target.smallTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_small, "field 'smallTagTv'", TextView.class);
        target.queTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_que, "field 'queTagTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintPriceTagAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call reach the exception above.
        this.target = null;
        target.stateLayout = null;
        target.goodsNameTv = null;
        target.goodsCodeTv = null;
        target.bigTagTv = null;
        target.smallTagTv = null;
        target.queTagTv = null;
    }
}
