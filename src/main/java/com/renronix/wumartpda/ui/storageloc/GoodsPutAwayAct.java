/*
 * Puts stock of one item onto a storage location. The MerchStockBean passed under MerchStockDetail
 * fills in the barcode, formatted name, SKU, current quantity and location number, and the
 * quantity field is focused and preselected so a new value can be typed over it. On commit a
 * non-empty quantity is posted as JSON with operType 1 to the manual stock endpoint, and the
 * screen closes after a success toast.
 */
package com.renronix.wumartpda.ui.storageloc;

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
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.Map;

/**
 * 仓位商品上架
 */
public class GoodsPutAwayAct extends BaseActivity {
    @BindView(R.id.tv_loc_storageLocNo)
    TextView storageLocNoTv;
    @BindView(R.id.st_loc_cnBarCode)
    StockTextView cnBarCodeSt;
    @BindView(R.id.mtv_loc_merchName)
    FormatTextView merchNameTv;
    @BindView(R.id.tv_loc_merchCode)
    TextView merchCodeTv;
    @BindView(R.id.ct_loc_number)
    ClearEditText stockQtyCt;
    @BindView(R.id.btn_loc_commit)
    AppCompatButton commitBtn;
    @BindView(R.id.ll_loc_content)
    LinearLayout contentLL;

    private MerchStockBean stockBean;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_goods_putaway;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("仓位商品上架");
        // Shown explicitly because this layout is shared with the delete screen, which leaves the
        // block as the layout declares it.
        contentLL.setVisibility(View.VISIBLE);

        //显示详情
        stockBean = (MerchStockBean) getIntent().getSerializableExtra("MerchStockDetail");
        // Without a bean nothing is filled in and the views keep their layout defaults.
        if(stockBean == null) {
            return;
        }
        cnBarCodeSt.setCenterText(stockBean.getCnBarCode());
        merchNameTv.setMText(InputUtils.formatName(stockBean.getMerchName()));
        merchCodeTv.setText(stockBean.getSku());
        stockQtyCt.setText(stockBean.getStockQty());
        // Focusing and selecting the prefilled quantity lets a typed value replace it at once.
        stockQtyCt.requestFocus();
        stockQtyCt.selectAll();
        storageLocNoTv.setText(stockBean.getStorageLocNo());
        // Adapts the quantity input to the item's stock unit.
        InputUtils.setInputByUnit(stockQtyCt, stockBean.getStockUnit());
    }

    @Override
    public void bindListener() {
        stockQtyCt.addTextChangedListener(new DecimalInputWatcher(stockQtyCt));

        commitBtn.setOnClickListener(v -> {
            // Only an empty quantity is rejected before the request is sent.
            if(StrUtils.isEmpty(stockQtyCt.getText().toString())){
                showFailToast("请输入数量");
                return;
            }
            httpPutAway(stockBean.getStorageLocNo(), stockBean.getSku(), stockQtyCt.getText().toString());
        });
    }

    /**
     * 商品上架
     *
     * @param storageLocNo 仓位号
     * @param sku          商品编号
     * @param stockQty     数量
     */
    private void httpPutAway(String storageLocNo, String sku, String stockQty) {
        // Same request shape as the sold-out screen except for operType, which is 1 here and 2
        // there; the SKU key is upper-case.
        Map<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("operType", "1");
        map.put("storageLocNo", storageLocNo);
        map.put("SKU", sku);
        map.put("stockQty", stockQtyCt.getText().toString());
        String json = new Gson().toJson(map);
        OkGo.<PdaRespBean<Void>>post("http://pda-server.example/soa/storage/manualMangStock")
                .tag(this)
                .upJson(json)
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> pdaRespBean) {
                        showSuccessToast("上架成功");
                        // The screen closes only on success; on failure the callback's own
                        // handling applies and the user can commit again.
                        finishActivity();
                    }
                });
    }
}
