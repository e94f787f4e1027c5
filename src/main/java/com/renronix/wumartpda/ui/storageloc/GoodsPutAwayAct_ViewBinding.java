/*
 * Looks up GoodsPutAwayAct's seven views in the given root view by id and expected type: the
 * location, barcode, name and code labels, the quantity input, the commit button and the content
 * layout. unbind nulls them again.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;

public class GoodsPutAwayAct_ViewBinding implements Unbinder {
  private GoodsPutAwayAct target;

  @UiThread
  public GoodsPutAwayAct_ViewBinding(GoodsPutAwayAct target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and that the view has the expected class, so a layout
    // lacking one of these ids, or using another widget type, fails when the binding is created
    // rather than later.
    target.storageLocNoTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_storageLocNo, "field 'storageLocNoTv'", TextView.class);
    target.cnBarCodeSt = Utils.findRequiredViewAsType(source, R.id.st_loc_cnBarCode, "field 'cnBarCodeSt'", StockTextView.class);
    target.merchNameTv = Utils.findRequiredViewAsType(source, R.id.mtv_loc_merchName, "field 'merchNameTv'", FormatTextView.class);
    target.merchCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_loc_merchCode, "field 'merchCodeTv'", TextView.class);
    target.stockQtyCt = Utils.findRequiredViewAsType(source, R.id.ct_loc_number, "field 'stockQtyCt'", ClearEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.btn_loc_commit, "field 'commitBtn'", AppCompatButton.class);
    target.contentLL = Utils.findRequiredViewAsType(source, R.id.ll_loc_content, "field 'contentLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPutAwayAct target = this.target;
    // Throws on a second call because the first call clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every field releases the activity's references to its views.
    target.storageLocNoTv = null;
    target.cnBarCodeSt = null;
    target.merchNameTv = null;
    target.merchCodeTv = null;
    target.stockQtyCt = null;
    target.commitBtn = null;
    target.contentLL = null;
  }
}
