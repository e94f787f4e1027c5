/*
 * Shows one merchandise stock record passed in through the fragment arguments and, when allowed,
 * lets the user overwrite its stock quantity. initWidgets fills the views from the MerchStockBean
 * under "MerchStockDetail" and the "Auth" string, and bindListeners wires an edit-then-commit
 * flow. Tapping the modify text reveals the input row and the commit button. Committing posts the
 * entered quantity with the record's storage location and SKU. On success the shown stock takes
 * the new value and the screen returns to view mode.
 */
package com.renronix.wumartpda.ui.query;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseFragment;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * MerchStockEditFragment(商品库存修改)
 */
public class MerchStockEditFragment extends BaseFragment {

    /**
     * Argument key for the permission string; both hosting activities put it under this same name.
     */
    private final String authKey = "Auth";
    private TextView merchNameTv;
    private TextView merchCodeTv;
    private StockTextView stockTv;
    private TextView modifyTv;
    private TextView textTv;
    private Button commitBtn;
    private LinearLayout modifyLayout;
    private ClearEditText stockQtyEt;
    private MerchStockBean merchStock;
    /**
     * Only this permission value can show the modify action; any other value, or a missing one,
     * keeps it hidden.
     */
    private final String authFlag = "1";
    /**
     * When the record's storage location field equals this value, the stock label, the stock
     * figure and the modify action are hidden.
     */
    private final String storageLocFlag = "1";

    @Override
    protected void findViews() {
        merchNameTv = (TextView) findView(R.id.id_merchName_tv);
        merchCodeTv = (TextView) findView(R.id.id_merchCode_tv);
        stockTv = (StockTextView) findView(R.id.id_stockqty_st);
        modifyTv = (TextView) findView(R.id.id_modify_tv);
        commitBtn = (Button) findView(R.id.id_commit_btn);
        stockQtyEt = (ClearEditText) findView(R.id.id_stockqty_ct);
        modifyLayout = (LinearLayout) findView(R.id.layout_modify);
        textTv = (TextView) findView(R.id.id_text_tv);
    }

    @Override
    protected void initWidgets() {
        // With no record in the arguments nothing is filled in, and the views keep their layout
        // defaults.
        merchStock = (MerchStockBean) getArguments().getSerializable("MerchStockDetail");
        if (merchStock == null) {
            return;
        }
        // Modify is shown only when the permission is "1" and InputUtils.isStorageLocMode() is
        // true. The storage location check further down can hide it again, so that check must stay
        // after this one.
        if (authFlag.equals(getArguments().getString(authKey)) && InputUtils.isStorageLocMode()) {
            modifyTv.setVisibility(View.VISIBLE);
        } else {
            modifyTv.setVisibility(View.GONE);
        }
        // Joins barcode and SKU as "barcode/SKU", so "6901234567890" and "A12" give
        // "6901234567890/A12". If one is empty only the other is shown; if both are empty the text
        // is left unset.
        if (StrUtils.isNotEmpty(merchStock.getCnBarCode()) && StrUtils.isNotEmpty(merchStock.getSku())) {
            merchCodeTv.setText(merchStock.getCnBarCode() + "/" + merchStock.getSku());
        } else if (StrUtils.isNotEmpty(merchStock.getCnBarCode()) && StrUtils.isEmpty(merchStock.getSku())) {
            merchCodeTv.setText(merchStock.getCnBarCode());
        } else if (StrUtils.isEmpty(merchStock.getCnBarCode()) && StrUtils.isNotEmpty(merchStock.getSku())) {
            merchCodeTv.setText(merchStock.getSku());
        }
        merchNameTv.setText(InputUtils.formatName(merchStock.getMerchName()));
        if (storageLocFlag.equals(merchStock.getStorageLoc())) {
            textTv.setVisibility(View.GONE);
            stockTv.setVisibility(View.GONE);
            modifyTv.setVisibility(View.GONE);
        }
        // In storage location mode the label and figure use this record's stock quantity;
        // otherwise they use its total stock quantity.
        if (InputUtils.isStorageLocMode()) {
            textTv.setText("仓位库存");
            stockTv.setCenterText(merchStock.getStockQty());
        } else {
            textTv.setText("总库存");
            stockTv.setCenterText(merchStock.getTotalStockQty());
        }
        stockTv.setRightText(merchStock.getStockUnit());
        // The input is prefilled with the record's stock quantity in both modes.
        stockQtyEt.setText(merchStock.getStockQty());
        InputUtils.setInputByUnit(stockQtyEt, merchStock.getStockUnit());
    }

    @Override
    protected void bindListeners() {
        stockQtyEt.addTextChangedListener(new DecimalInputWatcher(stockQtyEt));
        // Switches to edit mode and selects the prefilled quantity, so typing replaces it.
        modifyTv.setOnClickListener(v -> {
            modifyLayout.setVisibility(View.VISIBLE);
            modifyTv.setVisibility(View.GONE);
            commitBtn.setVisibility(View.VISIBLE);
            stockQtyEt.requestFocus();
            stockQtyEt.selectAll();
        });
        commitBtn.setOnClickListener(v -> {
            // Empty input opens a prompt dialog instead of sending a request; any other text goes
            // to submitStock.
            if (StrUtils.isEmpty(stockQtyEt.getText().toString())) {
                activity.notifyDialog("请输入实际数量!", 0.0F, 33.3f, 0.0f, 33.3f);
            } else {
                submitStock();
            }
        });
    }

    /**
     * Posts a JSON object built from a string map, such as
     * {"loginUser":..,"siteNo":..,"storageLocNo":..,"SKU":..,"factStockQty":"12"}. The request is
     * tagged with this fragment so OkGo can cancel it by tag.
     */
    private void submitStock() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("storageLocNo", merchStock.getStorageLocNo());
        map.put("SKU", merchStock.getSku());
        map.put("factStockQty", stockQtyEt.getText().toString());
        PostRequest request = OkGo.post("http://api.example/soa/search/updateStock").tag(this);
        request.upJson(new Gson().toJson(map)).execute(new PdaJsonCallback<PdaRespBean<Void>>(activity, true) {
            @Override
            public void handleData(PdaRespBean<Void> respBean) {
                showToast("数量修改成功！");
                modifyLayout.setVisibility(View.GONE);
                stockTv.setCenterText(stockQtyEt.getText().toString());
                modifyTv.setVisibility(View.VISIBLE);
                commitBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_query_storagelocno;
    }
}
