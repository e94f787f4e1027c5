/*
 * Binds the activity's layout views to its annotated fields and clears them again on unbind.
 */
package com.renronix.wumartpda.ui.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class JointCodePrintMainAct_ViewBinding implements Unbinder {
  private JointCodePrintMainAct target;

  @UiThread
  public JointCodePrintMainAct_ViewBinding(JointCodePrintMainAct target, View source) {
    this.target = target;

    target.jointMainFL = Utils.findRequiredViewAsType(source, R.id.fl_joint_main, "field 'jointMainFL'", FrameLayout.class);
    target.jointBlankFL = Utils.findRequiredViewAsType(source, R.id.fl_joint_blank, "field 'jointBlankFL'", FrameLayout.class);
    target.jointShopLL = Utils.findRequiredViewAsType(source, R.id.rl_joint_shop, "field 'jointShopLL'", LinearLayout.class);
    target.jointSetRL = Utils.findRequiredViewAsType(source, R.id.rl_joint_setting, "field 'jointSetRL'", RelativeLayout.class);
    target.jointSetBtn = Utils.findRequiredViewAsType(source, R.id.btn_joint_set, "field 'jointSetBtn'", TextView.class);
    target.merchCodeEt = Utils.findRequiredViewAsType(source, R.id.ct_joint_merchcode, "field 'merchCodeEt'", ClearEditText.class);
    target.jointSkuTv = Utils.findRequiredViewAsType(source, R.id.tv_joint_id, "field 'jointSkuTv'", TextView.class);
    target.jointNameTv = Utils.findRequiredViewAsType(source, R.id.tv_joint_name, "field 'jointNameTv'", TextView.class);
    target.jointPrint = Utils.findRequiredViewAsType(source, R.id.cle_joint_print, "field 'jointPrint'", ClearEditText.class);
    target.jointPrice = Utils.findRequiredViewAsType(source, R.id.cle_joint_price, "field 'jointPrice'", ClearEditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_tag_confirm, "field 'confirmBtn'", AppCompatButton.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. Target is cleared before
   * the fields, so a second call finds it null and throws; unbind may run once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    JointCodePrintMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jointMainFL = null;
    target.jointBlankFL = null;
    target.jointShopLL = null;
    target.jointSetRL = null;
    target.jointSetBtn = null;
    target.merchCodeEt = null;
    target.jointSkuTv = null;
    target.jointNameTv = null;
    target.jointPrint = null;
    target.jointPrice = null;
    target.confirmBtn = null;
  }
}
