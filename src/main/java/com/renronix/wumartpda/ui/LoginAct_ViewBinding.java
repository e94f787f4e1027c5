/*
 * Assigns LoginAct's two input fields and its login button from the views with matching ids under
 * the given root view, and clears them again on unbind. The constructor must run before LoginAct
 * uses those fields, and unbind may run only once per instance.
 */
package com.renronix.wumartpda.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;

public class LoginAct_ViewBinding implements Unbinder {
    private LoginAct target;

    @UiThread
    public LoginAct_ViewBinding(LoginAct target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // type.
        target.userNameCt = Utils.findRequiredViewAsType(source, R.id.ct_common_username, "field 'userNameCt'", ClearEditText.class);
        target.userPwdCt = Utils.findRequiredViewAsType(source, R.id.ct_common_password, "field 'userPwdCt'", ClearEditText.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_common_login, "field 'loginBtn'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNameCt = null;
        target.userPwdCt = null;
        target.loginBtn = null;
    }
}
