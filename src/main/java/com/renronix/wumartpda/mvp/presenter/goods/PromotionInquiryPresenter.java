/*
 * Loads and parses a product's price-change and combination data. loadData sends the merch ID
 * stored in Hawk by the goods overview screen together with the launching intent's "merchCode" on
 * a background task, and hands the reply to the view on the UI thread. parsePromotion takes the
 * two JSON array texts, cleans them and fills one PromotionInquiryBean with a depre list and a
 * condtns list.
 */
package com.renronix.wumartpda.mvp.presenter.goods;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.view.sitemang.PromotionInquiryView;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.promotion.PromotionCondtnBean;
import com.renronix.wumartpda.entity.promotion.PromotionDepreBean;
import com.renronix.wumartpda.entity.promotion.PromotionInquiryBean;
import com.renronix.wumartpda.presenter.CancellablePresenter;

import java.util.ArrayList;

/**
 * 价格变动、组合信息查询
 */
public class PromotionInquiryPresenter extends CancellablePresenter<PromotionInquiryView> {

    private PromotionInquiryView view;
    /**
     * Read by the background task in loadData and cleared by detach.
     */
    private Intent intent;

    @Override
    public void attachView(PromotionInquiryView view) {
        this.view = view;
        intent = view.getActivity().getIntent();
    }

    /**
     * 获取商品的促销信息和组合信息
     */
    public void loadData() {
        view.showLoading();
        PdaApplication.execute(task = () -> {
            String[] keys = {"MerchCode", "SKU", "PageNo"};
            // Written by GoodsOverviewPresenter.parseOverview. If it was never stored, "" is sent.
            String clearCode = Hawk.get("CurMangSiteMerchID", "");
            String merchCode = intent.getStringExtra("merchCode");
            // The stored ID goes out as MerchCode and the intent's merchCode goes out as SKU, with
            // PageNo "7".
            String[] values = {clearCode, merchCode, "7"};
            try {
                SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10000",
                        SiteApi.toJsonObject(values, keys));
                // The request runs off the main thread, so the result is posted back to the view
                // with runOnUiThread; a view detached meanwhile gets nothing.
                view.getActivity().runOnUiThread(() -> {
                    if (view != null) view.processSiteMang(bean);
                });
            } catch (Throwable e) {
                // A failure is only reported. Nothing reaches the view, so the loading shown
                // earlier gets no result call.
                CrashReport.postCatchedException(e);
            }
        });
    }

    /**
     * 价格变动和组合数据解析
     */
    public PromotionInquiryBean parsePromotion(String depre, String condtn) {
        // The bean is created first, so an empty input leaves that list unset instead of making
        // the method return null.
        PromotionInquiryBean inquiryBean = new PromotionInquiryBean();
        // depre and condtn must both be non-null. Null values inside them become "" (the letters
        // null inside a text value stay).
        String depreValue = depre.replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        // Every occurrence of StartDate-EndDate, in a key or in a value, becomes
        // StartDate_EndDate. Gson matches keys to field names, and a Java field name cannot
        // contain a hyphen.
        depreValue = depreValue.replace("StartDate-EndDate", "StartDate_EndDate");
        String condtnValue = condtn.replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        condtnValue = condtnValue.replace("StartDate-EndDate", "StartDate_EndDate");
        Gson gson = new Gson();
        // Each list is parsed only when its text is non-empty. Unlike the sales parsers, a
        // malformed array is not caught here, and the Gson exception reaches the caller.
        if (StrUtils.isNotEmpty(depreValue)) {
            inquiryBean.setDepre(gson.fromJson(depreValue,
                    new TypeToken<ArrayList<PromotionDepreBean>>() {
                    }.getType()));
        }
        if (StrUtils.isNotEmpty(condtnValue)) {
            inquiryBean.setCondtns(gson.fromJson(condtnValue,
                    new TypeToken<ArrayList<PromotionCondtnBean>>() {
                    }.getType()));
        }
        return inquiryBean;
    }

    @Override
    public void detach() {
        super.detach();
        // Clearing view makes a pending UI-thread post skip the view.
        view = null;
        intent = null;
    }
}
