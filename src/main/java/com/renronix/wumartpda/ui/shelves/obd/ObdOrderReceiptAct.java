/*
 * Shows one OBD order for receipt and lets the user commit it. initData asks ObdReceiptPresenter
 * to load the order, and the presenter answers through processOBDOrder with a SiteMangBean whose
 * result flag selects the error, empty, content or failure state of stateLayout. The first order
 * of the returned JSON list is kept in obdOrdersBean, which the commit button later hands to
 * commitOrder. After each commit, processCommitBtnClick reports the outcome and reloads, so the
 * fields and the button's enabled state follow the latest data.
 */
package com.renronix.wumartpda.ui.shelves.obd;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.sitemangcommit.ObdReceiptView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.obd.ObdOrdersBean;
import com.renronix.wumartpda.presenter.obd.ObdReceiptPresenter;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

import java.util.ArrayList;

/**
 * 上架-OBD收货Act
 */
public class ObdOrderReceiptAct extends BaseActivity<ObdReceiptPresenter> implements ObdReceiptView<ObdReceiptPresenter> {

    @BindView(R.id.tv_obd_det)
    TextView obdDetTv;
    @BindView(R.id.tv_obd_receiptNo)
    TextView receiptNoTv;
    @BindView(R.id.tv_obd_shipper)
    TextView shipperTv;
    @BindView(R.id.tv_obd_receive)
    TextView receiveTv;
    @BindView(R.id.tv_obd_itemCount)
    TextView itemCountTv;
    @BindView(R.id.tv_obd_boxQty)
    TextView boxQtyTv;

    @BindView(R.id.sl_obd_state)
    StateLayout stateLayout;
    @BindView(R.id.btn_obd_commit)
    AppCompatButton commitBtn;

    /**
     * 变量：OBD订单
     */
    private ObdOrdersBean obdOrdersBean;

    /**
     * 常量
     */
    private final int REQUEST_FLAG = 2;
    /**
     * Status "4" only changes the colours of the detail line; status "13" is the only status that
     * enables the commit button.
     */
    private final String OBD_STATUS_4 = "4";
    private final String OBD_STATUS_13 = "13";

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_obd_receipt;
    }

    @Override
    public void initData() {
        setTitleStr("OBD收货");
        getPresenter().loadOrderByMerchCode();
    }

    @Override
    public void bindListener() {
        // obdOrdersBean stays null until a load returns a non-empty list, so a click before that
        // passes null to commitOrder.
        commitBtn.setOnClickListener(v -> getPresenter().commitOrder(obdOrdersBean));
    }

    @Override
    public ObdReceiptPresenter newPresenter() {
        return new ObdReceiptPresenter();
    }

    @Override
    public void processOBDOrder(SiteMangBean siteMangBean) {
        // Null means the request itself failed; flag 2 (REQUEST_FLAG) means no data and shows the
        // empty view; flag 1 carries JSON; any other flag is a server-side failure.
        if (siteMangBean == null) {
            showFailToast("请求错误请重试!");
            stateLayout.showErrorView();
        } else if (siteMangBean.getResultFlag() == REQUEST_FLAG) {
            stateLayout.showEmptyView();
        } else if (siteMangBean.getResultFlag() == 1) {
            String jsonStr = siteMangBean.getJsonData();
            if (StrUtils.isEmpty(jsonStr)) {
                // An empty payload leaves the state layout and all fields as they were, with no
                // toast.
                return;
            }
            ArrayList<ObdOrdersBean> obdOrdersList = new Gson()
                    .fromJson(jsonStr, new TypeToken<ArrayList<ObdOrdersBean>>() {
                    }.getType());
            if (ArrayUtils.isNotEmpty(obdOrdersList)) {
                // Only the first order is shown; any further entries in the list are ignored.
                obdOrdersBean = obdOrdersList.get(0);
                // Example: ID "8001" and status name "Arrived" give "8001/Arrived"; for status 4,
                // characters 0-3 are coloured tv_black and 5-11 blue. indexOf finds the first
                // slash, so a slash inside the ID would move the split.
                String detStr = obdOrdersBean.getShipmentID() + "/" + obdOrdersBean.getStatusName();
                if (OBD_STATUS_4.equals(obdOrdersBean.getStatus())) {
                    SpannableStringBuilder spannableStr = new SpannableStringBuilder(detStr);
                    spannableStr.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tv_black)),
                            0, detStr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStr.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)),
                            detStr.indexOf("/") + 1, detStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obdDetTv.setText(spannableStr);
                } else {
                    obdDetTv.setText(detStr);
                }
                receiptNoTv.setText(obdOrdersBean.getChkReceiveSAPNO());
                shipperTv.setText(obdOrdersBean.getDCOrgNO() + "/" + obdOrdersBean.getDCOrgName());
                receiveTv.setText(obdOrdersBean.getOrderOrgNO() + "/" + obdOrdersBean.getOrgName());
                itemCountTv.setText(obdOrdersBean.getItemCount());
                boxQtyTv.setText(obdOrdersBean.getBoxQty());

                // The enabled state is set again on every load, so the reload after a commit
                // disables the button once the status is no longer 13.
                if (OBD_STATUS_13.equals(obdOrdersBean.getStatus())) {
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setEnabled(false);
                }
                stateLayout.showContentView();
            } else {
                // An empty list shows the dialog; its button closes the screen, and ObdOrderManageAct then
                // clears its input.
                notifyDialog("该门店无此单据\n请重新扫描！", true, 0, 20, 0, 20);
            }
        } else {
            // A failure without a message still shows the error view, just without a toast.
            if (StrUtils.isNotEmpty(siteMangBean.getResultMesg())) {
                showFailToast(siteMangBean.getResultMesg());
            }
            stateLayout.showErrorView();
        }
    }

    @Override
    public void processCommitBtnClick(SiteMangBean siteMangBean) {
        // Clears the loading indicator before reporting; the reload at the end runs whatever the
        // outcome, including a null response.
        hideLoadingView();
        if (siteMangBean == null) {
            showFailToast("请求错误请重试!");
        } else if (siteMangBean.getResultFlag() == 1) {
            showSuccessToast("提交成功！");
        } else {
            showFailToast("提交失败！");
        }
        getPresenter().loadOrderByMerchCode();
    }

    @Override
    public void showProgressView() {
        stateLayout.showLoadingView();
    }
}
