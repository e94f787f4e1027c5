/*
 * Runs the delete-location screen as a two-step server exchange followed by closing the screen.
 * checkStorageThenDelete first asks the storage service whether the location may be removed. Only
 * when that check succeeds does it chain into the private deleteStorage call, which removes the
 * location, shows a toast and finishes the activity. loadBindInfo separately fetches the goods
 * bound to a location for the view. All requests carry the login user and site number and are
 * tagged with this presenter, and the view field set by attachView is cleared by detach.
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
import com.renronix.wumartpda.view.storagecheck.StorageLocView;

/**
 * 仓位管理
 */
public class DeleteStorageLocPresenter extends CancellablePresenter<StorageLocView> {

    /**
     * Set by attachView and cleared by detach. Each callback reads it when its response arrives.
     */
    private StorageLocView view;

    @Override
    public void attachView(StorageLocView view) {
        this.view = view;
    }

    /**
     * 验证删除的仓位
     */
    public void checkStorageThenDelete(final String storageLocNo) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("loginUser", PdaApplication.getInstance().getLoginUser());
        param.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // deleteStorage sends the same operType "2", so the check and the delete describe the same
        // operation.
        param.put("operType", "2");
        param.put("storageLocNo", storageLocNo);
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/storage/checkStorage")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> data) {
                        // This success handler is the only caller of deleteStorage, so every
                        // deletion is preceded by a passing check for the same storageLocNo.
                        deleteStorage(storageLocNo);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<Void>> response) {
                        super.onError(response);
                        // A 201 failure opens the commit dialog instead, and the delete request is
                        // never sent.
                        if (response.getException() instanceof PdaCode201Exception) {
                            DeleteStorageLocPresenter.this.view.showCommitDialog();
                        }
                    }
                });
    }

    /**
     * 删除仓位
     */
    private void deleteStorage(String storageLocNo) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("loginUser", PdaApplication.getInstance().getLoginUser());
        param.put("siteNo", PdaApplication.getInstance().getSiteNo());
        param.put("operType", "2");
        param.put("storageLocNo", storageLocNo);
        // The delete goes to the storage-management service, not back to the check service.
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/storage/mangStorage")
                .tag(this)
                .upJson(new Gson().toJson(param))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> data) {
                        // The success toast is shown before the screen closes. The cast requires
                        // the view's activity to be a BaseActivity.
                        DeleteStorageLocPresenter.this.view.showSuccessToast("删除成功");
                        ((BaseActivity) DeleteStorageLocPresenter.this.view.getActivity()).finishActivity();
                    }
                });
    }

    /**
     * 加载绑定信息
     */
    public void loadBindInfo(String storageLocNo) {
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
                        // A success without data returns silently, so processCancelBind is never
                        // called with null.
                        if (data.data == null) {
                            return;
                        }
                        DeleteStorageLocPresenter.this.view.processCancelBind(data.data);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<MerchStockBean>> response) {
                        super.onError(response);
                        // Only a 201 failure surfaces the server message as a toast. Other errors
                        // get only the base handling.
                        if (response.getException() instanceof PdaCode201Exception) {
                            DeleteStorageLocPresenter.this.view.showFailToast(response.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // The base detach runs first, then the view reference is dropped.
        view = null;
    }
}
