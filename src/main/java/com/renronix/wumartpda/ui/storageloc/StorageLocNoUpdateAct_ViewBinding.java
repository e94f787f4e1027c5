/*
 * ButterKnife binding for StorageLocNoUpdateAct. It finds six required views inside the given root
 * and assigns them to the activity's fields: the source and target location inputs, the commit
 * button, and three text views for goods code, name and location. The two detail layouts are not
 * bound here; the activity looks them up itself. unbind clears the stored activity and every bound
 * field. It may run only once, and a second call throws IllegalStateException.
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

public class StorageLocNoUpdateAct_ViewBinding implements Unbinder {
  private StorageLocNoUpdateAct target;

  @UiThread
  public StorageLocNoUpdateAct_ViewBinding(StorageLocNoUpdateAct target, View source) {
    this.target = target;

    // Each lookup fails when its view id is missing from the layout, and the quoted field name is
    // used in that error message.
    target.replenCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_replen, "field 'replenCt'", ClearEditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_replenish_commit, "field 'btnCommit'", AppCompatButton.class);
    target.replenUbdateCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_ubdate, "field 'replenUbdateCt'", ClearEditText.class);
    target.tvMerchcode = Utils.findRequiredViewAsType(source, R.id.tv_merch_code, "field 'tvMerchcode'", TextView.class);
    target.tvMerchName = Utils.findRequiredViewAsType(source, R.id.tv_merch_name, "field 'tvMerchName'", TextView.class);
    target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tv_loc_name, "field 'tvLocName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageLocNoUpdateAct target = this.target;
    // target is set to null right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replenCt = null;
    target.btnCommit = null;
    target.replenUbdateCt = null;
    target.tvMerchcode = null;
    target.tvMerchName = null;
    target.tvLocName = null;
  }
}
