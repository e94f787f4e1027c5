/*
 * Drives the joint barcode label screen: a scanned or typed code is looked up, price and count are
 * edited, and labels are printed on the Bluetooth printer from PdaApplication.getPrinter. Pressing
 * Enter on the code field calls the presenter with "query", and confirm calls it with the
 * formatted price and "update". Each reply arrives as a JointCodeBean in onEventBusMain, which
 * either resets the form or fills it and, for an "update" reply, opens the dialog. The dialog's
 * positive button prints, posts the result to the Handler and uploads a log. addLogSuccess then
 * clears the form. jointPriceStr and jointPrintStr carry the confirmed values from the confirm
 * click to the dialog.
 */
package com.renronix.wumartpda.ui.bluetoothprint.print_jq;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.logimport.PoolPluPrintView;
import com.renronix.wumartpda.presenter.poolplu.PoolPluPrintPresenter;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.JplPrintUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联营条码打印 主页
 */

public class JointCodeJQPrintMainAct extends BaseActivity<PoolPluPrintPresenter> implements Handler.Callback, PoolPluPrintView<PoolPluPrintPresenter> {

    @BindView(R.id.ct_joint_merchcode)
    ClearEditText merchCodeEt;
    @BindView(R.id.cle_joint_price)
    ClearEditText jointPrice;
    @BindView(R.id.cle_joint_print)
    ClearEditText jointPrint;
    @BindView(R.id.tv_joint_id)
    TextView jointSkuTv;
    @BindView(R.id.tv_joint_name)
    TextView jointNameTv;
    @BindView(R.id.btn_tag_confirm)
    AppCompatButton confirmBtn;
    /**
     * Read at print time; a print is attempted only while its connected flag is true.
     */
    private JqPrinter printer;

    public static final int BLUE_TOOTH_ID = 0;
    /**
     * Created with this activity as callback, so print results are handled in handleMessage on the
     * looper of the thread that runs initData.
     */
    private Handler handler;
    /**
     * Last successful lookup, set only when a reply passes the flag checks; printFreshData reads
     * its name and pool code, and a successful print or log upload clears it.
     */
    private JointCodeBean freshBean;
    /**
     * Price text saved when confirm is pressed; both dialog buttons restore it, and it is the
     * price printed and logged.
     */
    private String jointPriceStr;
    /**
     * Count text saved with the price and restored by both dialog buttons.
     */
    private String jointPrintStr;
    private WuAlertDialog wuAlertDialog;

    @Override
    public void initData() {
        setTitleStr("联营条码打印");
        handler = new Handler(this);
        printer = PdaApplication.getPrinter();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Flag null or 0 means not found or blocked, 2 not a joint fixed-price item, 3 server timeout;
     * each of these clears the form and disables confirm. Any other flag fills the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(JointCodeBean freshBean) {
        hideLoadingView();
        if (freshBean == null || freshBean.getFlag() == 0) {
            notifyDialog("系统中无此商品或禁售！", 0f, 30f, 0f, 30f);
            confirmBtn.setEnabled(false);

            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            jointPrint.setText("");
            jointPrice.setText("");
            jointSkuTv.setText("");
            jointNameTv.setText("");
        } else if (freshBean.getFlag() == 2) {
            notifyDialog("非联营指定售价商品！", 0f, 30f, 0f, 30f);
            confirmBtn.setEnabled(false);

            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            jointPrint.setText("");
            jointPrice.setText("");
            jointSkuTv.setText("");
            jointNameTv.setText("");
        } else if (freshBean.getFlag() == 3) {
            notifyDialog("连接服务器超时！", 0f, 30f, 0f, 30f);
            confirmBtn.setEnabled(false);

            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            jointPrint.setText("");
            jointPrice.setText("");
            jointSkuTv.setText("");
            jointNameTv.setText("");
        } else {
            // Confirm sends "update" as its last argument; the dialog opens only when the returned
            // bean carries "update".
            if ("update".equals(freshBean.getUpdate())) {
                showDilog();
            }
            jointSkuTv.setText(freshBean.getSku());
            jointNameTv.setText(freshBean.getSimpleName());
            jointPrice.setText(freshBean.getRetailPrice());
            // Setting "1" fires textWatcher, which enables confirm because 1 lies in 1..99.
            jointPrint.setText("1");
            this.freshBean = freshBean;

            // Price is focused with all text selected so the next input replaces it.
            jointPrice.requestFocus();
            jointPrice.setSelection(jointPrice.getText().toString().length());
            jointPrice.setSelectAllOnFocus(true);
            jointPrice.selectAll();
        }
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_joint_code_print_main;
    }

    @Override
    public void bindListener() {
        jointPrice.addTextChangedListener(new DecimalInputWatcher(jointPrice, 2));
        jointPrice.selectAll();
        jointPrice.setSelectAllOnFocus(true);
        // Enter on the code field queries with an empty price and "query"; returning true consumes
        // the action.
        merchCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            if (InputUtils.isEnterAction(actionId, event)) {
                getPresenter().queryPoolPlu(v.getText().toString(), "", "1", "", "query");
                return true;
            }
            return false;
        });
        jointPrint.addTextChangedListener(textWatcher);
        jointPrint.selectAll();
        jointPrint.setSelectAllOnFocus(true);
        confirmBtn.setOnClickListener(view -> {
            if (StrUtils.isEmpty(merchCodeEt.getText().toString())) {
                notifyDialog("条码有误，请重新扫描或输入", 0f, 30f, 0f, 30f);
                return;
            } else if (StrUtils.isEmpty(jointPrice.getText().toString())) {
                notifyDialog("销售价格有误，请重新输入", 0f, 30f, 0f, 30f);
                return;
            } else if (InputUtils.parseDouble(jointPrice.getText().toString(), 0.0) <= 0 || InputUtils.parseDouble(jointPrice.getText().toString(), 0.0) >= 1000) {
                notifyDialog("销售价格大于0小于1000，请重新输入", 0f, 30f, 0f, 30f);
                return;
            } else if (StrUtils.isEmpty(jointPrint.getText().toString())) {
                notifyDialog("打印数量不能为空，请重新输入", 0f, 30f, 0f, 30f);
                return;
            }
            /**dialog 记录调价前价格*/
            jointPriceStr = jointPrice.getText().toString();
            // The count range is not checked here; textWatcher keeps confirm disabled unless the
            // count is 1..99.
            jointPrintStr = jointPrint.getText().toString();
            // Sends the formatted price with "update"; the answer comes back through
            // onEventBusMain.
            getPresenter().queryPoolPlu(merchCodeEt.getText().toString(), InputUtils.formatPrice(jointPriceStr), "1", "", "update");
        });
    }

    /**
     * Confirm is enabled only for whole counts 1..99: "0" or "100" disable it with a toast, text
     * that fails to parse counts as 0, and an empty field disables it silently.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StrUtils.isNotEmpty(s)) {
                if (InputUtils.parseIntOrDefault(s.toString(), 0) <= 0 || InputUtils.parseIntOrDefault(s.toString(), 0) >= 100) {
                    showFailToast("打印的数量请在1-100内，不包括100");
                    confirmBtn.setEnabled(false);
                } else {
                    confirmBtn.setEnabled(true);
                }
            } else {
                confirmBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Prints only while the printer is connected; the name sent to the label is shortened first.
     */
    private void printFreshData() {
        if (printer != null && printer.connected) {
            String simpleName = freshBean.getSimpleName();
            // Examples: a 12-character name keeps its first 10 characters with quotes removed; the
            // name AB"C is under 10 characters, so substring keeps it whole and the quote is
            // removed, giving ABC.
            if (simpleName.length() > 10 || simpleName.contains("\"")) {
                // 名称最多取前10个字符并去掉双引号
                simpleName = freshBean.getSimpleName().substring(0, Math.min(10, simpleName.length())).replaceAll("\"", "");
            } else {
                simpleName = freshBean.getSimpleName();
            }
            // The count is parsed from the field the dialog has just restored from the saved
            // value. A failed write disconnects the printer and shows it as not connected.
            boolean printed = JplPrintUtils.printPriceLabelWithCode(printer, simpleName, String.valueOf(InputUtils.formatPrice(jointPriceStr)),freshBean.getPoolCode(), Integer.valueOf(jointPrint.getText().toString()));
            // Message 1 on a successful write, 0 otherwise, both handled by handleMessage.
            handler.sendEmptyMessage(printed ? 1 : 0);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Message 1 resets the form after a print, and 2 disconnects GPConnManager and closes the
     * screen. Any other message shows that the printer is not connected.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 1) {
                notifyDialog("打印成功", 0f, 30f, 0f, 30f);
                freshBean = null;
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                jointPrint.setText("");
                jointPrice.setText("");
                jointSkuTv.setText("");
                jointNameTv.setText("");
                confirmBtn.setEnabled(false);
            } else if (msg.what == 2) {
                GPConnManager.closeAllPorts();
                finish();
            } else {
                notifyDialog("打印机未连接", 0f, 30f, 0f, 30f);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public PoolPluPrintPresenter newPresenter() {
        return new PoolPluPrintPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog is built once and then reused. Both buttons restore the saved price and count,
     * and only the positive button prints and, once printed, uploads the log.
     */
    public void showDilog() {
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印联营条码？").setMsgSize(28f).setTxtPadding(80, 80, 80, 80)
                    .setNegativeButton("取消", (view) -> {
                        jointPrice.setText(InputUtils.formatPrice(jointPriceStr));
                        jointPrint.setText(jointPrintStr);
                        jointPrint.selectAll();
                        jointPrint.setSelectAllOnFocus(true);
                        jointPrice.selectAll();
                        jointPrice.setSelectAllOnFocus(true);
                    }).setPositiveButton("确定", (view) -> {
                        jointPrice.setText(InputUtils.formatPrice(jointPriceStr));
                        jointPrint.setText(jointPrintStr);
                        jointPrint.selectAll();
                        jointPrint.setSelectAllOnFocus(true);
                        jointPrice.selectAll();
                        jointPrice.setSelectAllOnFocus(true);
                        printFreshData();
                        // Only a label that went out is logged.
                        if (printer == null || !printer.connected) {
                            return;
                        }
                        // Local time with second precision, sent with the log.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String printTime = sdf.format(new Date());
                        // The count comes from the field the button has just restored to
                        // jointPrintStr.
                        getPresenter().uploadPoolPluLog(freshBean, jointPriceStr, jointPrint.getText().toString(), printTime);
                    }).builder();
        }
        wuAlertDialog.show();
    }

    /**
     * Presenter callback after the print log is stored; clears the form and disables confirm.
     */
    @Override
    public void addLogSuccess(String msg) {
        freshBean = null;
        merchCodeEt.setText("");
        merchCodeEt.requestFocus();
        jointPrint.setText("");
        jointPrice.setText("");
        jointSkuTv.setText("");
        jointNameTv.setText("");
        confirmBtn.setEnabled(false);
    }

    @Override
    public void addLogError(String msg) {
        // Shows the presenter's message and disables confirm, keeping the entered values.
        notifyDialog(msg, 0f, 30f, 0f, 30f);
        confirmBtn.setEnabled(false);
    }
}
