/*
 * Shows the stock record handed over by the previous screen for manual store replenishment and
 * submits the quantity actually put on the shelf. initData reads the "MerchCode" and "MerchStock"
 * intent extras. It fills the product name, the code line and a list of location numbers split
 * from the record, and it disables the commit button when no record arrived. The commit button
 * posts the typed quantity to the putOnMerch service with supplement type 3, and a successful
 * reply closes the screen. onWindowFocusChanged sizes the scroll area so it fits between the title
 * bar and the commit button.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.annotation.SuppressLint;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.shelves.shelvetask.MerchStockBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.OverScrollView;

import java.util.Map;

/**
 * 卖场手工补货界面2
 */

public class ManualDetailAct extends BaseActivity {
    // 根布局
    @BindView(R.id.rl_shelve_root)
    RelativeLayout rootLayout;
    // 提交按钮
    @BindView(R.id.btn_shelve_commit)
    AppCompatButton commitBtn;
    // 补货
    @BindView(R.id.tv_shelve_replen)
    TextView replenTv;
    // 数量
    @BindView(R.id.ct_shelve_number)
    ClearEditText numberCt;
    // 商品名称
    @BindView(R.id.mtv_shelve_merchName)
    FormatTextView merchNameTv;
    // 商品条码
    @BindView(R.id.tv_shelve_merchCode)
    TextView merchCodeTv;
    // 货位列表
    @BindView(R.id.rv_shelve_loc)
    RecyclerView shelvesRv;
    /**
     * Scroll area whose height is not fixed by the layout but recomputed in onWindowFocusChanged.
     */
    @BindView(R.id.sv_shelve_boot)
    OverScrollView bootScrollView;
    // 查询详情数据
    private MerchStockBean merchStock;

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_manualdetail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setTitleStr("卖场手工补货");
        // 显示条码
        replenTv.setText(getIntent().getStringExtra("MerchCode"));
        // 获取卖场商品补货信息
        merchStock = (MerchStockBean) getIntent().getSerializableExtra("MerchStock");
        // 初始化货位列表
        shelvesRv.setLayoutManager(new LinearLayoutManager(this));
        // 获取列表适配器
        LBaseAdapter<String> lBaseAdapter = getLBaseAdapter();
        // 设置适配器
        shelvesRv.setAdapter(lBaseAdapter);
        // 如果为空
        if (merchStock == null) {
            // 禁用按钮
            commitBtn.setEnabled(false);
        } else {
            // 设置商品标题
            merchNameTv.setMText(InputUtils.formatName(merchStock.getMerchName()));
            // 显示条码
            if (StrUtils.isNotEmpty(merchStock.getCnBarCode()) && StrUtils.isNotEmpty(merchStock.getSku())) {
                // Both codes present gives e.g. "6901234/1001", and a single present code is shown
                // alone; when both are empty no branch runs and the text view keeps whatever the
                // layout gave it.
                merchCodeTv.setText(merchStock.getCnBarCode() + "/" + merchStock.getSku());
            } else if (StrUtils.isNotEmpty(merchStock.getCnBarCode()) && StrUtils.isEmpty(merchStock.getSku())) {
                merchCodeTv.setText(merchStock.getCnBarCode());
            } else if (StrUtils.isEmpty(merchStock.getCnBarCode()) && StrUtils.isNotEmpty(merchStock.getSku())) {
                merchCodeTv.setText(merchStock.getSku());
            }
            // 设置焦点
            numberCt.requestFocus();
            // 切割货位号,并设置显示
            lBaseAdapter.addItems(InputUtils.splitLocations(merchStock.getStorageLocNo()), true);
        }
    }

    @Override
    public void bindListener() {
        // 输入框输入监听
        numberCt.addTextChangedListener(new DecimalInputWatcher(numberCt));
        // 提交结果上架
        commitBtn.setOnClickListener(v -> httpPutOnMerch(numberCt.getText().toString()));
    }

    /**
     * 上架请求
     *
     * @param qty 实际数量
     */
    private void httpPutOnMerch(String qty) {
        // Two checks guard the request: an empty field is refused first, then a value such as "0"
        // or "0.0" is refused, so only quantities above zero reach the server.
        if (StrUtils.isEmpty(qty)) {
            showFailToast("请输入实际数量");
            return;
        }
        if (InputUtils.parseDouble(qty, 0) <= 0) {
            showFailToast("实际数量必须大于0");
            return;
        }
        // 声明请求参数对象
        Map<String, String> map = new ArrayMap<>();
        // The body is a flat string map serialized to JSON with Gson; supplement type 3 marks this
        // manual path, while the task screen sends 1.
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("suppleType", "3");
        map.put("SKU", merchStock.getSku());
        map.put("putOnQty", qty);
        // 提交请求数据
        OkGo.<PdaRespBean<Void>>post("http://pda-service.example/soa/receive/putOnMerch").tag(this).upJson(new Gson().toJson(map)).execute(
                new PdaJsonCallback<PdaRespBean<Void>>(this, true) {

                    @Override
                    public void handleData(PdaRespBean<Void> respBean) {
                        // The screen closes without calling setResult, which Android reports to
                        // the caller as RESULT_CANCELED, so the entry screen clears its input
                        // after a successful submission.
                        showSuccessToast("补货成功");
                        finishActivity();
                    }
                });
    }

    /**
     * 初始化适配器
     *
     * @return adapter
     */
    private LBaseAdapter<String> getLBaseAdapter() {
        // Untyped LBaseAdapter on item_merchstock_position; each item is one location string,
        // written into id_stock_tv by bindPositionText.
        return new LBaseAdapter(R.layout.item_merchstock_position) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object data) {
                bindPositionText(holder, position, (String) data);
            }

            public void bindPositionText(BaseHolder helper, int position, String positionNo) {
                // 设置货位号
                helper.setText(R.id.id_stock_tv, positionNo);
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // View heights are only known after layout, so the scroll view is resized when the window
        // gains focus. Example: root 1280 px, button 120 px, toolbar 112 px gives 1048 px; if the
        // toolbar is missing or not yet measured, 48 dp is subtracted instead, e.g. 144 px at
        // density 3.
        if (hasFocus) {
            int rootHeight = rootLayout.getHeight();
            int btnHeight = commitBtn.getHeight();
            ViewGroup.LayoutParams layoutParams = bootScrollView.getLayoutParams();
            if (mToolbar != null && mToolbar.getHeight() > 0) {
                layoutParams.height = rootHeight - btnHeight - mToolbar.getHeight();
            } else {
                layoutParams.height = rootHeight - btnHeight - (int) CommonUtils.dp2px(this, 48);
            }
            bootScrollView.setLayoutParams(layoutParams);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
