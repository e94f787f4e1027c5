/*
 * Shows the settings screen, with the installed version name and an exit button that asks for
 * confirmation before calling exitApplication. The screen has no presenter, so newPresenter
 * returns null.
 */
package com.renronix.wumartpda.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;

/**
 * 功能：设置
 */
public class SettingAct extends BaseActivity {

    @BindView(R.id.btn_common_exit)
    TextView exitBtn;
    @BindView(R.id.tv_common_version)
    TextView versionTv;

    private WuAlertDialog exitDialog;

    @Override
    public int loadLayoutId() {
        return R.layout.act_common_setting;
    }

    @Override
    public void initData() {
        setTitleStr("设置");
        versionTv.setText("当前版本号：" + CommonUtils.versionName(this));
    }

    @Override
    public void bindListener() {
        exitBtn.setOnClickListener(view -> showExitDialog());
    }

    @Override
    public Object newPresenter() {
        // No presenter is used; nothing in this screen calls getPresenter().
        return null;
    }

    private void showExitDialog() {
        // The dialog is built on the first tap and reused on later taps.
        if (null == exitDialog) {
            // The top and bottom padding of 33.3 dp are converted to pixels and truncated: at a
            // density of 2.0 that gives 66.6, which is cast to 66.
            exitDialog = new WuAlertDialog(this)
                    .setMsg("确定退出当前账号？")
                    .setCancelable(false)
                    .setTxtPadding(0, (int) CommonUtils.dp2px(this, 33.3f), 0, (int) CommonUtils.dp2px(this, 33.3f))
                    .setPositiveButton("确定", view1 -> {
                        showCommonErrorToast("退出当前账户成功！");
                        exitApplication();
                    })
                    .setNegativeButton(R.color.tv_gray)
                    .builder();
        }
        exitDialog.show();
    }
}
