/*
 * Handles OkGo JSON replies. convertResponse reads the body once, checks the code through
 * PdaResp2Bean, then parses the whole reply into the subclass's declared type. A code of 201 or
 * 200 is thrown as an exception, so those replies reach onError instead of handleData. onStart and
 * onFinish show and hide the host's loading view when showLoading is set. Every UI callback first
 * checks that the host's activity still exists.
 */
package com.renronix.wumartpda.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renronix.lib.interfaces.HttpInterface;
import com.renronix.wumartpda.entity.PdaResp2Bean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.exception.PdaSystemException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

/**
 * Pda接口回调：解析返回的json，201/200转为异常，其它交给handleData
 */
public abstract class PdaJsonCallback<T> extends AbsCallback<T> {

    private HttpInterface host;
    private boolean showLoading;
    /**
     * Defaults to true, so only the three-argument constructor can turn error toasts off.
     */
    private boolean showErrorToast = true;

    public PdaJsonCallback(HttpInterface host) {
        this.host = host;
    }

    public PdaJsonCallback(HttpInterface host, boolean showLoading) {
        this(host);
        this.showLoading = showLoading;
    }

    public PdaJsonCallback(HttpInterface host, boolean showLoading, boolean showErrorToast) {
        this(host, showLoading);
        this.showErrorToast = showErrorToast;
    }

    /**
     * 请求成功（整个返回结果）
     */
    public abstract void handleData(T body);

    @Override
    public void onStart(PostRequest<T> request) {
        if (showLoading && isHostAlive()) {
            host.showLoadingView();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        // 界面已销毁时不再处理
        if (isHostAlive()) {
            handleData(response.body());
        }
    }

    /**
     * 201的提示由调用方处理，其它错误在showErrorToast时提示
     */
    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        // 201 returns here so the caller can show its own message. A null exception falls through
        // to the generic text.
        if (e instanceof PdaCode201Exception || !showErrorToast || !isHostAlive()) {
            return;
        }
        String msg;
        // Timeout is tested before IOException because SocketTimeoutException is a subclass of it
        // and would otherwise get the generic network text.
        if (e instanceof SocketTimeoutException) {
            msg = "连接服务器超时！";
        } else if (e instanceof IOException) {
            msg = "网络异常！";
        } else if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
            msg = e.getMessage();
        } else {
            msg = "服务器异常,获取数据失败!";
        }
        host.showFailToast(msg);
    }

    @Override
    public void onFinish() {
        if (showLoading && isHostAlive()) {
            host.hideLoadingView();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // An OkHttp body can be read only once, so the text is kept and parsed twice below.
        String json = body == null ? null : body.string();
        if (!response.isSuccessful() || json == null || json.length() == 0) {
            throw new PdaSystemException("服务器异常,获取数据失败!");
        }
        Gson gson = new Gson();
        PdaResp2Bean resp;
        try {
            resp = gson.fromJson(json, PdaResp2Bean.class);
        } catch (Exception e) {
            throw new PdaSystemException("数据格式有误");
        }
        if (resp == null) {
            throw new PdaSystemException("数据格式有误");
        }
        // msg wins whenever it is non-null, even when empty; message is used only when msg is
        // null.
        String msg = resp.msg != null ? resp.msg : resp.message;
        if ("201".equals(resp.code)) {
            throw new PdaCode201Exception(msg);
        }
        if ("200".equals(resp.code)) {
            throw new PdaCode200Exception(msg);
        }
        try {
            // The same text is parsed again, this time into T. If dataType falls back to
            // Object.class, Gson returns its own maps and lists.
            return gson.fromJson(json, dataType());
        } catch (Exception e) {
            throw new PdaSystemException("数据格式有误");
        }
    }

    /**
     * 匿名子类声明的完整泛型类型，如PdaRespBean<ArrayList<X>>
     */
    private Type dataType() {
        Class<?> c = getClass();
        // Climbs to the class that directly extends PdaJsonCallback, because only that class's
        // declaration names T. For an anonymous new PdaJsonCallback<X>(host){...}, the loop does
        // not run.
        while (c.getSuperclass() != PdaJsonCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * 界面还在（未销毁）
     */
    private boolean isHostAlive() {
        Activity activity = host == null ? null : host.getActivity();
        // A null host, a host with no activity, and a destroyed activity all count as gone.
        return activity != null && !activity.isDestroyed();
    }
}
