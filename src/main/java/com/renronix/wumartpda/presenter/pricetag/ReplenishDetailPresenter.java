/*
 * Sends two JSON POST requests through OkGo from the replenishment order screen. putOffMerch takes
 * a quantity of a SKU off a storage location, and controlLamp lights a storage location. Each body
 * is an ArrayMap serialized by Gson, starting with the login user and site number. The response is
 * parsed by a PdaJsonCallback bound to the view, and on success handleData shows a toast. A
 * successful take-off also sets the activity result and finishes the screen.
 */
package com.renronix.wumartpda.presenter.pricetag;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.finish.ReplenishDetailView;

/**
 * 补货单管理
 */
public class ReplenishDetailPresenter extends CancellablePresenter<ReplenishDetailView> {

    private ReplenishDetailView view;

    @Override
    public void attachView(ReplenishDetailView view) {
        this.view = view;
    }

    /**
     * 补货单管理 下架功能
     */
    public void putOffMerch(String storageLocNo, String merch, String putOffQty, String taskTime) {
        // Key names, including the upper-case "SKU", go into the JSON body exactly as written.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("storageLocNo", storageLocNo);
        params.put("SKU", merch);
        params.put("putOffQty", putOffQty);
        params.put("taskTime", taskTime);
        // tag(this) groups the request under this presenter instance, which lets OkGo cancel
        // requests by that tag.
        OkGo.<PdaRespBean<Void>>post("http://api.example/soa/supple/putOffMerch").tag(this)
                .upJson(new Gson().toJson(params)).execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
            @Override
            public void handleData(PdaRespBean<Void> response) {
                // The view must be a BaseActivity for the cast after the toast.
                view.showSuccessToast("下架成功");
                ((BaseActivity) view).setResult(Activity.RESULT_CANCELED);
                // setResult runs before the screen finishes, so the caller receives
                // RESULT_CANCELED after a successful take-off.
                view.finishActivity();
            }
        });
    }

    /**
     * 补货单管理 仓位点灯
     */
    public void controlLamp(String storageLocNo) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("storageLocNo", storageLocNo);
        // operType is sent as the literal "1".
        params.put("operType", "1");
        OkGo.<PdaRespBean<Void>>post("http://api.example/soa/pricetag/controlLamp").tag(this)
                .upJson(new Gson().toJson(params)).execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
            @Override
            public void handleData(PdaRespBean<Void> response) {
                // On success only a toast is shown; the screen stays open.
                view.showSuccessToast("仓位已经点亮");
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        // Clears the view after the superclass detach.
        view = null;
    }

}
