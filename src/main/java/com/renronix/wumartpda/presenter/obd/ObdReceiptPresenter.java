/*
 * Handles signing off OBD orders. loadOrderByMerchCode fetches an order by the "MerchCode" extra
 * of the launching Intent, and commitOrder submits one order. Each runs a site API request on a
 * worker thread with a 180000 timeout argument and hands the SiteMangBean back to the view on the
 * UI thread. attachView must run first, because both methods read the view and the Intent that it
 * sets. When a request throws, the error only goes to CrashReport and the view receives no
 * callback.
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
import com.renronix.wumartpda.view.sitemangcommit.ObdReceiptView;

/**
 * OBD订单签收
 */
public class ObdReceiptPresenter extends CancellablePresenter<ObdReceiptView> {

    /**
     * Presenter for OBD order receipt. Requests run through PdaApplication.execute and results
     * come back on the UI thread through runOnUiThread.
     */
    private ObdReceiptView view;
    /**
     * Taken from the activity at attach time; only its "MerchCode" extra is read, as the
     * shipmentId of the load request.
     */
    private Intent intent;
    /**
     * commitOrder submits an order only when its status equals this literal.
     * TuReceiptPresenter.countOrderStatus uses the same literal to pick its orders.
     */
    private final String status = "13";

    @Override
    public void attachView(ObdReceiptView view) {
        this.view = view;
        // Requires view.getActivity() to be non-null when attaching.
        intent = view.getActivity().getIntent();
    }

    /**
     * 根据运单号加载订单
     */
    public void loadOrderByMerchCode() {
        view.showProgressView();
        // Stored in the inherited task field before it is handed to PdaApplication.execute, so a
        // later call replaces the reference.
        task = () -> {
            String[] kName = {"taskId", "shipmentId"};
            // Values line up with kName by index: taskId "2", then the shipment code from the
            // Intent.
            String[] value = {"2", intent.getStringExtra("MerchCode")};
            try {
                // The key/value arrays become one JSON object, and the brackets wrap it into a
                // one-element array for request code "10120".
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + SiteApi.toJsonObject(value, kName) + "]", 180000);
                runOnUiThread(() -> view.processOBDOrder(mangBean));
            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 签收OBD订单
     */
    public void commitOrder(ObdOrdersBean obdOrder) {
        ((BaseActivity) view.getActivity()).showLoadingView(false);
        task = () -> {
            // Checked inside the worker task after the loading view is shown; on a mismatch the
            // task returns with no request and no view callback.
            if (!status.equals(obdOrder.getStatus())) {
                return;
            }
            String[] kName = {"taskId", "makeOrgNo", "shipmentId"};
            // taskId "3", with the order's making org number and shipment ID;
            // TuReceiptPresenter.commitOrders sends the same shape per order.
            String[] values = {"3", obdOrder.getMakeOrgNO(), obdOrder.getShipmentID()};
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + SiteApi.toJsonObject(values, kName) + "]", 180000);
                runOnUiThread(() -> view.processCommitBtnClick(mangBean));
            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * Posts through the attached view's activity, so it needs the view to be set.
     */
    private void runOnUiThread(Runnable action) {
        view.getActivity().runOnUiThread(action);
    }

    @Override
    public void detach() {
        super.detach();
        // Clears the references after the superclass detach.
        view = null;
        intent = null;
    }
}
