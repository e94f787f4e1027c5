/*
 * Connects SaveCheckQtyAct's nine view fields to a layout and clears them again. The constructor
 * looks up each view by id and expected type, including the ListView for rows, the StockTextView
 * for the total and the AppCompatButton for commit. unbind sets every field to null and refuses a
 * second call.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class SaveCheckQtyAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private SaveCheckQtyAct target;

  @UiThread
  public SaveCheckQtyAct_ViewBinding(SaveCheckQtyAct target, View source) {
    this.target = target;

    // Each required lookup throws straight away if the layout lacks the id or holds another view
    // type, so a layout mismatch shows up when the screen opens.
    target.skuTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_sku, "field 'skuTv'", TextView.class);
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_merchName, "field 'merchNameTv'", TextView.class);
    target.cnBarCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_cnBarCode, "field 'cnBarCodeTv'", TextView.class);
    target.speckTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_speck, "field 'speckTv'", TextView.class);
    target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_salePrice, "field 'salePriceTv'", TextView.class);
    target.factQtyRv = Utils.findRequiredViewAsType(source, R.id.lv_inventory_factQty, "field 'factQtyRv'", ListView.class);
    target.parentDept = Utils.findRequiredViewAsType(source, R.id.tv_inventory_parentDept, "field 'parentDept'", StockTextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_inventory_commit, "field 'commitBtn'", AppCompatButton.class);
    target.listLLayout = Utils.findRequiredViewAsType(source, R.id.ll_inventory_list, "field 'listLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveCheckQtyAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing again.
    this.target = null;

    target.skuTv = null;
    target.merchNameTv = null;
    target.cnBarCodeTv = null;
    target.speckTv = null;
    target.salePriceTv = null;
    target.factQtyRv = null;
    target.parentDept = null;
    target.commitBtn = null;
    target.listLLayout = null;
  }
}
