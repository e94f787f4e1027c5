/*
 * Connects the activity's view fields to the inflated layout. The constructor finds each of the 13
 * views by id in source and assigns it to the matching field of target. The field name in each
 * description labels the error findRequiredViewAsType raises when an id is missing or has another
 * view type. unbind sets all 13 fields back to null and clears the stored target.
 */
package com.renronix.wumartpda.ui.barcodeprint;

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
import com.renronix.wumartpda.widgets.StockTextView;

public class BarCodePrintMainAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks bindings that are already cleared.
   */
  private BarCodePrintMainAct target;

  @UiThread
  public BarCodePrintMainAct_ViewBinding(BarCodePrintMainAct target, View source) {
    this.target = target;

    target.barMainFL = Utils.findRequiredViewAsType(source, R.id.fl_bar_main, "field 'barMainFL'", FrameLayout.class);
    target.barBlankFL = Utils.findRequiredViewAsType(source, R.id.fl_bar_blank, "field 'barBlankFL'", FrameLayout.class);
    target.barShopLL = Utils.findRequiredViewAsType(source, R.id.rl_bar_shop, "field 'barShopLL'", LinearLayout.class);
    target.barSetRL = Utils.findRequiredViewAsType(source, R.id.rl_bar_setting, "field 'barSetRL'", RelativeLayout.class);
    target.barSetBtn = Utils.findRequiredViewAsType(source, R.id.btn_bar_set, "field 'barSetBtn'", TextView.class);
    target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_bar_merchcode, "field 'merchCodeEt'", ClearEditText.class);
    target.barSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_id, "field 'barSkuTv'", TextView.class);
    target.barNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_name, "field 'barNameTv'", TextView.class);
    target.barPrint = Utils.findRequiredViewAsType(source, R.id.cle_bar_print, "field 'barPrint'", ClearEditText.class);
    target.barPrice = Utils.findRequiredViewAsType(source, R.id.cle_bar_price, "field 'barPrice'", ClearEditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_confirm, "field 'confirmBtn'", AppCompatButton.class);
    target.barStockTV = Utils.findRequiredViewAsType(source, R.id.text_bar_stock, "field 'barStockTV'", StockTextView.class);
    target.barPrickTV = Utils.findRequiredViewAsType(source, R.id.text_bar_prick, "field 'barPrickTV'", StockTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarCodePrintMainAct target = this.target;
    // A second call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view stops the activity from keeping the old layout's views.
    target.barMainFL = null;
    target.barBlankFL = null;
    target.barShopLL = null;
    target.barSetRL = null;
    target.barSetBtn = null;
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
