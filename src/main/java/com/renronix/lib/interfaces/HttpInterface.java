package com.renronix.lib.interfaces;

import android.app.Activity;

/**
 * 网络请求所需的界面能力：宿主、加载框、提示
 */
public interface HttpInterface {

    /**
     * 获取Activity对象
     */
    Activity getActivity();

    /**
     * 显示加载框
     */
    void showLoadingView();

    /**
     * 隐藏加载框
     */
    void hideLoadingView();

    /**
     * 成功提示
     */
    void showSuccessToast(String msg);

    /**
     * 失败提示
     */
    void showFailToast(String msg);

    /**
     * 提示框，边距单位dp
     */
    void notifyDialog(String msg, float left, float top, float right, float bottom);
}
