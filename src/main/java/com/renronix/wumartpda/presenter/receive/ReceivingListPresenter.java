/*
 * Backs the screen that shows the result of a sapNo scan. querySapNoResult sends the taskId "4"
 * lookup and posts the reply on EventBus flagged "sapNoResult". commitAllSku submits every GR item
 * with one shared quantity as a taskId "5" request and posts the reply flagged "commitAllSKU".
 * Both requests run on a worker thread, and exceptions go only to CrashReport. The request bodies
 * match ReceivePresenter's; only the flags differ, so subscribers can tell which screen sent a
 * reply.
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
 * 扫描流水号结果
 */
public class ReceivingListPresenter extends CancellablePresenter<EmptyGoodsView> {

    /**
     * Keeps no view, so replies reach the screen only through EventBus.
     */
    @Override
    public void attachView(EmptyGoodsView view) {

    }

    public void querySapNoResult(String sapNo) {
        String[] kName = {"taskId", "orgNo", "sapNo"};
        // taskId "4", the site number as orgNo, and the scanned sapNo, matched to kName by index.
        String[] kValue = {"4", PdaApplication.getInstance().getSiteNo(), sapNo};
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(), PdaApplication.getInstance().getLoginUser(),
                        "10120", "[" + SiteApi.toJsonObject(kValue, kName) + "]");
                // This flag separates the reply from the other taskId "4" replies posted on the
                // same bus.
                mangBean.setTypeFlag("sapNoResult");
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 以同一收货数量提交所有商品
     */
    public void commitAllSku(String sapNo, List<GRItemBean> grItems, String value) {
        GItemListBean itemBottomBean = new GItemListBean();
        itemBottomBean.setTaskId("5");
        itemBottomBean.setOrgNo(PdaApplication.getInstance().getSiteNo());
        itemBottomBean.setSapNo(sapNo);
        List<GItemBean> grItemBeans = new ArrayList<>();
        // One entry per GR item, all sharing the caller's quantity and the fixed date
        // "1900-01-01". The barcode supplies the batch number, and an empty list sends an empty
        // item list.
        for (int i = 0; i < grItems.size(); i++) {
            GItemBean grItemBean = new GItemBean();
            grItemBean.setItemId(grItems.get(i).getItemId());
            grItemBean.setSku(grItems.get(i).getSku());
            grItemBean.setChkQuantity(value);
            grItemBean.setProductionDate("1900-01-01");
            grItemBean.setBatchNO(grItems.get(i).getBarcode());
            grItemBeans.add(grItemBean);
        }
        itemBottomBean.setChkReceiveInfos(grItemBeans);
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + new Gson().toJson(itemBottomBean) + "]");
                // Flag casing differs from ReceivePresenter's "commitAllNOSKU", and subscribers
                // compare the exact string.
                mangBean.setTypeFlag("commitAllSKU");
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }
}
