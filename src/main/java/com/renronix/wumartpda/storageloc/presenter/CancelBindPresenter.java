/*
 * Runs the unbind-goods screen by posting JSON requests to the storage service and handing each
 * result to the attached CancelBindView. loadStockDetail fetches what a location holds.
 * checkStorageMerch asks whether a location and goods pair may be unbound. unbindMerch performs
 * the unbind and then closes the screen. Every request is tagged with this presenter. Each
 * callback reads the view through the outer field, which attachView sets and detach clears.
 */
package com.renronix.wumartpda.storageloc.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.storagecheck.CancelBindView;

public class CancelBindPresenter extends CancellablePresenter<CancelBindView> {

    /**
     * Callbacks read this field when a response arrives, not a copy taken when the request was
     * sent, so they see whatever attachView or detach last left here.
     */
    private CancelBindView view;

    @Override
    public void attachView(CancelBindView view) {
        this.view = view;
    }

    /**
     * 验证能否解绑
     */
    public void checkStorageMerch(final String storageLocNo, final String merchCode) {
        // Each body is an ArrayMap turned into a JSON object by Gson. The login user and site
        // number are read from the application singleton on every call, so a change of login takes
        // effect on the next request.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("loginUser", PdaApplication.getInstance().getLoginUser());
        param.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // unbindMerch sends the same operType "4", so the check and the unbind name the same
        // operation to the server.
        param.put("operType", "4");
        param.put("storageLocNo", storageLocNo);
        param.put("merchCode", merchCode);
        // The response type wraps Void, so a success carries no payload and only the outcome
        // matters.
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/storage/checkStorage")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> data) {
                        // storageLocNo and merchCode are final captures, so the view gets back
                        // exactly the pair it asked about.
                        CancelBindPresenter.this.view.processCheckStorage(storageLocNo, merchCode);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<Void>> response) {
                        super.onError(response);
                        // super.onError runs first for every failure. A PdaCode201Exception
                        // additionally opens the view's commit dialog, and any other failure gets
                        // only the base handling.
                        if (response.getException() instanceof PdaCode201Exception) {
                            CancelBindPresenter.this.view.showCommitDialog();
                        }
                    }
                });
    }

    /**
     * 解绑商品
     */
    public void unbindMerch(final String storageLocNo, final String sku) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("loginUser", PdaApplication.getInstance().getLoginUser());
        param.put("siteNo", PdaApplication.getInstance().getSiteNo());
        param.put("operType", "4");
        param.put("storageLocNo", storageLocNo);
        // The goods go to the bind service under the key "SKU", while the check request sent them
        // as "merchCode".
        param.put("SKU", sku);
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/storage/mangMerchBind")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> data) {
                        // The toast is shown before the screen closes. The cast requires
                        // getActivity to return a BaseActivity; any other Activity throws
                        // ClassCastException here.
                        CancelBindPresenter.this.view.showSuccessToast("解绑成功");
                        ((BaseActivity) CancelBindPresenter.this.view.getActivity()).finishActivity();
                    }
                });
    }

    /**
     * 解绑前验证仓位加载对应的商品信息
     */
    public void loadStockDetail(String storageLocNo) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("loginUser", PdaApplication.getInstance().getLoginUser());
        param.put("siteNo", PdaApplication.getInstance().getSiteNo());
        param.put("storageLocNo", storageLocNo);
        OkGo.<PdaRespBean<MerchStockBean>>post("http://pda-api.example/soa/comm/viewMerchStockDetail")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new PdaJsonCallback<PdaRespBean<MerchStockBean>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<MerchStockBean> data) {
                        // A success whose data is null is dropped: the view gets neither
                        // processStorageLoc nor an error message.
                        if (data.data == null) {
                            return;
                        }
                        CancelBindPresenter.this.view.processStorageLoc(data.data);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            // For a 201 failure, the server's message text is what the user sees
                            // in the toast.
                            CancelBindPresenter.this.view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        // The base detach runs before the field is cleared.
        super.detach();
        view = null;
    }
}
