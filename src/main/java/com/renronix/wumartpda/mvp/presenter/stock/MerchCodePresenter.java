/*
 * Looks up shelf stock for the goods screen through three chained JSON POSTs. searchMerchCode
 * sends a merch code and passes any returned StorageLocBean to the view. loadStockDetail sends
 * either a storage location number or a price-tag ID. When it returns data, checkAuth asks whether
 * the user holds function "3030" and gives the view the stock bean with an operate flag. Every
 * request carries the login user and site number from PdaApplication and is tagged with this
 * presenter.
 */
package com.renronix.wumartpda.mvp.presenter.stock;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.view.replenish.MerchCodeView;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.utils.PdaJsonCallback;

/**
 * 商品货架信息
 */

public class MerchCodePresenter extends CancellablePresenter<MerchCodeView> {

    /**
     * Used by every callback. detach clears it.
     */
    private MerchCodeView view;

    @Override
    public void attachView(MerchCodeView view) {
        this.view = view;
    }

    /**
     * 商品条码信息
     */
    public void searchMerchCode(@NonNull final String merchCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("merchCode", merchCode);
        // Tagging with this presenter lets OkGo cancel the request by that tag.
        OkGo.<PdaRespBean<StorageLocBean>>post("https://pda-api.example/soa/search/searchMerchStockList").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<StorageLocBean>>(view, true) {

                    @Override
                    public void handleData(PdaRespBean<StorageLocBean> respBean) {
                        // A successful reply with no data ends silently, and the view is not told.
                        if (respBean.data == null) {
                            return;
                        }
                        // The merchCode sent is passed back with the result, so the view knows
                        // which code the data belongs to.
                        view.processMerchCode(respBean.data, merchCode);
                    }
                });
    }

    /**
     * 货架区信息
     */
    public void loadStockDetail(String code, boolean isStorageInfo) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // 区分仓位编号或价签编号查询方式
        if (isStorageInfo) {
            // Exactly one key carries code. The other is sent as an empty string.
            params.put("storageLocNo", code);
            params.put("priceTagId", "");
        } else {
            params.put("storageLocNo", "");
            params.put("priceTagId", code);
        }
        // The view does not get the stock detail directly. A reply with data goes on to checkAuth,
        // and only that second reply calls processCheckAuth.
        OkGo.<PdaRespBean<MerchStockBean>>post("https://pda-api.example/soa/comm/viewMerchStockDetail").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<MerchStockBean>>(view, true) {

                    @Override
                    public void handleData(PdaRespBean<MerchStockBean> respBean) {
                        if (respBean.data != null) {
                            checkAuth(respBean.data);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        // Runs after PdaJsonCallback's own error handling. Only a
                        // PdaCode201Exception adds a fail toast with its message.
                        if (response.getException() instanceof PdaCode201Exception) {
                            view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * 功能权限查询
     */
    private void checkAuth(@NonNull MerchStockBean merchStockBean) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // The function ID is fixed, and every stock detail checks the same function.
        params.put("funcId", "3030");
        OkGo.<PdaRespBean<String>>post("https://pda-api.example/soa/sys/isHasFuncAuth").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<String>>(view, false) {

                    @Override
                    public void handleData(PdaRespBean<String> respBean) {
                        // If the bean's storageLoc is "1", the flag is "0" whatever the server
                        // answers. Otherwise it is the server's data, for example "1" when
                        // storageLoc is "0".
                        String ifCanOperFlag = "1".equals(merchStockBean.getStorageLoc()) ? "0" : respBean.data;
                        view.processCheckAuth(merchStockBean, ifCanOperFlag);
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // Clearing view here makes later callbacks that reach this presenter's view methods fail.
        view = null;
    }
}
