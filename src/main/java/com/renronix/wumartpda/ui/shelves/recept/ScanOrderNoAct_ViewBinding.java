/*
 * Connects ScanOrderNoAct's queryEt to the view with id ct_query_obd and releases it again on
 * unbind.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class ScanOrderNoAct_ViewBinding implements Unbinder {
  private ScanOrderNoAct target;

  @UiThread
  public ScanOrderNoAct_ViewBinding(ScanOrderNoAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a ClearEditText.
    target.queryEt = Utils.findRequiredViewAsType(source, R.id.ct_query_obd, "field 'queryEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanOrderNoAct target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryEt = null;
  }
}
