/*
 * Assigns StockGoodsDetailAct's five text views, its quantity list and the layout around that list
 * from the given root by id, and clears all seven on unbind. Each lookup is required and fails for
 * a missing id or a wrong view type. target is nulled first, so a repeated unbind throws.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class StockGoodsDetailAct_ViewBinding implements Unbinder {
  private StockGoodsDetailAct target;

  @UiThread
  public StockGoodsDetailAct_ViewBinding(StockGoodsDetailAct target, View source) {
    this.target = target;

    target.skuTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_sku, "field 'skuTv'", TextView.class);
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_merchName, "field 'merchNameTv'", TextView.class);
    target.cnBarCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_cnBarCode, "field 'cnBarCodeTv'", TextView.class);
    target.speckTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_speck, "field 'speckTv'", TextView.class);
    target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_inventory_salePrice, "field 'salePriceTv'", TextView.class);
    target.factQtyRv = Utils.findRequiredViewAsType(source, R.id.rv_inventory_factQty, "field 'factQtyRv'", RecyclerView.class);
    // factQtyLl is the section initData hides when no bean arrives, and factQtyRv holds the
    // location rows.
    target.factQtyLl = Utils.findRequiredViewAsType(source, R.id.ll_inventory_factQty, "field 'factQtyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockGoodsDetailAct target = this.target;
    // The null check on target is what turns a second unbind into an IllegalStateException instead
    // of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the activity from holding its views after unbinding. Any field
    // added to the activity needs a matching line here and in the constructor.
    target.skuTv = null;
    target.merchNameTv = null;
    target.cnBarCodeTv = null;
    target.speckTv = null;
    target.salePriceTv = null;
    target.factQtyRv = null;
    target.factQtyLl = null;
  }
}
