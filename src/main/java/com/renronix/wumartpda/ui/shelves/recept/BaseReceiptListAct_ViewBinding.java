/*
 * Binds the order query input and the commit button of a receipt list screen, after the parent
 * binding has bound its own views, and clears both fields on unbind.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class BaseReceiptListAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private BaseReceiptListAct target;

  @UiThread
  public BaseReceiptListAct_ViewBinding(BaseReceiptListAct target, View source) {
    // The parent binds first, so the base class's views are in place before these two fields are
    // set.
    super(target, source);
    this.target = target;

    target.orderCt = Utils.findRequiredViewAsType(source, R.id.id_query_clearEt, "field 'orderCt'", ClearEditText.class);
    target.commitOrderBtn = Utils.findRequiredViewAsType(source, R.id.id_commit_btn, "field 'commitOrderBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    BaseReceiptListAct target = this.target;
    // Unbinding twice throws; this class's fields are cleared before the parent clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderCt = null;
    target.commitOrderBtn = null;

    super.unbind();
  }
}
