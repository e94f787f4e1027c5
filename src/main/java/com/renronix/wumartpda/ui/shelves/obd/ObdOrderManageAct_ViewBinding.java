/*
 * Binds ObdOrderManageAct.obdCt to the ClearEditText with id ct_query_obd in the source view and
 * releases it on unbind. findRequiredViewAsType throws if that view is missing or of another type,
 * and a second unbind throws IllegalStateException because the first one clears the target
 * reference.
 */
package com.renronix.wumartpda.ui.shelves.obd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class ObdOrderManageAct_ViewBinding implements Unbinder {

  private ObdOrderManageAct target;

  @UiThread
  public ObdOrderManageAct_ViewBinding(ObdOrderManageAct target, View source) {
    this.target = target;

    target.obdCt = Utils.findRequiredViewAsType(source, R.id.ct_query_obd, "field 'obdCt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObdOrderManageAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.obdCt = null;
  }
}
