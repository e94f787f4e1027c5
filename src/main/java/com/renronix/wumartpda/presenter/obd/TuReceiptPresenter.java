/*
 * Handles sign-off of the OBD orders on one truck. loadTuOrderReceipt fetches the orders using the
 * "MerchCode" extra as the truck ID, and countOrderStatus tallies them by status and keeps those
 * with status "13" in obdOrders. commitOrders then submits each kept order in turn on one worker
 * thread. countOrderStatus must therefore run before commitOrders, which reads obdOrders. Site
 * responses reach the view on the UI thread, and exceptions go only to CrashReport.
 */
package com.renronix.wumartpda.presenter.obd;

import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.obd.ObdOrdersBean;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.sitemangcommit.TuReceiptView;

import java.util.ArrayList;
import java.util.List;

/**
 * TU物流签收
 */
public class TuReceiptPresenter extends CancellablePresenter<TuReceiptView> {

    private TuReceiptView view;
    private Intent intent;
    /**
     * Holds the status "13" orders from the latest countOrderStatus call. It is null before the
     * first call and after detach.
     */
    private List<ObdOrdersBean> obdOrders;

    @Override
    public void attachView(TuReceiptView view) {
        this.view = view;
        intent = view.getActivity().getIntent();
    }

    /**
     * 根据运单号加载订单
     */
    public void loadTuOrderReceipt() {
        view.showProgressView();
        task = () -> {
            String[] kName = {"taskId", "orgNo", "truckId"};
            // taskId "1", the site number as orgNo, and the Intent's "MerchCode" extra as truckId,
            // matched to kName by index.
            String[] values = {"1", PdaApplication.getInstance().getSiteNo(), intent.getStringExtra("MerchCode")};
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + SiteApi.toJsonObject(values, kName) + "]", 180000);
                // The raw response goes to the view, which reads the orders from it.
                runOnUiThread(() -> view.processTUOrderReceipt(mangBean));
            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * TU物流签收提交
     */
    public void commitOrders() {
        ((BaseActivity) view.getActivity()).showLoadingView(false);
        task = () -> {
            // Holds the first response whose result flag is not 1, so later failures do not
            // replace it.
            SiteMangBean failed = null;
            // Requests run one after another on the same worker thread. With an empty list no
            // request is made and the view gets no callback.
            for (int i = 0; i < obdOrders.size(); i++) {
                ObdOrdersBean order = obdOrders.get(i);
                String[] kName = {"taskId", "makeOrgNo", "shipmentId"};
                // Same taskId "3" request that ObdReceiptPresenter.commitOrder sends for a single
                // order.
                String[] values = {"3", order.getMakeOrgNO(), order.getShipmentID()};
                try {
                    SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                            PdaApplication.getInstance().getLoginUser(), "10120", "[" + SiteApi.toJsonObject(values, kName) + "]", 180000);
                    if (failed == null && mangBean.getResultFlag() != 1) {
                        failed = mangBean;
                    }
                    // One response reaches the view, after the last order: the first failed one,
                    // or the last one when all succeeded.
                    if (i == obdOrders.size() - 1) {
                        SiteMangBean result = failed == null ? mangBean : failed;
                        runOnUiThread(() -> view.processCommitBtnClick(result));
                    }
                } catch (Throwable throwable) {
                    // An exception only skips that order's iteration. If the last order's request
                    // throws, the final-index branch never runs and nothing reaches the view.
                    CrashReport.postCatchedException(throwable);
                }
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 统计订单总数及状态为99、4、13的订单数量, 状态为13的订单留作提交
     */
    public String[] countOrderStatus(List<ObdOrdersBean> orders) {
        // The result holds four counts as strings: index 0 total, 1 status "99", 2 status "4", 3
        // status "13".
        String[] counts = new String[4];
        // Replaced on every call, so commitOrders submits only the orders from the latest tally.
        obdOrders = new ArrayList<>();
        // Statuses are compared with the literal first, so a null status matches none and counts
        // only toward the total.
        int size = orders.size(), returnCount = 0, onArrivalCount = 0, receiptedCount = 0;
        for (ObdOrdersBean order : orders) {
            if ("99".equals(order.getStatus())) {
                returnCount++;
            } else if ("4".equals(order.getStatus())) {
                onArrivalCount++;
            } else if ("13".equals(order.getStatus())) {
                receiptedCount++;
                obdOrders.add(order);
            }
        }
        // Example: statuses 99, 4, 13, 13, 7 give {"5", "1", "1", "2"}; the 7 adds only to the
        // total.
        counts[0] = String.valueOf(size);
        counts[1] = String.valueOf(returnCount);
        counts[2] = String.valueOf(onArrivalCount);
        counts[3] = String.valueOf(receiptedCount);
        return counts;
    }

    private void runOnUiThread(Runnable action) {
        // Needs the view attached.
        view.getActivity().runOnUiThread(action);
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
        // Drops the kept orders together with the view and Intent.
        obdOrders = null;
        intent = null;
    }
}
