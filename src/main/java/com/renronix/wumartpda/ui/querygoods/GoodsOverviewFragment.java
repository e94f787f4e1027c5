/*
 * Shows the detail of one scanned goods item: a header of text fields filled from a
 * GoodsOverviewBean, and a non-scrolling list of storage locations. GoodsOverviewPresenter is
 * created on the first onStart. It is asked to load on every onStart, on the error view's retry,
 * and whenever the fragment becomes visible after initWidgets has run. It answers through
 * processSiteMang, which parses the JSON and passes the bean to showOverview. The location rows do
 * not come from that response: they come from a StorageLocBean read from the host activity's
 * intent, and each row's light button sends its location number back to the presenter. A scroll
 * listener on the NestedScrollView slides a bar in the host activity out of view and back as the
 * user scrolls.
 */
package com.renronix.wumartpda.ui.querygoods;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseFragment;
import com.renronix.wumartpda.view.sitemang.GoodsOverviewView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.goods.GoodsOverviewBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.mvp.presenter.goods.GoodsOverviewPresenter;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.DividerItemDecoration;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

/**
 * 查询商品
 */
public class GoodsOverviewFragment extends BaseFragment implements GoodsOverviewView {

    /**
     * Switches between the content, error and empty views; its error action starts a reload
     * through the presenter.
     */
    private StateLayout stateLayout;
    //头部模块
    private ImageView statusIcon;
    /**
     * These four flag views, and statusIcon, are hidden with GONE when their field is empty rather
     * than showing blank text.
     */
    private TextView statusView, orderTypeView, canReturnView, canChangeRetailPriceView;
    private StockTextView barCodeView, planIdView, parentDeptView, buyerParentDeptView, buyerDeptView,
            deptNameView, defaultDcOrgNoView, shortNameView, retailPriceView, marginView,
            memberPriceView, normalPriceView, toDaySaleQtyView, day7SaleQtyView, avgSalePer2WeekView,
            avgSalePer3WeekView, endQuantityView, transQtyView, orderQtyView, rtnQtyView,
            maxRtnQtyView, orderPackageIdView, minQuantityView, deliverDaysView, orderCycleInfoView, reOrderPointView,
            targetStockView;
    //    可销售标签
    private final String saleableLabel = "\u53ef\u9500\u552e";
    private final int lineCount = 2;
    //列表模块
    private RecyclerView recyclerView;
    private LBaseAdapter<StorageLocBean> adapter;
    private TextView simpleNameView;
    private GoodsOverviewPresenter presenter;
    private boolean initialized = false;
    /**
     * The only source of the location list rows; it is set from the intent in initWidgets and read
     * only in showOverview.
     */
    private StorageLocBean storageLocBean;
    //滑动
    private int scrollThreshold;
    /**
     * Pixels scrolled in the current direction since the bar last toggled. Only downward moves
     * count while the bar is shown, and only upward ones while it is hidden; it resets to 0 on
     * each toggle.
     */
    private int scrollOffset = 0;
    /**
     * Tracks whether rectView is currently at its resting position (true) or slid up out of view
     * (false).
     */
    private boolean barVisible = true;
    private NestedScrollView scrollView;//滑动区域
    /**
     * This bar belongs to the host activity's layout, not to this fragment's view, so sliding it
     * changes the activity's screen.
     */
    private View rectView;

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_project_overview;
    }

    @Override
    protected void findViews() {
        scrollView = findView(R.id.scrollView);
        stateLayout = findView(R.id.id_state_layout);
        recyclerView = findView(R.id.dataExhibit_lv);
        simpleNameView = findView(R.id.tv_simpleName);
        barCodeView = findView(R.id.tv_barCode);
        planIdView = findView(R.id.tv_planID);
        parentDeptView = findView(R.id.tv_parentDept);
        buyerParentDeptView = findView(R.id.tv_buyerParentDept);
        buyerDeptView = findView(R.id.tv_buyerDept);
        deptNameView = findView(R.id.tv_deptName);
        defaultDcOrgNoView = findView(R.id.tv_defaultDCOrgNO);
        shortNameView = findView(R.id.tv_shortName);
        retailPriceView = findView(R.id.tv_retailPrice);
        marginView = findView(R.id.tv_margin);
        memberPriceView = findView(R.id.tv_memberPrice);
        normalPriceView = findView(R.id.tv_normalPrice);
        toDaySaleQtyView = findView(R.id.tv_toDaySaleQty);
        day7SaleQtyView = findView(R.id.tv_day7SaleQty);
        avgSalePer2WeekView = findView(R.id.tv_avgSalePer2Week);
        avgSalePer3WeekView = findView(R.id.tv_avgSalePer3Week);
        endQuantityView = findView(R.id.tv_endQuantity);
        transQtyView = findView(R.id.tv_transQty);
        orderQtyView = findView(R.id.tv_orderQty);
        rtnQtyView = findView(R.id.tv_rtnQty);
        maxRtnQtyView = findView(R.id.tv_maxRtnQty);
        orderPackageIdView = findView(R.id.tv_orderPackageID);
        minQuantityView = findView(R.id.tv_minQuantity);
        deliverDaysView = findView(R.id.tv_deliverDays);
        orderCycleInfoView = findView(R.id.tv_orderCycleInfo);
        reOrderPointView = findView(R.id.tv_reOrderPoint);
        targetStockView = findView(R.id.tv_targetStock);
        statusView = findView(R.id.tv_status);
        orderTypeView = findView(R.id.tv_orderType);
        canReturnView = findView(R.id.tv_canReturn);
        canChangeRetailPriceView = findView(R.id.tv_canChangeRetailPrice);
        statusIcon = findView(R.id.id_status_iv);
        // Looked up through getActivity() rather than findView, so the host activity's layout must
        // contain view_rect.
        rectView = getActivity().findViewById(R.id.view_rect);
    }

    @Override
    protected void initWidgets() {
        // 10dp converted to pixels for this screen, e.g. 20px at density 2.0. It is both the
        // scroll distance that toggles the bar and the distance the bar slides up.
        scrollThreshold = (int) CommonUtils.dp2px(getActivity(), 10);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.di_recyclerview));
        // canScrollVertically returns false so the list lays out all of its rows inside the
        // NestedScrollView. Drags then scroll only the outer view, which is the one the bar
        // listener watches.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;// 防止同时整体滑动
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        if (adapter != null) {
            EmptyView emptyView = new EmptyView(getActivity());
            emptyView.setOne(false);
            adapter.setEmptyView(emptyView);
        }
        recyclerView.setAdapter(adapter);
        // Read once here; null when the caller passes none (saved goods).
        storageLocBean = (StorageLocBean) getActivity().getIntent().getSerializableExtra("StorageLocBean");
        // Lets setUserVisibleHint start a load only after the widgets above exist.
        initialized = true;
    }

    @Override
    protected void bindListeners() {
        // The threshold check runs before the current delta is added, so the bar toggles on the
        // callback after the running sum passes the threshold. E.g. with a 20px threshold and the
        // bar shown, downward steps of 8, 8 and 8 bring scrollOffset to 24. The next callback
        // slides the bar up and resets the sum, and from then on only upward moves are summed.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 统计上下滑动
            if (scrollOffset > scrollThreshold && barVisible) {
                // Hides the bar by sliding it up by exactly the threshold distance. The else-if
                // branch below returns it to 0.
                rectView.animate().translationY(-scrollThreshold).setInterpolator(new DecelerateInterpolator(2)).start();
                barVisible = false;
                scrollOffset = 0;
            } else if (scrollOffset > scrollThreshold && !barVisible) {
                rectView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                barVisible = true;
                scrollOffset = 0;
            }
            // Both positions must be above 0, so moves at the very top of the scroll view are not
            // counted. A move in the other direction adds nothing and does not clear the sum.
            boolean scrollDown = barVisible && oldScrollY > 0 && scrollY > 0 && oldScrollY < scrollY;
            boolean scrollUp = !barVisible && oldScrollY > 0 && scrollY > 0 && oldScrollY > scrollY;
            if (scrollDown) {
                scrollOffset += scrollY - oldScrollY;
            } else if (scrollUp) {
                scrollOffset += oldScrollY - scrollY;
            }
        });
        // The retry button on the error view repeats the same load as onStart.
        stateLayout.setErrorAction(v -> presenter.loadData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is created and attached once, so later onStart calls reuse it; every
        // onStart still reloads the data.
        if (presenter == null) {
            presenter = new GoodsOverviewPresenter();
            presenter.attachView(this);
        }
        presenter.loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads each time the fragment is shown to the user, but only while attached to an
        // activity and after initWidgets has set initialized.
        if (isVisibleToUser && (getActivity() != null) && initialized) {
            presenter.loadData();
        }
    }

    @Override
    public void processSiteMang(SiteMangBean response) {
        // Any exception from parsing or binding is reported to CrashReport and not rethrown, so
        // the state layout keeps whatever view it showed before the call.
        try {
            if (response != null) {
                // Flag 1 parses the payload and shows the content. Flag 2 shows a toast and the
                // error view, then finishes the host activity. Any other flag keeps the screen
                // open with the error view and a toast.
                if (response.getResultFlag() == 1) {
                    showOverview(presenter.parseOverview(response.getJsonData()));
                    stateLayout.showContentView();
                } else if (response.getResultFlag() == 2) {
                    showErrorToast("\u65e0\u6b64\u5546\u54c1!");
                    stateLayout.showErrorView();
                    getActivity().finish();
                } else {
                    stateLayout.showErrorView();
                    showErrorToast("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u83b7\u53d6\u6570\u636e\u5931\u8d25!");
                }
            } else {
                stateLayout.showErrorView();
                showErrorToast("\u8bf7\u6c42\u9519\u8bef\u8bf7\u91cd\u8bd5!");
            }
        } catch (Exception ex) {
            CrashReport.postCatchedException(ex);
        }
    }

    /**
     * 显示综览
     */
    private void showOverview(GoodsOverviewBean goodbean) {
        // A null bean returns without touching any view or the state layout.
        if (null == goodbean) {
            return;
        } else {
            // Most values are written as the bean holds them, but some are joined here. The
            // barcode line is SKU, "/", barcode, e.g. "A1/B2". The GM and BG lines are code, two
            // spaces, name.
            simpleNameView.setText(goodbean.getSimpleName());
            //商品条码
            barCodeView.setCenterText(goodbean.getSKU() + "/" + goodbean.getBarCode());
            //排面ID
            planIdView.setCenterText(goodbean.getPlanID());
            //MD
            parentDeptView.setCenterText(goodbean.getParentDeptName());
            //GM
            buyerParentDeptView.setCenterText(goodbean.getBuyerParentDeptCode() + "  " + goodbean.getBuyerParentDeptName());
            //BG
            buyerDeptView.setCenterText(goodbean.getBuyerDeptCode() + "  " + goodbean.getBuyerDeptName());
            //采购负责人
            deptNameView.setCenterText(goodbean.getDeptName());
            //进价地/供应商编码
            if (StrUtils.isEmpty(goodbean.getSupplierCode())) {
                // With no supplier code, only the DC org number is shown; otherwise the DC org
                // number is followed by "/" and the supplier code.
                defaultDcOrgNoView.setCenterText(goodbean.getDefaultDCOrgNO());
            } else {
                defaultDcOrgNoView.setCenterText(goodbean.getDefaultDCOrgNO() + "/" + goodbean.getSupplierCode());
            }
            //商品名
            shortNameView.setCenterText(goodbean.getShortName());
            //零售价
            retailPriceView.setCenterText(goodbean.getRetailPrice());
            //毛利
            marginView.setCenterText(goodbean.getMargin());
            //会员价
            memberPriceView.setCenterText(goodbean.getMemberPrice());
            //普通价
            normalPriceView.setCenterText(goodbean.getNormalPrice());
            //当日销售量
            toDaySaleQtyView.setCenterText(goodbean.getToDaySaleQty());
            //前7日销售量
            day7SaleQtyView.setCenterText(goodbean.getDay7SaleQty());
            //2周平均销售
            avgSalePer2WeekView.setCenterText(goodbean.getAvgSalePer2Week());
            //3周平均销售
            avgSalePer3WeekView.setCenterText(goodbean.getAvgSalePer3Week());
            //在途库存
            endQuantityView.setCenterText(goodbean.getEndQuantity());
            //已发货数量
            transQtyView.setCenterText(goodbean.getTransQty());
            //已订货可发货数量
            orderQtyView.setCenterText(goodbean.getOrderQty());
            //退单量
            rtnQtyView.setCenterText(goodbean.getRtnQty());
            //剩余可退数量
            maxRtnQtyView.setCenterText(goodbean.getMaxRtnQty());
            //订货单位供应商包装
            orderPackageIdView.setCenterText(goodbean.getOrderPackageID());
            //最低订货量
            minQuantityView.setCenterText(goodbean.getMinQuantity());
            //前置基准期
            deliverDaysView.setCenterText(goodbean.getDeliverDays());
            //订货周期类型
            orderCycleInfoView.setCenterText(goodbean.getOrderCycleInfo());
            // 恢复订货点
            reOrderPointView.setCenterText(goodbean.getReOrderPoint());
            // DC目标库存
            targetStockView.setCenterText(goodbean.getTargetStock());
            //状态
            if (StrUtils.isEmpty(goodbean.getStatus())) {
                // Each of the four flag texts is hidden with GONE when empty, which removes it
                // from the layout instead of leaving a blank gap.
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setText(goodbean.getStatus());
            }
            //订货类型
            if (StrUtils.isEmpty(goodbean.getOrderType())) {
                orderTypeView.setVisibility(View.GONE);
            } else {
                orderTypeView.setText(goodbean.getOrderType());
            }
            //是否可退
            if (StrUtils.isEmpty(goodbean.getCanReturn())) {
                canReturnView.setVisibility(View.GONE);
            } else {
                canReturnView.setText(goodbean.getCanReturn());
            }
            //是否可自主改价
            if (StrUtils.isEmpty(goodbean.getCanChangeRetailPrice())) {
                canChangeRetailPriceView.setVisibility(View.GONE);
            } else {
                canChangeRetailPriceView.setText(goodbean.getCanChangeRetailPrice());
            }
            //显示不可销售标签
            if (StrUtils.isEmpty(goodbean.getCanSale()) || saleableLabel.equals(goodbean.getCanSale())) {
                // The no-sale icon is set only when canSale has a value other than saleableLabel;
                // an empty value, or exactly saleableLabel, hides the icon.
                statusIcon.setVisibility(View.GONE);
            } else {
                statusIcon.setImageResource(R.drawable.ic_nosale);
            }
            //仓位库存
            if (adapter != null && storageLocBean != null) {
                // The list rows always come from the intent's StorageLocBean, not from goodbean;
                // a caller without one (saved goods) gets no rows.
                adapter.addItems(storageLocBean.getItems(), true);
            }
        }
    }

    /**
     * 创建适配器样式
     */
    protected LBaseAdapter<StorageLocBean> createAdapter() {
        // Builds the location list adapter on item_query_merchcode. onBindItem casts each raw item
        // to StorageLocBean and passes it to bindStorageLoc.
        return new LBaseAdapter(R.layout.item_query_merchcode) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindStorageLoc(holder, position, (StorageLocBean) item);
            }

            public void bindStorageLoc(BaseHolder holder, int position, StorageLocBean goodsBean) {
                // Codes 1, 2 and 3 pick the row icon (code 2 passes resource 0) and show
                // storageLocNo as the text. Any other code is itself shown as the text, and the
                // icon is not set.
                if ("1".equals(goodsBean.getStorageLoc())) {
                    holder.setImageResource(R.id.id_position_iv, R.drawable.ic_maekura);
                    holder.setText(R.id.id_merchCode_tv, goodsBean.getStorageLocNo());
                } else if ("2".equals(goodsBean.getStorageLoc())) {
                    holder.setImageResource(R.id.id_position_iv, 0);
                    holder.setText(R.id.id_merchCode_tv, goodsBean.getStorageLocNo());
                } else if ("3".equals(goodsBean.getStorageLoc())) {
                    holder.setImageResource(R.id.id_position_iv, R.drawable.ic_turnover_warehouse);
                    holder.setText(R.id.id_merchCode_tv, goodsBean.getStorageLocNo());
                } else {
                    holder.setText(R.id.id_merchCode_tv, goodsBean.getStorageLoc());
                }
                // Stock is shown only for locations whose code is not 1, and only while
                // InputUtils.isStockVisible() is true. Both branches write the two texts, so a
                // recycled row never keeps the quantity of a row it showed before.
                StockTextView stockTextView = (StockTextView) holder.getView(R.id.id_stockqty_st);
                // 仓位类型不为1且允许显示库存时，显示库存数量和单位
                if (!"1".equals(goodsBean.getStorageLoc()) && InputUtils.isStockVisible()) {
                    stockTextView.setLeftText(goodsBean.getStockQty());
                    stockTextView.setCenterText(goodsBean.getStockUnit());
                } else {
                    stockTextView.setLeftText("");
                    stockTextView.setCenterText("");
                }
                // The listener captures this row's bean, so each button asks the presenter to
                // light its own row's storageLocNo.
                holder.getView(R.id.id_light_btn).setOnClickListener(view -> presenter.lightStorageLoc(goodsBean.getStorageLocNo()));
            }
        };
    }

    @Override
    public void dismissDialog() {
        // The view's dismissDialog callback is answered by switching the state layout to its empty
        // view.
        stateLayout.showEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view when the fragment is destroyed.
        presenter.detach();
    }
}
