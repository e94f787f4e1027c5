/*
 * Binds the merchandise-code input of QueryReplenishParamAct to merchCode and releases it on
 * unbind. Binding fails fast when the layout has no such id or a different view type, and
 * unbinding twice throws because target is cleared on the first call.
 */
package com.renronix.wumartpda.ui.replenish.manual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class QueryReplenishParamAct_ViewBinding implements Unbinder {
  private QueryReplenishParamAct target;

  @UiThread
  public QueryReplenishParamAct_ViewBinding(QueryReplenishParamAct target, View source) {
    this.target = target;

    target.merchCode = Utils.findRequiredViewAsType(source, R.id.ct_adjust_loc, "field 'merchCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryReplenishParamAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchCode = null;
  }
}
