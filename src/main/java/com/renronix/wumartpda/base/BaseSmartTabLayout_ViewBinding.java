/*
 * Binds BaseSmartTabLayout's tab strip and ViewPager from the source view by id and clears both on
 * unbind.
 */
package com.renronix.wumartpda.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.smarttablayout.SmartTabLayout;

public class BaseSmartTabLayout_ViewBinding implements Unbinder {
  private BaseSmartTabLayout target;

  @UiThread
  public BaseSmartTabLayout_ViewBinding(BaseSmartTabLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into the message.
    target.mTopNavigationTabStrip = Utils.findRequiredViewAsType(source, R.id.common_smarttablayout, "field 'mTopNavigationTabStrip'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSmartTabLayout target = this.target;
    // Because target is nulled first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopNavigationTabStrip = null;
    target.mViewPager = null;
  }
}
