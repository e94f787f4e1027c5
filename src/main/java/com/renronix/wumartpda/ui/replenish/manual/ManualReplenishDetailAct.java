/*
 * Shows the stock of one item at a storage location and takes a quantity to put off that location.
 * initData reads the MerchStockBean and location code passed by ManualReplenishAct, fills the
 * views and preloads the input with the location's stock. bindListener adds decimal filtering and
 * a commit handler that checks the entry against that stock before calling httpPutOffMerch. On
 * success the activity finishes, which returns control to ManualReplenishAct's onActivityResult.
 */
package com.renronix.wumartpda.ui.replenish.manual;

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
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * 手工补货详情
 */
public class ManualReplenishDetailAct extends BaseActivity {

    @BindView(R.id.mtv_replenish_goodsName)
    FormatTextView merchNameTv;
    @BindView(R.id.tv_replenish_goodsCode)
    TextView merchCodeTv;
    @BindView(R.id.tv_replenish_loc)
    TextView storageLocTv;
    @BindView(R.id.st_replenish_stockQty)
    StockTextView stockQtySt;
    @BindView(R.id.ct_replenish_stockQty)
    ClearEditText stockQtyCt;
    @BindView(R.id.btn_replenish_commit)
    AppCompatButton commitBtn;
    /**
     * Set in initData from the "MerchStockDetail" extra. Its stock quantity is the upper bound for
     * the entry, and its location and SKU go into the request.
     */
    private MerchStockBean stockDetail;

    @Override
    public void initData() {
        setTitleStr("库存详情");
        stockDetail = (MerchStockBean) getIntent().getSerializableExtra("MerchStockDetail");
        // Without stock data, the commit button is disabled and the views stay empty. This keeps
        // the click handler from dereferencing the null bean.
        if (stockDetail == null) {
            commitBtn.setEnabled(false);
            return;
        }
        // "690123" with "10045" shows "690123/10045". A single present code is shown alone, and
        // two empty codes leave the layout text.
        if (StrUtils.isNotEmpty(stockDetail.getCnBarCode()) && StrUtils.isNotEmpty(stockDetail.getSku())) {
            merchCodeTv.setText(stockDetail.getCnBarCode() + "/" + stockDetail.getSku());
        } else if (StrUtils.isNotEmpty(stockDetail.getCnBarCode()) && StrUtils.isEmpty(stockDetail.getSku())) {
            merchCodeTv.setText(stockDetail.getCnBarCode());
        } else if (StrUtils.isEmpty(stockDetail.getCnBarCode()) && StrUtils.isNotEmpty(stockDetail.getSku())) {
            merchCodeTv.setText(stockDetail.getSku());
        }
        merchNameTv.setMText(InputUtils.formatName(stockDetail.getMerchName()));
        // The location shown comes from the "StorageLocNo" extra, the code entered in
        // ManualReplenishAct, not from the bean.
        storageLocTv.setText(getIntent().getStringExtra("StorageLocNo"));
        stockQtySt.setCenterText(stockDetail.getStockQty());
        stockQtySt.setRightText(stockDetail.getStockUnit());
        // The input starts at the full stock and is selected, so a scan or keystroke replaces it.
        // setInputByUnit then sets up the field for the stock unit.
        stockQtyCt.setText(stockDetail.getStockQty());
        stockQtyCt.requestFocus();
        stockQtyCt.selectAll();
        InputUtils.setInputByUnit(stockQtyCt, stockDetail.getStockUnit());
    }

    @Override
    public void bindListener() {
        stockQtyCt.addTextChangedListener(new DecimalInputWatcher(stockQtyCt));
        commitBtn.setOnClickListener(view -> {
            String qty = stockQtyCt.getText().toString();
            if (StrUtils.isNotEmpty(qty)) {
                // 输入数量不能大于库存
                double maxQty = InputUtils.parseDouble(stockDetail.getStockQty(), 0);
                double inputQty = InputUtils.parseDouble(qty, 0);
                // Example with a location stock of "20": "0" gives the toast, "25" the dialog, and
                // "20" or "5" pass. The zero check runs before the bound check.
                if (0 == inputQty) {
                    showFailToast("下架数量不能为0");
                    return;
                }
                if (inputQty > maxQty) {
                    notifyDialog("下架数量不能大于仓位数量，请重新输入！", 14.8f, 20f, 14.5f, 20f);
                    return;
                }
                // The field is read again rather than reusing qty, and both hold the same text
                // here. Location and SKU come from the bean, not from the displayed extra.
                httpPutOffMerch(stockDetail.getStorageLocNo(), stockDetail.getSku(), stockQtyCt.getText().toString());
            } else {
                showFailToast("请输入下架数量");
            }
        });
    }

    /*
     *卖场下架 /soa/supple/putOffMerch
     */
    private void httpPutOffMerch(String storageLocNo, String sku, String putOffQty) {
        // Body: login user and site from PdaApplication, the location, the SKU under an upper-case
        // "SKU" key (the adjust endpoint uses merchCode instead), and the quantity string as
        // entered.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("storageLocNo", storageLocNo);
        map.put("SKU", sku);
        map.put("putOffQty", putOffQty);// 数量
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/supple/putOffMerch")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> bean) {
                        // The screen finishes only on this success path, so a failed request keeps
                        // the entered quantity available for another try.
                        showSuccessToast("下架成功");
                        finishActivity();
                    }
                });
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_manualposition_detail;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
