package com.renronix.wumartpda.utils;

import android.app.Activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 控件绑定
 */
public class ButterKnifeBinder {

    /**
     * 绑定Activity的@BindView控件（由_ViewBinding类完成）
     */
    public static Unbinder bind(Activity activity) {
        return ButterKnife.bind(activity);
    }
}
