package com.renronix.wumartpda.mvp.presenter.goods;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.view.sitemang.HistorySalesView;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.promotion.HistorySalesBean;
import com.renronix.wumartpda.presenter.CancellablePresenter;

import java.util.ArrayList;

/**
 * 历史销售
 */
public class HistorySalesPresenter extends CancellablePresenter<HistorySalesView> {

    private HistorySalesView view;

    @Override
    public void attachView(HistorySalesView view) {
        this.view = view;
    }

    /**
     * 获取所有的历史周销售列表
     */
    public void loadData() {
        // refreshList runs on the caller's thread before the background task is queued.
        view.refreshList();
        // task is assigned and handed to execute in one expression, so the inherited task field
        // refers to this job.
        PdaApplication.execute(task = () -> {
            String[] keys = {"MerchCode", "PageNo"};
            // Uses the merch ID cached by GoodsOverviewPresenter.parseOverview, or an empty string
            // if nothing is cached.
            String[] values = {Hawk.get("CurMangSiteMerchID", ""), "5"};
            try {
                SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(),
                        "10000", SiteApi.toJsonObject(values, keys));
                view.getActivity().runOnUiThread(() -> {
                    if (view != null) view.processSiteMang(bean);
                });
            } catch (Throwable e) {
                // A failure is only reported to Bugly. The earlier refreshList gets no matching
                // result call.
                CrashReport.postCatchedException(e);
            }
        });
    }

    public ArrayList<HistorySalesBean> parseSalesList(String value) {
        ArrayList<HistorySalesBean> salesList = null;
        // JSON null values become "" before parsing (the letters null inside a text value stay),
        // and value itself must not be null. Returns null for empty text or a parse error.
        String strArray = value.replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        try {
            if (StrUtils.isNotEmpty(strArray)) {
                Gson gson = new Gson();
                salesList = gson.fromJson(strArray, new TypeToken<ArrayList<HistorySalesBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return salesList;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }
}
