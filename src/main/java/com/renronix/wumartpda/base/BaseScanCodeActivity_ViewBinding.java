/*
 * Binds BaseScanCodeActivity's scanner view and light toggle from the source view by id and clears
 * them on unbind.
 */
package com.renronix.wumartpda.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.renronix.wumartpda.R;

public class BaseScanCodeActivity_ViewBinding implements Unbinder {
  private BaseScanCodeActivity target;

  @UiThread
  public BaseScanCodeActivity_ViewBinding(BaseScanCodeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, with the field
    // name in the message.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.common_zbarview, "field 'mQRCodeView'", QRCodeView.class);
    target.zbarviewLight = Utils.findRequiredViewAsType(source, R.id.common_zbarview_light, "field 'zbarviewLight'", AppCompatCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseScanCodeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.zbarviewLight = null;
  }
}
