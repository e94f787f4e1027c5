/*
 * Connects ScanCheckNoAct's five annotated view fields to views found by id in the given root
 * view, and clears them again on unbind. Each lookup is required and fails for a missing id or a
 * view of the wrong type, so the layout must already be in place when the constructor runs. unbind
 * may be called only once.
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

public class ScanCheckNoAct_ViewBinding implements Unbinder {
  private ScanCheckNoAct target;

  @UiThread
  public ScanCheckNoAct_ViewBinding(ScanCheckNoAct target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or of another
    // type.
    target.batchNoSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_batchNo, "field 'batchNoSt'", StockTextView.class);
    target.planCheckDateSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_planCheckDate, "field 'planCheckDateSt'", StockTextView.class);
    target.batchTitleSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_batchTitle, "field 'batchTitleSt'", StockTextView.class);
    target.isFixPosCheckSt = Utils.findRequiredViewAsType(source, R.id.st_inventory_isFixPosCheck, "field 'isFixPosCheckSt'", StockTextView.class);
    target.queryEt = Utils.findRequiredViewAsType(source, R.id.ct_inventory_query, "field 'queryEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCheckNoAct target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.batchNoSt = null;
    target.planCheckDateSt = null;
    target.batchTitleSt = null;
    target.isFixPosCheckSt = null;
    target.queryEt = null;
  }
}
