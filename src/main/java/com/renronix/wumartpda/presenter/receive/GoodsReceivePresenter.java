/*
 * Submits receiving data for a single SKU and a rejection for a sapNo. Each method builds a
 * request bean, serializes it with Gson into a one-element JSON array, and sends it as request
 * code "10120" on a worker thread. The SiteMangBean reply is posted on EventBus from that thread,
 * flagged "commitSKU" or "rejectionSKU". attachView keeps no view reference, so results reach the
 * screen only through EventBus subscribers.
 */
package com.renronix.wumartpda.presenter.receive;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.GItemBean;
import com.renronix.wumartpda.entity.shelves.recept.GItemCommListBean;
import com.renronix.wumartpda.entity.shelves.recept.GItemListBean;
import com.renronix.wumartpda.entity.shelves.recept.GItemReasonBean;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品收货
 */
public class GoodsReceivePresenter extends CancellablePresenter<EmptyGoodsView> {

    /**
     * Stores nothing, so this presenter never calls the view.
     */
    @Override
    public void attachView(EmptyGoodsView view) {
    }

    /**
     * 提交单个SKU的收货数量
     */
    public void commitSku(String sapNo, GRItemBean grItemBean, String quantity, String productDate) {
        // taskId "5" is the same commit task that the bulk commits in ReceivePresenter and
        // ReceivingListPresenter send.
        GItemListBean itemBottomBean = new GItemListBean();
        itemBottomBean.setTaskId("5");
        itemBottomBean.setOrgNo(PdaApplication.getInstance().getSiteNo());
        itemBottomBean.setSapNo(sapNo);
        List<GItemBean> grItemBeans = new ArrayList<>();
        // Item ID, SKU and batch number are copied from the GR item, while quantity and production
        // date come from the caller.
        GItemBean grItemBean1 = new GItemBean();
        grItemBean1.setItemId(grItemBean.getItemId());
        grItemBean1.setSku(grItemBean.getSku());
        grItemBean1.setChkQuantity(quantity);
        grItemBean1.setProductionDate(productDate);
        grItemBean1.setBatchNO(grItemBean.getBatchNO());
        grItemBeans.add(grItemBean1);
        itemBottomBean.setChkReceiveInfos(grItemBeans);
        // The bean is built on the caller's thread; only the request and the post run in the task.
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + new Gson().toJson(itemBottomBean) + "]");
                mangBean.setTypeFlag("commitSKU");
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 提交拒收单
     */
    public void commitRejection(String sapNo, List<GRItemBean> grItems) {
        GItemCommListBean listBottomBean = new GItemCommListBean();
        // taskId "7" is used only for rejections.
        listBottomBean.setTaskId("7");
        listBottomBean.setOrgNo(PdaApplication.getInstance().getSiteNo());
        listBottomBean.setSapNo(sapNo);
        List<GItemReasonBean> itemReasonBeen = new ArrayList<>();
        GItemReasonBean itemReasonBean = new GItemReasonBean();
        // Only the first GR item is sent, so the list must be non-empty or get(0) throws on the
        // caller's thread before any task is queued.
        itemReasonBean.setItemid(grItems.get(0).getItemId());
        itemReasonBean.setSku(grItems.get(0).getSku());
        itemReasonBean.setReason(grItems.get(0).getReason());
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null, synchronously and before the request is built.
        double receiveQty = Double.valueOf(grItems.get(0).getReceiveQty());
        // isDel is set to "false" only for a zero quantity; otherwise this code leaves it unset.
        if (receiveQty == 0) {
            itemReasonBean.setIsDel("false");
        }
        itemReasonBeen.add(itemReasonBean);
        listBottomBean.setPoChkReceiveRejects(itemReasonBeen);

        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(), PdaApplication.getInstance().getLoginUser(),
                        "10120", "[" + new Gson().toJson(listBottomBean) + "]");
                mangBean.setTypeFlag("rejectionSKU");
                // Posted from the worker thread; failures reach only CrashReport and post nothing.
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }
}
