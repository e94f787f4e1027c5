/*
 * Lists supply tasks from the server and opens a task's detail screen when a row is tapped. A
 * pull-down refresh posts the login user, site, the supply type from the fragment arguments and
 * the barcode typed in the host activity's barcode field, and the parsed task list is handed to
 * addData. reload runs when the request ends and again in onStop. Each row shows the name, a
 * barcode/SKU label and stock, and a tap starts one of two detail activities depending on the
 * supply type. The fragment must be created with the SUPPLETYPE argument, because both the refresh
 * and the row click read it directly.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerFragment;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.shelves.shelvetask.TaskListBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 货架上架任务
 */
public class SupplyTaskFragment extends BaseRecyclerFragment {

    /**
     * Key of the argument read on every refresh and every row click; getArguments() is not
     * null-checked, so the fragment needs an arguments Bundle before either happens.
     */
    private final String suppleTypeKey = "SUPPLETYPE";
    /**
     * Supply-type values compared with the argument in openTaskDetail; any other value still loads
     * the list, but tapping a row then opens nothing.
     */
    private final String replenishTypeValue = "1";//补货
    private final String shelveTypeValue = "2";//上架

    public SupplyTaskFragment() {
    }

    @Override
    protected int getLayoutId() {
        reuseView = true;
        return R.layout.frag_manual_storelist;
    }

    /**
     * Re-queries the list with the current barcode; only once the view exists, so calling this
     * before the view is created does nothing.
     */
    public void releaseResources() {
        if (null != recyclerView) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefresh(boolean isPullDown) {

        // Only a pull-down loads data; a pull-up (isPullDown false) sends no request.
        if (isPullDown) {
            Map<String, String> map = new ArrayMap<>();
            map.put("loginUser", PdaApplication.getInstance().getLoginUser());
            map.put("siteNo", PdaApplication.getInstance().getSiteNo());
            map.put("suppleType", getArguments().getString(suppleTypeKey));//1补货 2 上架
            // The barcode comes from a view in the host activity, not in this fragment, so the
            // host layout must contain ct_shelve_barcode; an empty field is sent as an empty
            // string.
            map.put("merchCode", ((ClearEditText) getActivity().findViewById(R.id.ct_shelve_barcode)).getText().toString());
            // The request is tagged with this fragment so that requests can be cancelled by that
            // tag.
            OkGo.<PdaRespBean<ArrayList<TaskListBean>>>post("http://pda-api.example/soa/receive/searchTaskList")
                    .tag(this)
                    .upJson(new Gson().toJson(map))
                    .execute(new PdaJsonCallback<PdaRespBean<ArrayList<TaskListBean>>>(activity,true) {
                        @Override
                        public void handleData(PdaRespBean<ArrayList<TaskListBean>> res) {
                           addData(res.data,true);
                        }

                        @Override
                        public void onFinish() {
                            // OkGo calls onFinish after both success and error, so reload runs
                            // whatever the outcome, before the base callback's own finish
                            // handling.
                            reload();
                            super.onFinish();
                        }
                    });

        }
    }

    @Override
    protected LBaseAdapter createAdapter() {
        return new LBaseAdapter(R.layout.item_adjusttask_footerlist) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object itemData) {
                bindTaskRow(holder, position, (TaskListBean) itemData);
            }

            @Override
            protected void onItemClick(Object itemData, int position) {
                openTaskDetail((TaskListBean) itemData, position);
            }

            public void bindTaskRow(BaseHolder holder, int position, TaskListBean data) {

                StockTextView stockTextView = (StockTextView) holder.getView(R.id.id_stockqty_st);
                holder.setText(R.id.id_merchName_tv, InputUtils.formatName(data.getMerchName()));

                // Builds the code label from whichever values are present: with barcode "690123"
                // and SKU "100045" it shows "690123/100045", with only one of them it shows that
                // one, and with neither it leaves the label untouched.
                if (StrUtils.isEmpty(data.getCnBarCode()) && StrUtils.isNotEmpty(data.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, data.getSku());
                } else if (StrUtils.isNotEmpty(data.getCnBarCode()) && StrUtils.isNotEmpty(data.getSku())) {
                    holder.setText(R.id.id_merchCode_tv,data.getCnBarCode()+"/"+ data.getSku());
                } else if (StrUtils.isNotEmpty(data.getCnBarCode()) && StrUtils.isEmpty(data.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, data.getCnBarCode());
                }
                stockTextView.setLeftText(data.getStockQty());
                stockTextView.setCenterText(data.getStockUnit());

                // The divider line is shown only on the last row: with five items, positions 0 to
                // 3 hide it and position 4 shows it.
                if (position != getItemCount() - 1) {
                    holder.getView(R.id.id_line_view).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.id_line_view).setVisibility(View.VISIBLE);
                }
            }

            protected void openTaskDetail(TaskListBean data, int position) {
                // The supply type is read again on each click; both branches pass the row's SKU,
                // not its barcode, as the "merchCode" extra, with request code 3423.
                if (replenishTypeValue.equals(getArguments().getString(suppleTypeKey))) {
                    startActivityForResult(new Intent(getActivity(), ReplenishmentDetailAct.class).putExtra("merchCode", data.getSku()),
                            3423);
                } else if (shelveTypeValue.equals(getArguments().getString(suppleTypeKey))) {
                    startActivityForResult(new Intent(getActivity(), ShelvesTaskDetailAct.class).putExtra("merchCode", data.getSku()),
                            3423);
                }

            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Besides reloading, hides the base class's loading view when one is attached, so it is
        // not left showing once the fragment stops.
        reload();
        if(null!=httpInterface){
            httpInterface.hideLoadingView();
        }
    }
}
