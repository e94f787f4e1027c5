/*
 * Binds and releases the one view that AutoReplenishAct adds to its base screen, using
 * ButterKnife's lookup helpers. The parent binding runs first in the constructor and last in
 * unbind, so inherited views are bound before pushTimeSt and released after it.
 */
package com.renronix.wumartpda.ui.replenish.auto;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;
import com.renronix.wumartpda.widgets.StockTextView;

public class AutoReplenishAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private AutoReplenishAct target;

  @UiThread
  public AutoReplenishAct_ViewBinding(AutoReplenishAct target, View source) {
    super(target, source);

    this.target = target;

    target.pushTimeSt = Utils.findRequiredViewAsType(source, R.id.st_replenish_time, "field 'pushTimeSt'", StockTextView.class);
  }

  @Override
  public void unbind() {
    AutoReplenishAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushTimeSt = null;

    super.unbind();
  }
}
