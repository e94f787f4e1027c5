/*
 * Lets the user enter and submit counted quantities for one product in a stock check. initData
 * reads the product, batch number and check number from the starting Intent, fills in the product
 * fields, gives the product's items to SaveCheckQtyAdapter, and shows the sum of counted
 * quantities. The commit button sends the adapter's current items, each cut down to storage
 * location and counted quantity, and closes the screen on success. setStockTextView refreshes the
 * total, and onWindowFocusChanged sizes the list to fit the space left in its container.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.adapter.SaveCheckQtyAdapter;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.entity.inventory.TakeStockParam;
import com.renronix.wumartpda.utils.DecimalUtils;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * 保存盘点量
 */
public class SaveCheckQtyAct extends BaseActivity {

    @BindView(R.id.tv_inventory_sku) TextView skuTv;
    @BindView(R.id.tv_inventory_merchName) TextView merchNameTv;
    @BindView(R.id.tv_inventory_cnBarCode) TextView cnBarCodeTv;
    @BindView(R.id.tv_inventory_speck) TextView speckTv;
    @BindView(R.id.tv_inventory_salePrice) TextView salePriceTv;
    @BindView(R.id.lv_inventory_factQty) ListView factQtyRv;
    @BindView(R.id.tv_inventory_parentDept) StockTextView parentDept;
    @BindView(R.id.btn_inventory_commit) AppCompatButton commitBtn;
    @BindView(R.id.ll_inventory_list) LinearLayout listLLayout;
    /**
     * The product passed in by the scan screen; its items are the per-location rows shown in the
     * list.
     */
    private BatchMerchBean batchMerch;
    /**
     * Both come from Intent extras and are sent back unchanged with the save request;
     * getStringExtra gives null when the starter did not supply one.
     */
    private String batchNo, checkNo;
    private SaveCheckQtyAdapter mLBaseAdapter;

    @Override
    public int loadLayoutId() {
        return R.layout.act_inventory_save_checkqty;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("请录入商品实盘量");
        findViewById(R.id.id_line_view).setVisibility(View.GONE);
        commitBtn.setVisibility(View.VISIBLE);
        batchMerch = (BatchMerchBean) getIntent().getSerializableExtra("BatchMerchBean");
        batchNo = getIntent().getStringExtra("BatchNo");
        checkNo = getIntent().getStringExtra("CheckNo");
        // Without a product the screen stays blank: no fields, no adapter and no total are set.
        if (batchMerch == null) {
            return;
        }
        skuTv.setText(batchMerch.getSku());
        merchNameTv.setText(batchMerch.getMerchName());
        cnBarCodeTv.setText(batchMerch.getCnBarCode());
        speckTv.setText(batchMerch.getSpec());
        salePriceTv.setText(batchMerch.getSalePrice());
        // An empty item list leaves nothing to save, so commit is disabled, but the adapter and a
        // total of "0.0" are still set up.
        if (ArrayUtils.isEmpty(batchMerch.getItems())) {
            commitBtn.setEnabled(false);
        }
        initGoodsLBaseAdapter();
        parentDept.setCenterText(calcFactQtySum(batchMerch.getItems()));
    }

    @Override
    public void bindListener() {
        // The lambda reads the batchNo and checkNo fields at click time, so it uses the values
        // that initData stored.
        commitBtn.setOnClickListener(v -> httpSaveCheck(batchNo, checkNo));
    }

    /**
     * @des 初始化实盘量列表
     **/
    private void initGoodsLBaseAdapter() {
        if (factQtyRv == null) {
            return;
        }
        // httpSaveCheck later reads the rows back through this adapter's getItems rather than from
        // batchMerch.
        mLBaseAdapter = new SaveCheckQtyAdapter(batchMerch.getItems(), this);
        factQtyRv.setAdapter(mLBaseAdapter);
    }

    /**
     * @des 提交
     **/
    private void httpSaveCheck(String batchNo, String checkNo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("batchNo", batchNo);
        map.put("checkNo", checkNo);
        map.put("merchCode", batchMerch.getSku());
        // Only storage location and counted quantity go into each submitted item; other fields of
        // a row are not sent.
        ArrayList<TakeStockParam> items = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(mLBaseAdapter.getItems())) {
            for (BatchMerchBean bean : mLBaseAdapter.getItems()) {
                TakeStockParam factQty = new TakeStockParam();
                factQty.setStorageLocNo(bean.getStorageLocNo());
                factQty.setFactCheckQty(bean.getFactCheckQty());
                items.add(factQty);
            }
        }
        map.put("items", items);
        OkGo.<PdaRespBean<Void>>post("http://api.example/soa/check/saveCheckResult")
            .tag(this).upJson(new Gson().toJson(map))
            .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {
                @Override
                public void handleData(PdaRespBean<Void> resp) {
                    showSuccessToast("保存成功！");
                    finishActivity();
                }
            });
    }

    /**
     * @des 计算总的实盘量
     **/
    private String calcFactQtySum(ArrayList<BatchMerchBean> items) {
        // Adds each row's counted quantity with DecimalUtils.add, passing 0.0 as the fallback to
        // InputUtils.parseDouble; rows "1.5" and "2" give 3.5 and the text "3.5", while no rows
        // give "0.0".
        double factQty = 0;
        if (ArrayUtils.isNotEmpty(items)) {
            for (BatchMerchBean bean : items) {
                factQty = DecimalUtils.add(factQty, InputUtils.parseDouble(bean.getFactCheckQty(), 0.0));
            }
        }
        return String.valueOf(factQty);
    }

    /**
     * @des reSet ParentDept
     **/
    public void setStockTextView(ArrayList<BatchMerchBean> items) {
        // This method is public so that code holding this activity can recompute the total in
        // parentDept from an updated item list.
        parentDept.setCenterText(calcFactQtySum(items));
    }

    /**
     * @des 获得焦点后按布局高度调整列表高度
     **/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views only have real heights after layout, and this runs when focus arrives, which comes
        // after layout; it runs again each time focus returns.
        if (hasFocus) {
            int topTitleHeight = (int) CommonUtils.dp2px(this, 22.0f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) factQtyRv.getLayoutParams();
            // The list gets whatever height is left in listLLayout after the commit button, the
            // total row, a 22dp title strip and 2px. For example, 600 - 80 - 60 - 33 - 2 = 425px
            // when the title strip comes to 33px.
            params.height = listLLayout.getHeight() - commitBtn.getHeight() - parentDept.getHeight() - topTitleHeight - 2;
            factQtyRv.setLayoutParams(params);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
