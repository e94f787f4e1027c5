/*
 * Base fragment that inflates one layout through ordered subclass hooks, keeps the host as both
 * BaseActivity and HttpInterface, and clears requests, handler messages and references when its
 * view is destroyed. inflateView runs findViews, initWidgets, bindListeners and afterViewInit in
 * that order, so each hook can rely on the ones before it. Clicks from views that use this
 * fragment as listener reach onViewClick with their id.
 */
package com.renronix.wumartpda.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.renronix.lib.common.ToastUtils;
import com.renronix.lib.interfaces.HttpInterface;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    // 主要布局
    protected View rootView;
    // 是否重用布局，为false时每次都重新创建布局
    protected boolean reuseView = true;
    // 宿主activity
    protected BaseActivity activity;
    protected HttpInterface httpInterface;
    protected Handler handler;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        httpInterface = activity;
        super.onAttach(context);
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView clears the host references; a view recreated while still attached gets them back here.
        activity = (BaseActivity) getActivity();
        httpInterface = activity;
        if (reuseView && rootView != null) {
            //  避免重新绘制View
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // This is also the path after onDestroyView, which nulls rootView.
            inflateView(inflater);
        }
        return rootView;
    }

    //创建布局并初始化
    private void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate(getLayoutId(), null);
        findViews();
        initWidgets();
        bindListeners();
        afterViewInit();
    }

    protected void afterViewInit() {
    }

    protected void bindListeners() {
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }

    protected void onViewClick(View v, int id) {
    }

    protected abstract void findViews();

    protected abstract void initWidgets();

    @SuppressWarnings({"unchecked"})
    protected <T extends View> T findView(@IdRes int id) {
        // Only valid between inflation and onDestroyView; the cast is unchecked, so a wrong T
        // fails with ClassCastException at the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    /**
     * 显示消息
     */
    public void showToast(String message) {
        // Falls back to getActivity(); while the fragment is detached that is null and the toast
        // is skipped without error.
        if (activity == null)
            activity = (BaseActivity) getActivity();
        if (activity != null)
            ToastUtils.textToast(activity, message);
    }

    /***
     * 显示错误消息
     */
    public void showErrorToast(String message) {
        if (activity == null)
            activity = (BaseActivity) getActivity();
        if (activity != null)
            ToastUtils.textToastError(activity, message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkGo requests that were tagged with this fragment instance.
        OkGo.getInstance().cancelTag(this);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        rootView = null;
        activity = null;
        httpInterface = null;
    }
}
