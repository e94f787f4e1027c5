/*
 * ButterKnife binding that finds the required location input inside the given root view and
 * assigns it to the activity's replenCt field. unbind clears both the stored activity and that
 * field. It can only be called once per binding.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class StorageLocNoEditAct_ViewBinding implements Unbinder {
  private StorageLocNoEditAct target;

  @UiThread
  public StorageLocNoEditAct_ViewBinding(StorageLocNoEditAct target, View source) {
    this.target = target;

    target.replenCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_replen, "field 'replenCt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageLocNoEditAct target = this.target;
    // Because target is set to null right after this check, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replenCt = null;
  }
}
