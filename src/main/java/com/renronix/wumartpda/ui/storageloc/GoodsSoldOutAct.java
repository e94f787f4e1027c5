/*
 * Takes stock of one item off a storage location and mirrors the put-away screen. The
 * MerchStockBean under MerchStockDetail fills in the location, the formatted name, a code line and
 * the current quantity. On commit a non-empty quantity is posted as JSON with operType 2 to the
 * same manual stock endpoint, and the screen closes after a success toast.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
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
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.Map;

/**
 * 仓位商品下架
 */
public class GoodsSoldOutAct extends BaseActivity {
    @BindView(R.id.tv_loc_storageLocNo)
    TextView storageNoTv;
    @BindView(R.id.st_loc_merchName)
    StockTextView merchNameSt;
    @BindView(R.id.tv_loc_merchCode)
    TextView merchCodeTv;
    @BindView(R.id.ct_loc_stockQty)
    ClearEditText stockQtyCt;
    @BindView(R.id.btn_loc_commit)
    AppCompatButton commitBtn;

    private MerchStockBean stockBean;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_goods_soldout;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("仓位商品下架");

        //显示详情
        stockBean = (MerchStockBean) getIntent().getSerializableExtra("MerchStockDetail");
        // Without the bean nothing is shown and the views keep their layout defaults.
        if (stockBean == null) {
            return;
        }

        storageNoTv.setText(stockBean.getStorageLocNo());
        merchNameSt.setCenterText(InputUtils.formatName(stockBean.getMerchName()));

        //如果只有商品编号
        if (StrUtils.isEmpty(stockBean.getCnBarCode()) && StrUtils.isNotEmpty(stockBean.getSku())) {
            merchCodeTv.setText(stockBean.getSku());

            //如果同时有商品编号及商品分销码
        } else if (StrUtils.isNotEmpty(stockBean.getCnBarCode())
                && StrUtils.isNotEmpty(stockBean.getSku())) {
            merchCodeTv.setText(stockBean.getCnBarCode() + "/" + stockBean.getSku());

            //如果只有商品分销码
        } else if (StrUtils.isNotEmpty(stockBean.getCnBarCode()) && StrUtils.isEmpty(stockBean.getSku())) {
            merchCodeTv.setText(stockBean.getCnBarCode());
        }
        // The current stock is prefilled, focused and fully selected so a typed value replaces it.
        stockQtyCt.setText(stockBean.getStockQty());
        stockQtyCt.requestFocus();
        stockQtyCt.selectAll();
        // Adapts the quantity input to the item's stock unit.
        InputUtils.setInputByUnit(stockQtyCt, stockBean.getStockUnit());
    }

    @Override
    public void bindListener() {
        stockQtyCt.addTextChangedListener(new DecimalInputWatcher(stockQtyCt));

        commitBtn.setOnClickListener(v -> {
            // Only an empty quantity is rejected; otherwise the text is sent as typed.
            if (StrUtils.isEmpty(stockQtyCt.getText().toString())) {
                showFailToast("请输入数量");
                return;
            }
            httpLoawerDate(stockBean.getStorageLocNo(), stockBean.getSku(), stockQtyCt.getText().toString());
        });
    }

    /**
     * 商品下架请求
     *
     * @param storageLocNo 仓位号
     * @param sku          商品编号
     * @param stockQty     商品数量
     */
    private void httpLoawerDate(String storageLocNo, String sku, String stockQty) {
        Map<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // operType 2 is the only difference from the put-away request, which posts the same fields
        // to the same endpoint with operType 1.
        map.put("operType", "2");
        map.put("storageLocNo", storageLocNo);
        map.put("SKU", sku);
        map.put("stockQty", stockQty);
        String json = new Gson().toJson(map);
        OkGo.<PdaRespBean<Void>>post("http://pda-server.example/soa/storage/manualMangStock")
                .tag(this)
                .upJson(json)
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {

                    @Override
                    public void handleData(PdaRespBean<Void> pdaRespBean) {
                        showSuccessToast("下架成功");
                        // The screen closes only on success; a failure leaves it open for another
                        // try.
                        finishActivity();
                    }
                });
    }
}
