/*
 * Prints clearance labels. A code submitted with Enter goes to
 * FreshPrintPresenter.printFreshLabel, and the looked-up FreshMerchBean arrives on the main thread
 * through EventBus to fill the form. Confirming in the dialog prints through JplPrintUtils on the
 * printer from PdaApplication, posts the result to a Handler, and then asks the presenter to
 * upload a print log, which comes back through addLogSuccess or addLogError. freshBean is the
 * shared state: it is set only by a valid lookup and cleared after an invalid lookup, a rejected
 * click, a processed print message or a successful log upload.
 */
package com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.FreshPrintPresenter;
import com.renronix.wumartpda.view.FreshPrintView;
import com.renronix.wumartpda.entity.freshprint.FreshMerchBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.utils.JplPrintUtils;
import com.renronix.wumartpda.utils.InputUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生鲜出清打印
 */
public class JQFreshPrintMainAct extends BaseActivity<FreshPrintPresenter> implements Handler.Callback, FreshPrintView<FreshPrintPresenter> {
    @BindView(R.id.ct_fresh_merchcode)
    ClearEditText merchCodeEt;
    @BindView(R.id.tv_fresh_id)
    TextView freshSkuTv;
    @BindView(R.id.tv_fresh_name)
    TextView freshNameTv;
    @BindView(R.id.tv_fresh_price)
    TextView freshPriceTv;
    @BindView(R.id.tv_fresh_unit)
    TextView freshUnitTv;
    @BindView(R.id.tv_fresh_weight)
    TextView freshWeightTv;
    @BindView(R.id.tv_fresh_rebate)
    TextView freshRebateTv;
    @BindView(R.id.tv_fresh_count)
    TextView freshCountTv;
    @BindView(R.id.btn_tag_upload)
    AppCompatButton uploadBtn;
    @BindView(R.id.tv_fresh_txt5)
    TextView freshTv;

    /**
     * Built on this activity as its callback, so print results are handled in handleMessage on the
     * main thread.
     */
    private Handler handler;
    private boolean isFirstOpen;
    /**
     * The last valid lookup. Null means there is nothing to print, and the upload button checks
     * for that.
     */
    private FreshMerchBean freshBean;
    /**
     * Copied from the discount text when a lookup succeeds, then passed as the discount on the
     * label.
     */
    private String disCount;
    public static final int BLUE_TOOTH_ID = 0;
    private GPConnManager gpConnManager;
    /**
     * Created by showDilog on first use and reused afterwards.
     */
    WuAlertDialog wuAlertDialog;

    /**
     * Connected on the settings screen. Every print checks printer.connected first.
     */
    private JqPrinter printer;


    @Override
    public int loadLayoutId() {
        return R.layout.act_freshprint_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public FreshPrintPresenter newPresenter() {
        return new FreshPrintPresenter();
    }

    @Override
    public void initData() {
        setTitleStr("出清打印");
        handler = new Handler(this);
        isFirstOpen = true;
        printer = PdaApplication.getPrinter();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(FreshMerchBean freshBean) {
        hideLoadingView();
        // A null bean or flag 0 means a bad barcode, and flag 3 means a server timeout. Any other
        // flag counts as success. The failure branches clear the form and freshBean but leave the
        // upload button as it is; the click handler turns away a null freshBean.
        if (freshBean == null || freshBean.getFlag() == 0) {
            notifyDialog("条码有误，请重新扫描或输入", 0, 30, 0, 30);
            freshSkuTv.setText("");
            freshNameTv.setText("");
            freshPriceTv.setText("");
            freshUnitTv.setText("");
            freshWeightTv.setText("");
            freshRebateTv.setText("");
            freshCountTv.setText("");
            this.freshBean = null;
        } else if (freshBean.getFlag() == 3) {
            notifyDialog("连接服务器超时！", 0, 30, 0, 30);
            freshSkuTv.setText("");
            freshNameTv.setText("");
            freshPriceTv.setText("");
            freshUnitTv.setText("");
            freshWeightTv.setText("");
            freshRebateTv.setText("");
            freshCountTv.setText("");
            this.freshBean = null;
        } else {
            // Units of "EA" are labelled as a quantity, and every other unit as a weight.
            if ("EA".equals(freshBean.getPackageID())) {
                freshTv.setText("数量:");
            } else {
                freshTv.setText("重量:");
            }
            freshSkuTv.setText(freshBean.getSKU());              //SKU
            freshNameTv.setText(freshBean.getSimpleName());      //商品名称
            freshPriceTv.setText(String.valueOf(freshBean.getRetailPrice()));    //原售价
            freshUnitTv.setText(freshBean.getPackageID());       //单位名称
            freshWeightTv.setText(String.valueOf(freshBean.getMerchWeight()));   //单位重量
            // The discount is always the fixed text "50%", whatever the bean holds. disCount
            // copies it, so labels carry "50%".
            freshRebateTv.setText("50%");                        // 折扣
            freshCountTv.setText(String.valueOf(freshBean.getCountPrice()));    //折后价
            this.freshBean = freshBean;
            uploadBtn.setEnabled(true);
            disCount = freshRebateTv.getText().toString();
        }
    }

    @Override
    public void bindListener() {
        merchCodeEt.requestFocus();
        // TYPE_NULL keeps the soft keyboard from opening. Text still arrives as key events, and
        // Enter submits it.
        merchCodeEt.setInputType(InputType.TYPE_NULL);
        merchCodeEt.setOnEditorActionListener((view, actionId, event) -> {
            if (InputUtils.isEnterAction(actionId, event)) {
                getPresenter().printFreshLabel(view.getText().toString());
                return true;
            }
            return false;
        });
        uploadBtn.setOnClickListener(v -> {
            // An empty code field or a missing lookup resets the whole form and disables the
            // button instead of opening the dialog.
            if (StrUtils.isEmpty(merchCodeEt.getText().toString()) || freshBean == null) {
                notifyDialog("条码有误，请重新扫描或输入", 0, 30, 0, 30);
                freshBean = null;
                merchCodeEt.setText("");
                freshSkuTv.setText("");
                freshNameTv.setText("");
                freshPriceTv.setText("");
                freshUnitTv.setText("");
                freshWeightTv.setText("");
                freshRebateTv.setText("");
                freshCountTv.setText("");
                merchCodeEt.requestFocus();
                uploadBtn.setEnabled(false);
                return;
            }
            showDilog();
        });
    }

    // 打印出清单据
    private void printFreshData() {
        // 打印机已连接时才打印
        if (printer != null && printer.connected) {
            // 商品名称过长或含引号时截取前10个字符并去掉引号
            String simpName;
            String comName = freshBean.getSimpleName();
            // Names are cut to 10 characters before quotes are removed. For example, 12 characters
            // become the first 10, and a 6-character name holding one quote becomes 5 characters.
            if (comName.length() > 10 || comName.contains("\"")) {
                simpName = comName.substring(0, Math.min(10, comName.length())).replaceAll("\"", "");
            } else {
                simpName = freshBean.getSimpleName();
            }
            // The message is handled on a later pass of the main loop. freshBean is therefore
            // still set when the dialog goes on to upload the log, and the form is cleared only
            // afterwards. A failed write disconnects the printer and shows it as not connected.
            handler.sendEmptyMessage(JplPrintUtils.printDiscountLabel(printer, simpName, String.valueOf(freshBean.getCountPrice()), freshBean.getCountCode(), disCount) ? 1 : 0);
        } else {
            // Without a connection, message 0 shows "打印机未连接".
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 1 resets the form after printing, and what 2 releases GPConnManager and closes the
        // screen. Any other value shows that the printer is not connected.
        if (msg != null) {
            if (msg.what == 1) {
                notifyDialog("打印成功", 0, 30, 0, 30);
                freshBean = null;
                merchCodeEt.setText("");
                freshSkuTv.setText("");
                freshNameTv.setText("");
                freshPriceTv.setText("");
                freshUnitTv.setText("");
                freshWeightTv.setText("");
                freshRebateTv.setText("");
                freshCountTv.setText("");
                merchCodeEt.requestFocus();
                uploadBtn.setEnabled(false);
            } else if (msg.what == 2) {
                GPConnManager.closeAllPorts();
                finish();
            } else {
                notifyDialog("打印机未连接", 0, 30, 0, 30);
                uploadBtn.setEnabled(false);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gpConnManager = null;
    }

    @Override
    public void addLogSuccess(String successMsg) {
        // Resets the form in the same way as print message 1, leaving the field focused for the
        // next code.
        freshBean = null;
        merchCodeEt.setText("");
        freshSkuTv.setText("");
        freshNameTv.setText("");
        freshPriceTv.setText("");
        freshUnitTv.setText("");
        freshWeightTv.setText("");
        freshRebateTv.setText("");
        freshCountTv.setText("");
        merchCodeEt.requestFocus();
        uploadBtn.setEnabled(false);
    }

    @Override
    public void addLogError(String eStr) {
        // The button is disabled, but the filled form and freshBean are kept.
        notifyDialog(eStr, 0, 30, 0, 30);
        uploadBtn.setEnabled(false);
    }

    /**
     * The dialog is built once and reused. The confirm button uploads the print log only when
     * the label went out.
     */
    public void showDilog() {
        // Only the first call builds the dialog, so the confirm action always reads the current
        // fields.
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印出清条码？").setMsgSize(28)
                    .setTxtPadding(80, 80, 80, 80).setNegativeButton("取消", v -> {
                    }).setPositiveButton("确定", v -> {
                        // printFreshData prints synchronously and only queues its result. The
                        // connection check after it decides whether the log is uploaded.
                        printFreshData();
                        if (printer == null || !printer.connected) {
                            return;
                        }
                        // The log time uses the default locale and time zone, with this pattern.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = sDateFormat.format(new Date());
                        // The rebate text is read from the view, which is still filled because the
                        // print message has not been handled yet.
                        getPresenter().uploadPrintLog(freshBean, freshRebateTv.getText().toString(), date);
                    }).builder();
        }
        wuAlertDialog.show();
    }
}
