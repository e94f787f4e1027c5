/*
 * Looks up CreateNewStorageLocAct's four input fields and commit button by id in the given root
 * view and assigns them; unbind sets them back to null.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class CreateNewStorageLocAct_ViewBinding implements Unbinder {
  private CreateNewStorageLocAct target;

  @UiThread
  public CreateNewStorageLocAct_ViewBinding(CreateNewStorageLocAct target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the expected class,
    // rather than leaving a null field.
    target.priceTagIdCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_priceTagId, "field 'priceTagIdCt'", ClearEditText.class);
    target.shelfNoCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_shelfNo, "field 'shelfNoCt'", ClearEditText.class);
    target.layerNoCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_layerNo, "field 'layerNoCt'", ClearEditText.class);
    target.colNoCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_colNo, "field 'colNoCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_loc_commit, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewStorageLocAct target = this.target;
    // A second unbind throws because the first call drops the target reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields are nulled, so the binding counts as used up and the
    // activity no longer holds its views.
    this.target = null;

    target.priceTagIdCt = null;
    target.shelfNoCt = null;
    target.layerNoCt = null;
    target.colNoCt = null;
    target.commitBtn = null;
  }
}
