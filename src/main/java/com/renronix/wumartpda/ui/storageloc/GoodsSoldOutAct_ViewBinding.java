/*
 * Looks up GoodsSoldOutAct's location label, name view, code label, quantity input and commit
 * button by id and expected type in the given root view; unbind nulls them again.
 */
package com.renronix.wumartpda.ui.storageloc;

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

public class GoodsSoldOutAct_ViewBinding implements Unbinder {
  private GoodsSoldOutAct target;

  @UiThread
  public GoodsSoldOutAct_ViewBinding(GoodsSoldOutAct target, View source) {
    this.target = target;

    target.storageNoTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_storageLocNo, "field 'storageNoTv'", TextView.class);
    target.merchNameSt = Utils.findRequiredViewAsType(source, R.id.st_loc_merchName, "field 'merchNameSt'", StockTextView.class);
    target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_merchCode, "field 'merchCodeTv'", TextView.class);
    // Uses ct_loc_stockQty, not the put-away screen's ct_loc_number, so the sold-out layout must
    // supply this id.
    target.stockQtyCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_stockQty, "field 'stockQtyCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_loc_commit, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSoldOutAct target = this.target;
    // A second unbind throws because the first call clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.storageNoTv = null;
    target.merchNameSt = null;
    target.merchCodeTv = null;
    target.stockQtyCt = null;
    target.commitBtn = null;
  }
}
