/*
 * Butter Knife view binding for ShelfOnTaskAct: it fills the activity's input field and input row
 * from the root view, and unbind clears them again.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfontask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class ShelfOnTaskAct_ViewBinding implements Unbinder {

  private ShelfOnTaskAct target;

  @UiThread
  public ShelfOnTaskAct_ViewBinding(ShelfOnTaskAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or is of another type.
    target.storageLocCt = Utils
        .findRequiredViewAsType(source, R.id.ct_adjust_storageLocNo, "field 'storageLocCt'", ClearEditText.class);
    target.editLLayout = Utils
        .findRequiredViewAsType(source, R.id.ll_adjust_edit, "field 'editLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfOnTaskAct target = this.target;
    // A second unbind is rejected because target was already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.storageLocCt = null;
    target.editLLayout = null;
  }
}
