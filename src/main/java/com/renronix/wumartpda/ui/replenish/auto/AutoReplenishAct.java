/*
 * Shows the list of pending replenishment rows for the logged-in user's site and opens a detail
 * screen for a tapped row. Each pull-to-refresh or load-more posts loginUser and siteNo as JSON,
 * and a reply with data fills the list and the task-time label from one AutoReplenishBean whose
 * items are also AutoReplenishBean rows. The reply's task time is kept in replenishBean and copied
 * into a row when it is opened, because the detail screen submits it. The parameter screen and the
 * detail screen share one request code, and coming back from either with RESULT_CANCELED starts a
 * new refresh.
 */
package com.renronix.wumartpda.ui.replenish.auto;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.AutoReplenishBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.ui.replenish.manual.QueryReplenishParamAct;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.Map;

/**
 * 描述：auto replenish
 */
public class AutoReplenishAct extends BaseRecyclerActivity {

    /**
     * Header label that shows the task time of the last reply with data; it is bound by
     * AutoReplenishAct_ViewBinding.
     */
    @BindView(R.id.st_replenish_time)
    StockTextView pushTimeSt;
    // 仓位
    private final String STORAGE_LOC_3 = "3";
    // 请求代码
    private final int REQUEST_CODE = 3423;
    // 自动上架参数
    private AutoReplenishBean replenishBean;

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_autopush;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("待补货商品");
        setMoreStr("调整\n参数");
        // mLoadMore is assigned before super.initData() runs, while the page size of 5 is set on
        // mDelegate only after it.
        mLoadMore = true;
        super.initData();
        mDelegate.setPageSize(5);
    }

    @Override
    public void bindListener() {
        // The corner button opens the parameter screen with REQUEST_CODE, so returning from it
        // with RESULT_CANCELED reloads the list.
        more.setOnClickListener(v -> openActivityForResult(this, QueryReplenishParamAct.class, REQUEST_CODE));
        super.bindListener();
    }

    @Override
    public void onBGARefresh(boolean isRefresh) {
        // The body holds only loginUser and siteNo, so refresh and load-more send the same
        // request; isRefresh is not read.
        Map<String, Object> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // The request is tagged with this activity, which OkGo uses to cancel requests by tag, and
        // the body is the params map serialized by Gson.
        OkGo.<PdaRespBean<AutoReplenishBean>>post("http://pda-api.example/soa/supple/searchSuppleTaskList")//
                .tag(this)//
                .upJson(new Gson().toJson(params))//
                .execute(new PdaJsonCallback<PdaRespBean<AutoReplenishBean>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<AutoReplenishBean> data) {
                        // A reply without data leaves both the list and the time label as they
                        // were.
                        if (null == data.data) {
                            return;
                        }
                        replenishBean = data.data;
                        // Rows come from getItems() of the container bean and are added with true
                        // for every reply, whether it came from a refresh or a load-more.
                        addItems(replenishBean.getItems(), true);
                        pushTimeSt.setCenterText(replenishBean.getTaskTime());
                    }

                    @Override
                    public void onError(Response<PdaRespBean<AutoReplenishBean>> response) {
                        super.onError(response);
                        // After the base callback has handled the error, only these two exception
                        // types empty the list; any other failure keeps the rows already shown.
                        if (response.getException() instanceof PdaCode200Exception
                                || response.getException() instanceof PdaCode201Exception) {
                            mBaseAdapter.clearDatas();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after success and after error, so the refresh or
                        // load-more indicator always stops, before the base onFinish runs.
                        stopRefreshOrMore(true);
                        super.onFinish();
                    }
                });
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter<AutoReplenishBean>(R.layout.item_auto_replenish) {
            @Override
            public void onBindItem(BaseHolder holder, int position, AutoReplenishBean data) {
                bindRow(holder, position, data);
            }

            @Override
            protected void onItemClick(AutoReplenishBean data, int position) {
                openDetail(data, position);
            }

            public void bindRow(BaseHolder holder, int position, AutoReplenishBean data) {
                holder.setText(R.id.id_depotNo_st, data.getStorageLocNo());
                holder.setText(R.id.id_goodsName_tv, data.getMerchName());
                StockTextView qty_st = holder.getView(R.id.id_qty_st);
                qty_st.setCenterText(data.getStockQty());
                qty_st.setRightText(data.getStockUnit());
                // 仓位3显示周转箱图标
                if (STORAGE_LOC_3.equals(data.getStorageLoc())) {
                    holder.setImageResource(R.id.id_flag_iv, R.drawable.ic_turnover_warehouse);
                } else {
                    // Resource 0 is set in the other case so a reused holder does not keep the
                    // icon from an earlier location-3 row.
                    holder.setImageResource(R.id.id_flag_iv, 0);
                }

                // Only the first row shows the divider view; visibility is set in both branches
                // because holders are reused.
                if (position != 0) {
                    holder.getView(R.id.id_line_view).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.id_line_view).setVisibility(View.VISIBLE);
                }
            }


            protected void openDetail(AutoReplenishBean data, int position) {
                // Copies the list's task time into the tapped row before it is serialized, since
                // the detail screen passes getTaskTime() to putOffMerch; the row object held by
                // the adapter is changed as well.
                data.setTaskTime(replenishBean.getTaskTime());
                Intent dIntent = new Intent(AutoReplenishAct.this, AutoReplenishDetailAct.class);
                // The key "AutoReplenish" must match the one AutoReplenishDetailAct reads with
                // getSerializableExtra.
                dIntent.putExtra("AutoReplenish", data);
                AutoReplenishAct.this.startActivityForResult(dIntent, REQUEST_CODE);
            }

        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes only for this request code and RESULT_CANCELED; any other result leaves the
        // list as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            mBGARefreshLayout.beginRefreshing();
        }
    }
}
