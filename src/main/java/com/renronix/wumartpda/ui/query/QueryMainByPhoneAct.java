/*
 * Query entry screen for phones. Scan results from BaseScanCodeActivity, watcher input and the
 * Enter action all end in scanQRCodeSuccess. When the screen is started with IsPutAway true, each
 * code is forwarded to ShelfOnTaskAct. Otherwise codes are routed by shape as on the PDA screen,
 * but each result opens its own activity for a result instead of a fragment. MerchCodePresenter
 * reports back through processCheckAuth and processMerchCode, and onActivityResult tells the two
 * result screens apart by request code.
 */
package com.renronix.wumartpda.ui.query;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseScanCodeActivity;
import com.renronix.wumartpda.mvp.presenter.stock.MerchCodePresenter;
import com.renronix.wumartpda.view.replenish.MerchCodeView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.ui.adjusttask.shelfontask.ShelfOnTaskAct;
import com.renronix.wumartpda.ui.querygoods.QueryGoodsMainAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

/**
 * QueryMainByPhoneAct(手机查询)
 */

public class QueryMainByPhoneAct extends BaseScanCodeActivity<MerchCodePresenter> implements TextView.OnEditorActionListener, MerchCodeView<MerchCodePresenter> {

    @BindView(R.id.ct_query_obd)
    ClearEditText barCodeCt;

    /**
     * A code that contains this symbol goes to loadStockDetail with true.
     */
    private final String CODE_SYMBOL = "-";
    private final String ISPUTAWAY = "IsPutAway";
    /**
     * All-digit codes shorter than this are treated as storage location numbers.
     */
    private final int CODE_LENGTH = 6;
    /**
     * Request code for QueryShelfNoByPhoneAct, used for both the edit case and the shelf-list
     * case.
     */
    private final int REQUEST_CODE_1 = 3423;
    /**
     * Request code for QueryGoodsMainAct; only a cancellation of this one also deletes Hawk
     * entries.
     */
    private final int REQUEST_CODE_2 = 3439;

    @Override
    public int loadLayoutId() {
        return R.layout.act_query_main_byphone;
    }

    @Override
    public void initData() {
        super.initData();
        setTitleStr("扫描或输入条码");
    }

    @Override
    public void bindListener() {
        super.bindListener();
        barCodeCt.setOnEditorActionListener(this);
        barCodeCt.addTextChangedListener(new MinFourCharWatcher(barCodeCt) {
            @Override
            public void onTextInput(int length, String text) {
                scanQRCodeSuccess(text);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54439);
    }

    @Override
    public MerchCodePresenter newPresenter() {
        return new MerchCodePresenter();
    }

    @Override
    protected void scanQRCodeSuccess(String result) {
        if (StrUtils.isEmpty(result)) {
            showFailToast("请输入查询的信息");
        } else {
            // Scanning restarts for each non-empty code before it is routed; empty input only
            // shows a toast.
            restartScan();
            // Put-away mode passes the code on together with the areaNo, wareNo and deptNo extras
            // this activity was started with.
            if (getIntent().getBooleanExtra(ISPUTAWAY, false)) {
                startActivity(new Intent(this, ShelfOnTaskAct.class).putExtra("IsPhone", true).putExtra("merchCode", result)
                        .putExtra("areaNo", getIntent().getStringExtra("areaNo")).putExtra("wareNo", getIntent().getStringExtra("wareNo"))
                        .putExtra("deptNo", getIntent().getStringExtra("deptNo")));
            } else {
                // Same order as on the PDA screen: "-" first, then six or more digits split by
                // isFullBarCode, then a storage location. Here a storage location opens
                // QueryShelfNoByPhoneAct with FragmentTag "2".
                if (result.contains(CODE_SYMBOL)) {
                    getPresenter().loadStockDetail(result, true);
                } else if (InputUtils.isNumeric(result) && result.length() >= CODE_LENGTH) {
                    if (InputUtils.isFullBarCode(result)) {
                        getPresenter().loadStockDetail(result, false);
                    } else {
                        getPresenter().searchMerchCode(result);
                    }
                } else {
                    startActivityForResult(new Intent(this, QueryShelfNoByPhoneAct.class).putExtra("FragmentTag", "2").putExtra("StorageLocNo", result), REQUEST_CODE_1);
                }
            }
        }
    }

    @Override
    public void processCheckAuth(MerchStockBean merchStockBean, String feature) {
        // FragmentTag "1" makes QueryShelfNoByPhoneAct host MerchStockEditFragment with these Auth
        // and MerchStockDetail extras.
        startActivityForResult(new Intent(this, QueryShelfNoByPhoneAct.class).putExtra("FragmentTag", "1")
                .putExtra("Auth", feature).putExtra("MerchStockDetail", merchStockBean), REQUEST_CODE_1);
    }

    @Override
    public void processMerchCode(StorageLocBean storageLocBean, String code) {
        startActivityForResult(new Intent(this, QueryGoodsMainAct.class).putExtra("IsPhone", true).putExtra("merchCode", code)
                .putExtra("StorageLocBean", storageLocBean), REQUEST_CODE_2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from either screen clears the input; only REQUEST_CODE_2 also deletes
        // five Hawk entries by key.
        if (requestCode == REQUEST_CODE_1 && resultCode == RESULT_CANCELED) {
            barCodeCt.setText("");
        } else if (requestCode == REQUEST_CODE_2 && resultCode == RESULT_CANCELED) {
            barCodeCt.setText("");
            Hawk.delete("CurMangSiteMerchID");
            Hawk.delete("CurMangSiteMerchBarCode");
            Hawk.delete("SKU");
            Hawk.delete("CurMangSiteMerchName");
            Hawk.delete("10000");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the Enter action.
        if (InputUtils.isEnterAction(actionId, event)) {
            scanQRCodeSuccess(barCodeCt.getText().toString());
            return true;
        }
        return false;
    }
}
