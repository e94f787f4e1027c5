/*
 * Screen where the operator types or scans a check number, which is then passed to the presenter
 * in one of two ways chosen by the "TitleFlag" intent extra. initData reads the flag and an
 * optional BatchListBean from the intent. For flag 100 it hides the four batch header rows, and
 * for flag 300 it fills them from the bean. Input reaches the presenter by two paths, the text
 * watcher callback and the keyboard enter action, and both apply the same empty check and the same
 * flag split. The presenter answers through processVerifCheck or processCheckItem, which open the
 * next screen with the check data as extras.
 */
package com.renronix.wumartpda.ui.inventory;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.batchcheck.InventoryCheckView;
import com.renronix.wumartpda.entity.inventory.BatchListBean;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.presenter.inventory.InventoryCheckPresenter;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.widgets.StockTextView;

public class ScanCheckNoAct extends BaseActivity<InventoryCheckPresenter> implements TextView.OnEditorActionListener, InventoryCheckView<InventoryCheckPresenter> {

    @BindView(R.id.st_inventory_batchNo)
    StockTextView batchNoSt;
    @BindView(R.id.st_inventory_planCheckDate)
    StockTextView planCheckDateSt;
    @BindView(R.id.st_inventory_batchTitle)
    StockTextView batchTitleSt;
    @BindView(R.id.st_inventory_isFixPosCheck)
    StockTextView isFixPosCheckSt;
    @BindView(R.id.ct_inventory_query)
    ClearEditText queryEt;
    /**
     * Mode read from the intent in initData. 100 means looking up a check's items; every other
     * value, including the 0 default when the extra is absent, takes the verification path in both
     * input handlers.
     */
    private int titleFlag;
    private final int TITLE_FLAG_100 = 100;
    private final int TITLE_FLAG_300 = 300;
    /**
     * Batch chosen on the previous screen, or null when the extra is absent. It is handed to
     * verifyCheckNo and read again in processVerifCheck.
     */
    private BatchListBean batchListBean;

    @Override
    public void initData() {
        setTitleStr("请扫描盘点单号");
        titleFlag = getIntent().getIntExtra("TitleFlag", 0);
        batchListBean = (BatchListBean) getIntent().getSerializableExtra("BatchListBean");
        // Only 100 and 300 change the header. With 300 and no bean, the early return leaves the
        // rows unfilled and also skips the focus request below.
        if (titleFlag == TITLE_FLAG_100) {
            batchNoSt.setVisibility(View.GONE);
            planCheckDateSt.setVisibility(View.GONE);
            batchTitleSt.setVisibility(View.GONE);
            isFixPosCheckSt.setVisibility(View.GONE);
        } else if (titleFlag == TITLE_FLAG_300) {
            if (batchListBean == null) {
                return;
            }
            batchNoSt.setCenterText(batchListBean.getBatchNo());
            planCheckDateSt.setCenterText(batchListBean.getPlanCheckDate());
            batchTitleSt.setCenterText(batchListBean.getCheckDesc());
            isFixPosCheckSt.setCenterText(batchListBean.getIsFixPosCheck());
        }
        queryEt.requestFocus();// 获取焦点
    }

    @Override
    public void bindListener() {
        queryEt.setOnEditorActionListener(this);
        // Makes the same decision as onEditorAction, so both entry paths must be kept in step
        // whenever the mode rules change.
        queryEt.addTextChangedListener(new MinFourCharWatcher(queryEt) {
            @Override
            public void onTextInput(int length, String input) {
                if (StrUtils.isEmpty(input)) {
                    showFailToast("盘点单号不能为空");
                    return;
                }
                if (titleFlag == TITLE_FLAG_100) {
                    getPresenter().queryCheckItems(input);
                } else {
                    getPresenter().verifyCheckNo(input, batchListBean);//验证盘点单号
                }
            }

        });
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_inventoty_scan_barcode;
    }

    @Override
    public void processVerifCheck(String checkNo) {
        // Carries the mode forward, together with the batch number and description from
        // batchListBean and the check number returned by the presenter.
        startActivity(new Intent(this, ScanBarCodeAct.class)
                .putExtra("TitleFlag", titleFlag)
                .putExtra("BatchNo", batchListBean.getBatchNo())
                .putExtra("CheckNo", checkNo)
                .putExtra("CheckDesc", batchListBean.getCheckDesc()));
    }

    @Override
    public InventoryCheckPresenter newPresenter() {
        return new InventoryCheckPresenter();
    }

    @Override
    public void processCheckItem(BatchMerchBean bean) {
        // Opens the check detail screen, which reads the bean back under the same "BatchMerchBean"
        // key.
        Intent intent = new Intent(this, StockBillsDetailAct.class);
        intent.putExtra("BatchMerchBean", bean);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for an enter action, so the event is consumed whether or not the text was
        // empty. Other actions return false and fall through to default handling.
        if (InputUtils.isEnterAction(actionId, event)) {
            if (StrUtils.isEmpty(queryEt.getText().toString())) {
                showFailToast("盘点单号不能为空");
            } else {
                if (titleFlag == TITLE_FLAG_100) {
                    getPresenter().queryCheckItems(queryEt.getText().toString());
                } else {
                    getPresenter().verifyCheckNo(queryEt.getText().toString(), batchListBean);//验证盘点单号
                }
            }
            return true;
        }
        return false;
    }
}
