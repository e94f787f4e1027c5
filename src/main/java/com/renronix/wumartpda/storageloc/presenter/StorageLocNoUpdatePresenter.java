/*
 * Moves goods bound to one storage location over to another location in two ordered steps.
 * loadStorageInfo fetches the source location's stock record. When that record has a barcode or a
 * SKU, it keeps the record in stockBean and shows it. commitUpdate then sends that stored location
 * and SKU, plus the target location, to the bind service, and closes the screen on success.
 * commitUpdate depends on an earlier successful loadStorageInfo. Until then stockBean is null, and
 * commitUpdate stops with a prompt instead of sending anything.
 */
package com.renronix.wumartpda.storageloc.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.storagecheck.StorageLocNoUpdateView;

/**
 * 仓位号编辑
 */
public class StorageLocNoUpdatePresenter extends CancellablePresenter<StorageLocNoUpdateView> {

    /**
     * Set by attachView and cleared by detach. commitUpdate reads it directly when stockBean is
     * missing.
     */
    private StorageLocNoUpdateView view;
    // 原仓位及其绑定的商品, set by loadStorageInfo and sent by commitUpdate.
    private MerchStockBean stockBean;

    @Override
    public void attachView(StorageLocNoUpdateView view) {
        this.view = view;
    }

    /**
     * 加载原仓位绑定的商品
     */
    public void loadStorageInfo(String storageLocNo) {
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
                        // Only a location with bound goods can hand them to another location.
                        if (StrUtils.isEmpty(data.data.getCnBarCode()) && StrUtils.isEmpty(data.data.getSku())) {
                            // stockBean is not assigned on this path, so an unbound location can
                            // never become the source of a move.
                            StorageLocNoUpdatePresenter.this.view.showFailToast("该仓位未绑定商品请先绑定");
                            return;
                        }
                        // The bean is stored before the view is told, so commitUpdate can be
                        // triggered from processStorageLoc.
                        stockBean = data.data;
                        StorageLocNoUpdatePresenter.this.view.processStorageLoc(stockBean);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            StorageLocNoUpdatePresenter.this.view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * 把原仓位的商品更换到目标仓位
     */
    public void commitUpdate(String targetLocNo) {
        // stockBean stays null until loadStorageInfo has received a record with a barcode or a
        // SKU, so scanning only the target location cannot start a move.
        if (stockBean == null) {
            view.showFailToast("请先扫描原仓位");
            return;
        }
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("loginUser", PdaApplication.getInstance().getLoginUser());
        param.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // operType "5" moves the goods (binding and stock) from storageLocNo to targetLocNo.
        param.put("operType", "5");
        // The source location and SKU come from the stored bean, not from the caller. Only
        // targetLocNo is new input for this request.
        param.put("storageLocNo", stockBean.getStorageLocNo());
        param.put("SKU", stockBean.getSku());
        param.put("targetLocNo", targetLocNo);
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/storage/mangMerchBind")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> data) {
                        // The success toast is shown before the activity closes. The cast requires
                        // the view's activity to be a BaseActivity.
                        StorageLocNoUpdatePresenter.this.view.showSuccessToast("更换成功");
                        ((BaseActivity) StorageLocNoUpdatePresenter.this.view.getActivity()).finishActivity();
                    }

                    @Override
                    public void onError(Response<PdaRespBean<Void>> response) {
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            // A toast, not notifyDialog: the screen keeps its confirm dialog in mNotifyDialog.
                            StorageLocNoUpdatePresenter.this.view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // The base detach runs first. stockBean is left as it is.
        view = null;
    }
}
