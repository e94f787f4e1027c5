/*
 * Presents the login screen: during data setup it asks the presenter to check for an existing
 * login, and the login button sends the typed user name and password to the presenter. The
 * presenter answers through processLoginSuccess, which hands off to MainAct, or through
 * processLoginError, which shows the message in a dialog.
 */
package com.renronix.wumartpda.ui;

import android.support.v7.widget.AppCompatButton;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.LoginPresenter;
import com.renronix.wumartpda.view.LoginView;
import com.renronix.wumartpda.utils.StatusBarUtils;

/**
 * 功能：登录
 */
public class LoginAct extends BaseActivity<LoginPresenter> implements LoginView<LoginPresenter> {

    @BindView(R.id.ct_common_username)
    ClearEditText userNameCt;
    @BindView(R.id.ct_common_password)
    ClearEditText userPwdCt;
    @BindView(R.id.btn_common_login)
    AppCompatButton loginBtn;

    @Override
    public int loadLayoutId() {
        return R.layout.act_common_login;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, getWindow(), R.color.dividerColor);
        getPresenter().checkLoggedIn();
    }

    @Override
    public void bindListener() {
        // The text is read when the button is tapped, so the presenter gets the fields' current
        // contents, which may be empty.
        loginBtn.setOnClickListener(v -> getPresenter().login(userNameCt.getText().toString(), userPwdCt.getText().toString()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54437);
    }

    @Override
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void processLoginSuccess() {
        openActivityAndFinish(this, MainAct.class);
    }

    @Override
    public void processLoginError(final String message) {
        notifyDialog(message, 0, 34, 0, 32.7f);
    }
}
