/*
 * Binds the barcode input of EmptyGoodsListAct after the base class has bound its own views, and
 * releases it on unbind.
 */
package com.renronix.wumartpda.ui.empty;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity_ViewBinding;

public class EmptyGoodsListAct_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private EmptyGoodsListAct target;

  @UiThread
  public EmptyGoodsListAct_ViewBinding(EmptyGoodsListAct target, View source) {
    super(target, source);
    this.target = target;
    // Throws if the layout lacks this id or the view is not a ClearEditText.
    target.barCodeTv = Utils.findRequiredViewAsType(source, R.id.ct_empty_barcode, "field 'barCodeTv'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    EmptyGoodsListAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes a second unbind throw.
      this.target = null;
      target.barCodeTv = null;
      super.unbind();
    }
  }
}
