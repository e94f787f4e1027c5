/*
 * Connects the activity's annotated view fields to its layout and later releases them. The
 * constructor looks up each of the eleven views by id in the given root view and stores it in the
 * matching field; it fails with a message naming that field when a view is missing or has another
 * type. unbind sets the same fields back to null.
 */
package com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class BuyPresentJQPrintMainAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing again.
   */
  private BuyPresentJQPrintMainAct target;

  @UiThread
  public BuyPresentJQPrintMainAct_ViewBinding(BuyPresentJQPrintMainAct target, View source) {
    this.target = target;

    target.barMainFL = Utils.findRequiredViewAsType(source, R.id.fl_bar_main, "field 'barMainFL'", FrameLayout.class);
    target.barShopLL = Utils.findRequiredViewAsType(source, R.id.rl_bar_shop, "field 'barShopLL'", LinearLayout.class);
    target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_bar_merchcode, "field 'merchCodeEt'", ClearEditText.class);
    target.barSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_id, "field 'barSkuTv'", TextView.class);
    target.barNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_name, "field 'barNameTv'", TextView.class);
    target.barPrint = Utils.findRequiredViewAsType(source, R.id.cle_bar_print, "field 'barPrint'", ClearEditText.class);
    target.barPrice = Utils.findRequiredViewAsType(source, R.id.cle_bar_price, "field 'barPrice'", ClearEditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_confirm, "field 'confirmBtn'", AppCompatButton.class);
    target.barStockTV = Utils.findRequiredViewAsType(source, R.id.text_bar_stock, "field 'barStockTV'", StockTextView.class);
    target.barPrickTV = Utils.findRequiredViewAsType(source, R.id.text_bar_prick, "field 'barPrickTV'", StockTextView.class);
    target.buyNumber = Utils.findRequiredViewAsType(source, R.id.cle_buy_number, "field 'buyNumber'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPresentJQPrintMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity afterwards.
    this.target = null;

    target.barMainFL = null;
    target.barShopLL = null;
    target.merchCodeEt = null;
    target.barSkuTv = null;
    target.barNameTv = null;
    target.barPrint = null;
    target.barPrice = null;
    target.confirmBtn = null;
    target.barStockTV = null;
    target.barPrickTV = null;
    target.buyNumber = null;
  }
}
