/*
 * Binds ManualReplenishAct's single location field to its view in the given root and clears it on
 * unbind. A second unbind throws because the target has already been dropped.
 */
package com.renronix.wumartpda.ui.replenish.manual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class ManualReplenishAct_ViewBinding implements Unbinder {
  private ManualReplenishAct target;

  @UiThread
  public ManualReplenishAct_ViewBinding(ManualReplenishAct target, View source) {
    this.target = target;

    target.storageLocCt = Utils.findRequiredViewAsType(source, R.id.ct_replenish_loc, "field 'storageLocCt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualReplenishAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storageLocCt = null;
  }
}
