/*
 * Handles the scan of a receiving sapNo. It shows the loading view, sends the taskId "4" lookup on
 * a worker thread, then hides the loading view and passes the response to the view on the UI
 * thread. Unlike the other receive presenters, the reply goes straight to the view and not through
 * EventBus. If the request throws, only CrashReport is called, so the loading view is not hidden
 * here.
 */
package com.renronix.wumartpda.presenter.receive;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.scanorder.ScanOrderNoView;

/**
 * 扫描流水号
 */
public class ScanOrderNoPresenter extends CancellablePresenter<ScanOrderNoView> {

    private ScanOrderNoView view;

    @Override
    public void attachView(ScanOrderNoView view) {
        this.view = view;
    }

    public void scanOrderNo(String sapNo) {
        view.showLoadingView(true);
        String[] kName = {"taskId", "orgNo", "sapNo"};
        // The same sapNo lookup sent by ReceivePresenter and CommitOrderPresenter.
        String[] kValue = {"4", PdaApplication.getInstance().getSiteNo(), sapNo};
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(), PdaApplication.getInstance().getLoginUser(),
                        "10120", "[" + SiteApi.toJsonObject(kValue, kName) + "]");
                // Both view calls run in one UI-thread action, in this order.
                runOnUiThread(() -> {
                    view.hideLoadingView();
                    view.processScanOrderNoClick(mangBean);
                });
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    private void runOnUiThread(Runnable action) {
        // Needs the view attached.
        view.getActivity().runOnUiThread(action);
    }
}
