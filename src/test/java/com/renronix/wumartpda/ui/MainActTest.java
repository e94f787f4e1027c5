/*
 * Robolectric tests of MainAct, the menu grid that LoginActTest.logIn leads to. openMain hands the
 * login's Intent to a new MainAct. names reads the labels of the grid's child cells, and opens
 * taps a cell and returns the class of the screen it starts. Several tests change the shared
 * server data (a menu, a user's password, the version code) and restore it in finally, so later
 * tests start from the original data. Together the tests cover the grid and its refresh, a refused
 * refresh, the screen each cell opens, permission prompts, the update download and the back key.
 */
package com.renronix.wumartpda.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.renronix.lib.bean.DownLoadBean;
import com.renronix.lib.service.WuDownLoadService;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.ui.bluetoothprint.PrintMangerAct;
import com.renronix.wumartpda.ui.query.QueryMainByPdaAct;
import com.renronix.wumartpda.ui.query.QueryMainByPhoneAct;
import com.renronix.wumartpda.ui.shelves.ShelvesManageAct;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Main menu, update check, back = exit broadcast. */
public class MainActTest extends ServerTestBase {

    /** Logs in and opens the main menu it leads to. */
    static MainAct openMain() {
        // The Intent that LoginAct started is the one MainAct is built with, so it receives
        // whatever extras the login put in.
        return Robolectric.buildActivity(MainAct.class, LoginActTest.logIn()).setup().get();
    }

    /** The grid's cell names, in order. */
    private static List<String> names(MainAct act) {
        // getChildCount counts only the cells attached as children. A grid with more rows than fit
        // on screen would therefore give only the visible names.
        RecyclerView list = laidOut(act.findViewById(R.id.common_recyclerview));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_item));
        return names;
    }

    /** Taps the cell named name; returns the class name of the screen it starts, or null. */
    private static String opens(MainAct act, String name) {
        tap((RecyclerView) act.findViewById(R.id.common_recyclerview), name);
        Intent next = nextStarted(act);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsMenuGridAndRefreshesIt() throws Exception {
        MainAct act = openMain();
        settle();
        assertEquals("惠佳店铺PDA系统", text(act, R.id.toolbar_title));
        RecyclerView list = act.findViewById(R.id.common_recyclerview);
        // The grid uses three columns, which is what the blank padding at 194 is based on.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<String> expected = new ArrayList<>();
        for (JsonElement menu : server.list("menus")) expected.add(menu.getAsJsonObject().get("menuName").getAsString());
        // The cells show the server's menuName values in the server's order.
        assertEquals(expected, names(act));
        // 版本不比当前新：不弹升级框
        assertNull(ShadowDialog.getLatestDialog());
        // 服务器撤掉一个菜单，下拉刷新：用保存的账号重新登录，显示新菜单，末行补空位
        JsonElement removed = server.list("menus").remove(server.list("menus").size() - 1);
        try {
            ((BGARefreshLayout) act.findViewById(R.id.common_recyclerview_refresh)).beginRefreshing();
            // The BGARefreshLayout used here passes beginRefreshing straight to its delegate.
            // settle lets the re-login it starts finish before the grid is read.
            settle();
            expected.set(expected.size() - 1, "");
            assertEquals(expected, names(act));
            // The stored auth items include the blank padding, because their count equals the
            // padded list.
            assertEquals(expected.size(), PdaApplication.getInstance().getAuthInfo().getItems().size());
            // 重新登录成功但没有数据：保留缓存的菜单
            server.rest("/soa/sys/login", req -> null);
            ((BGARefreshLayout) act.findViewById(R.id.common_recyclerview_refresh)).beginRefreshing();
            settle();
            assertEquals(expected, names(act));
        } finally {
            // This runs even when an assertion fails, so the removed menu goes back and freshData
            // runs before the next test.
            server.list("menus").add(removed);
            freshData();
        }
    }

    @Test
    public void refreshRefusedByServerLogsOut() {
        MainAct act = openMain();
        settle();
        // Changing the password on the server makes the re-login with the saved account fail.
        JsonObject user = server.find("users", "userCode", "10086");
        user.addProperty("password", "changed");
        try {
            ((BGARefreshLayout) act.findViewById(R.id.common_recyclerview_refresh)).beginRefreshing();
            settle();
            assertEquals("服务异常，请重新登录", toast());
            waitUntil(act::isFinishing);
            assertFalse(Hawk.contains("user_auth_info_byphone"));
            assertEquals(LoginAct.class.getName(), nextStarted(act).getComponent().getClassName());
        } finally {
            // The password is set back to 123456 because logIn in later tests types that value.
            user.addProperty("password", "123456");
        }
    }

    @Test
    public void tapOpensMappedScreen() {
        MainAct act = openMain();
        settle();
        Application app = RuntimeEnvironment.getApplication();
        // With these permissions granted up front, each tap opens its screen directly instead of
        // first starting the permission prompt tested below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        assertEquals(ShelvesManageAct.class.getName(), opens(act, "收货上架"));
        assertEquals(PrintMangerAct.class.getName(), opens(act, "条码打印"));
        // 查询：PDA用扫描枪，手机用摄像头
        assertEquals(QueryMainByPdaAct.class.getName(), opens(act, "查询"));
        // The query cell chooses its screen by FEATURE_TELEPHONY. While the feature is absent it
        // opens the PDA screen; once the feature is declared it opens the phone screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertEquals(QueryMainByPhoneAct.class.getName(), opens(act, "查询"));
    }

    @Test
    public void queryAndPrintAskForPermissionAndRefuseWithoutIt() {
        MainAct act = openMain();
        settle();
        RecyclerView menu = act.findViewById(R.id.common_recyclerview);
        // 新安装：先请求权限，拒绝则提示，允许则打开
        tap(menu, "查询");
        assertEquals(Manifest.permission.CAMERA, answer(act, PackageManager.PERMISSION_DENIED));
        assertEquals("没有相机使用权限，请在‘权限管理’内设置！", dialogMsg());
        // The earlier denial leaves CAMERA ungranted, so a second tap asks again. This time the
        // answer grants it.
        tap(menu, "查询");
        answer(act, PackageManager.PERMISSION_GRANTED);
        assertEquals(QueryMainByPdaAct.class.getName(), nextStarted(act).getComponent().getClassName());
        tap(menu, "条码打印");
        assertEquals(Manifest.permission.BLUETOOTH, answer(act, PackageManager.PERMISSION_DENIED));
        assertEquals("没有蓝牙使用权限，请在‘权限管理’内设置！", dialogMsg());
        // Without Bluetooth support the tap starts nothing, not even the permission prompt, and
        // shows a message instead.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertNull(opens(act, "条码打印"));
        assertEquals("该设备不支持蓝牙", dialogMsg());
    }

    /**
     * The screen shows the permission prompt; the user answers it with result for each permission, handed back as the
     * platform does when the prompt closes. Returns the first permission asked.
     */
    private static String answer(MainAct act, int result) {
        // Robolectric records requestPermissions as a started activity with this action, so the
        // prompt shows up as the next started Intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(act).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        // Every asked permission gets the same result. This matches the stored RxPermissions
        // fragment, which reports false if any one of them is refused.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Activity's hidden dispatchRequestPermissionsResult reads these two extras. It calls
        // onRequestPermissionsResult with the recorded request code, which the support
        // FragmentActivity uses to route the answer to the fragment that asked.
        ReflectionHelpers.callInstanceMethod(act, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        return request.requestedPermissions[0];
    }

    @Test
    public void newerVersionDownloadsApk() throws Exception {
        JsonObject version = server.object("version").getAsJsonObject("1");
        String current = version.get("verCode").getAsString();
        // Raising verCode by one (for example "12" to "13") makes the server's version newer than
        // the installed one, so the update dialog appears.
        version.addProperty("verCode", String.valueOf(Integer.parseInt(current) + 1));
        try {
            MainAct act = openMain();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本", text(dialog.getWindow().getDecorView(), R.id.lib_dialog_title));
            assertEquals("升级内容：" + version.get("verInfo").getAsString(), dialogMsg());
            TextView update = dialog.findViewById(R.id.lib_dialog_positive);
            assertEquals("立即更新", text(update));
            update.performClick();
            assertEquals("正在下载应用,请稍候....", toast());
            assertTrue(act.isFinishing());
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(WuDownLoadService.class.getName(), service.getComponent().getClassName());
            // The download parameters travel as a Serializable DownLoadBean under the "DOWN_PARAM"
            // extra.
            DownLoadBean bean = (DownLoadBean) service.getSerializableExtra("DOWN_PARAM");
            assertTrue(bean.getUrl().startsWith("https://"));
            // handleIntent runs the IntentService's work on the test thread, so the file is
            // complete when the next line reads it.
            Robolectric.buildIntentService(WuDownLoadService.class, service).handleIntent();
            File apk = new File(PdaApplication.getInstance().getDownloadDir(), bean.getFileName());
            assertArrayEquals(Files.readAllBytes(new File(server.getDataDir(), "pda/PdaApp.apk").toPath()),
                    Files.readAllBytes(apk.toPath()));
            // Once the download completes, the service starts the install screen for the file as
            // an APK.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // verCode is restored as the original string, even if an assertion failed.
            version.addProperty("verCode", current);
        }
    }

    @Test
    public void backClosesEveryScreenAndKeepsLogin() {
        MainAct act = openMain();
        settle();
        // A second screen is open, so the test can check that back closes more than MainAct.
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        act.onBackPressed();
        // idle() runs the queued main-thread work, so the close reaches the settings screen before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertTrue(setting.isFinishing());
        // Back closes the screens but keeps the login, and starts no screen such as LoginAct.
        assertEquals("10086", PdaApplication.getInstance().getLoginUser());
        assertNull(nextStarted(act));
    }
}
