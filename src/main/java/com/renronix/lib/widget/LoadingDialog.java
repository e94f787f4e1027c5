/*
 * Plain dialog that shows a loading layout with no title bar on a transparent window, so only the
 * layout's own content is visible. Touches outside do not close it, though the back key still can.
 */
package com.renronix.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;

import com.renronix.lib.R;

/**
 * 加载框
 */
public class LoadingDialog extends android.app.Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
