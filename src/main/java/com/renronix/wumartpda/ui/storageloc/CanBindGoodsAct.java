/*
 * Binds one product to a storage location. The product detail bean and the scanned product code
 * arrive as intent extras and are shown. The location code is submitted either with the commit
 * button or by the text watcher, which clicks the same button, so both paths share the empty
 * check. A successful bind shows a toast and finishes the screen, and a PdaCode201Exception error
 * shows its message in a dialog.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchDetailBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.FormatTextView;

public class CanBindGoodsAct extends BaseActivity {

    @BindView(R.id.tv_loc_merchCode)
    TextView merchCodeTv;
    @BindView(R.id.tv_loc_merchName)
    FormatTextView merchNameTv;
    @BindView(R.id.tv_loc_sku)
    TextView cnBarTv;
    @BindView(R.id.ct_loc_storageLocNo)
    ClearEditText storageLocCt;
    @BindView(R.id.btn_loc_commit)
    AppCompatButton commitBtn;
    /**
     * Taken from the "MerchDetail" extra in initData; initData and the commit click both
     * dereference it, so the launching screen must supply it.
     */
    private MerchDetailBean detailBean;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_canbindgoods;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("商品绑定仓位");
        detailBean = (MerchDetailBean) getIntent().getSerializableExtra("MerchDetail");
        // Shows the code as the caller passed it, while cnBarTv shows the barcode held in the
        // detail bean.
        merchCodeTv.setText(getIntent().getStringExtra("merchCode"));
        merchNameTv.setMText(InputUtils.formatName(detailBean.getMerchName()));
        cnBarTv.setText(detailBean.getCnBarCode());
        // Puts the focus in the location field so that input goes there first.
        storageLocCt.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54447);
    }

    @Override
    public void bindListener() {
        // When the watcher reports input, it clicks the commit button rather than calling the
        // request itself, so the empty check in the click listener still applies; the null check
        // covers the button already being unbound.
        storageLocCt.addTextChangedListener(new MinFourCharWatcher(storageLocCt) {
            @Override
            public void onTextInput(int length, String number) {
                if (commitBtn != null) {
                    commitBtn.performClick();
                }
            }
        });
        commitBtn.setOnClickListener(view -> {
            // An empty location code only shows a toast and sends no request.
            if (StrUtils.isEmpty(storageLocCt.getText().toString())) {
                showFailToast("请输入仓位码");
            } else {
                // Sends the SKU from the detail bean, not the code shown in merchCodeTv.
                httpMerchBind(storageLocCt.getText().toString(), detailBean.getSku());
            }
        });
    }

    //商品绑定仓位
    private void httpMerchBind(String storageLocNo, String sku) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // operType is always "3" on this screen.
        map.put("operType", "3");
        map.put("storageLocNo", storageLocNo);
        map.put("SKU", sku);
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/storage/mangMerchBind")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<Void> res) {
                        showSuccessToast("绑定成功");
                        finishActivity();
                    }

                    @Override
                    public void onError(Response<PdaRespBean<Void>> response) {
                        // The base error handling runs first; only a PdaCode201Exception
                        // additionally gets a dialog with the server's message, and any other
                        // error gets only the base handling.
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            notifyDialog(response.getException().getMessage(), 0f, 20f, 0f, 20f);
                        }
                    }
                });
    }
}
