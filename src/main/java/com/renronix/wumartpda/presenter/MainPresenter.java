/*
 * Runs the main menu screen: it draws the menu grid from the stored auth items, refreshes them on
 * demand by logging in again with the saved credentials, and checks for a newer app version.
 * showMenu pads the item list to whole grid rows using columnCount, so setColumnCount must be
 * called with a non-zero value before any menu is shown; zero would throw ArithmeticException in
 * the modulo. A failed silent login falls back to the cached items unless the failure is a
 * code-200 or code-201 error, which ends the app. The update check shows the server's dialog only
 * for a higher version code and otherwise defers to the Bugly Beta upgrade check.
 */
package com.renronix.wumartpda.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.entity.common.UpdateBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.view.MainView;
import com.renronix.wumartpda.ui.MainAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.NetworkUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.ArrayList;

public class MainPresenter extends CancellablePresenter<MainView> {
    private MainView view;
    private MainAct activity;
    private UpdateBean updateInfo;
    private int columnCount;

    @Override
    public void attachView(MainView view) {
        this.view = view;
        // The view's activity must be a MainAct; the cast fails otherwise.
        this.activity = (MainAct) view.getActivity();
    }

    public void refreshMenu(boolean force) {
        // A refresh that is not forced does nothing.
        if (force) {
            // The cached menu is drawn right away and the refresh indicator is stopped without
            // waiting for the relogin reply.
            showMenu(PdaApplication.getInstance().getAuthInfo().getItems());
            if (NetworkUtils.isNetworkAvailable(view.getActivity())) {
                // The silent relogin is only tried with a network connection.
                relogin(PdaApplication.getInstance().getLoginUser(), PdaApplication.getInstance().getLoginPwd());
            }
            activity.stopRefreshing();
        }
    }

    private void showMenu(ArrayList<AuthInfoBean> items) {
        if (ArrayUtils.isNotEmpty(items)) {
            // Pad with empty items so the last row of the grid is full.
            int remainder = items.size() % columnCount;
            // With 4 columns, 10 items leave remainder 2 and get 2 empty items (12 total); 8 items
            // give (4 - 0) % 4 = 0, so a list already filling its rows gains nothing.
            int count = (columnCount - remainder) % columnCount;
            // The padding is added to the list passed in, which here is the one held by the
            // application's auth data.
            for (int i = 0; i < count; i++) items.add(new AuthInfoBean());
            activity.addItems(items, true);
        } else {
            // No items means the menu cannot be drawn, so the user is sent out of the app after a
            // toast.
            activity.showCommonErrorToast("获取菜单数据失败，请重新登录");
            activity.exitApplication();
        }
    }

    private void relogin(final String loginUser, final String loginPwd) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("ip", NetworkUtils.getIpAddress(view.getActivity()));
        params.put("userCode", loginUser);
        params.put("password", loginPwd);
        OkGo.<PdaRespBean<AuthInfoBean>>post("https://api.example/soa/sys/login").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<AuthInfoBean>>(view, false, false) {
                    @Override
                    public void handleData(PdaRespBean<AuthInfoBean> respBean) {
                        AuthInfoBean authData = respBean.data;
                        // As in login, only a reply with menu items replaces the stored auth data
                        // and redraws the menu.
                        if (authData != null && ArrayUtils.isNotEmpty(authData.getItems())) {
                            authData.setLoginUser(loginUser);
                            authData.setLoginPwd(loginPwd);
                            PdaApplication.getInstance().setAuthInfo(authData);
                            Hawk.put("RefreshTime", System.currentTimeMillis());
                            showMenu(authData.getItems());
                        }
                    }

                    @Override
                    public void onError(Response<PdaRespBean<AuthInfoBean>> response) {
                        CrashReport.postCatchedException(response.getException());
                        if (response.getException() instanceof PdaCode200Exception
                                || response.getException() instanceof PdaCode201Exception) {
                            activity.showCommonErrorToast("服务异常，请重新登录");
                            activity.exitApplication();
                        } else {
                            // Failures other than code-200 and code-201 fall back to the cached
                            // items, whose padding adds nothing more if it already fills the rows.
                            showMenu(PdaApplication.getInstance().getAuthInfo().getItems());
                        }
                    }
                });
    }

    public void checkAppUpdate() {
        // The previous answer is cleared so each check starts without stale update data.
        updateInfo = null;
        ArrayMap<String, String> json = new ArrayMap<>();
        json.put("appType", "1");
        int currentVersion = CommonUtils.versionCode(activity);
        OkGo.<PdaRespBean<UpdateBean>>post("http://api.example/soa/verCheck/checkAppVersion").tag(this)
                .upJson(new Gson().toJson(json))
                .execute(new PdaJsonCallback<PdaRespBean<UpdateBean>>(activity, false, false) {
                    @Override
                    public void handleData(PdaRespBean<UpdateBean> respBean) {
                        updateInfo = respBean.data;
                        // No data, or a server version code not above the installed one, goes to
                        // the Bugly check; an unparsable code defaults to the installed version,
                        // so with version 12 the text "13" opens the dialog while "abc" does not.
                        if (updateInfo == null ||
                                currentVersion >= InputUtils.parseIntOrDefault(updateInfo.getVerCode(), currentVersion)) {
                            Beta.checkUpgrade(false, false);
                        } else {
                            view.showUpdateDialog(updateInfo, currentVersion);
                        }
                    }

                    @Override
                    public void onError(Response<PdaRespBean<UpdateBean>> response) {
                        super.onError(response);
                        // After the default error handling, a failed check still falls back to the
                        // Bugly check.
                        Beta.checkUpgrade(false, false);
                    }
                });
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
        // The activity reference is dropped along with the view.
        activity = null;
    }
}
