package com.renronix.wumartpda.ui;

import static com.renronix.wumartpda.ui.LoginActTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 settings and log out. */
public class SettingActTest extends ServerTestBase {

    @Test
    public void logOutClearsLoginClosesScreensAndOpensLogin() {
        MainAct main = MainActTest.openMain();
        MainActTest.settle();
        main.findViewById(R.id.toolbar_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingAct.class.getName(), intent.getComponent().getClassName());
        SettingAct act = Robolectric.buildActivity(SettingAct.class, intent).setup().get();
        assertEquals("当前版本号：2.0.8", ((TextView) act.findViewById(R.id.tv_common_version)).getText().toString());
        act.findViewById(R.id.btn_common_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号？", dialogText(dialog, com.renronix.lib.R.id.lib_dialog_msg));
        dialog.findViewById(com.renronix.lib.R.id.lib_dialog_positive).performClick();
        assertEquals("退出当前账户成功！", ShadowToast.getTextOfLatestToast().toString());
        waitUntil(() -> act.isFinishing() && main.isFinishing());
        assertFalse(Hawk.contains("user_auth_info_byphone"));
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // 重新打开登录页：停留在登录页
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertFalse(login.isFinishing());
    }
}
