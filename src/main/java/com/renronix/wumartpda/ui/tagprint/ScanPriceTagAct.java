/*
 * Takes a product barcode, typed or scanned into one field, and opens PrintPriceTagAct with it as
 * the "merchCode" extra once its length is accepted. The barcode is checked either when
 * MinFourCharWatcher reports a burst of four or more characters, as a scanner delivers, or when
 * the user presses enter. When the print screen returns cancelled, the field is emptied for the
 * next code.
 */
package com.renronix.wumartpda.ui.tagprint;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

/**
 * 打印价签(扫描商品条码界面)
 */
public class ScanPriceTagAct extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.ct_tag_barcode)
    ClearEditText barcodeCt;

    /**
     * Only these three lengths pass checkBarCode. A 4-, 5- or 8-character input is rejected with a
     * toast.
     */
    private final int CODE_LENGTH_6 = 6;
    private final int CODE_LENGTH_9 = 9;
    private final int CODE_LENGTH_13 = 13;
    private final int REQUEST_CODE = 3423;

    @Override
    public int loadLayoutId() {
        return R.layout.act_tagprint_scancode;
    }

    @Override
    public void initData() {
        setTitleStr("价签打印");
        setMoreStr(getIntent().getStringExtra("siteName"));
    }

    @Override
    public void bindListener() {
        barcodeCt.setOnEditorActionListener(this);
        // 最小条包含Listener
        barcodeCt.addTextChangedListener(new MinFourCharWatcher(barcodeCt) {
            @Override
            public void onTextInput(int length, String content) {
                checkBarCode(content);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54457);
    }

    /**
     * 检查输入的条码是否正确
     *
     * @param barCode 商品条码
     */
    private void checkBarCode(String barCode) {
        if (StrUtils.isEmpty(barCode)) {
            showFailToast("请输入查询的信息");
        } else if (barCode.length() == CODE_LENGTH_6 ||
                barCode.length() == CODE_LENGTH_9 ||
                barCode.length() == CODE_LENGTH_13) {
            // The request code lets onActivityResult recognise the return from this print screen
            // and ignore other results.
            startActivityForResult(new Intent(ScanPriceTagAct.this, PrintPriceTagAct.class).putExtra("merchCode", barCode), REQUEST_CODE);
        } else {
            showFailToast("输入的商品编码不合格");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (InputUtils.isEnterAction(actionId, event)) {
            this.checkBarCode(barcodeCt.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_CANCELED the field is emptied, so the next scan starts clean.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            barcodeCt.setText("");
        }
    }

    /**
     * Returns null because this screen calls no presenter methods.
     */
    @Override
    public Object newPresenter() {
        return null;
    }

}
