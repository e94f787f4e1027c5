/*
 * Shows the put-away tasks of one merchandise code and submits the quantity actually placed at
 * each storage location. processLogic() loads the task list for the merchCode passed in the
 * intent. One task fills the single-row form; more than one fill a RecyclerView whose rows each
 * carry their own confirm field, quantity field and button. Every button goes through
 * onClickCommitBtn(), which checks location and quantity, then submits, asks through a dialog, or
 * shows an error toast. merchTaskData and merchTaskItem stay null until the list request succeeds,
 * which blocks commits before then.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.shelves.shelvetask.MerchTaskBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.TaskDialog;

public class ShelvesTaskDetailAct extends BaseActivity {
    /**
     * A storage location number containing this text counts as not fixed. For such a location the
     * scan check is skipped and a zero quantity is refused.
     */
    private final String STORAGE_LOC = "周转仓";
    @BindView(R.id.btn_shelve_commit)
    AppCompatButton commitBtn;
    @BindView(R.id.ct_shelve_confirm)
    ClearEditText confirmCt;
    @BindView(R.id.ct_shelve_face)
    ClearEditText factCt;
    @BindView(R.id.tv_shelve_goodsCode)
    TextView goodsCodeTv;
    @BindView(R.id.mtv_shelve_goodsName)
    FormatTextView goodsNameTv;
    // 外层列表Adapter
    private LBaseAdapter<MerchTaskBean> mLBaseAdapter;
    /**
     * Read from the "merchCode" intent extra in initData() and sent with the task-list request.
     */
    private String merchCode;
    // 商品上架任务数据
    private MerchTaskBean merchTaskData;
    // 单行时MerchTaskBean
    private MerchTaskBean merchTaskItem;
    @BindView(R.id.rv_shelve_loc)
    RecyclerView recyclerView;
    // 根布局(单行商品时)
    @BindView(R.id.rl_shelve_root)
    RelativeLayout rootLayout;
    @BindView(R.id.id_shelves_tv)
    TextView shelvesTv;
    @BindView(R.id.tv_shelve_target)
    TextView targetTv;
    private TaskDialog taskDialog;

    public ShelvesTaskDetailAct() {
    }

    /**
     * 数据初始化函数
     */
    @Override
    public void initData() {
        setTitleStr("上架任务详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mLBaseAdapter = getLBaseAdapter());
        // No default is applied when the extra is missing.
        merchCode = getIntent().getStringExtra("merchCode");
    }

    /**
     * 事件绑定函数，可根据子页面定制相关的事件作响应
     */
    @Override
    public void bindListener() {
        factCt.addTextChangedListener(new DecimalInputWatcher(factCt));
        // The item and both texts are read at click time. The button therefore uses whatever
        // merchTaskItem the list response set, together with the current field contents.
        commitBtn.setOnClickListener(view -> onClickCommitBtn(merchTaskItem, confirmCt.getText().toString(), factCt.getText().toString()));
    }

    /**
     * 主体逻辑运行函数，请求商品上架任务列表
     */
    @Override
    protected void processLogic() {
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
        dataMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // suppleType is fixed at "2" both here and in requestPutOn().
        dataMap.put("suppleType", "2");
        dataMap.put("merchCode", merchCode);
        OkGo.<PdaRespBean<MerchTaskBean>>post("http://api.example/soa/receive/searchMerchTaskList").tag(this).upJson(new Gson().toJson(dataMap)).execute(new PdaJsonCallback<PdaRespBean<MerchTaskBean>>(ShelvesTaskDetailAct.this, true) {
            @Override
            public void handleData(PdaRespBean<MerchTaskBean> respBean) {
                merchTaskData = respBean.data;
                // A response without data leaves the screen empty and both task fields null.
                if (merchTaskData == null) {
                    return;
                }
                goodsNameTv.setMText(InputUtils.formatName(merchTaskData.getMerchName()));
                // Barcode and SKU are joined with "/" when both are present, so "A" and "B" show
                // as "A/B". If both are empty the text view keeps its previous content.
                if (StrUtils.isNotEmpty(merchTaskData.getCnBarCode()) && StrUtils.isNotEmpty(merchTaskData.getSku())) {
                    goodsCodeTv.setText(merchTaskData.getCnBarCode() + "/" + merchTaskData.getSku());
                } else if (StrUtils.isNotEmpty(merchTaskData.getCnBarCode()) && StrUtils.isEmpty(merchTaskData.getSku())) {
                    goodsCodeTv.setText(merchTaskData.getCnBarCode());
                } else if (StrUtils.isEmpty(merchTaskData.getCnBarCode()) && StrUtils.isNotEmpty(merchTaskData.getSku())) {
                    goodsCodeTv.setText(merchTaskData.getSku());
                }
                // An empty items list matches neither branch, so neither the list nor the form is
                // made visible.
                if (merchTaskData.getItems().size() > 1) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                    mLBaseAdapter.addItems(merchTaskData.getItems(), true);
                } else if (merchTaskData.getItems().size() == 1) {
                    recyclerView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    merchTaskItem = merchTaskData.getItems().get(0);
                    targetTv.setText(merchTaskItem.getStorageLocNo());
                    shelvesTv.setText(merchTaskItem.getStockQty());
                    // The quantity field is prefilled with the task quantity, so submitting
                    // without editing takes the equal-quantity path.
                    factCt.setText(merchTaskItem.getStockQty());
                    confirmCt.requestFocus();
                    InputUtils.setInputByUnit(factCt, merchTaskItem.getStockUnit());
                }
            }
        });
    }

    private void onClickCommitBtn(MerchTaskBean data, String confirmCode, String factNumber) {
        // On the form button in list mode, data is null because merchTaskItem is set only for a
        // single task.
        if (data == null) {
            showFailToast("上架任务异常");
            return;
        }
        // The scan must match exactly only for a fixed location (non-empty and not containing
        // STORAGE_LOC). An empty or STORAGE_LOC location accepts any confirm code, including an
        // empty one.
        if (StrUtils.isNotEmpty(data.getStorageLocNo()) && !data.getStorageLocNo().contains(STORAGE_LOC) && !data.getStorageLocNo().equals(confirmCode)) {
            notifyDialog("输入仓位与目标仓位不一致，请重新扫描。", 14.8f, 20.0f, 14.5f, 20.0f);
        } else if (StrUtils.isEmpty(factNumber)) {
            showFailToast("请输入实际数量");
        } else {
            double needNumber = InputUtils.parseDouble(data.getStockQty(), 0.2d);
            double factNumber2 = InputUtils.parseDouble(factNumber, 0.1d);
            boolean isFixedLoc = !StrUtils.isEmpty(data.getStorageLocNo()) && !data.getStorageLocNo().contains(STORAGE_LOC);
            // This is equivalent to "not fixed and zero quantity". A fixed location accepts 0,
            // while a STORAGE_LOC or empty location rejects it before any comparison.
            if (!(isFixedLoc || factNumber2 != 0.0d)) {
                showFailToast("周转仓实际数量\n不能输入0");
            } else if (factNumber2 < needNumber) {
                showShelvesDialog(factNumber, confirmCode, data.getTaskId(), data.getStockQty());
            } else if (factNumber2 == needNumber) {
                requestPutOn(factNumber, confirmCode, data.getTaskId(), "0", data.getStockQty());
            } else if (factNumber2 > needNumber) {
                showFailToast("实际数量不能\n大于上架数量");
            }
        }
    }

    /**
     * Sends the put-away for one task. factNumber and needNumber travel as the raw strings from
     * the field and the task, not as the parsed doubles. isCreateNewTask is "0" or "1", as chosen
     * in onClickCommitBtn() or the dialog.
     */
    private void requestPutOn(String factNumber, String targetNumber, String taskId, String isCreateNewTask, String needNumber) {
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
        dataMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
        dataMap.put("taskId", taskId);
        dataMap.put("suppleType", "2");
        // The scanned confirm code is sent as the storage location, not the task's own location.
        dataMap.put("storageLocNo", targetNumber);
        dataMap.put("isCreateNewTask", isCreateNewTask);
        dataMap.put("taskNum", needNumber);
        // Dereferences merchTaskData, which is non-null whenever a task object has reached
        // onClickCommitBtn().
        dataMap.put("SKU", merchTaskData.getSku());
        dataMap.put("putOnQty", factNumber);
        OkGo.<PdaRespBean<Void>>post("http://api.example/soa/receive/putOnMerch").tag(this).upJson(new Gson().toJson(dataMap)).execute(new PdaJsonCallback<PdaRespBean<Void>>(ShelvesTaskDetailAct.this, true) {
            @Override
            public void handleData(PdaRespBean<Void> respBean) {
                showSuccessToast("上架成功");
                // Only the one-task screen closes, with RESULT_CANCELED. In list mode the screen
                // stays open and the rows are not reloaded.
                if (merchTaskData.getItems().size() == 1) {
                    setResult(RESULT_CANCELED);
                    finishActivity();
                }
            }
        });
    }

    /**
     * Each row binds its own fields and button to its task, so a row's commit sends that row's
     * data, independent of merchTaskItem.
     */
    protected LBaseAdapter<MerchTaskBean> getLBaseAdapter() {
        return new LBaseAdapter<MerchTaskBean>(R.layout.item_shelvestask_more) {
            @Override
            public void onBindItem(BaseHolder holder, int position, MerchTaskBean item) {
                bindTaskItem(holder, position, item);
            }

            public void bindTaskItem(BaseHolder viewHolder, int index, final MerchTaskBean item) {
                viewHolder.setText(R.id.id_target_tv, item.getStorageLocNo());
                viewHolder.setText(R.id.id_shelves_tv, item.getStockQty());
                final ClearEditText confirmEt = (ClearEditText) viewHolder.getView(R.id.id_confirm_et);
                final ClearEditText factEt = (ClearEditText) viewHolder.getView(R.id.id_fact_et);
                // The hint and the text both hold the task quantity, so a cleared field still
                // shows the expected amount.
                factEt.setHint(item.getStockQty());
                factEt.setText(item.getStockQty());
                factEt.addTextChangedListener(new DecimalInputWatcher(factEt));
                InputUtils.setInputByUnit(factEt, item.getStockUnit());
                viewHolder.getView(R.id.id_commit_btn).setOnClickListener(view -> onClickCommitBtn(item, confirmEt.getText().toString(), factEt.getText().toString()));
            }
        };
    }

    /**
     * The dialog's two buttons differ only in isCreateNewTask: "0" when everything was placed, "1"
     * to have a new task created for the rest.
     */
    private void showShelvesDialog(final String factNumber, final String confirmNumber, final String taskId, final String needNumber) {
        // 每次按当前任务重新生成，避免沿用上一次的任务参数
        taskDialog = new TaskDialog(this).setMessage("你修改了上架数量，实际情\n况此商品是").setPositiveButton("已全部放下", v -> requestPutOn(factNumber, confirmNumber, taskId, "0", needNumber)
        ).setNegativeButton("放不下，生成新任务", v -> requestPutOn(factNumber, confirmNumber, taskId, "1", needNumber)
        ).build();
        taskDialog.show();
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_task_detail;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
