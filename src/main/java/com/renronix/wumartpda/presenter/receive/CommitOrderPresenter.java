/*
 * Supports the screen where a receiving order is committed. addAllBySapNo and querySapNoCommit
 * send site API requests on a worker thread, set a typeFlag on the SiteMangBean and post it on
 * EventBus, so subscribers tell the replies apart by flag. addAllBySapNo posts on the UI thread
 * after hiding the loading view, while querySapNoCommit posts straight from the worker thread. The
 * calc and sum helpers run on the caller's thread over the order's GR items and store the list in
 * grItems.
 */
package com.renronix.wumartpda.presenter.receive;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.entity.shelves.recept.ReceiveListBean;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.view.EmptyGoodsView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货订单提交页面
 */
public class CommitOrderPresenter extends CancellablePresenter<EmptyGoodsView> {

    /**
     * Package-private, unlike the view fields of the other presenters.
     */
    EmptyGoodsView view;
    /**
     * Overwritten by each calc or sum call with the list of the order passed in.
     */
    private List<GRItemBean> grItems;

    @Override
    public void attachView(EmptyGoodsView view) {
        this.view = view;
    }

    /**
     * 提交页面一键收货按钮
     */
    public void addAllBySapNo(String sapNo) {
        view.showLoadingView(true);
        // A HashMap serialized by Gson writes keys in HashMap iteration order, not in the order
        // they were put.
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", "8");
        params.put("orgNo", PdaApplication.getInstance().getSiteNo());
        params.put("sapNo", sapNo);
        task = () -> {
            try {
                // Uses the overload without a timeout argument, unlike the OBD presenters.
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + new Gson().toJson(params) + "]");
                runOnUiThread(() -> {
                    view.hideLoadingView();
                    // The flag is set on the UI thread just before the post, so subscribers always
                    // see it. If the request throws, hideLoadingView is never called.
                    mangBean.setTypeFlag("addAll");
                    EventBus.getDefault().post(mangBean);
                });
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 提交页面查询流水号
     */
    public void querySapNoCommit(String sapNo) {
        String[] kName = {"taskId", "orgNo", "sapNo"};
        // taskId "4" is the same sapNo query sent by ReceivePresenter, ReceivingListPresenter and
        // ScanOrderNoPresenter, each with its own typeFlag.
        String[] kValue = {"4", PdaApplication.getInstance().getSiteNo(), sapNo};
        task = () -> {
            try {
                SiteMangBean mangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(), PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10120", "[" + SiteApi.toJsonObject(kValue, kName) + "]");
                mangBean.setTypeFlag("queryCommitSapNo");
                // Posted from the worker thread; each subscriber's thread mode decides where it
                // runs.
                EventBus.getDefault().post(mangBean);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        };
        PdaApplication.execute(task);
    }

    /**
     * 根据收货总数算出金额
     */
    public String calcTotalCostByPkg(ReceiveListBean recevingOrder) {
        // Per item: order cost / order package quantity * received package quantity. Example:
        // 12.00 / 6 * 3 = 6.00. Items with an empty cost, or an order package quantity that is
        // empty, not a number or 0, are skipped; a received quantity that is not a number counts
        // as 0.
        double cost = 0.0;
        try {
            grItems = recevingOrder.getGRItem();
            if (ArrayUtils.isNotEmpty(grItems)) {
                for (GRItemBean grItem : grItems) {
                    if (StrUtils.isNotEmpty(grItem.getOrderCost1()) && InputUtils.parseDouble(grItem.getOrderPkgQty(), 0) != 0) {
                        cost += Double.parseDouble(grItem.getOrderCost1()) / Double.parseDouble(grItem.getOrderPkgQty()) * InputUtils.parseDouble(grItem.getReceivePkgQty(), 0);
                    }
                }
            }
        } catch (Exception e) {
            // A cost that is not a number stops the loop, and the sum so far is still formatted
            // and returned.
            CrashReport.postCatchedException(e);
        }
        return formatAmount(cost);
    }

    /**
     * Same formula and skip rules as calcTotalCostByPkg, but it reads getOrderCost instead of
     * getOrderCost1. Example: cost 10, order package quantity 4, received 2 gives 10 / 4 * 2 =
     * 5.00.
     */
    public String calcTotalCost(ReceiveListBean recevingOrder) {
        double cost = 0.0;
        try {
            grItems = recevingOrder.getGRItem();
            if (ArrayUtils.isNotEmpty(grItems)) {
                for (GRItemBean grItem : grItems) {
                    if (StrUtils.isNotEmpty(grItem.getOrderCost()) && InputUtils.parseDouble(grItem.getOrderPkgQty(), 0) != 0) {
                        cost += Double.parseDouble(grItem.getOrderCost()) / Double.parseDouble(grItem.getOrderPkgQty()) * InputUtils.parseDouble(grItem.getReceivePkgQty(), 0);
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return formatAmount(cost);
    }

    public String formatAmount(double totalCost) {
        // Always prints two decimals and at least one integer digit, with DecimalFormat's default
        // HALF_EVEN rounding and the default locale's decimal separator. Example: 6.0 gives "6.00"
        // and 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(totalCost);
    }

    /**
     * 计算收货总箱数, 并返回最后一个有收货箱数的商品的包装号
     */
    public String[] sumReceiveQty(ReceiveListBean recevingOrder) {
        // The compound += on an int casts each partial sum back to int, so fractions are truncated
        // step by step. Example: 0 + 2.5 gives 2, then 2 + 2.5 gives 4.
        int totalReceiveQty = 0;
        // Stays null when no item has a non-empty received quantity.
        String pkgNo = null;
        try {
            grItems = recevingOrder.getGRItem();
            if (ArrayUtils.isNotEmpty(grItems)) {
                for (GRItemBean grItem : grItems) {
                    if (StrUtils.isNotEmpty(grItem.getReceivePkgQty())) {
                        totalReceiveQty += InputUtils.parseDouble(grItem.getReceivePkgQty(), 0);
                        // Later matching items overwrite this, so the last one in list order wins.
                        pkgNo = grItem.getOrderPackageID();
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        // Index 0 holds the total as a string and index 1 the package ID, which may be null.
        return new String[]{String.valueOf(totalReceiveQty), pkgNo};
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
