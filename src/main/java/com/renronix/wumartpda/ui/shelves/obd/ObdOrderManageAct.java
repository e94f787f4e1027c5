/*
 * Entry screen for receipts: the user scans or types an OBD or TU vehicle number into a numeric
 * field, and checkOBDNo routes it by length to TuOrderReceiptAct or ObdOrderReceiptAct, passing
 * the number as the MerchCode extra. Both the text watcher and the keyboard enter action call
 * checkOBDNo. When a receipt screen comes back with RESULT_CANCELED, the field is cleared for the
 * next scan.
 */
package com.renronix.wumartpda.ui.shelves.obd;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

/**
 * 上架-OBD管理Act
 */
public class ObdOrderManageAct extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.ct_query_obd)
    ClearEditText obdCt;

    /**
     * 常量
     */
    private final int OBD_LENGTH_7 = 7;
    /**
     * Lengths 7 and 12 mark a TU vehicle number; any other non-empty length is treated as an OBD
     * number.
     */
    private final int OBD_LENGTH_12 = 12;
    /**
     * Tags the receipt screens started here so onActivityResult reacts only to their results.
     */
    private final int REQUEST_CODE = 3423;

    @Override
    public int loadLayoutId() {
        return R.layout.act_query_main_bypda;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("扫描OBD或车辆编号");
        obdCt.setInputType(InputType.TYPE_CLASS_NUMBER);
        obdCt.requestFocus();
    }

    @Override
    public void bindListener() {
        obdCt.setOnEditorActionListener(this);
        obdCt.addTextChangedListener(new MinFourCharWatcher(obdCt) {
            @Override
            public void onTextInput(int length, String inputValue) {
                checkOBDNo(inputValue);
            }
        });
    }

    /**
     * @param obdNo obd号、TU车辆编号
     */
    private void checkOBDNo(String obdNo) {
        if (StrUtils.isEmpty(obdNo)) {
            showFailToast("TU车辆编号或OBD不能为空");
        } else {
            Intent intent = new Intent();
            intent.putExtra("MerchCode", obdNo);
            // Example: "1234567" (7 digits) opens TuOrderReceiptAct, while "12345678" (8 digits)
            // opens ObdOrderReceiptAct.
            if (obdNo.length() == OBD_LENGTH_7 || obdNo.length() == OBD_LENGTH_12) {
                intent.setClass(ObdOrderManageAct.this, TuOrderReceiptAct.class);
            } else {
                intent.setClass(ObdOrderManageAct.this, ObdOrderReceiptAct.class);
            }
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (InputUtils.isEnterAction(actionId, event)) {
            checkOBDNo(obdCt.getText().toString());
            // Returning true consumes the enter action so the editor does not also run its default
            // handling.
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child Activity that finishes without setting a result reports RESULT_CANCELED, so
        // backing out of a receipt screen also clears the field.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            obdCt.setText("");
        }
    }
}
