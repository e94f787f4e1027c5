/*
 * Talks to the stocktaking service over HTTP on behalf of one view. verifyCheckNo checks a check
 * number against a batch, and queryCheckItems loads that check's item list. Both build a JSON body
 * from the login user and site number held by PdaApplication, post it with OkGo tagged with this
 * presenter, and receive results in PdaJsonCallback.handleData, which calls back into the view.
 * attachView must be called before either method; detach clears the view.
 */
package com.renronix.wumartpda.presenter.inventory;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.batchcheck.InventoryCheckView;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.inventory.BatchListBean;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.utils.PdaJsonCallback;

/**
 * @describe：盘点Presenter
 */

public class InventoryCheckPresenter extends CancellablePresenter<InventoryCheckView> {
    private InventoryCheckView view;

    @Override
    public void attachView(InventoryCheckView view) {
        this.view = view;
    }

    /**
     * 盘点单验证
     *
     * @param checkNo 盘点单号
     */
    public void verifyCheckNo(final String checkNo, BatchListBean batchListBean) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // batchListBean must not be null; only its batch number is sent.
        params.put("batchNo", batchListBean.getBatchNo());
        params.put("checkNo", checkNo);
        // Tagging with this presenter lets OkGo cancel these requests by tag. On success the view
        // gets back the same checkNo that was passed in, which is why the parameter is final: the
        // anonymous callback captures it. The Void body carries nothing.
        OkGo.<PdaRespBean<Void>>post("http://check-service.example/soa/check/verifyCheckNoValid").tag(this).upJson(new Gson().toJson(params)).execute(new PdaJsonCallback<PdaRespBean<Void>>(view, true) {
            @Override
            public void handleData(PdaRespBean<Void> result) {
                view.processVerifCheck(checkNo);
            }
        });
    }

    /**
     * 查询单据商品
     *
     * @param checkNo 盘点单号
     */
    public void queryCheckItems(String checkNo) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("checkNo", checkNo);
        OkGo.<PdaRespBean<BatchMerchBean>>post("http://check-service.example/soa/check/searchCheckItemList").tag(this).upJson(new Gson().toJson(params)).execute(new PdaJsonCallback<PdaRespBean<BatchMerchBean>>(view, true) {
            @Override
            public void handleData(PdaRespBean<BatchMerchBean> result) {
                // A reply without data ends here silently, so processCheckItem is never called
                // with null.
                if(result.data==null){
                    return;
                }
                view.processCheckItem(result.data);
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
    }
}
