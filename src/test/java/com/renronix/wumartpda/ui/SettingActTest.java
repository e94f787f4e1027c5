/*
 * A Robolectric test of log-out from the settings screen, reached through MainActTest.openMain and
 * the toolbar's more button. It checks that cancelling the confirmation changes nothing.
 * Confirming clears the stored login, closes the settings and main screens and opens the login
 * screen, which then stays open.
 */
package com.renronix.wumartpda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings and log out. */
public class SettingActTest extends ServerTestBase {

    @Test
    public void logOutClearsLoginClosesScreensAndOpensLogin() {
        MainAct main = MainActTest.openMain();
        settle();
        // The more button starts SettingAct. The test builds that screen itself from the recorded
        // Intent.
        main.findViewById(R.id.toolbar_more).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SettingAct.class.getName(), intent.getComponent().getClassName());
        SettingAct act = Robolectric.buildActivity(SettingAct.class, intent).setup().get();
        assertEquals("当前版本号：2.0.8", text(act, R.id.tv_common_version));
        act.findViewById(R.id.btn_common_exit).performClick();
        assertEquals("确定退出当前账号？", dialogMsg());
        // 取消：仍登录，停留在设置页
        TextView cancel = alert().findViewById(R.id.lib_dialog_negative);
        assertEquals("取消", text(cancel));
        cancel.performClick();
        // Cancel dismisses the alert and leaves both the screen and the stored login in place.
        assertNull(alert());
        assertFalse(act.isFinishing());
        assertTrue(Hawk.contains("user_auth_info_byphone"));
        act.findViewById(R.id.btn_common_exit).performClick();
        confirm();
        assertEquals("退出当前账户成功！", toast());
        // Confirming closes the main screen as well as the settings screen.
        waitUntil(() -> act.isFinishing() && main.isFinishing());
        assertFalse(Hawk.contains("user_auth_info_byphone"));
        assertEquals(LoginAct.class.getName(), nextStarted(act).getComponent().getClassName());
        // 重新打开登录页：停留在登录页
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertFalse(login.isFinishing());
    }
}
