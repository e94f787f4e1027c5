/*
 * Loads one week's sales details for the stored product. attachView takes the week number from the
 * "salesDetail" HistorySalesBean extra. loadSalesDetail then, when asked, sends the merch ID from
 * Hawk, that week and PageNo "6" on a background task, and passes the reply to
 * processRefreshResult on the UI thread. getWeekName turns a week number into its display label,
 * and parseSalesDetails turns a JSON array into HistorySalesDetailBean objects.
 */
package com.renronix.wumartpda.mvp.presenter.goods;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.view.sitemang.HistorySalesDetailView;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.promotion.HistorySalesBean;
import com.renronix.wumartpda.entity.promotion.HistorySalesDetailBean;
import com.renronix.wumartpda.presenter.CancellablePresenter;

import java.util.ArrayList;

public class WeekSalesDetailPresenter extends CancellablePresenter<HistorySalesDetailView> {

    private HistorySalesDetailView view;
    /**
     * Sent as WeekNO: the week of the row that opened the screen ("salesDetail"), "0" without one.
     */
    private String weekNo = "0";

    @Override
    public void attachView(HistorySalesDetailView view) {
        this.view = view;
        // The extra is cast to HistorySalesBean, so another Serializable type under this key
        // throws ClassCastException.
        HistorySalesBean salesBean = (HistorySalesBean) view.getActivity().getIntent().getSerializableExtra("salesDetail");
        if (salesBean != null) weekNo = salesBean.getWeekNO();
    }

    /**
     * 获取指定的周销售
     *
     * @param isWeekSearch 是否执行查询
     */
    public void loadSalesDetail(final boolean isWeekSearch) {
        // false makes the call do nothing: no task is created or queued.
        if (!isWeekSearch) {
            return;
        }
        // The job is assigned to the inherited task field before it is handed to the executor.
        task = () -> {
            String[] keys = {"MerchCode", "WeekNO", "PageNo"};
            String codeStr = Hawk.get("CurMangSiteMerchID", "");
            // For example, with no stored ID and no "salesDetail" extra, the values sent are {"",
            // "0", "6"}.
            String[] values = {codeStr, weekNo, "6"};
            try {
                SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(),
                        "10000", SiteApi.toJsonObject(values, keys));
                // The request runs off the main thread, so the result is posted back with
                // runOnUiThread before the view is touched; a view detached meanwhile gets nothing.
                view.getActivity().runOnUiThread(() -> {
                    if (view != null) view.processRefreshResult(bean);
                });
            } catch (Throwable e) {
                // A failure is only reported, and processRefreshResult is not called.
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * Maps "0" to 本周, "1" to 前一周 and "2" through "7" to 负二周 through 负七周. Any other text, such as
     * "8", gives "". A null weekNo throws NullPointerException, as a switch on a null String does.
     */
    public String getWeekName(String weekNo) {
        String weekName = "";
        switch (weekNo) {
            case "0":
                weekName = "本周";
                break;
            case "1":
                weekName = "前一周";
                break;
            case "2":
                weekName = "负二周";
                break;
            case "3":
                weekName = "负三周";
                break;
            case "4":
                weekName = "负四周";
                break;
            case "5":
                weekName = "负五周";
                break;
            case "6":
                weekName = "负六周";
                break;
            case "7":
                weekName = "负七周";
                break;
            default:
                break;
        }
        return weekName;
    }

    public ArrayList<HistorySalesDetailBean> parseSalesDetails(String value) {
        // JSON null values become "" before parsing, so null fields come out as empty strings;
        // the letters null inside a text value stay. value must not be null.
        String strArray = value.replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        // Stays null for empty text, and also when Gson throws; the exception is reported and
        // swallowed.
        ArrayList<HistorySalesDetailBean> salesDetails = null;
        try {
            if (StrUtils.isNotEmpty(strArray)) {
                Gson gson = new Gson();
                salesDetails = gson.fromJson(strArray, new TypeToken<ArrayList<HistorySalesDetailBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return salesDetails;
    }

    @Override
    public void detach() {
        super.detach();
        // After this, a reply still in flight finds view null on the UI thread and is dropped.
        view = null;
    }
}
