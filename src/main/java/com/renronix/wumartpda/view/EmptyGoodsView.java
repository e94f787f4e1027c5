/*
 * Base contract for presenter-driven screens: a layout id, presenter creation, click and
 * HttpInterface handling, data setup, background work and a loading indicator.
 */
package com.renronix.wumartpda.view;

import android.view.View;

import com.renronix.lib.interfaces.HttpInterface;

public interface EmptyGoodsView<P> extends View.OnClickListener, HttpInterface {

    /**
     * 加载布局ID
     */
    int loadLayoutId();

    /**
     * 实例化Presenter
     */
    P newPresenter();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 执行子线程
     */
    void execThread(Runnable runnable);

    /**
     * 加载框
     */
    void showLoadingView(boolean show);
}
