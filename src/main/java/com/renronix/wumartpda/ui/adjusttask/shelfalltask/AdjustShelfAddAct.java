/*
 * Shows one add-location task from the intent and, after the user taps it and confirms in a
 * dialog, posts it as completed together with the scanned price tag id. initData fills the header
 * from the "shelfNo" and "priceTagId" extras, seeds taskList with the "taskListBean" extra, then
 * calls super.initData. onBGARefresh hands taskList to the adapter without any request. A row tap
 * opens the confirm dialog, whose positive button calls httpAdjustTaskConfirm, and the screen
 * finishes once handleData runs.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.storageloc.AdjustTaskListBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.ArrayList;

/**
 * 新增仓位任务确认
 */
public class AdjustShelfAddAct extends BaseRecyclerActivity {

    @BindView(R.id.tv_adjust_storageLocNo) TextView storageLocTv;
    @BindView(R.id.tv_adjust_priceId) TextView priceIdTv;
    /**
     * Holds at most one task; it stays empty when the "taskListBean" extra is missing.
     */
    private ArrayList<AdjustTaskListBean> taskList;
    /**
     * Tag id from the intent; shown in priceIdTv and sent with every confirmation.
     */
    private String priceTagId;
    private WuAlertDialog commitDialog;

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjusttask_adjustshelf_add;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("请选择新增仓位");
        // The layout is shared with ScanPriceTagIdAct; here the scan input is hidden and the tag
        // id is shown read-only instead.
        findViewById(R.id.ct_adjust_priceId).setVisibility(View.GONE);
        // A missing "shelfNo" extra is joined into the text as "null".
        storageLocTv.setText(getIntent().getStringExtra("shelfNo") + "货架待调整仓位");
        priceTagId = getIntent().getStringExtra("priceTagId");
        priceIdTv.setVisibility(View.VISIBLE);
        priceIdTv.setText(priceTagId);
        taskList = new ArrayList<>();
        AdjustTaskListBean listBean = (AdjustTaskListBean) getIntent().getSerializableExtra("taskListBean");
        if (listBean != null) {
            taskList.add(listBean);
        }
        // taskList is filled before the base setup runs. Pull-down refresh is disabled after it,
        // since the list content never changes here.
        super.initData();
        //禁用下拉刷新
        mBGARefreshLayout.setPullDownRefreshEnable(false);
    }

    @Override
    public void onBGARefresh(boolean isRefresh) {
        // Only a refresh call loads data: the same in-memory taskList is passed again with true,
        // and no request is made.
        if (isRefresh) {
            addItems(taskList, true);
            stopRefreshing();
        }
    }

    /**
     * 初始化适配器
     */
    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_adjusttask_shelf_add) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                AdjustTaskListBean listBean = (AdjustTaskListBean) item;
                bindShelfAddItem(holder, position, listBean);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                onTaskItemClick((AdjustTaskListBean) item, position);
            }

            public void bindShelfAddItem(BaseHolder holder, int pos, AdjustTaskListBean item) {
                RelativeLayout layout = holder.getView(R.id.layout_scan_id);
                // Only type "1" rows are filled here; for any other type this method sets no view.
                if ("1".equals(item.getTaskType())) {
                    holder.setText(R.id.text_storageLocNo, item.getStorageLocNo());
                    holder.setText(R.id.text_merchName, InputUtils.formatName(item.getMerchName()));
                    // Same code rule as AdjustShelfAct: "barcode/SKU", else the one that is
                    // present, else nothing.
                    if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getCnBarCode() + "/" + item.getSku());
                    } else if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getCnBarCode());
                    } else if (StrUtils.isEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getSku());
                    }
                    holder.setImageResource(R.id.image, R.drawable.ic_zeng_task);
                    layout.setBackgroundColor(Color.parseColor("#F8EFE6"));
                }
            }

            protected void onTaskItemClick(AdjustTaskListBean item, int position) {
                // The position is not used; the dialog gets the tapped task's id and the
                // activity's priceTagId.
                showCommitDialog(item.getTaskId(), priceTagId);
            }
        };
    }

    private void showCommitDialog(String taskId, String priceTagId) {
        // The dialog and its confirm lambda are built on the first call only. Later calls show the
        // same dialog, which still sends the taskId captured then; taskList holds at most one
        // task.
        if (commitDialog == null) {
            commitDialog = new WuAlertDialog(this).setMsg("请确认是否已完成调整")
                    .setTxtPadding(0, (int) CommonUtils.dp2px(this, 33.3f), 0, (int) CommonUtils.dp2px(this, 33.3f))
                    .setPositiveButton("确定", view -> httpAdjustTaskConfirm(taskId, priceTagId))
                    .setNegativeButton(R.color.tv_gray).setNegativeButton("取消", view -> {
                    }).builder();
        }
        commitDialog.show();
    }

    private void httpAdjustTaskConfirm(String taskId, String priceTagId) {
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
        mMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
        mMap.put("taskId", taskId);
        // taskType is always "1" here, and priceTagId is sent instead of stockQty.
        mMap.put("taskType", "1");
        mMap.put("priceTagId", priceTagId);
        OkGo.<PdaRespBean<Void>>post("http://api.example/soa/adjust/adjustTaskConfirm").tag(this).upJson(new Gson().toJson(mMap))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {

                    @Override
                    public void handleData(PdaRespBean<Void> response) {
                        showSuccessToast("仓位调整成功");
                        finishActivity();
                    }
                });
    }

}
