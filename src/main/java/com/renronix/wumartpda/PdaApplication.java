/*
 * Sets up the whole process when the app starts and holds state shared by all screens. onCreate
 * returns early in a ":remote" process and in the LeakCanary analyzer process. Otherwise it sets
 * the instance and download path, then starts LeakCanary, the connectivity receiver, Recovery,
 * Bugly and Hawk. Login data is read lazily from Hawk and cached, and the site-number JSON is
 * cached from that data. Background work goes through a thread pool built on first use. One
 * Bluetooth printer is created on first request. onTerminate shuts the pool down and unregisters
 * the receiver.
 */
package com.renronix.wumartpda;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.jqprinter.Printer_define;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.ui.MainAct;
import com.renronix.wumartpda.utils.NetworkUtils;
import com.renronix.wumartpda.widgets.ToastUtils2;
import com.zxy.recovery.core.Recovery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PdaApplication extends Application {

    /**
     * Set only by onCreate in the main process; getInstance constructs a plain object when it is
     * still null.
     */
    private static PdaApplication instance;
    /**
     * Built lazily by getThreadPool and cleared in onTerminate so the next request builds a new
     * pool.
     */
    protected static ExecutorService threadPool;

    private BroadcastReceiver networkReceiver;

    /**
     * Cache of the login record stored under "user_auth_info_byphone"; null means it is reloaded
     * on the next getAuthInfo.
     */
    private AuthInfoBean authInfo;

    private String userJson = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by the
        // setup code that follows.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //remote进程中不做初始化
        if (isRemoteProcess()) {
            return;
        }
        instance = this;
        // With external storage at "/sdcard" this gives "/sdcard/Download/", which always ends in
        // a separator so file names can be appended directly.
        downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download" + File.separator;
        //满足条件时不初始化其他服务
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            // The analyzer process skips all later setup, including Hawk, so login data cannot be
            // read there.
            return;
        }
        com.squareup.leakcanary.LeakCanary.install(this);
        registerNetworkReceiver();//网络监听
        initRecovery();
        initBugly();
        //这里初始化
        Hawk.init(this).build();
        EventBus.builder().logSubscriberExceptions(false);
    }

    public String getSiteNoJson() {
        // userJson is empty at start and after every setAuthInfo. It is then rebuilt as the JSON
        // form of the stored site number, so a site "A001" gives "\"A001\"" with the quotes
        // included.
        if (StrUtils.isEmpty(userJson)) {
            AuthInfoBean infoBean = getInstance().getAuthInfo();
            if (infoBean != null) {
                userJson = new Gson().toJson(infoBean.getSiteNo());
            }
        }
        return userJson;
    }

    private String downloadDir;

    /**
     * 蓝牙打印机
     */
    public static final JqPrinter getPrinter() {
        // PrinterHolder is initialized on the first call only, and class initialization runs once,
        // so every caller shares one printer.
        return PrinterHolder.printer;
    }

    /**
     * 蓝牙打印(通过静态内部类的形式实现单例)
     */
    private static class PrinterHolder {
        private static final JqPrinter printer =
                new JqPrinter(Printer_define.PRINTER_MODEL.JLP351);
    }

    /**
     * 初始化recovery异常处理机制
     */
    private void initRecovery() {
        Recovery.getInstance()
                .debug(false)
                .recoverInBackground(false)
                .recoverStack(true)
                .mainPage(MainAct.class) // 设置app启动时的页面
                .recoverEnabled(true)
                .callback(null)        // 不设置回调
                .silent(false, Recovery.SilentMode.RESTART)
                .skip(new Class[]{MainAct.class})
                .init(this); // 依附的application对象
    }

    /**
     * 初始化BUGLY
     */
    private void initBugly() {
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name reports crashes; a null name, when
        // /proc could not be read, is also allowed to report.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel("wm");
        strategy.setAppVersion("2.0.8");
        strategy.setAppPackageName("com.renronix.wumartpda");
        strategy.setAppReportDelay(3000);   //3秒

        //设置BUGLY异常回调
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            //崩溃发生前回调
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // These key-value pairs go with each crash report. getAuthInfo falls back to an
                // empty bean, so the site and user values may be empty rather than causing an
                // error.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("SiteNo", PdaApplication.this.getAuthInfo().getSiteNo());
                map.put("LoginUserNo", PdaApplication.this.getAuthInfo().getLoginUser());
                map.put("SiteIp", NetworkUtils.getIpAddress(PdaApplication.this));
                return map;
            }

            //崩溃发生前回调
            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                // Adds no binary data beyond what the parent callback gives.
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        // 初始化Bugly
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
        // 设置是否为开发设备
        Bugly.setIsDevelopmentDevice(context, false);
        // 关闭自动检查更新
        Beta.autoCheckUpgrade = false;
        // Both automatic upgrade checking and hotfix patches are turned off.
        Beta.enableHotfix = false;
    }

    //网络监听
    private void registerNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on every connectivity change but shows a toast only when no network is
                // available; reconnecting shows nothing. CONNECTIVITY_ACTION is sticky, so
                // registering the receiver can deliver the current state right away.
                if (!CommonUtils.isNetworkAvailable(PdaApplication.getInstance())) {
                    ToastUtils2.show(PdaApplication.getInstance(), "网络已断开，请重新检查网络");
                }
            }
        };
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 获取实例
     */
    public static synchronized PdaApplication getInstance() {
        if (instance == null) {
            instance = new PdaApplication();
        }
        return instance;
    }

    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            // With 4 cores this gives 4 core threads, a maximum of 8 and a 1-second keep-alive.
            // Because the LinkedBlockingQueue has no bound, a fifth task waits in the queue rather
            // than starting a new thread.
            int cores = Runtime.getRuntime().availableProcessors();
            threadPool = new java.util.concurrent.ThreadPoolExecutor(cores, cores * 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        return threadPool;
    }

    /**
     * Synchronized on the class together with getThreadPool, so concurrent first calls cannot
     * build two pools.
     */
    public static synchronized void execute(Runnable r) {
        getThreadPool().execute(r);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CrashReport.closeBugly();
        // Android calls onTerminate only in emulated processes, so on a device this cleanup is not
        // reached.
        unregisterReceiver(networkReceiver);
        // The pool exists only once something was executed; a later start builds a new one.
        if (threadPool != null) {
            threadPool.shutdownNow();
            threadPool = null;
        }
        networkReceiver = null;
    }


    //判断是否为remote进程
    private boolean isRemoteProcess() {
        // True when the name declared in the application info ends with ":remote".
        return getApplicationInfo().processName.endsWith(":remote");
    }

    public AuthInfoBean getAuthInfo() {
        if (authInfo == null) {
            // When nothing is stored, Hawk returns the new empty bean given here. After
            // setAuthInfo(null) deletes the entry, the next call therefore yields an empty bean.
            authInfo = com.orhanobut.hawk.Hawk.get("user_auth_info_byphone", new AuthInfoBean());
        }
        return authInfo;
    }

    public String getSiteNo() {
        AuthInfoBean authInfo1 = getAuthInfo();
        if (authInfo1 == null) {
            return "";
        }
        return authInfo1.getSiteNo();
    }

    public String getSiteName() {
        AuthInfoBean authInfo1 = getAuthInfo();
        if (authInfo1 == null) {
            return "";
        }
        return authInfo1.getSiteName();
    }

    public String getSiteIp() {
        AuthInfoBean authInfo1 = getAuthInfo();
        if (authInfo1 == null) {
            return "";
        }
        return authInfo1.getSiteIP();
    }

    public String getLoginUser() {
        AuthInfoBean authInfo1 = getAuthInfo();
        if (authInfo1 == null) {
            return "";
        }
        return authInfo1.getLoginUser();
    }

    public String getUserName() {
        AuthInfoBean authInfo1 = getAuthInfo();
        if (authInfo1 == null) {
            return "";
        }
        return authInfo1.getUserName();
    }

    public String getLoginPwd() {
        AuthInfoBean authInfo1 = getAuthInfo();
        if (authInfo1 == null) {
            return "";
        }
        return authInfo1.getLoginPwd();
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * Passing null clears the cache and the stored entry. Any other value is persisted. Either
     * way userJson is emptied so that getSiteNoJson rebuilds it.
     */
    public void setAuthInfo(AuthInfoBean authInfo) {
        this.authInfo = authInfo;
        userJson = "";
        if (authInfo == null) {
            Hawk.delete("user_auth_info_byphone");
        } else {
            Hawk.put("user_auth_info_byphone", authInfo);
        }
    }

    /**
     * 获取进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by a NUL byte. readLine keeps that NUL, and
            // trim drops it because trim removes every char up to a space, so
            // "com.renronix.wumartpda\0" becomes the plain package name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, including a missing /proc entry, goes through the finally block and
            // then returns null.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
