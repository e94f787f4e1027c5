/*
 * Binds BaseTabLayoutActivity's TabLayout and ViewPager from the source view by id and clears both
 * on unbind.
 */
package com.renronix.wumartpda.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.wumartpda.R;

public class BaseTabLayoutActivity_ViewBinding implements Unbinder {
  private BaseTabLayoutActivity target;

  @UiThread
  public BaseTabLayoutActivity_ViewBinding(BaseTabLayoutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in source or the view is of another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabLayoutActivity target = this.target;
    // target is nulled before the fields, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
