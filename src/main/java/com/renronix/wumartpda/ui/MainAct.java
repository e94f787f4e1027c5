/*
 * Shows the main menu as a three-column, refreshable grid of entries supplied by the presenter,
 * and routes a tapped entry to its screen. Query and barcode printing are handled separately
 * because they need camera or Bluetooth permission first. On each start the presenter checks for
 * an app update and answers through showUpdateDialog. Every child screen is opened with one
 * request code, and on return the menu reloads if at least REFRESH_TIME minutes have passed since
 * the stored refresh time. Destroying the screen disconnects the application's shared printer.
 */
package com.renronix.wumartpda.ui;

import android.content.Intent;
import android.os.Process;
import android.view.Gravity;

import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.bean.DownLoadBean;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.service.WuDownLoadService;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.MenuConfig;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.entity.common.UpdateBean;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.presenter.MainPresenter;
import com.renronix.wumartpda.view.MainView;
import com.renronix.wumartpda.ui.bluetoothprint.PrintMangerAct;
import com.renronix.wumartpda.ui.query.QueryMainByPdaAct;
import com.renronix.wumartpda.ui.query.QueryMainByPhoneAct;
import com.renronix.wumartpda.utils.InputUtils;

/**
 * 功能：主功能列表
 */
public class MainAct extends BaseRecyclerActivity<MainPresenter> implements MainView<MainPresenter> {

    /**
     * The single request code for every child screen; onActivityResult acts only on results that
     * carry it.
     */
    private final int ACTIVITY_CODE = 0x0d5f;
    /**
     * The minimum age, in minutes, of the last stored refresh before a return from a child screen
     * reloads the menu.
     */
    private final int REFRESH_TIME = 15;
    private WuAlertDialog updateDialog;

    @Override
    public void initData() {
        setTitleStr("惠佳店铺PDA系统");
        setMoreRightBg(R.drawable.ic_set);
        // Both the field and the presenter get the column count of 3 before super.initData() runs.
        getPresenter().setColumnCount(mColumn = 3);
        super.initData();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // The title bar's right button opens settings with the shared request code, so coming back
        // from settings can also trigger a reload.
        more.setOnClickListener(view -> openActivityForResult(this, SettingAct.class, ACTIVITY_CODE));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54438);
        // This runs on every start, so the update check repeats each time the screen returns to
        // the foreground.
        getPresenter().checkAppUpdate();
    }

    @Override
    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onBGARefresh(boolean isRefresh) {
        getPresenter().refreshMenu(isRefresh);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_main) {
            @Override
            public void onBindItem(BaseHolder holder, int index, Object item) {
                bindMenuItem(holder, index, (AuthInfoBean) item);
            }

            @Override
            protected void onItemClick(Object item, int index) {
                onMenuClick((AuthInfoBean) item, index);
            }

            public void bindMenuItem(BaseHolder holder, int index, AuthInfoBean item) {
                // An entry with no menu name gets empty text and no image, so a reused holder does
                // not keep an earlier entry's content.
                if (StrUtils.isEmpty(item.getMenuName())) {
                    holder.setText(R.id.tv_item, "").setImageBitmap(R.id.iv_item, null);
                    return;
                }
                holder.setText(R.id.tv_item, item.getMenuName());
                // The null check must come first, because the int assignment below unboxes the map
                // value and would throw for a missing id. A missing icon or a zero icon leaves the
                // image as it was.
                if (null == MenuConfig.iconByMenuId.get(item.getMenuId())) {
                    return;
                }
                int iconResId = MenuConfig.iconByMenuId.get(item.getMenuId());
                if (0 != iconResId) {
                    holder.setImageResource(R.id.iv_item, iconResId);
                }
            }

            protected void onMenuClick(AuthInfoBean item, int position) {
                // Ids 604 and 617 skip the activity map and go through permission checks. Any
                // other id opens its mapped activity, and an id absent from the map does nothing.
                if ("604".equals(item.getMenuId())) {
                    toQueryAct();
                } else if ("617".equals(item.getMenuId())) {
                    toBarCodePrintAct();
                } else {
                    Class openClz = MenuConfig.activityByMenuId.get(item.getMenuId());
                    if (null != openClz) {
                        openActivityForResult(MainAct.this, openClz, ACTIVITY_CODE);
                    }
                }
            }
        };
    }

    /**
     * 查询：Pda和手机单独处理
     */
    private void toQueryAct() {
        // Camera permission is requested first. A phone also needs the camera to be usable, while
        // any other device opens the PDA query screen directly. A denied request shows the same
        // hint as an unusable camera.
        new RxPermissions(MainAct.this).request(android.Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                if (InputUtils.isPhone(this)) {
                    if (!CommonUtils.isCameraCanUse()) {
                        notifyDialog("没有相机使用权限，请在‘权限管理’内设置！", 10, 20, 10, 10);
                    } else {
                        openActivityForResult(MainAct.this, QueryMainByPhoneAct.class, ACTIVITY_CODE);
                    }
                } else {
                    openActivityForResult(MainAct.this, QueryMainByPdaAct.class, ACTIVITY_CODE);
                }
            } else
                notifyDialog("没有相机使用权限，请在‘权限管理’内设置！", 10, 20, 10, 10);
        });
    }

    /**
     * Bar code print
     */
    public void toBarCodePrintAct() {
        // 蓝牙支持检查
        if (!InputUtils.isBluetoothSupported()) {
            notifyDialog("该设备不支持蓝牙", 10, 20, 10, 10);
            return;
        }
        // 授权
        new RxPermissions(MainAct.this).request(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN).subscribe(granted -> {
            // The grant is true only when both requested Bluetooth permissions are granted.
            if (granted) {
                openActivityForResult(MainAct.this, PrintMangerAct.class, ACTIVITY_CODE);
            } else {
                notifyDialog("没有蓝牙使用权限，请在‘权限管理’内设置！", 10, 20, 10, 10);
            }
        });
    }

    @Override
    public void showUpdateDialog(UpdateBean bean, int intVersion) {
        // The dialog is built only once. Later calls show the same dialog, whose message and
        // button handlers keep the bean and intVersion from the first call.
        if (null == updateDialog) {
            updateDialog = new WuAlertDialog(this)
                    .setTitle("发现新版本")
                    .setMsg("升级内容：" + (StrUtils.isNotEmpty(bean.getVerInfo()) ? bean.getVerInfo() : bean.getVerCode()))
                    .setTitleSize(18).setMsgSize(16).setTxtMargin(20, 10, 20, 22).setTxtGravity(Gravity.CENTER).setCancelable(false)
                    .setNegativeButton("忽略", view -> {
                        // Ignoring is refused only when the installed version is below the
                        // server's. With intVersion 10 and verCode "12", 10 < 12 and the process
                        // is killed. An unparseable verCode falls back to intVersion, so 10 < 10
                        // is false and nothing more happens here.
                        if (intVersion < InputUtils.parseIntOrDefault(bean.getVerCode(), intVersion)) {
                            showCommonErrorToast("抱歉，请升级后使用！");
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("立即更新", view -> {
                        if (CommonUtils.isNetworkAvailable(MainAct.this) && StrUtils.isNotEmpty("https://download.example/pda/PdaApp.apk")) {
                            showSuccessToast("正在下载应用,请稍候....");
                            Intent intent = new Intent(MainAct.this, WuDownLoadService.class);
                            DownLoadBean downLoadBean = new DownLoadBean();
                            downLoadBean.setIcon(R.mipmap.ic_launcher);
                            downLoadBean.setFileName("WMAppPDA.apk");
                            downLoadBean.setFilePath(PdaApplication.getInstance().getDownloadDir());
                            downLoadBean.setUrl("https://download.example/pda/PdaApp.apk");
                            intent.putExtra("DOWN_PARAM", downLoadBean);
                            // The download runs in the service, and this screen finishes right
                            // after starting it.
                            startService(intent);
                            finish();
                        } else {
                            showCommonErrorToast("网络异常！");
                            // Without a network the process is killed, just as when an ignore is
                            // refused.
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    })
                    .builder();
        }
        updateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 子页面返回后，距上次刷新超过刷新间隔则重新加载
        if (requestCode == ACTIVITY_CODE && resultCode == RESULT_CANCELED) {
            // If no time is stored, the default is now, which gives 0 minutes, so no reload
            // happens and nothing is stored. For example, a stored time 20 minutes old gives
            // 1,200,000 ms / 1000 / 60 = 20, which is at least 15, so the time is reset to now and
            // a refresh begins. Only a canceled result counts, which is what a child returns when
            // it finishes without setting a result.
            long lastTime = Hawk.get("RefreshTime", System.currentTimeMillis());
            int minute = (int) ((System.currentTimeMillis() - lastTime) / 1000 / 60);
            if (minute >= REFRESH_TIME) {
                Hawk.put("RefreshTime", System.currentTimeMillis());
                mBGARefreshLayout.beginRefreshing();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and goes through loginOut instead.
        loginOut();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The printer is held by the application, so it is disconnected here when this screen is
        // destroyed, and the dialog reference is dropped.
        JqPrinter printer = PdaApplication.getPrinter();
        if (printer != null) {
            printer.disconnect();
        }
        updateDialog = null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_common_main;
    }
}
