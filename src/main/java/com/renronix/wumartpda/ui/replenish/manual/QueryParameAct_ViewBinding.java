/*
 * Binds the one merchandise-code input of QueryParameAct to its merchCode field and nulls it on
 * unbind. The lookup throws if the layout lacks that id or holds another view type, and a second
 * unbind throws because target is already null.
 */
package com.renronix.wumartpda.ui.replenish.manual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class QueryParameAct_ViewBinding implements Unbinder {
  private QueryParameAct target;

  @UiThread
  public QueryParameAct_ViewBinding(QueryParameAct target, View source) {
    this.target = target;

    target.merchCode = Utils.findRequiredViewAsType(source, R.id.ct_adjust_loc, "field 'merchCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryParameAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchCode = null;
  }
}
