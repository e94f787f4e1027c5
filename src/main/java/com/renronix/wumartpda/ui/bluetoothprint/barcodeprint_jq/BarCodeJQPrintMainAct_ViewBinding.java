/*
 * Butter Knife view binding for BarCodeJQPrintMainAct: the constructor finds its eight views by id
 * in the given root and assigns them to the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class BarCodeJQPrintMainAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private BarCodeJQPrintMainAct target;

    @UiThread
    public BarCodeJQPrintMainAct_ViewBinding(BarCodeJQPrintMainAct target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the field description appears in the message.
        target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_bar_merchcode, "field 'merchCodeEt'", ClearEditText.class);
        target.barSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_id, "field 'barSkuTv'", TextView.class);
        target.barNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_name, "field 'barNameTv'", TextView.class);
        target.barPrint = Utils.findRequiredViewAsType(source, R.id.cle_bar_print, "field 'barPrint'", ClearEditText.class);
        target.barPrice = Utils.findRequiredViewAsType(source, R.id.cle_bar_price, "field 'barPrice'", ClearEditText.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_confirm, "field 'confirmBtn'", AppCompatButton.class);
        target.barStockTV = Utils.findRequiredViewAsType(source, R.id.text_bar_stock, "field 'barStockTV'", StockTextView.class);
        target.barPrickTV = Utils.findRequiredViewAsType(source, R.id.text_bar_prick, "field 'barPrickTV'", StockTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BarCodeJQPrintMainAct target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, the activity no longer holds any view references.
        target.merchCodeEt = null;
        target.barSkuTv = null;
        target.barNameTv = null;
        target.barPrint = null;
        target.barPrice = null;
        target.confirmBtn = null;
        target.barStockTV = null;
        target.barPrickTV = null;
    }
}
