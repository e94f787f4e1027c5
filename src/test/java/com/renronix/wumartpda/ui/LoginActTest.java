/*
 * Robolectric tests of the login screen, run against the test server that ServerTestBase supplies.
 * typeAndLogIn builds a fresh LoginAct, fills both fields and clicks the login button. logIn
 * builds on it with the account 10086/123456 and returns the Intent that the finished login
 * starts; MainActTest and SettingActTest use it to reach the main menu. A successful login is kept
 * in Hawk under "user_auth_info_byphone", so tests after a login see that stored state.
 */
package com.renronix.wumartpda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.common.AuthInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, network-loss toast. */
public class LoginActTest extends ServerTestBase {

    /** Types user and password on a new login screen and taps 登录; returns the screen. */
    static LoginAct typeAndLogIn(String user, String pwd) {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // findViewById finds the laid-out fields and button.
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        set(act, R.id.ct_common_username, user);
        set(act, R.id.ct_common_password, pwd);
        act.findViewById(R.id.btn_common_login).performClick();
        return act;
    }

    /** Logs in as 10086; returns the Intent of the screen the login opens. */
    static Intent logIn() {
        LoginAct act = typeAndLogIn("10086", "123456");
        // The login answer comes from the server, so the test waits until the screen finishes
        // before it reads the Intent that the login started.
        waitUntil(act::isFinishing);
        return nextStarted(act);
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        typeAndLogIn("", "123456");
        assertEquals("用户名不能为空", toast());
        typeAndLogIn("10086", "");
        assertEquals("密码不能为空", toast());
        // A wrong password must leave the screen open and start nothing. It must also leave the
        // Hawk key that a successful login fills (read at 80) unset.
        LoginAct act = typeAndLogIn("10086", "000000");
        waitAlert("用户名或密码错误");
        assertFalse(act.isFinishing());
        assertNull(nextStarted(act));
        assertFalse(Hawk.contains("user_auth_info_byphone"));
    }

    @Test
    public void rightEdgeTapClearsOnlyAShownDeleteIcon() {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        EditText user = act.findViewById(R.id.ct_common_username);
        EditText pwd = act.findViewById(R.id.ct_common_password);
        set(pwd, "123456");
        set(user, "10086");
        // Only the focused, non-empty user field is expected to clear. The same tap on the
        // unfocused password field must leave its text as it is.
        user.requestFocus();
        tapRightEdge(pwd);
        assertEquals("123456", pwd.getText().toString());
        tapRightEdge(user);
        assertEquals("", user.getText().toString());
    }

    private static void tapRightEdge(EditText field) {
        // Only an ACTION_UP at y=1 is sent, with no ACTION_DOWN before it. For example, with width
        // 300 and paddingRight 40 the tap lands at x=259, one pixel left of the right padding.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - field.getPaddingRight() - 1, 1, 0));
    }

    @Test
    public void loginStoresUserAndOpensMainThenSkipsLogin() {
        assertEquals(MainAct.class.getName(), logIn().getComponent().getClassName());
        AuthInfoBean stored = Hawk.get("user_auth_info_byphone");
        assertEquals("10086", stored.getLoginUser());
        assertEquals("123456", stored.getLoginPwd());
        // The site number and IP come from the server's answer; nothing typed on the screen
        // supplies them.
        assertEquals("1101", stored.getSiteNo());
        assertEquals("127.0.0.1", stored.getSiteIP());
        assertEquals(server.list("menus").size(), stored.getItems().size());
        // 已登录：再次打开登录页直接进入主界面
        LoginAct again = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainAct.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void networkLossShowsToast() {
        Application app = RuntimeEnvironment.getApplication();
        // The first broadcast goes out while Robolectric still reports a connected network, so no
        // toast is expected. After that, setActiveNetworkInfo(null) simulates the loss, and idle()
        // runs the receiver on the main looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已断开，请重新检查网络", toast());
    }
}
