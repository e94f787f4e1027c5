/*
 * Lets the user scan a shelf barcode and lists the shelves that have adjustment tasks. A search
 * posts the login user, site, typed shelf number and the area, warehouse and department numbers
 * from the launching intent to searchAdjustShelfList, then hands the result to the list. Either
 * the text watcher or the enter key starts the refresh layout, and a pull-down refresh runs that
 * search. Tapping a row opens ScanPriceTagIdAct for a result, and a cancelled return clears the
 * field and searches again.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.storageloc.AdjustShelfListBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

public class ScanShelfNoAct extends BaseRecyclerActivity implements TextView.OnEditorActionListener {

    // 扫描结果请求码
    private final int REQUEST_CODE = 3423;
    // 固定信息
    private String areaNo, wareNo, deptNo;
    //货架号条码
    @BindView(R.id.ct_adjust_storageLocNo)
    ClearEditText storageLocCt;

    @Override
    public void bindListener() {
        super.bindListener();
        // Input that passes MinFourCharWatcher makes the same mBGARefreshLayout.beginRefreshing() call as the
        // enter key in onEditorAction, so either path reaches the search.
        storageLocCt.addTextChangedListener(new MinFourCharWatcher(storageLocCt) {
            @Override
            public void onTextInput(int length, String text) {
                mBGARefreshLayout.beginRefreshing();
            }
        });
        // The enter or scan-confirm key on the field goes to onEditorAction below.
        storageLocCt.setOnEditorActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports from this screen with scene 54454 each time the activity becomes
        // visible.
        CrashReport.setUserSceneTag(this, 54454);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleStr("请扫描货架条码");
        // 固定信息
        areaNo = getIntent().getStringExtra("areaNo");
        wareNo = getIntent().getStringExtra("wareNo");
        deptNo = getIntent().getStringExtra("deptNo");
    }

    @Override
    public void onBGARefresh(boolean isPullDown) {
        // Only a pull-down refresh sends a request. A load-more call does nothing, so the list is
        // never paged.
        if (isPullDown) {
            ArrayMap<String, Object> paramMap = new ArrayMap<>();
            paramMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
            paramMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
            // The shelf number is read raw from the field at request time, so it is whatever text
            // the field holds when the refresh starts.
            paramMap.put("shelfNo", storageLocCt.getText().toString());//货架号
            paramMap.put("areaNo", areaNo);  // 所在区域
            paramMap.put("wareNo", wareNo);  // 大仓号
            paramMap.put("deptNo", deptNo);  // 处室号
            OkGo.<PdaRespBean<ArrayList<AdjustShelfListBean>>>
                    post("http://pda.example/soa/adjust/searchAdjustShelfList").tag(this)
                    .upJson(new Gson().toJson(paramMap))
                    .execute(new PdaJsonCallback<PdaRespBean<ArrayList<AdjustShelfListBean>>>(this, false) {

                        @Override
                        public void handleData(PdaRespBean<ArrayList<AdjustShelfListBean>> responseBody) {
                            // An empty result shows a toast but is still passed to addItems, so it
                            // takes the same path as a full one.
                            if (ArrayUtils.isEmpty(responseBody.data)) {
                                showFailToast("该货架无调整任务\n请重新扫描");
                            }
                            addItems(responseBody.data, true);
                        }

                        @Override
                        public void onFinish() {
                            // OkGo calls onFinish after success or failure. Stopping the indicator
                            // and taking focus back here readies the field for the next scan in
                            // both cases.
                            stopRefreshing();
                            super.onFinish();
                            storageLocCt.requestFocus();
                        }
                    });
        }
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_adjusttask_scan_shelfno) {
            @Override
            public void onBindItem(BaseHolder helper, int position, Object item) {
                // The cast holds because the only data added to this adapter is the
                // AdjustShelfListBean list from the search.
                bindShelfItem(helper, position, (AdjustShelfListBean) item);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                openShelfTask((AdjustShelfListBean) item, position);
            }

            public void bindShelfItem(BaseHolder holder, int position, AdjustShelfListBean item) {
                TextView areaNameTv = holder.getView(R.id.text_shelf_name);
                TextView shelfNoTv = holder.getView(R.id.text_shelf_No);
                StockTextView taskNumStockTV = holder.getView(R.id.text_shelf_number);

                areaNameTv.setText(item.getArea());
                shelfNoTv.setText(item.getShelfNo());
                // The shelf's task count goes in the centre of the StockTextView.
                taskNumStockTV.setCenterText(item.getTaskNum());
            }

            protected void openShelfTask(AdjustShelfListBean item, int position) {
                // Only the shelf number and department number go to the next screen. areaNo and
                // wareNo are not forwarded.
                startActivityForResult(new Intent(ScanShelfNoAct.this, ScanPriceTagIdAct.class).
                        putExtra("shelfNo", item.getShelfNo()).putExtra("deptNo", deptNo), REQUEST_CODE);
            }
        };
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The null check keeps an enter key from failing before the refresh layout is bound.
        // Returning false leaves the key event to the field's default handling.
        if (InputUtils.isEnterAction(actionId, event) && mBGARefreshLayout != null) {
            mBGARefreshLayout.beginRefreshing();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled return from ScanPriceTagIdAct clears the field and calls beginRefreshing() again. Any
        // other result leaves the list as it was.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            storageLocCt.setText("");
            // Searches again with the field now empty.
            mBGARefreshLayout.beginRefreshing();
        }
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjusttask_scan_shelfno;
    }

    @Override
    public Object newPresenter() {
        // No presenter. This screen calls the server directly from onBGARefresh.
        return null;
    }
}
