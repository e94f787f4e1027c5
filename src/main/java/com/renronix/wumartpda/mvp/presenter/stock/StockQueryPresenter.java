/*
 * Backs the main-data query screen with three chained JSON POSTs. loadStockDetail sends a storage
 * location number or a price-tag ID, and data in the reply leads to checkAuth. checkAuth asks
 * whether the user holds function "3030" and gives the view an operate flag with the stock bean.
 * searchMerchStock sends a merch code and passes any StorageLocBean to the view. A
 * PdaCode200Exception or PdaCode201Exception on any of the three makes the view remove its
 * fragment. Each request carries the login user and site number from PdaApplication and is tagged
 * with this presenter.
 */
package com.renronix.wumartpda.mvp.presenter.stock;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.view.replenish.QueryMainByPdaView;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.utils.PdaJsonCallback;

/**
 * 主数据查询
 */
public class StockQueryPresenter extends CancellablePresenter<QueryMainByPdaView> {

    /**
     * These are the same three endpoints MerchCodePresenter writes inline.
     */
    private static final String URL_SEARCH_MERCH_STOCK = "https://pda-api.example/soa/search/searchMerchStockList";
    private static final String URL_CHECK_AUTH = "https://pda-api.example/soa/sys/isHasFuncAuth";
    private static final String URL_LOAD_MERCH_STOCK = "https://pda-api.example/soa/comm/viewMerchStockDetail";
    /**
     * Used by all callbacks and cleared by detach.
     */
    private QueryMainByPdaView view;

    @Override
    public void attachView(QueryMainByPdaView view) {
        this.view = view;
    }

    /**
     * 货架区查询-->货架信息
     *
     * @param code          仓位编号或价签编号
     * @param isStorageInfo 是否按仓位编号查询
     */
    public void loadStockDetail(String code, boolean isStorageInfo) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // 区分货架区查询方式
        if (isStorageInfo) {
            // Only one of the two keys holds code. The other goes out as "".
            params.put("storageLocNo", code);
            params.put("priceTagId", "");
        } else {
            params.put("storageLocNo", "");
            params.put("priceTagId", code);
        }
        // A reply with data is not shown directly. It triggers checkAuth, and the view sees the
        // bean only through checkAuthSuccess.
        OkGo.<PdaRespBean<MerchStockBean>>post(URL_LOAD_MERCH_STOCK).tag(this).upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<MerchStockBean>>(view, true) {

                    @Override
                    public void handleData(PdaRespBean<MerchStockBean> respBean) {
                        // A success with null data ends here, and neither checkAuth nor the view
                        // is called.
                        if (respBean.data != null) {
                            checkAuth(respBean.data);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        // Either exception type removes the fragment. A PdaCode201Exception also
                        // shows its message as a toast, after the removal.
                        if (response.getException() instanceof PdaCode200Exception ||
                                response.getException() instanceof PdaCode201Exception) {
                            view.removeFragment();
                        }
                        if (response.getException() instanceof PdaCode201Exception) {
                            view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * 检测是否有功能权限
     */
    private void checkAuth(@NonNull MerchStockBean merchStockBean) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // The same function ID is checked for every stock detail.
        params.put("funcId", "3030");
        OkGo.<PdaRespBean<String>>post(URL_CHECK_AUTH).tag(this).upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<String>>(view, false) {
                    @Override
                    public void handleData(PdaRespBean<String> respBean) {
                        // A storageLoc of "1" forces the flag to "0". For any other value the
                        // server's data is used, so "0" with a server answer of "1" gives "1".
                        String ifCanOperFlag = "1".equals(merchStockBean.getStorageLoc()) ? "0" : respBean.data;
                        // The argument order here is flag first, then bean, the reverse of
                        // MerchCodePresenter's processCheckAuth.
                        view.checkAuthSuccess(ifCanOperFlag, merchStockBean);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<PdaRespBean<String>> response) {
                        super.onError(response);
                        // A failed permission check removes the fragment too, so a stock detail
                        // whose check fails with these types never reaches checkAuthSuccess.
                        if (response.getException() instanceof PdaCode201Exception ||
                                response.getException() instanceof PdaCode200Exception) {
                            view.removeFragment();
                        }
                    }
                });
    }

    /**
     * 商品条码查询-->商品货架信息
     */
    public void searchMerchStock(@NonNull final String merchCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("merchCode", merchCode);
        OkGo.<PdaRespBean<StorageLocBean>>post(URL_SEARCH_MERCH_STOCK).tag(this).upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<StorageLocBean>>(view, true) {

                    @Override
                    public void handleData(PdaRespBean<StorageLocBean> respBean) {
                        // The merchCode sent is passed back with the data. Null data is ignored
                        // without telling the view.
                        if (respBean.data != null) {
                            view.processCodeSuccess(merchCode, respBean.data);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<PdaRespBean<StorageLocBean>> response) {
                        super.onError(response);
                        // Unlike in loadStockDetail, no toast is shown here; for either exception
                        // type the fragment is only removed.
                        if (response.getException() instanceof PdaCode200Exception ||
                                response.getException() instanceof PdaCode201Exception) {
                            view.removeFragment();
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // After teardown, pending callbacks that reach view would meet null.
        view = null;
    }
}
