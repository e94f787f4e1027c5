/*
 * Shows the replenishment parameter of the item in a StorageLocBean passed in the launching
 * Intent, and submits an adjusted value for it. initData fills the views and preloads the input
 * with the bean's total. bindListener adds decimal input filtering and a commit handler that sends
 * any non-empty, non-zero entry to httpAdjustSuppleParam. That method posts the entry and finishes
 * the activity on success. Unlike AdjustParameAct, this handler does not compare the entry with
 * the current total.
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
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * 调整卖场补货参数
 */
public class AdjustReplenishParamAct extends BaseActivity {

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
    /**
     * Read from the "StorageLocBean" extra in initData. The commit handler uses its SKU, so it
     * must be non-null whenever the button is enabled.
     */
    private StorageLocBean storageLocBean;// 仓位信息Bean

    @Override
    public void initData() {
        setTitleStr("调整卖场补货参数");
        storageLocBean = (StorageLocBean) getIntent().getSerializableExtra("StorageLocBean");
        // Without a bean, the button is disabled and nothing else is shown. This keeps the click
        // handler from reaching the null bean.
        if (storageLocBean == null) {
            commitBtn.setEnabled(false);
            return;
        }
        // Same display rule as the other detail screens: "690123" plus "10045" shows
        // "690123/10045", a single code is shown alone, and two empty codes leave the layout text.
        if (StrUtils.isNotEmpty(storageLocBean.getCnBarCode()) && StrUtils.isNotEmpty(storageLocBean.getSku())) {
            merchCodeTv.setText(storageLocBean.getCnBarCode() + "/" + storageLocBean.getSku());
        } else if (StrUtils.isNotEmpty(storageLocBean.getCnBarCode()) && StrUtils.isEmpty(storageLocBean.getSku())) {
            merchCodeTv.setText(storageLocBean.getCnBarCode());
        } else if (StrUtils.isEmpty(storageLocBean.getCnBarCode()) && StrUtils.isNotEmpty(storageLocBean.getSku())) {
            merchCodeTv.setText(storageLocBean.getSku());
        }
        merchNameTv.setMText(InputUtils.formatName(storageLocBean.getMerchName()));
        stockQtySt.setCenterText(storageLocBean.getTotalStockQty());
        stockQtySt.setRightText(storageLocBean.getTotalStockUnit());
        // Preloading and selecting the current total lets the user overwrite it in one go. The
        // unit then decides, through setInputByUnit, how the field accepts input.
        stockQtyCt.setText(storageLocBean.getTotalStockQty());
        stockQtyCt.requestFocus();
        stockQtyCt.selectAll();
        InputUtils.setInputByUnit(stockQtyCt, storageLocBean.getTotalStockUnit());
    }

    @Override
    public void bindListener() {
        stockQtyCt.addTextChangedListener(new DecimalInputWatcher(stockQtyCt));
        commitBtn.setOnClickListener(view -> {
            String qty = stockQtyCt.getText().toString();
            if (StrUtils.isNotEmpty(qty)) {
                // Only zero is rejected: "0" or "0.00" shows the toast. Any other value, including
                // one above the shown total, is submitted exactly as typed.
                if (0 == InputUtils.parseDouble(qty, 0)) {
                    showFailToast("调整参数不能为0");
                    return;
                }
                httpAdjustSuppleParam(storageLocBean.getSku(), qty);
            } else {
                showFailToast("请输入调整参数");
            }
        });
    }

    /*
     *卖场补货参数 /soa/supple/adjustSuppleParam
     */
    private void httpAdjustSuppleParam(String merchCode, String stockQty) {
        // Same endpoint and body as in AdjustParameAct: login user and site from PdaApplication,
        // the SKU under merchCode, and the raw quantity string.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("merchCode", merchCode);
        map.put("stockQty", stockQty);// 调整数量
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/supple/adjustSuppleParam")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> bean) {
                        // handleData is the only reaction defined here, so the screen closes only
                        // after the server accepts the change.
                        showSuccessToast("调整参数成功");
                        finishActivity();
                    }
                });
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_adjust_param;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
