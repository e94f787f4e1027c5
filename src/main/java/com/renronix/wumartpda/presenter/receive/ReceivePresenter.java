/*
 * Backs the order receiving page with two site API calls that run on a worker thread and report
 * only through EventBus. querySapNo looks up a sapNo with taskId "4" and flags the reply
 * "querySapNo". commitAllNoSku submits every GR item with one shared quantity using taskId "5" and
 * flags the reply "commitAllNOSKU". attachView keeps no view, and an exception in either call is
 * only sent to CrashReport, so nothing is posted.
 */
package com.renronix.wumartpda.presenter.receive;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.GItemBean;
import com.renronix.wumartpda.entity.shelves.recept.GItemListBean;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单收货页
 */
public class ReceivePresenter extends CancellablePresenter<EmptyGoodsView> {

    @Override
    public void attachView(EmptyGoodsView view) {
    }

    /**
     * 扫描流水号
     */
    public void querySapNo(String sapNo) {
        String[] kName = {"taskId", "orgNo", "sapNo"};
        // Values match kName by index; the site number fills orgNo.
        String[] kValue = {"4", PdaApplication.getInstance().getSiteNo(), sapNo};
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(), PdaApplication.getInstance().getLoginUser(),
                        "10120", "[" + SiteApi.toJsonObject(kValue, kName) + "]");
                mangBean.setTypeFlag("querySapNo");
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 确认界面一键收货按钮
     */
    public void commitAllNoSku(String sapNo, List<GRItemBean> grItems, String value) {
        GItemListBean itemBottomBean = new GItemListBean();
        itemBottomBean.setTaskId("5");
        itemBottomBean.setOrgNo(PdaApplication.getInstance().getSiteNo());
        itemBottomBean.setSapNo(sapNo);
        List<GItemBean> grItemBeans = new ArrayList<>();
        // Builds one GItemBean per GR item, all with the same quantity. An empty list still sends
        // a request with an empty item list.
        for (int i = 0; i < grItems.size(); i++) {
            GItemBean grItemBean = new GItemBean();
            grItemBean.setItemId(grItems.get(i).getItemId());
            grItemBean.setSku(grItems.get(i).getSku());
            grItemBean.setChkQuantity(value);
            // Each item gets this fixed production date string.
            grItemBean.setProductionDate("1900-01-01");
            // The batch number is taken from the item's barcode, whereas
            // GoodsReceivePresenter.commitSku copies getBatchNO.
            grItemBean.setBatchNO(grItems.get(i).getBarcode());
            grItemBeans.add(grItemBean);
        }
        itemBottomBean.setChkReceiveInfos(grItemBeans);
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + new Gson().toJson(itemBottomBean) + "]");
                // Posted from the worker thread; subscribers match on this exact flag, including
                // its casing.
                mangBean.setTypeFlag("commitAllNOSKU");
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }
}
