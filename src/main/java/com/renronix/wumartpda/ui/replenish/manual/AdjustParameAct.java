/*
 * Shows one item's replenishment parameter from an AdjustParameBean passed in the launching
 * Intent, and lets the user submit a value no larger than the current one. initData fills the
 * views from the bean and preloads the input with the bean's total. bindListener adds decimal
 * input filtering and a commit handler that checks the entry against that total. A valid entry
 * goes to httpAdjustSuppleParam, which posts it and closes the screen on success. The click
 * handler depends on the bean that initData stores.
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
import com.renronix.wumartpda.entity.replenish.AdjustParameBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * 调整卖场补货参数
 */

public class AdjustParameAct extends BaseActivity {

    /**
     * Set once in initData from the "AdjustParameDetail" extra. The commit handler uses its total
     * quantity as the upper bound and its SKU as the merchant code.
     */
    private AdjustParameBean adjustParameDetail;
    @BindView(R.id.mtv_replenish_goodsName)
    FormatTextView merchNameTv;
    @BindView(R.id.tv_replenish_goodsCode)
    TextView merchCodeTv;
    @BindView(R.id.st_replenish_stockQty)
    StockTextView stockQtySt;
    @BindView(R.id.ct_replenish_stockQty)
    ClearEditText stockQtyCt;
    @BindView(R.id.btn_replenish_commit)
    AppCompatButton commitBtn;

    @Override
    public void initData() {
        setTitleStr("调整卖场补货参数");
        adjustParameDetail = (AdjustParameBean) getIntent().getSerializableExtra("AdjustParameDetail");
        // With no bean, the commit button is disabled and the views stay empty. The disabled
        // button is what keeps the click handler, which dereferences the bean, from running in
        // that case.
        if (adjustParameDetail == null) {
            commitBtn.setEnabled(false);
            return;
        }
        // Barcode and SKU are joined when both are present, so "690123" and "10045" show
        // "690123/10045". If only one is present it is shown alone, and if both are empty the text
        // view keeps its layout text.
        if (StrUtils.isNotEmpty(adjustParameDetail.getCnBarCode()) && StrUtils.isNotEmpty(adjustParameDetail.getSku())) {
            merchCodeTv.setText(adjustParameDetail.getCnBarCode() + "/" + adjustParameDetail.getSku());
        } else if (StrUtils.isNotEmpty(adjustParameDetail.getCnBarCode()) && StrUtils.isEmpty(adjustParameDetail.getSku())) {
            merchCodeTv.setText(adjustParameDetail.getCnBarCode());
        } else if (StrUtils.isEmpty(adjustParameDetail.getCnBarCode()) && StrUtils.isNotEmpty(adjustParameDetail.getSku())) {
            merchCodeTv.setText(adjustParameDetail.getSku());
        }
        merchNameTv.setMText(InputUtils.formatName(adjustParameDetail.getMerchName()));
        stockQtySt.setCenterText(adjustParameDetail.getTotalStockQty());
        stockQtySt.setRightText(adjustParameDetail.getTotalStockUnit());
        // The input starts at the current total and is fully selected, so typing replaces it.
        // setInputByUnit then configures the field for the stock unit.
        stockQtyCt.setText(adjustParameDetail.getTotalStockQty());
        stockQtyCt.requestFocus();
        stockQtyCt.selectAll();
        InputUtils.setInputByUnit(stockQtyCt, adjustParameDetail.getTotalStockUnit());
    }

    @Override
    public void bindListener() {
        stockQtyCt.addTextChangedListener(new DecimalInputWatcher(stockQtyCt));
        commitBtn.setOnClickListener(view -> {
            String qty = stockQtyCt.getText().toString();
            if (StrUtils.isNotEmpty(qty)) {
                // 卖场补货参数不能大于补货参数
                double maxQty = InputUtils.parseDouble(adjustParameDetail.getTotalStockQty(), 0);
                double inputQty = InputUtils.parseDouble(qty, 0);
                // Example with a total of "12": "0" shows the toast, "15" opens the dialog, and
                // "8" passes both checks. The entered string is sent, not the parsed double.
                if (0 == inputQty) {
                    showFailToast("调整参数不能为0");
                    return;
                }
                if (inputQty > maxQty) {
                    notifyDialog("调整参数不能大于补货参数，请重新输入！", 14.8f, 20f, 14.5f, 20f);
                    return;
                }
                httpAdjustSuppleParam(adjustParameDetail.getSku(), qty);
            } else {
                showFailToast("请输入调整参数");
            }
        });
    }

    /*
     *卖场补货参数 /soa/supple/adjustSuppleParam
     */
    private void httpAdjustSuppleParam(String merchCode, String stockQty) {
        // The JSON body carries the login user and site from PdaApplication, the SKU under
        // merchCode, and the quantity string. The request is tagged with this activity for OkGo's
        // tag-based lookup.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("merchCode", merchCode);
        map.put("stockQty", stockQty);
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/supple/adjustSuppleParam")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> bean) {
                        // Only the success path is handled here, so the form stays open unless the
                        // server accepts the change.
                        showSuccessToast("调整参数成功");
                        finishActivity();
                    }
                });
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjust_parme;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
