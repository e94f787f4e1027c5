/*
 * Third tab of the goods-detail screen: shows weekly sales for the goods whose ID, name and
 * barcodes are kept in Hawk storage. onStart creates and attaches the presenter once and loads
 * data only when a goods ID is stored. refreshList shows the loading state. processSiteMang fills
 * the header texts and the list, or shows the error view, whose retry action reloads. While the
 * page scrolls, a view from the host activity slides up or back down by a fixed threshold. Tapping
 * a week opens HistorySalesDetailAct with that week and the site extras.
 */
package com.renronix.wumartpda.ui.querygoods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseFragment;
import com.renronix.wumartpda.mvp.presenter.goods.HistorySalesPresenter;
import com.renronix.wumartpda.view.sitemang.HistorySalesView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.promotion.HistorySalesBean;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

/**
 * 历史销量
 */
public class HistorySalesFragment extends BaseFragment implements HistorySalesView {

    /**
     * Result flag meaning no such goods; 1 means success.
     */
    private final int requestFlag = 2;
    // 加载状态布局
    private StateLayout stateLayout;
    private NestedScrollView scrollView;
    // 历史销量
    private RecyclerView historyList;
    // 商品名称
    private TextView shortNameText;
    // 条码
    private TextView barcodeText;
    /**
     * Belongs to the host activity's layout, not the fragment's, which is why findViews looks it
     * up through getActivity().
     */
    private View rectView;
    private HistorySalesPresenter presenter;
    private LBaseAdapter<HistorySalesBean> adapter;
    /**
     * 10dp converted to pixels; it is both the scroll distance that toggles the header and how far
     * the header slides up.
     */
    private int scrollThreshold;
    /**
     * Scroll gathered in the current direction since the last toggle; reset to 0 on each toggle.
     */
    private int scrollDistance = 0;
    private boolean headerVisible = true;

    /**
     * 返回所在的Activity
     */
    public Activity hostActivity() {
        return super.getActivity();
    }

    @Override
    protected void findViews() {
        stateLayout = (StateLayout) findView(R.id.id_state_layout);
        scrollView = (NestedScrollView) findView(R.id.scrollView);
        historyList = (RecyclerView) findView(R.id.id_history_lv);
        shortNameText = (TextView) findView(R.id.id_shortName_tv);
        barcodeText = (TextView) findView(R.id.id_barcode_tv);
        rectView = getActivity().findViewById(R.id.view_rect);
    }

    @Override
    protected void initWidgets() {
        scrollThreshold = (int) CommonUtils.dp2px(getActivity(), 10);
        // With nested scrolling off, the list scrolls as part of the NestedScrollView page, so the
        // page's scroll listener sees the movement.
        historyList.setNestedScrollingEnabled(false);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = createAdapter();
        // createAdapter is overridable and may return null, in which case the list gets no adapter
        // and no empty view.
        if (adapter != null) {
            EmptyView emptyView = new EmptyView(getActivity());
            adapter.setEmptyView(emptyView);
            historyList.setAdapter(adapter);
        }
    }

    @Override
    protected void bindListeners() {
        // The error view's retry reloads through the presenter created in onStart.
        stateLayout.setErrorAction(view -> presenter.loadData());
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The check runs before this event's movement is added, so the toggle happens on
                // the event after the threshold is crossed. With a 20px threshold and 8px steps
                // down, the distance reaches 24 after three events and the fourth hides the
                // header.
                if (scrollDistance > scrollThreshold && headerVisible) {
                    rectView.animate().translationY(-scrollThreshold).setInterpolator(
                            new DecelerateInterpolator(2)).start();
                    headerVisible = false;
                    scrollDistance = 0;
                } else if (scrollDistance > scrollThreshold && !headerVisible) {
                    rectView.animate().translationY(0).setInterpolator(
                            new DecelerateInterpolator(2)).start();
                    headerVisible = true;
                    scrollDistance = 0;
                }

                // Only downward movement while the header is shown, and upward movement while it
                // is hidden, is counted; events where either position is 0 are ignored, so moves
                // at the very top add nothing.
                boolean isScrollingDown = headerVisible
                        && (oldScrollY > 0 && scrollY > 0) && (oldScrollY < scrollY);
                boolean isScrolllingUp = (!headerVisible && (oldScrollY > 0 && scrollY > 0) &&
                        (oldScrollY > scrollY));

                if (isScrollingDown) {
                    scrollDistance = scrollDistance + (scrollY - oldScrollY);
                } else if (isScrolllingUp) {
                    scrollDistance = scrollDistance + (oldScrollY - scrollY);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is created and attached once; later onStart calls reuse it and load again.
        if (presenter == null) {
            presenter = new HistorySalesPresenter();
            presenter.attachView(this);
        }
        // Loads only when a goods ID is stored; otherwise the views are left as they are.
        if (StrUtils.isNotEmpty(Hawk.get("CurMangSiteMerchID", ""))) {
            presenter.loadData();
        }
    }

    @Override
    public void refreshList() {
        stateLayout.showLoadingView();
    }

    @Override
    public void processSiteMang(SiteMangBean result) {
        // Any exception here is reported to crash reporting and swallowed, so the state layout
        // keeps whatever it last showed.
        try {
            if (result != null) {
                if (result.getResultFlag() == 1) {
                    // Header texts come from Hawk, not from the response; the barcode line reads
                    // SKU and barcode joined by a slash, for example "A/B".
                    shortNameText.setText(Hawk.get("CurMangSiteMerchName", ""));
                    barcodeText.setText(Hawk.get("SKU", "") + "/" +
                            Hawk.get("CurMangSiteMerchBarCode", ""));
                    if (adapter != null) {
                        adapter.addItems(presenter.parseSalesList(result.getJsonData()), true);
                    }
                    stateLayout.showContentView();
                } else if (result.getResultFlag() == requestFlag) {
                    showErrorToast("无此商品!");
                    stateLayout.showErrorView();
                } else {
                    showErrorToast("服务器异常，获取数据失败!");
                    stateLayout.showErrorView();
                }
            } else {
                showErrorToast("请求错误请重试!");
                stateLayout.showErrorView();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 创建adapter
     */
    protected LBaseAdapter<HistorySalesBean> createAdapter() {
        return new LBaseAdapter(R.layout.item_history_sales) {

            @Override
            public void onBindItem(BaseHolder helper, int position, Object data) {
                bindSalesItem(helper, position, (HistorySalesBean) data);
            }

            @Override
            protected void onItemClick(Object data, int position) {
                openSalesDetail((HistorySalesBean) data, position);
            }

            // Week numbers "0" to "7" get a relative-week label as right text; any other value
            // sets no right text.
            public void bindSalesItem(BaseHolder helper, int pos, HistorySalesBean salesBean) {
                StockTextView weekNoTv = (StockTextView) helper.getView(R.id.id_weekNO_tv);
                weekNoTv.setLeftText(salesBean.getWeekNO());
                switch (salesBean.getWeekNO()) {
                    case "0":
                        weekNoTv.setRightText("(本周)");
                        break;
                    case "1":
                        weekNoTv.setRightText("(前一周)");
                        break;
                    case "2":
                        weekNoTv.setRightText("(负二周)");
                        break;
                    case "3":
                        weekNoTv.setRightText("(负三周)");
                        break;
                    case "4":
                        weekNoTv.setRightText("(负四周)");
                        break;
                    case "5":
                        weekNoTv.setRightText("(负五周)");
                        break;
                    case "6":
                        weekNoTv.setRightText("(负六周)");
                        break;
                    case "7":
                        weekNoTv.setRightText("(负七周)");
                        break;
                }
                ((StockTextView) helper.getView(R.id.id_saleQuantity_tv)).setRightText(salesBean.getSaleQuantity());
                ((StockTextView) helper.getView(R.id.id_saleCost_tv)).setRightText(salesBean.getSaleAmt());
                ((StockTextView) helper.getView(R.id.id_addCal_tv)).setRightText(salesBean.getAddCol1());
            }

            /**
             * 跳转详情
             */
            protected void openSalesDetail(HistorySalesBean historySalesBean, int position) {
                Intent intent = new Intent(getActivity(), HistorySalesDetailAct.class);
                // Passed as a Serializable; HistorySalesDetailAct reads it back with
                // getSerializableExtra under the same key, together with the forwarded site extras
                // and userName.
                intent.putExtra("salesDetail", historySalesBean);
                intent.putExtra("siteIp", getActivity().getIntent().getStringExtra("siteIp"));
                intent.putExtra("siteNo", getActivity().getIntent().getStringExtra("siteNo"));
                intent.putExtra("siteName", getActivity().getIntent().getStringExtra("siteName"));
                intent.putExtra("userName", getActivity().getIntent().getStringExtra("userName"));
                startActivity(intent);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_history_sales;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that onStart attached.
        presenter.detach();
    }
}
