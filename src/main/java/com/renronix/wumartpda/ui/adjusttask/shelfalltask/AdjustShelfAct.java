/*
 * Shows one shelf-location adjustment task handed over in the intent and reports it to the server
 * as done. initData reads the task from the "taskListBean" extra and sets the title and views by
 * its task type "1", "2" or "3". bindListener wires the commit button to httpAdjustTaskConfirm,
 * which posts the task id and type as JSON. When the callback's handleData runs, it shows a toast
 * and finishes the screen. ScanPriceTagIdAct starts this screen for a result and passes the task
 * and the scanned price tag id.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.storageloc.AdjustTaskListBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;

/**
 * 仓位调整
 */
public class AdjustShelfAct extends BaseActivity {

    @BindView(R.id.tv_adjust_priceTag) TextView priceTagTv;
    @BindView(R.id.tv_adjust_storageLocNo) TextView storageLocTv;
    @BindView(R.id.tv_adjust_merchName) TextView merchNameTv;
    @BindView(R.id.tv_adjust_merchCode) TextView merchCodeTv;
    @BindView(R.id.btn_adjust_commit) AppCompatButton commitBtn;
    @BindView(R.id.ll_adjust_modify) LinearLayout storageQtyLL;
    @BindView(R.id.ct_adjust_stockQty) ClearEditText storageQtyCt;
    @BindView(R.id.view_adjust_line) View lineView;
    /**
     * Set once in initData and read again by the commit click handler.
     */
    private AdjustTaskListBean taskListBean;

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjusttask_adjustshelf;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        taskListBean = (AdjustTaskListBean) getIntent().getSerializableExtra("taskListBean");
        // Types "1" and "2" share one layout: the quantity row, its input and the divider are
        // hidden, and the merchandise name and code are shown. Type "3" shows only the location
        // and the tag. For any other type no branch runs, and the title and views keep their
        // layout state.
        if (taskListBean.getTaskType().equals("2") || taskListBean.getTaskType().equals("1")) {
            if (taskListBean.getTaskType().equals("2")) {
                setTitleStr("调整仓位");
                priceTagTv.setText(taskListBean.getPriceTagId());
            } else {
                setTitleStr("新增仓位");
                // For type "1" the tag shown is the one the caller scanned, read from the
                // "priceTagId" extra; types "2" and "3" use the task's own priceTagId.
                priceTagTv.setText(getIntent().getStringExtra("priceTagId"));
            }
            storageQtyLL.setVisibility(View.GONE);
            storageQtyCt.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            storageLocTv.setText(taskListBean.getStorageLocNo());
            merchNameTv.setText(InputUtils.formatName(taskListBean.getMerchName()));
            merchCodeTv.setVisibility(View.VISIBLE);
            // Code line: "barcode/SKU" when both are present, e.g. 6901 and 1001 give "6901/1001".
            // Otherwise only the present one is shown, and when both are empty no branch runs.
            if (StrUtils.isNotEmpty(taskListBean.getCnBarCode()) && StrUtils.isNotEmpty(taskListBean.getSku())) {
                merchCodeTv.setText(taskListBean.getCnBarCode() + "/" + taskListBean.getSku());
            } else if (StrUtils.isNotEmpty(taskListBean.getCnBarCode()) && StrUtils.isEmpty(taskListBean.getSku())) {
                merchCodeTv.setText(taskListBean.getCnBarCode());
            } else if (StrUtils.isEmpty(taskListBean.getCnBarCode()) && StrUtils.isNotEmpty(taskListBean.getSku())) {
                merchCodeTv.setText(taskListBean.getSku());
            }
        } else if (taskListBean.getTaskType().equals("3")) {
            setTitleStr("删除仓位");
            storageQtyLL.setVisibility(View.GONE);
            storageQtyCt.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            priceTagTv.setText(taskListBean.getPriceTagId());
            storageLocTv.setText(taskListBean.getStorageLocNo());
            // Delete tasks show a fixed prompt, in place of the name, to clear the goods and
            // remove the electronic price tag; merchCodeTv is not touched.
            merchNameTv.setText("请清空商品摘除电子价签");
        }
    }

    @Override
    public void bindListener() {
        // The quantity text is read and trimmed at each click, not when the screen opens.
        commitBtn.setOnClickListener(view -> httpAdjustTaskConfirm(taskListBean, storageQtyCt.getText().toString().trim()));
    }

    private void httpAdjustTaskConfirm(AdjustTaskListBean taskListBean, String stockQty) {
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
        mMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
        mMap.put("taskId", taskListBean.getTaskId());
        // stockQty is sent for types "1" and "2" only. For a type other than the three, the body
        // holds just loginUser, siteNo and taskId.
        if ("1".equals(taskListBean.getTaskType())) {
            mMap.put("taskType", "1");
            mMap.put("stockQty", stockQty);
        } else if ("2".equals(taskListBean.getTaskType())) {
            mMap.put("taskType", "2");
            mMap.put("stockQty", stockQty);
        } else if ("3".equals(taskListBean.getTaskType())) {
            mMap.put("taskType", "3");
        }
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
