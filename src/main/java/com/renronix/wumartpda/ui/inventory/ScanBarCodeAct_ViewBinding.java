/*
 * Connects ScanBarCodeAct's four StockTextView fields and its ClearEditText entry field to a
 * layout, and clears them in unbind. Each lookup needs the id to exist with the expected view
 * type. unbind sets the target reference to null first, so a second call throws
 * IllegalStateException.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class ScanBarCodeAct_ViewBinding implements Unbinder {
  private ScanBarCodeAct target;

  @UiThread
  public ScanBarCodeAct_ViewBinding(ScanBarCodeAct target, View source) {
    this.target = target;

    // All four batch fields are bound in every mode, including those that hide them, so the layout
    // must always contain all of them.
    target.batchNoSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_batchNo, "field 'batchNoSt'", StockTextView.class);
    target.planCheckDateSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_planCheckDate, "field 'planCheckDateSt'", StockTextView.class);
    target.batchTitleSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_batchTitle, "field 'batchTitleSt'", StockTextView.class);
    target.isFixPosCheckSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_isFixPosCheck, "field 'isFixPosCheckSt'", StockTextView.class);
    target.queryEt = Utils.findRequiredViewAsType(source, R.id.ct_inventory_query, "field 'queryEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBarCodeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batchNoSt = null;
    target.planCheckDateSt = null;
    target.batchTitleSt = null;
    target.isFixPosCheckSt = null;
    target.queryEt = null;
  }
}
