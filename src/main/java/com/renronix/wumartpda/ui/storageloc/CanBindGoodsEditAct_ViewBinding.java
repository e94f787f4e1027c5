/*
 * Assigns the two view fields of CanBindGoodsEditAct from the given source view by id, throwing
 * with the field name if a view is missing or has the wrong type. unbind clears the activity
 * reference, nulls both fields, and may run only once.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class CanBindGoodsEditAct_ViewBinding implements Unbinder {
  private CanBindGoodsEditAct target;

  @UiThread
  public CanBindGoodsEditAct_ViewBinding(CanBindGoodsEditAct target, View source) {
    this.target = target;

    target.replenCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_replen, "field 'replenCt'", ClearEditText.class);
    target.locTextTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_text, "field 'locTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanBindGoodsEditAct target = this.target;
    // A second unbind throws; the reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replenCt = null;
    target.locTextTv = null;
  }
}
