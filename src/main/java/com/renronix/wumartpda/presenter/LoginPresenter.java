/*
 * Checks the entered credentials, sends them with the device IP to the login service through OkGo,
 * and on a reply carrying menu items stores the auth data in the application and tells the view
 * login succeeded. The stored auth bean also keeps the user code and password as typed.
 * checkLoggedIn lets the screen skip the form when the application already holds auth data with a
 * login user.
 */
package com.renronix.wumartpda.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.view.LoginView;
import com.renronix.wumartpda.utils.NetworkUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;

public class LoginPresenter extends CancellablePresenter<LoginView> {
    private LoginView view;
    private final String errorCode = "201";

    @Override
    public void attachView(LoginView view) {
        this.view = view;
    }

    public void checkLoggedIn() {
        // Nothing happens unless auth data exists and has a non-empty login user, so the form
        // stays up.
        if (PdaApplication.getInstance().getAuthInfo() != null &&
                StrUtils.isNotEmpty(PdaApplication.getInstance().getAuthInfo().getLoginUser())) {
            view.processLoginSuccess();
        }
    }

    public void login(final String userCode, final String password) {
        // The user code is checked before the password, and the first failed check returns with a
        // toast.
        if (StrUtils.isEmpty(userCode)) {
            view.showFailToast("用户名不能为空");
            return;
        }
        if (StrUtils.isEmpty(password)) {
            view.showFailToast("密码不能为空");
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ip", NetworkUtils.getIpAddress(view.getActivity()));
        params.put("userCode", userCode);
        params.put("password", password);
        OkGo.<PdaRespBean<AuthInfoBean>>post("https://api.example/soa/sys/login").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<AuthInfoBean>>(view, false) {
                    @Override
                    public void handleData(PdaRespBean<AuthInfoBean> respBean) {
                        AuthInfoBean authData = respBean.data;
                        // A reply without data or with an empty item list is ignored, so the view
                        // gets no success call.
                        if (authData != null && ArrayUtils.isNotEmpty(authData.getItems())) {
                            // The credentials are stored as entered, next to the data from the
                            // server.
                            authData.setLoginUser(userCode);
                            authData.setLoginPwd(password);
                            PdaApplication.getInstance().setAuthInfo(authData);
                            // RefreshTime records the moment of this login in milliseconds.
                            Hawk.put("RefreshTime", System.currentTimeMillis());
                            view.processLoginSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<PdaRespBean<AuthInfoBean>> response) {
                        // The callback's default error handling runs first; only code-201 failures
                        // then pass their message to processLoginError.
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            view.processLoginError(response.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }
}
