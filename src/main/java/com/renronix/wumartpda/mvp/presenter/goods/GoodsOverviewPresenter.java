/*
 * Runs the goods overview screen. loadData asks the site service, on a background task, for the
 * goods named by the launching intent's "merchCode" extra and passes the reply to the view on the
 * UI thread. parseOverview turns response text into a GoodsOverviewBean and saves its ID, barcode,
 * SKU and name in Hawk. The history, promotion and week-sales presenters later read
 * "CurMangSiteMerchID" from there. lightStorageLoc posts a lamp-control request for one storage
 * location and shows a toast when it succeeds.
 */
package com.renronix.wumartpda.mvp.presenter.goods;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.sitemang.GoodsOverviewView;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.goods.GoodsOverviewBean;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.utils.PdaJsonCallback;

public class GoodsOverviewPresenter extends CancellablePresenter<GoodsOverviewView> {

    private GoodsOverviewView view;
    /**
     * Set in attachView from the hosting activity. loadData reads "merchCode" from it on the
     * worker thread, and detach clears it.
     */
    private Intent intent;

    @Override
    public void attachView(GoodsOverviewView view) {
        this.view = view;
        intent = view.getActivity().getIntent();
    }

    public void loadData() {
        view.dismissDialog();
        // The lambda is stored in the inherited task field in the same expression that queues it.
        PdaApplication.execute(task = () -> {
            String[] keys = {"MerchCode", "PageNo"};
            String merchCode = intent.getStringExtra("merchCode");
            // If the intent has no "merchCode" extra, the first value, MerchCode, is null.
            String[] values = {merchCode, "0"};
            try {
                SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(),
                        "10000",
                        SiteApi.toJsonObject(values, keys));
                view.getActivity().runOnUiThread(() -> {
                    // view is checked again here because detach may clear it after the post and
                    // before this runs.
                    if (view != null) view.processSiteMang(bean);
                });
            } catch (Throwable e) {
                // A failure is only reported to the crash reporter, and the view gets no call.
                CrashReport.postCatchedException(e);
            }
        });
    }

    public GoodsOverviewBean parseOverview(String response) {
        // Strips the first and last characters, e.g. "[{...}]" becomes "{...}", then turns null
        // values into "" (the letters null inside a text value stay). The response needs at least
        // two characters or substring throws.
        String overViewStr = response.substring(1, response.length() - 1).replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");

        GoodsOverviewBean overview = null;
        // For a response of "[]" the stripped text is empty, so nothing is parsed or stored and
        // null is returned.
        if (StrUtils.isNotEmpty(overViewStr)) {
            Gson gson = new Gson();
            overview = gson.fromJson(overViewStr, new TypeToken<GoodsOverviewBean>() {
            }.getType());
            // 保存商品信息
            Hawk.put("CurMangSiteMerchID", overview.getMerchID());
            Hawk.put("CurMangSiteMerchBarCode", overview.getBarCode());
            Hawk.put("SKU", overview.getSKU());
            Hawk.put("CurMangSiteMerchName", overview.getSimpleName());
            // The whole bean is stored as well, under the key "10000".
            Hawk.put("10000", overview);
        }
        return overview;
    }

    /**
     * 货架商品点亮
     *
     * @param storageLocNo 货架区编号
     */
    public void lightStorageLoc(String storageLocNo) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("storageLocNo", storageLocNo);
        params.put("operType", "1");
        // The request is tagged with this presenter so OkGo can cancel it by that tag.
        // view.getActivity() must be a BaseActivity for the cast here and the one in handleData.
        OkGo.<PdaRespBean<Void>>post("https://pda-api.example/soa/pricetag/controlLamp").tag(this).upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>((BaseActivity) view.getActivity(), true) {
                    // Only a successful reply shows the toast. Failures are left to
                    // PdaJsonCallback's own handling.
                    @Override
                    public void handleData(PdaRespBean<Void> respBean) {
                        ((BaseActivity) view.getActivity()).showSuccessToast("仓位已经点亮");
                    }
                });
    }

    @Override
    public void detach() {
        // The inherited teardown runs first. Then view and intent are cleared, so a UI-thread post
        // still pending finds view null and does nothing.
        super.detach();
        view = null;
        intent = null;
    }
}
