/*
 * Receipt screen for a TU vehicle number: it loads every order on the vehicle and shows the DCOrg
 * and OrderOrg fields of the first order, four status counters and one list row per order, then
 * commits them all at once. TuReceiptPresenter answers loadTuOrderReceipt through
 * processTUOrderReceipt and commitOrders through processCommitBtnClick, which reloads afterwards.
 * initData must create the list adapter before the first load, because processTUOrderReceipt adds
 * items to lBaseAdapter. The scroll view is sized from stateLayout once the window has focus.
 */
package com.renronix.wumartpda.ui.shelves.obd;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.sitemangcommit.TuReceiptView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.obd.ObdOrdersBean;
import com.renronix.wumartpda.presenter.obd.TuReceiptPresenter;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

import java.util.ArrayList;

/**
 * 上架-OBD车辆收货Act
 */
public class TuOrderReceiptAct extends BaseActivity<TuReceiptPresenter> implements TuReceiptView<TuReceiptPresenter> {

    @BindView(R.id.btn_obd_commit)
    AppCompatButton commitBtn;
    @BindView(R.id.sl_obd_state)
    StateLayout stateLayout;
    @BindView(R.id.nsv_obd_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.rv_obd_orders)
    RecyclerView recyclerView;

    @BindView(R.id.tv_obd_dcorg)
    TextView dcOrgSt;
    @BindView(R.id.tv_obd_orderOrgNo)
    TextView orderOrgNoSt;
    @BindView(R.id.st_obd_count)
    StockTextView orderNumSt;
    @BindView(R.id.st_obd_noArrive)
    StockTextView noArriveNumSt;
    @BindView(R.id.st_obd_received)
    StockTextView receivedNumSt;
    @BindView(R.id.st_obd_noReceived)
    StockTextView noReceivedNumSt;

    /**
     * 变量
     */
    private LBaseAdapter<ObdOrdersBean> lBaseAdapter;

    /**
     * 常量
     */
    private final String OBD_STATUS_4 = "4";
    /**
     * A "0" in the fourth count disables commit; OBD_STATUS_NUMS_INDEX3 is that fourth slot of the
     * array from countOrderStatus.
     */
    private final String OBD_STATUS_0 = "0";
    private final int OBD_STATUS_NUMS_INDEX3 = 3;
    private final int RESULT_FLAG = 2;

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_tu_receipt;
    }

    @Override
    public void initData() {
        setTitleStr("按车辆编号收货");
        initGoodsLBaseAdapter();
        // Nested scrolling is turned off so the RecyclerView does not pass its scrolls to a
        // nested-scrolling parent such as scrollView.
        recyclerView.setNestedScrollingEnabled(false);
        getPresenter().loadTuOrderReceipt();
    }

    @Override
    public void bindListener() {
        // The error view's action retries the same load.
        stateLayout.setErrorAction(v -> getPresenter().loadTuOrderReceipt());
        // commitOrders takes no argument; unlike the single-OBD screen, nothing from this
        // Activity's state is passed.
        commitBtn.setOnClickListener(v -> getPresenter().commitOrders());
    }

    @Override
    public TuReceiptPresenter newPresenter() {
        return new TuReceiptPresenter();
    }

    private void initGoodsLBaseAdapter() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            lBaseAdapter = getLBaseAdapter();
            if (lBaseAdapter != null) {
                EmptyView emptyView = new EmptyView(this);
                emptyView.showEmptyView();
                lBaseAdapter.setEmptyView(emptyView);
                recyclerView.setAdapter(lBaseAdapter);
            }
        }
    }

    /**
     * Protected factory for the list adapter; each row uses item_shelves_obdorder and is filled by
     * bindOrderItem.
     */
    protected LBaseAdapter<ObdOrdersBean> getLBaseAdapter() {
        return new LBaseAdapter<ObdOrdersBean>(R.layout.item_shelves_obdorder) {
            @Override
            public void onBindItem(BaseHolder baseHolder, int position, ObdOrdersBean info) {
                bindOrderItem(baseHolder, position, info);
            }

            public void bindOrderItem(BaseHolder baseHolder, int position, ObdOrdersBean info) {
                TextView detTv = baseHolder.getView(R.id.tv_obd_det);
                String detStr = info.getShipmentID() + "/" + info.getStatusName();
                // Same colouring as the single-OBD screen: for status 4, text before the first
                // slash is tv_black and text after it blue, so "8001/Arrived" splits at index 4.
                if (OBD_STATUS_4.equals(info.getStatus())) {
                    SpannableStringBuilder spannableStr = new SpannableStringBuilder(detStr);
                    spannableStr.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(TuOrderReceiptAct.this, R.color.tv_black)),
                            0, detStr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(TuOrderReceiptAct.this, R.color.blue)),
                            detStr.indexOf("/") + 1, detStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detTv.setText(spannableStr);
                } else {
                    detTv.setText(detStr);
                }
                baseHolder.<StockTextView>getView(R.id.st_obd_count).setCenterText(info.getItemCount());
                baseHolder.<StockTextView>getView(R.id.st_obd_boxQty).setCenterText(info.getBoxQty());
                baseHolder.setText(R.id.tv_obd_receiptNo, info.getChkReceiveSAPNO());
            }
        };
    }

    @Override
    public void processTUOrderReceipt(SiteMangBean siteMangBean) {
        // Flag cases match ObdOrderReceiptAct: null is a failed request, 2 the empty view, 1 JSON
        // data, and anything else a server failure with its message.
        if (siteMangBean == null) {
            showFailToast("请求错误请重试!");
            stateLayout.showErrorView();
        } else if (siteMangBean.getResultFlag() == RESULT_FLAG) {
            stateLayout.showEmptyView();
        } else if (siteMangBean.getResultFlag() == 1) {
            String jsonStr = siteMangBean.getJsonData();
            // An empty payload falls through without touching any view.
            if (StrUtils.isNotEmpty(jsonStr)) {
                ArrayList<ObdOrdersBean> obdOrdersList = new Gson()
                        .fromJson(jsonStr, new TypeToken<ArrayList<ObdOrdersBean>>() {
                        }.getType());
                if (ArrayUtils.isNotEmpty(obdOrdersList)) {
                    // The header rows come from the first order only; the other orders'
                    // organisation fields are not compared.
                    dcOrgSt.setText(obdOrdersList.get(0).getDCOrgNO() + "/" + obdOrdersList.get(0).getDCOrgName());
                    orderOrgNoSt.setText(obdOrdersList.get(0).getOrderOrgNO() + "/" + obdOrdersList.get(0).getOrgName());
                    // countOrderStatus returns four strings that fill orderNumSt, noArriveNumSt,
                    // receivedNumSt and noReceivedNumSt, in that order.
                    String[] arrivedOrNot = getPresenter().countOrderStatus(obdOrdersList);
                    orderNumSt.setCenterText(arrivedOrNot[0]);
                    noArriveNumSt.setCenterText(arrivedOrNot[1]);
                    receivedNumSt.setCenterText(arrivedOrNot[2]);
                    noReceivedNumSt.setCenterText(arrivedOrNot[OBD_STATUS_NUMS_INDEX3]);
                    // Example: counts {"5","1","2","2"} enable commit, while {"5","0","5","0"}
                    // disable it. The test is a string compare, so "00" would count as non-zero.
                    if (!OBD_STATUS_0.equals(arrivedOrNot[OBD_STATUS_NUMS_INDEX3])) {
                        commitBtn.setEnabled(true);
                    } else {
                        commitBtn.setEnabled(false);
                    }
                    // Called on every load, including the reload after each commit.
                    lBaseAdapter.addItems(obdOrdersList, true);
                    stateLayout.showContentView();
                } else {
                    // An empty list shows the dialog; its button closes the screen, and ObdOrderManageAct then
                    // clears its input.
                    notifyDialog("该门店无此单据\n请重新扫描！", true, 0, 20, 0, 20);
                }
            }
        } else {
            if (StrUtils.isNotEmpty(siteMangBean.getResultMesg())) {
                showFailToast(siteMangBean.getResultMesg());
            }
            stateLayout.showErrorView();
        }
    }

    @Override
    public void processCommitBtnClick(SiteMangBean siteMangBean) {
        // Dismisses the loading indicator and reports the outcome, then reloads even on failure so
        // the counters and button state match the server.
        hideLoadingView();
        if (siteMangBean == null) {
            showFailToast("请求错误请重试!");
        } else if (siteMangBean.getResultFlag() == 1) {
            showSuccessToast("提交成功！");
        } else {
            showFailToast("提交失败！");
        }
        getPresenter().loadTuOrderReceipt();
    }

    @Override
    public void showProgressView() {
        stateLayout.showLoadingView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            // Window focus arrives after the first layout pass, so stateLayout's height is
            // measured here and not in initData, where it would still be 0. Example: a height of
            // 1000 px with dp2px giving 96 for 48 leaves the scroll view 904 px tall.
            params.height = stateLayout.getHeight() - (int) CommonUtils.dp2px(this, 48);
            scrollView.setLayoutParams(params);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
