/*
 * Looks up DeleteStorageLocAct's location number label and commit button by id and expected type
 * in the given root view; unbind drops its target and nulls both.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class DeleteStorageLocAct_ViewBinding implements Unbinder {
  private DeleteStorageLocAct target;

  @UiThread
  public DeleteStorageLocAct_ViewBinding(DeleteStorageLocAct target, View source) {
    this.target = target;

    target.storageLocNoTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_storageLocNo, "field 'storageLocNoTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_loc_commit, "field 'commitBtn'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteStorageLocAct target = this.target;
    // A second unbind throws because the first call clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.storageLocNoTv = null;
    target.commitBtn = null;
  }
}
