/*
 * Shows the daily sales rows behind one week picked from the history-sales list. The selected
 * HistorySalesBean arrives as the "salesDetail" extra, and its week number plus the presenter's
 * week name form the title. Each refresh asks WeekSalesDetailPresenter to load data. The answer
 * comes back through processRefreshResult, which parses the JSON into rows or shows an error
 * toast.
 */
package com.renronix.wumartpda.ui.querygoods;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.mvp.presenter.goods.WeekSalesDetailPresenter;
import com.renronix.wumartpda.view.sitemang.HistorySalesDetailView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.promotion.HistorySalesBean;
import com.renronix.wumartpda.entity.promotion.HistorySalesDetailBean;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * 历史销量详情
 */
public class HistorySalesDetailAct extends BaseRecyclerActivity<WeekSalesDetailPresenter> implements
        HistorySalesDetailView<WeekSalesDetailPresenter> {

    /**
     * Result flag meaning no such goods; flag 1 means success and any other value is a general
     * failure.
     */
    private final int REQUEST_FLAG_2 = 2;

    @Override
    public void initData() {
        super.initData();
        HistorySalesBean salesBean = (HistorySalesBean) getIntent().getSerializableExtra("salesDetail");
        // Without the extra the title is left as is, but the site name is still shown.
        if (salesBean != null) {
            String weekNO = salesBean.getWeekNO();
            // For weekNO "2" the title becomes the presenter's name for that week followed by
            // "(2)".
            setTitleStr(getPresenter().getWeekName(weekNO) + "(" + weekNO + ")");
        }
        setMoreStr(getIntent().getStringExtra("siteName"));
    }

    @Override
    public WeekSalesDetailPresenter newPresenter() {
        return new WeekSalesDetailPresenter();
    }

    @Override
    public void onBGARefresh(boolean isFooterRefresh) {
        // Only starts the load; the answer is handled later in processRefreshResult.
        getPresenter().loadSalesDetail(isFooterRefresh);
    }

    @Override
    public void processRefreshResult(SiteMangBean bean) {
        if (bean != null) {
            if (bean.getResultFlag() == 1) {
                addItems(getPresenter().parseSalesDetails(bean.getJsonData()));
            } else if (bean.getResultFlag() == REQUEST_FLAG_2) {
                showFailToast("无此商品");
            } else {
                showFailToast("获取数据失败," + bean.getResultMesg());
            }
        } else {
            showFailToast("请求错误请重试!");
        }
        // Runs on every branch, including a null bean, so the refresh indicator is always stopped.
        stopRefreshing();
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_history_sales) {

            @Override
            public void onBindItem(BaseHolder helper, int position, Object data) {
                bindDetailItem(helper, position, (HistorySalesDetailBean) data);
            }

            // Date goes to the left text of the first cell, and quantity, amount and margin go to
            // the right texts of the other three; the layout is the same item layout the weekly
            // list uses.
            public void bindDetailItem(BaseHolder helper, int pos, HistorySalesDetailBean salesDetailBean) {
                ((StockTextView) helper.getView(R.id.id_weekNO_tv)).setLeftText(salesDetailBean.getHistoryDate());
                ((StockTextView) helper.getView(R.id.id_saleQuantity_tv)).setRightText(salesDetailBean.getSaleQuantity());
                ((StockTextView) helper.getView(R.id.id_saleCost_tv)).setRightText(salesDetailBean.getSaleAmt());
                ((StockTextView) helper.getView(R.id.id_addCal_tv)).setRightText(salesDetailBean.getMargin());
            }
        };
    }

}
