/*
 * Shows the replenishment tasks for one product code and submits the quantity put on the shelf for
 * a chosen task. processLogic finishes at once when the "merchCode" extra is empty. Otherwise it
 * posts the code to searchMerchTaskList with supplement type 1 and keeps the reply in
 * merchTaskData. With more than one task the tasks are listed, each row with its own locations,
 * quantity field and commit button; with exactly one task the single-task form is shown and filled
 * instead. Every submission goes through onCommitBtnClick, which checks the quantity against the
 * task's stock quantity before posting to putOnMerch.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.annotation.SuppressLint;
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
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.Map;

/**
 * 上架补货任务详情
 */

public class ReplenishmentDetailAct extends BaseActivity {
    //根布局
    @BindView(R.id.rl_shelve_root)
    RelativeLayout rootLayout;
    // 提交按钮
    @BindView(R.id.btn_shelve_commit)
    AppCompatButton commitBtn;
    // 实补数量框
    @BindView(R.id.ct_shelve_number)
    ClearEditText numberCt;
    // 补货数量
    @BindView(R.id.st_shelve_number)
    StockTextView numberSt;
    // 补货列表
    @BindView(R.id.tv_shelve_tasks)
    RecyclerView recyclerView;
    // 商品名称
    @BindView(R.id.mtv_shelve_merchName)
    FormatTextView merchNameTv;
    // 商品条码
    @BindView(R.id.tv_shelve_merchCode)
    TextView merchCodeTv;
    // 货位列表
    @BindView(R.id.rv_shelve_loc)
    RecyclerView shelvesRv;
    // 补货列表适配器
    private LBaseAdapter<MerchTaskBean> mLBaseAdapter;
    // 查询到的任务数据
    private MerchTaskBean merchTaskData;
    // 只有一条任务时的任务信息
    private MerchTaskBean merchTaskItem;
    // 商品编码
    private String merchCode;

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_replenishment_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Only the task list gets its adapter here; the location list of the single-task form gets
        // one later, when the query returns exactly one task.
        setTitleStr("上架任务详情");
        // 初始化补货列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 初始化货位列表
        shelvesRv.setLayoutManager(new LinearLayoutManager(this));
        // 获取列表适配器
        recyclerView.setAdapter(mLBaseAdapter = getLBaseAdapter());
        // 获取参数
        merchCode = getIntent().getStringExtra("merchCode");
    }

    /**
     * The form's commit button reads merchTaskItem, which is set only when the query returns
     * exactly one task; with several tasks, submissions go through the row buttons instead.
     */
    @Override
    public void bindListener() {
        // 输入框输入监听
        numberCt.addTextChangedListener(new DecimalInputWatcher(numberCt));
        // 提交结果上架
        commitBtn.setOnClickListener(v -> onCommitBtnClick(numberCt.getText().toString(), merchTaskItem, "0"));
    }

    @Override
    protected void processLogic() {
        // 空检验
        if (StrUtils.isEmpty(merchCode)) {
            // Without a code there is nothing to query, so the screen closes immediately.
            finish();
            return;
        }
        // 声明请求参数对象
        Map<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("merchCode", merchCode);
        // Supplement type 1 is sent both with this query and with every submission from this
        // screen.
        map.put("suppleType", "1");
        // 提交请求数据
        OkGo.<PdaRespBean<MerchTaskBean>>post("http://pda-service.example/soa/receive/searchMerchTaskList").tag(this).upJson(new Gson().toJson(map)).execute(new PdaJsonCallback<PdaRespBean<MerchTaskBean>>(this, true) {

            // When the item list is empty, neither branch below runs, so only the name and code
            // line change.
            @Override
            public void handleData(PdaRespBean<MerchTaskBean> respBean) {
                // 获取数据
                merchTaskData = respBean.data;
                // 无数据不处理
                if (merchTaskData == null) return;
                // 显示商品名称
                merchNameTv.setMText(InputUtils.formatName(merchTaskData.getMerchName()));
                // 显示条码
                if (StrUtils.isNotEmpty(merchTaskData.getCnBarCode()) && StrUtils.isNotEmpty(merchTaskData.getSku())) {
                    // Same code line rule as the manual screen: both parts joined with a slash,
                    // e.g. "6901234/1001", one part alone, or no change when both are empty.
                    merchCodeTv.setText(merchTaskData.getCnBarCode() + "/" + merchTaskData.getSku());
                } else if (StrUtils.isNotEmpty(merchTaskData.getCnBarCode()) && StrUtils.isEmpty(merchTaskData.getSku())) {
                    merchCodeTv.setText(merchTaskData.getCnBarCode());
                } else if (StrUtils.isEmpty(merchTaskData.getCnBarCode()) && StrUtils.isNotEmpty(merchTaskData.getSku())) {
                    merchCodeTv.setText(merchTaskData.getSku());
                }
                //判断补货列表的条数
                if (merchTaskData.getItems().size() > 1) {
                    // 设置可见
                    recyclerView.setVisibility(View.VISIBLE);
                    // 设置不可见
                    rootLayout.setVisibility(View.GONE);
                    // 设置补货列表配置
                    mLBaseAdapter.addItems(merchTaskData.getItems(), true);
                } else if (merchTaskData.getItems().size() == 1) {
                    // 设置不可见
                    recyclerView.setVisibility(View.GONE);
                    // 设置可见
                    rootLayout.setVisibility(View.VISIBLE);
                    // 获取第0条信息
                    merchTaskItem = merchTaskData.getItems().get(0);
                    // 获取列表适配器
                    LBaseAdapter<String> lBaseAdapter = getLocLBaseAdapter();
                    // 配置列表
                    lBaseAdapter.addItems(InputUtils.splitLocations(merchTaskItem.getStorageLocNo()), true);
                    // 设置适配器
                    shelvesRv.setAdapter(lBaseAdapter);
                    // 设置限制数
                    numberSt.setCenterText(merchTaskItem.getStockQty());
                    // 设置数量
                    numberCt.setText(merchTaskItem.getStockQty());
                    // 获取焦点
                    numberCt.requestFocus();
                    // 设置单位
                    InputUtils.setInputByUnit(numberCt, merchTaskData.getStockUnit());
                }
            }
        });
    }

    /**
     * 提交结果上架
     *
     * @param number 实补数量
     * @param bean   补货信息
     */
    private void onCommitBtnClick(String number, MerchTaskBean bean, final String isCreateNewTask) {
        //实际数量
        double qty = InputUtils.parseDouble(number, 0.1);
        // qty is parsed above, but an empty field is refused here before qty is compared.
        if (StrUtils.isEmpty(number)) {
            showFailToast("请输入实际数量");
            return;
        }
        // 不能为负数
        if (qty < 0) {
            // Zero passes this check, unlike the manual screen, so a task can be submitted with a
            // quantity of 0.
            showFailToast("实际数量不能小于0");
            return;
        }
        // 判断范围
        if (qty > InputUtils.parseDouble(bean.getStockQty(), 0.0)) {
            // The upper bound is the task's own stock quantity; e.g. a task quantity of "12"
            // accepts 12 and refuses 12.5.
            showFailToast("实际数量不能\n大于补货数量");
            return;
        }
        // 声明请求参数对象
        Map<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // taskId and taskNum come from the chosen task bean, while the SKU is taken from the query
        // result for every submission.
        map.put("taskId", bean.getTaskId());
        map.put("suppleType", "1");
        map.put("SKU", merchTaskData.getSku());
        // Both callers in this class pass "0" here.
        map.put("isCreateNewTask", isCreateNewTask);
        map.put("taskNum", bean.getStockQty());
        // putOnQty is the text as typed, not the parsed double, so e.g. "3.50" reaches the server
        // unchanged.
        map.put("putOnQty", number);
        // 提交请求数据
        OkGo.<PdaRespBean<Void>>post("http://pda-service.example/soa/receive/putOnMerch").tag(this).upJson(new Gson().toJson(map)).execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {

            @Override
            public void handleData(PdaRespBean<Void> respBean) {
                showSuccessToast("上架成功");
                // 只有一条任务时成功后退出界面
                if (merchTaskData.getItems().size() == 1) {
                    // With a single task the screen closes with RESULT_CANCELED. With several
                    // tasks it stays open and the list is left as it is.
                    setResult(RESULT_CANCELED);
                    finishActivity();
                }
            }
        });
    }

    /**
     * 此为补货列表的适配器
     *
     * @return adapter
     */
    @SuppressWarnings("unchecked")
    protected LBaseAdapter<MerchTaskBean> getLBaseAdapter() {
        // Rows of the multi-task list; each row builds its own location list and wires its own
        // commit button to that row's task bean.
        return new LBaseAdapter(R.layout.item_shelvesreplen_more) {
            // Each bind replaces the location adapter, both quantity texts, the unit setting and
            // the click listener, so a recycled row reflects only the bean it was last bound to.
            // The actual-quantity field is prefilled with the task quantity, so an untouched
            // submit sends the full amount.
            @Override
            public void onBindItem(BaseHolder holder, int position, Object data) {
                //每个item数据对象
                bindTaskItem(holder, position, (MerchTaskBean) data);
            }

            /**
             * 每个item数据对象
             * @param holder holder
             * @param position 位置
             * @param bean 数据
             */
            public void bindTaskItem(BaseHolder holder, int position, MerchTaskBean bean) {
                //================获取控件================
                // 商品货位
                RecyclerView positionRv = (RecyclerView) holder.getView(R.id.id_shelves_rv);
                // 实际数量
                ClearEditText actualTv = (ClearEditText) holder.getView(R.id.id_inputNumber_et);
                // 补货数量
                StockTextView numberSt = (StockTextView) holder.getView(R.id.id_nunmber_st);
                // 提交按钮
                View commitBtn = holder.getView(R.id.id_commit_btn);
                // 初始化货位列表
                positionRv.setLayoutManager(new LinearLayoutManager(ReplenishmentDetailAct.this));
                // 获取列表适配器
                LBaseAdapter<String> lBaseAdapter = getLocLBaseAdapter();
                // 配置列表
                lBaseAdapter.addItems(InputUtils.splitLocations(bean.getStorageLocNo()), true);
                // 设置适配器
                positionRv.setAdapter(lBaseAdapter);
                // 设置补货数量
                numberSt.setCenterText(bean.getStockQty());
                // 填充实际数量
                actualTv.setText(bean.getStockQty());
                // 设置单位
                InputUtils.setInputByUnit(actualTv, bean.getStockUnit());
                // 提交按钮
                commitBtn.setOnClickListener(v -> onCommitBtnClick(actualTv.getText().toString(), bean, "0"));

            }
        };
    }

    /**
     * 货位列表适配器
     *
     * @return adapter
     */
    private LBaseAdapter<String> getLocLBaseAdapter() {
        // Used by the single-task form and by every task row; each call returns a new adapter that
        // shows one location number per item in id_stock_tv.
        return new LBaseAdapter(R.layout.item_merchstock_position) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object data) {
                //每个item数据对象
                bindPositionText(holder, position, (String) data);
            }

            /**
             * 每个item数据对象
             * @param holder holder
             * @param position 位置
             * @param positionNo 数据
             */
            public void bindPositionText(BaseHolder holder, int position, String positionNo) {
                //================设置数据================
                //设置货位编号
                holder.setText(R.id.id_stock_tv, positionNo);
            }
        };
    }
}
