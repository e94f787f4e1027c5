/*
 * Takes a product code, typed or scanned, and opens the next screen with that product's check
 * details from the server. initData reads TitleFlag, the batch number and the check number from
 * the Intent, then shows or hides the batch fields by flag. Input reaches checkMerchCode in two
 * ways: a MinFourCharWatcher on the entry field and the editor's Enter action. checkMerchCode
 * accepts only codes of 6, 9 or 13 characters and posts them. On a non-null result it starts
 * StockGoodsDetailAct for flag 200 or SaveCheckQtyAct for flag 300, passing the product and both
 * numbers.
 */
package com.renronix.wumartpda.ui.inventory;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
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
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * 请扫描商品条码
 */
public class ScanBarCodeAct extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.st_inventory_batchNo) StockTextView batchNoSt;
    @BindView(R.id.st_inventory_planCheckDate) StockTextView planCheckDateSt;
    @BindView(R.id.st_inventory_batchTitle) StockTextView batchTitleSt;
    @BindView(R.id.st_inventory_isFixPosCheck) StockTextView isFixPosCheckSt;
    @BindView(R.id.ct_inventory_query) ClearEditText queryEt;
    private String batchNo, checkNo;
    /**
     * The mode comes from the Intent and is 0 when absent. Only 200 and 300 change which fields
     * show and which data is sent.
     */
    private int titleFlag;
    private final int TITLE_FLAG_200 = 200;
    private final int TITLE_FLAG_300 = 300;
    private final int MERCHCODE_LENGTH_6 = 6;
    private final int MERCHCODE_LENGTH_9 = 9;
    private final int MERCHCODE_LENGTH_13 = 13;

    @Override
    public int loadLayoutId() {
        return R.layout.act_inventoty_scan_barcode;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("请扫描商品条码");
        titleFlag = getIntent().getIntExtra("TitleFlag", 0);
        batchNo = getIntent().getStringExtra("BatchNo");
        checkNo = getIntent().getStringExtra("CheckNo");
        // Flag 200 hides all four batch fields. Flag 300 shows the batch number and the
        // description from the CheckDesc extra, and hides the date and fixed-position fields.
        if (TITLE_FLAG_200 == titleFlag) {
            batchNoSt.setVisibility(View.GONE);
            planCheckDateSt.setVisibility(View.GONE);
            batchTitleSt.setVisibility(View.GONE);
            isFixPosCheckSt.setVisibility(View.GONE);
        } else if (TITLE_FLAG_300 == titleFlag) {
            batchNoSt.setCenterText(batchNo);
            batchTitleSt.setCenterText(getIntent().getStringExtra("CheckDesc"));
            planCheckDateSt.setVisibility(View.GONE);
            isFixPosCheckSt.setVisibility(View.GONE);
        }
        // Focus goes to the entry field so a scan or typed keys land in it directly.
        queryEt.requestFocus();
    }

    @Override
    public void bindListener() {
        queryEt.setOnEditorActionListener(this);
        // When onTextInput fires is decided inside MinFourCharWatcher; this override only rejects
        // empty text and passes the rest to checkMerchCode.
        queryEt.addTextChangedListener(new MinFourCharWatcher(queryEt) {
            @Override
            public void onTextInput(int length, String text) {
                if (StrUtils.isEmpty(text)) {
                    showFailToast("商品条码不能为空");
                } else {
                    checkMerchCode(text);
                }
            }
        });
    }

    /**
     * @des 请求获取商品详情
     **/
    protected void checkMerchCode(String text) {
        //商品编码:只限输入6、9或13位
        if (text.length() != MERCHCODE_LENGTH_6 && text.length() != MERCHCODE_LENGTH_9 &&
            text.length() != MERCHCODE_LENGTH_13) {
            // Length is checked before any request is made: "12345678" (8 characters) is rejected
            // with a toast, while "123456" (6) goes on.
            showFailToast("输入的商品编码不合格");
            return;
        }
        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // Batch and check numbers are added only in mode 300; in other modes the server gets just
        // user, site and code.
        if (TITLE_FLAG_300 == titleFlag) {
            params.put("batchNo", batchNo);
            params.put("checkNo", checkNo);
        }
        params.put("merchCode", text);
        OkGo.<PdaRespBean<BatchMerchBean>>post("http://api.example/soa/check/viewMerchCheckDetail")
            .tag(this).upJson(new Gson().toJson(params))
            .execute(new PdaJsonCallback<PdaRespBean<BatchMerchBean>>(this, true) {
                @Override
                public void handleData(PdaRespBean<BatchMerchBean> resp) {
                    // A null product ends the flow here with no navigation.
                    if (resp.data == null) return;
                    Class<?> mClass = null;
                    if (TITLE_FLAG_200 == titleFlag) {
                        mClass = StockGoodsDetailAct.class;
                    } else if (TITLE_FLAG_300 == titleFlag) {
                        mClass = SaveCheckQtyAct.class;
                    }
                    Intent mIntent = new Intent(ScanBarCodeAct.this, mClass);
                    // Batch and check numbers are forwarded in every mode, so in mode 200 they are
                    // whatever the Intent held, possibly null.
                    mIntent.putExtra("BatchMerchBean", resp.data).
                        putExtra("BatchNo", batchNo).putExtra("CheckNo", checkNo);
                    startActivity(mIntent);

                }
            });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter on an empty field shows the same toast as the watcher, and both Enter paths return
        // true to consume the event; other actions return false so default handling goes on.
        if (InputUtils.isEnterAction(actionId, event)) {
            if (StrUtils.isEmpty(queryEt.getText().toString())) {
                showFailToast("商品条码不能为空");
                return true;
            }
            checkMerchCode(queryEt.getText().toString());
            return true;
        }
        return false;
    }
}
