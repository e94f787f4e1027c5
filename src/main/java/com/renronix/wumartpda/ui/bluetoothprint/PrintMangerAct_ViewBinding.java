/*
 * Butter Knife binding for PrintMangerAct: the constructor looks up seven views by id under the
 * given root and stores them in the activity's fields, and unbind sets those fields back to null.
 */
package com.renronix.wumartpda.ui.bluetoothprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renronix.wumartpda.R;

public class PrintMangerAct_ViewBinding implements Unbinder {
  private PrintMangerAct target;

  @UiThread
  public PrintMangerAct_ViewBinding(PrintMangerAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBGARefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_recyclerview_refresh, "field 'mBGARefreshLayout'", BGARefreshLayout.class);
    target.barMainFL = Utils.findRequiredViewAsType(source, R.id.fl_bar_main, "field 'barMainFL'", FrameLayout.class);
    target.barBlankFL = Utils.findRequiredViewAsType(source, R.id.fl_bar_blank, "field 'barBlankFL'", FrameLayout.class);
    target.barSetRL = Utils.findRequiredViewAsType(source, R.id.rl_bar_setting, "field 'barSetRL'", RelativeLayout.class);
    target.barSetBtn = Utils.findRequiredViewAsType(source, R.id.btn_bar_set, "field 'barSetBtn'", TextView.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintMangerAct target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its bound views.
    target.mRecyclerView = null;
    target.mBGARefreshLayout = null;
    target.barMainFL = null;
    target.barBlankFL = null;
    target.barSetRL = null;
    target.barSetBtn = null;
    target.layoutMenu = null;
  }
}
