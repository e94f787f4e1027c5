/*
 * Takes an order number typed or scanned into queryEt and asks the presenter to check it with
 * scanOrderNo. Input arrives either through the text watcher callback or an editor action, and
 * both routes strip newlines first. The presenter answers through processScanOrderNoClick: success
 * opens ReceivingListAct with the number as "sapNo" and closes this screen, and failure shows a
 * dialog that clears the field.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.receive.ScanOrderNoPresenter;
import com.renronix.wumartpda.view.scanorder.ScanOrderNoView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

public class ScanOrderNoAct extends BaseActivity<ScanOrderNoPresenter> implements TextView.OnEditorActionListener, ScanOrderNoView<ScanOrderNoPresenter> {
    @BindView(R.id.ct_query_obd)
    ClearEditText queryEt;
    /**
     * Last cleaned input. It is overwritten again from the field when a successful reply arrives.
     */
    String newResult = null;
    private WuAlertDialog mAlertDailog;


    @Override
    public void initData() {
        // 初始化数据
        setTitleStr("请扫描输入订退单号");

    }

    @Override
    public void bindListener() {
        back.setOnClickListener((l) -> {
            finish();
        });
        queryEt.setOnEditorActionListener(this);
        queryEt.addTextChangedListener(new MinFourCharWatcher(queryEt) {
            @Override
            public void onTextInput(int length, String editText) {
                // Only empty text is rejected here; anything else goes straight to the presenter.
                if(StrUtils.isEmpty(editText)){
                    showFailToast("订退单号不能为空");
                }else{
                    scanQRCodeSuccess(editText);
                }
            }
        });
    }

    @Override
    public ScanOrderNoPresenter newPresenter() {
        return new ScanOrderNoPresenter();
    }

    //扫描条形码查询
    private void scanQRCodeSuccess(String editText) {
        if (StrUtils.isNotEmpty(editText)) {
            // Every newline is removed, so "A123\n" is sent as "A123".
            if (editText.endsWith("\n")){
                newResult=editText.replace("\n", "");
            }else {
                newResult=editText;
            }
            getPresenter().scanOrderNo(newResult);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                && event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // An empty field shows a toast, but the event is still consumed.
            if (StrUtils.isEmpty(queryEt.getText().toString())) {
                showFailToast("订退单号不能为空");
                return true;
            } else {
                scanQRCodeSuccess(queryEt.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3423 is the one used when ReceivingListAct is started; if that screen is
        // cancelled, the field is cleared.
        if (requestCode == 3423 && resultCode == RESULT_CANCELED) {
            queryEt.setText("");
        }
    }

    @Override
    public void processScanOrderNoClick(SiteMangBean bean) {
        try {
            if (bean == null) {
                showFailToast("请求错误请重试!");
            } else if (bean.getResultFlag() == 1) {
                // The number is read again from the field at reply time instead of reusing the
                // text that was sent, so whatever the field holds then is what gets passed on.
                if (queryEt.getText().toString().endsWith("\n")) {
                    newResult = queryEt.getText().toString().replace("\n", "");
                } else {
                    newResult = queryEt.getText().toString();
                }
                startActivityForResult(new Intent(this, ReceivingListAct.class).putExtra("sapNo", newResult), 3423);
                // This screen closes right after the order list is launched.
                finish();
            } else {
                showDialog();
            }
        } catch (Exception e) {
            // Exceptions are reported to the crash service and not rethrown, so a bad reply leaves
            // the screen open.
            CrashReport.postCatchedException(e);
        }
    }

    public void showDialog() {
        // The dialog is built once and shown again on later failures.
        if (mAlertDailog == null) {
            mAlertDailog = new WuAlertDialog(this).setMsg("该门店无此单据\n请重新扫描！")
                    .setMsgSize(20f)
                    .setTxtPadding(0, (int) CommonUtils.dp2px(this, 15), 0, (int) CommonUtils.dp2px(this, 15))
                    .setNegativeButton("确认", v -> {
                        // Clears the field so the next scan starts blank.
                        queryEt.setText("");
                    }).builder();
        }
        mAlertDailog.show();
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_query_main_bypda;
    }
}
