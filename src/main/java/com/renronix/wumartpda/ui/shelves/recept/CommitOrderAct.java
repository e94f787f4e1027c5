/*
 * Shows the totals for one receiving order and lets the user commit the whole order or go back.
 * The order number comes from the intent; on start the presenter is asked for the order, and
 * results come back as SiteMangBean events that are dispatched by their type flag. A query result
 * fills the money and quantity totals and keeps the order bean. A successful commit broadcasts
 * "FinishActivity", opens OrderDetailsAct with the order number, the bean and the first returned
 * message, and then closes this screen.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.receive.CommitOrderPresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.ReceiveListBean;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommitOrderAct extends BaseActivity<CommitOrderPresenter> implements EmptyGoodsView<CommitOrderPresenter> {

    @BindView(R.id.id_orderno_tv)
    TextView orderNoTv;
    @BindView(R.id.id_money1_tv)
    StockTextView money1St;
    @BindView(R.id.id_money2_tv)
    StockTextView money2St;
    @BindView(R.id.id_ordersum_tv)
    public
    StockTextView ordersumSt;
    @BindView(R.id.id_back_btn)
    AppCompatButton backBtn;
    @BindView(R.id.id_commit_btn)
    AppCompatButton commitBtn;
    /**
     * Order number from the intent; used for the query, the commit and the details screen.
     */
    private String sapNo;
    private int backFlag = 1;
    /**
     * Set only by a successful queryCommitSapNo result, so it stays null until that result has
     * arrived.
     */
    private ReceiveListBean receiveListBean;

    @Override
    public void initData() {
        setTitleStr("提交订单");
        sapNo = getIntent().getStringExtra("sapNo");
        orderNoTv.setText(sapNo);
    }

    @Override
    public void bindListener() {
        backBtn.setOnClickListener(v -> finish());
        // The outcome is handled in onEventBusMain under the "addAll" flag.
        commitBtn.setOnClickListener(v -> getPresenter().addAllBySapNo(sapNo));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Loads the order once the base setup has run; the answer is handled under the
        // "queryCommitSapNo" flag.
        getPresenter().querySapNoCommit(sapNo);
    }

    @Override
    public CommitOrderPresenter newPresenter() {
        return new CommitOrderPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags Bugly crash reports from this screen with a fixed numeric scene id.
        CrashReport.setUserSceneTag(this, 54464);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(SiteMangBean siteMangBean) {
        // The loading view is hidden for every event, including null events and unknown flags.
        hideLoadingView();
        if (siteMangBean == null) {
            showFailToast("请求错误请重试!");
        } else if (siteMangBean.getTypeFlag().equals("addAll")) {
            if (siteMangBean.getResultFlag() == 1) {
                // ReceGoodsDetailAct registers a receiver for this action and finishes when it
                // fires, so any open line screen closes as well.
                sendBroadcast(new Intent("FinishActivity"));
                try {
                    List<SiteMangBean> siteMangBeans = new Gson().fromJson(siteMangBean.getJsonData(), new TypeToken<List<SiteMangBean>>() {
                    }.getType());
                    // Only the first entry's message is passed on. An entry without one, or a null
                    // or empty list, sends an empty string, so the details screen always gets a
                    // "data" extra.
                    if (ArrayUtils.isNotEmpty(siteMangBeans)) {
                        SiteMangBean bena = siteMangBeans.get(0);
                        startActivity(new Intent(this, OrderDetailsAct.class).putExtra("sapNo", sapNo).putExtra("bean", receiveListBean).putExtra("data", bena.getMsg() == null ? "" : bena.getMsg()));
                    } else {
                        startActivity(new Intent(this, OrderDetailsAct.class).putExtra("sapNo", sapNo).putExtra("bean", receiveListBean).putExtra("data",""));
                    }
                    // This runs only when parsing succeeds; if the parse throws, the catch skips
                    // both navigation and finish.
                    finish();
                } catch (Exception e) {
                }
            } else {
                showFailToast(siteMangBean.getResultMesg());
            }
        } else if (siteMangBean.getTypeFlag().equals("queryCommitSapNo")) {
            if (siteMangBean.getResultFlag() == 1) {
                receiveListBean = (new Gson()).fromJson(siteMangBean.getJsonData(), new TypeToken<ReceiveListBean>() {
                }.getType());
                // The stored bean is what later goes to OrderDetailsAct as the "bean" extra.
                calcOrderData(receiveListBean);
            } else {
                showFailToast(siteMangBean.getResultMesg());
            }
        }
    }

    private void calcOrderData(ReceiveListBean receiveListBean) {
        money1St.setCenterText(getPresenter().calcTotalCost(receiveListBean));
        money1St.setRightText("元");
        money2St.setCenterText(getPresenter().calcTotalCostByPkg(receiveListBean));
        money2St.setRightText("元");
        String[] data = getPresenter().sumReceiveQty(receiveListBean);
        // The first element of the quantity result goes to the centre text and the second to the
        // right-hand text.
        ordersumSt.setCenterText(data[0]);
        ordersumSt.setRightText(data[1]);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_receipt_commitorder;
    }
}
