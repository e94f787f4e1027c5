/*
 * Connects CheckPriceTagAct to its layout. It looks up each required view by id in the source
 * view, casts it to the field's type and assigns it to the activity. It also attaches a debounced
 * click on the toolbar "more" view that calls showClearDialog. unbind reverses this by clearing
 * the fields and the listener.
 */
package com.renronix.wumartpda.ui.tagcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.StockTextView;

public class CheckPriceTagAct_ViewBinding implements Unbinder {
  private CheckPriceTagAct target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View moreView;

  @UiThread
  public CheckPriceTagAct_ViewBinding(final CheckPriceTagAct target, View source) {
    this.target = target;

    target.barCodeCt = Utils.findRequiredViewAsType(source, R.id.ct_tag_barcode, "field 'barCodeCt'", ClearEditText.class);
    target.priceCt = Utils.findRequiredViewAsType(source, R.id.ct_tag_price, "field 'priceCt'", ClearEditText.class);
    target.qtySt = Utils.findRequiredViewAsType(source, R.id.st_tag_qty, "field 'qtySt'", StockTextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.rv_tag_goods, "field 'goodsRv'", RecyclerView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_upload, "field 'uploadBtn'", AppCompatButton.class);
    moreView = Utils.findRequiredView(source, R.id.toolbar_more, "method 'showClearDialog'");
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, so a
    // quick double tap opens the clear dialog once.
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showClearDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPriceTagAct target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barCodeCt = null;
    target.priceCt = null;
    target.qtySt = null;
    target.goodsRv = null;
    target.uploadBtn = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
