/*
 * Runs the checks on a location-number screen before it hands off to one of three follow-up flows.
 * All three public methods post the same stock-detail query: login user, site number and location
 * number. They differ only in how they read the answer. loadCancelBindInfo passes the record to
 * the unbind flow. loadStorageCheck opens the stock check whether the server returns data or a 201
 * error. checkPutAway refuses a location with no bound goods before handing the record to the
 * put-away flow.
 */
package com.renronix.wumartpda.storageloc.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.storagecheck.StorageLocNoEditView;

/**
 * 仓位号编辑
 */
public class StorageLocNoEditPresenter extends CancellablePresenter<StorageLocNoEditView> {

    /**
     * Set by attachView and cleared by detach. The callbacks below read it when each response
     * arrives.
     */
    private StorageLocNoEditView view;

    @Override
    public void attachView(StorageLocNoEditView view) {
        this.view = view;
    }


    /**
     * 跳转到解绑界面前验证仓位
     */
    public void loadCancelBindInfo(String storageLocNo) {
        // The stock-detail query carries no operType, unlike the bind and storage management
        // calls.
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
                        if (data.data == null) {
                            return;
                        }
                        // The full MerchStockBean is passed on, not just the location number.
                        StorageLocNoEditPresenter.this.view.processCancelBind(data.data);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            StorageLocNoEditPresenter.this.view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * 跳转到盘点操作前验证
     */
    public void loadStorageCheck(final String storageLocNo) {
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
                        // Here a success with null data stops the flow, yet a 201 failure below
                        // still proceeds. So only an empty success blocks the stock check.
                        if (data.data == null) {
                            return;
                        }
                        StorageLocNoEditPresenter.this.view.processCheckStorage(storageLocNo);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            // Unlike the other methods, a 201 failure is treated as permission to
                            // continue: after the base error handling, the view still gets
                            // processCheckStorage with the same captured location number.
                            StorageLocNoEditPresenter.this.view.processCheckStorage(storageLocNo);
                        }
                    }
                });
    }

    /**
     * 上架前验证仓位绑定的商品
     */
    public void checkPutAway(String storageLocNo) {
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
                        if (data.data == null) {
                            return;
                        }
                        // A location counts as unbound only when both the barcode and the SKU are
                        // empty; either one alone is enough to continue. For example, a SKU with
                        // an empty barcode goes on to processCheckPutAway.
                        if (StrUtils.isEmpty(data.data.getCnBarCode()) &&
                                StrUtils.isEmpty(data.data.getSku())) {
                            //未绑定商品
                            StorageLocNoEditPresenter.this.view.notifyDialog("该仓位未绑定商品请先绑定", 61.5f, 20, 61.2f, 20);
                            // Returning here keeps an unbound location out of the put-away flow.
                            return;
                        }
                        // Reached only with non-null data that has a barcode or a SKU.
                        StorageLocNoEditPresenter.this.view.processCheckPutAway(data.data);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            // For checkPutAway, a 201 failure only shows the server message; no
                            // dialog opens.
                            StorageLocNoEditPresenter.this.view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // The base detach runs before the view reference is cleared.
        view = null;
    }
}
