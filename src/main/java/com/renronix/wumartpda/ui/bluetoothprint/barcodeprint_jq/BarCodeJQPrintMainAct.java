/*
 * Drives a package-barcode label screen. Pressing Enter in the code field asks the presenter for
 * the item with "query", and the reply comes back on the main thread through the EventBus
 * subscriber. That subscriber either fills the item fields or clears the form on failure. The
 * confirm button checks both quantities, keeps them in barPrintStr and barPrakeStr, and queries
 * again with "update". A reply whose update value is "update" opens a confirmation dialog; its
 * positive button prints through the JqPrinter and uploads a print log. The presenter answers the
 * upload through addLogSuccess or addLogError, and the Handler turns message codes into printer
 * status dialogs.
 */
package com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq;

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
import com.renronix.wumartpda.presenter.barcodeprint.BarCodeJQPrintPresenter;
import com.renronix.wumartpda.view.log.BarCodeJQPrintView;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.utils.JplPrintUtils;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.StockTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 条码打印主界面
 */
public class BarCodeJQPrintMainAct extends BaseActivity<BarCodeJQPrintPresenter> implements Handler.Callback,
    BarCodeJQPrintView<BarCodeJQPrintPresenter> {

    /** 输入商品码输入框 **/
    @BindView(R.id.ct_bar_merchcode)
    ClearEditText merchCodeEt;
    /** 展示商品编码 **/
    @BindView(R.id.tv_bar_id)
    TextView barSkuTv;
    /** 展示商品名称 **/
    @BindView(R.id.tv_bar_name)
    TextView barNameTv;
    /**
     * 输入打印数量
     **/
    @BindView(R.id.cle_bar_print)
    ClearEditText barPrint;
    /**
     * Despite the id, the confirm handler reads this field as the pack quantity, which must be 1
     * to 99. Its text is also sent with the "update" query and passed as the first number to the
     * label printer.
     */
    @BindView(R.id.cle_bar_price)
    ClearEditText barPrice;
    /** 确定按钮 **/
    @BindView(R.id.btn_tag_confirm)
    AppCompatButton confirmBtn;

    /**
     * 库存
     **/
    @BindView(R.id.text_bar_stock)
    StockTextView barStockTV;
    /**
     * 零售价
     **/
    @BindView(R.id.text_bar_prick)
    StockTextView barPrickTV;

    /** 消息处理 **/
    private Handler handler;
    /**
     * 数据对象
     **/
    private JointCodeBean freshBean;
    /**
     * 标签打印机
     **/
    private JqPrinter printer;

    /**
     * Built the first time showDilog runs and reused afterwards. Its button lambdas read
     * barPrintStr and barPrakeStr when clicked, so they always see the values saved by the latest
     * confirm.
     */
    private WuAlertDialog wuAlertDialog;
    /*  打印标签信息  */
    private String barPrintStr;
    /**
     * Snapshot of the pack field taken at confirm, before the "update" reply overwrites both
     * fields with "1". The dialog writes it back into the field and converts it with
     * Integer.valueOf for printing.
     */
    private String barPrakeStr;

    @Override
    public int loadLayoutId() {
        return R.layout.act_bar_code_print_main;
    }

    @Override
    public BarCodeJQPrintPresenter newPresenter() {
        return new BarCodeJQPrintPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        setTitleStr("包装条码打印");
        // The activity is the Handler's Callback, so every message sent through it, including what
        // 0 from printFreshData, ends up in handleMessage.
        handler = new Handler(this);
        // Only the reference is taken here; whether the printer is connected is checked again
        // through printer.connected each time a label is printed.
        printer = PdaApplication.getPrinter();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 查询商品信息回调
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(JointCodeBean bean) {
        // Outcomes by flag: a null bean or flag 0 means not found or not for sale, 2 means not
        // printable and 3 means timeout. Each failure clears every field and disables confirm. Any
        // other flag fills the form.
        hideLoadingView();
        if (bean != null && bean.getFlag() != 0) {
            if (bean.getFlag() == 2) {
                notifyDialog("此商品不可打印包装条码！", 0.0F, 30.0F, 0.0F, 30.0F);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");// 清空数据
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                return;
            }
            if (bean.getFlag() == 3) {
                notifyDialog("连接服务器超时！", 0.0F, 30.0F, 0.0F, 30.0F);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");// 清空数据
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                return;
            }
            // The dialog opens before the fields below are reset to "1". This is harmless because
            // both dialog buttons restore the saved snapshots.
            if ("update".equals(bean.getUpdate())) {
                showDilog();
            }
            barSkuTv.setText(bean.getSku());
            barNameTv.setText(bean.getSimpleName());
            // Setting "1" fires the TextWatchers, and since 1 is inside 1 to 99 the confirm button
            // becomes enabled.
            barPrint.setText("1");
            barPrice.setText("1");
            barStockTV.setRightText(bean.getEndQuantity());
            barPrickTV.setRightText(bean.getRetailPrice());
            // Kept for printFreshData (name and pack code) and for the log upload in the dialog.
            freshBean = bean;
            // The pack field gets focus with its text selected, so the next input replaces the
            // default "1" instead of adding to it.
            barPrice.requestFocus();
            barPrice.setSelection(barPrice.getText().toString().length());
            barPrice.setSelectAllOnFocus(true);
            barPrice.selectAll();
        } else {
            notifyDialog("系统中无此商品或禁售！", 0.0F, 30.0F, 0.0F, 30.0F);
            confirmBtn.setEnabled(false);
            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            barPrint.setText("");
            barPrice.setText("");// 清空数据
            barSkuTv.setText("");
            barNameTv.setText("");
            barStockTV.setRightText("");
            barPrickTV.setRightText("");
        }
    }

    @Override
    public void bindListener() {
        // Select-all on focus lets a scan or keypress replace the old value in either quantity
        // field.
        barPrice.selectAll();
        barPrice.setSelectAllOnFocus(true);
        barPrint.selectAll();
        barPrint.setSelectAllOnFocus(true);
        barPrint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text only disables the button. Otherwise the parsed value must be 1 to 99:
                // "100" or "0" shows the toast and disables confirm. Text that does not parse
                // falls back to the default 0 and is rejected the same way.
                if (StrUtils.isNotEmpty(charSequence)) {
                    if (InputUtils.parseIntOrDefault(charSequence.toString(), 0) > 0
                        && InputUtils.parseIntOrDefault(charSequence.toString(), 0) < 100) {
                        confirmBtn.setEnabled(true);
                    } else {
                        showFailToast("打印的数量请在1-100内，不包括100");
                        confirmBtn.setEnabled(false);
                    }
                } else {
                    confirmBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Uses the same 1 to 99 rule and messages for the pack field.
        barPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (StrUtils.isNotEmpty(charSequence)) {
                    if (InputUtils.parseIntOrDefault(charSequence.toString(), 0) > 0
                        && InputUtils.parseIntOrDefault(charSequence.toString(), 0) < 100) {
                        confirmBtn.setEnabled(true);
                    } else {
                        showFailToast("打印的数量请在1-100内，不包括100");
                        confirmBtn.setEnabled(false);
                    }
                } else {
                    confirmBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        merchCodeEt.setOnEditorActionListener((v, actionId, event)-> {
            if (InputUtils.isEnterAction(actionId, event)) {
                // Only the code is variable here; the other arguments are fixed, and "query" marks
                // a lookup whose reply does not open the print dialog. Returning true consumes the
                // Enter.
                getPresenter().fetchJointCode(v.getText().toString(), "", "2", "", "query");
                return true;
            }
            return false;
        });
        // Both fields are checked for 1 to 99 here, since the button's enabled state follows only
        // the field edited last.
        confirmBtn.setOnClickListener(v-> {
            // 校验数据
            if (StrUtils.isEmpty(merchCodeEt.getText().toString())) {
                notifyDialog("条码有误，请重新扫描或输入", 0.0F, 30.0F, 0.0F, 30.0F);
                return;
            }
            // For example, print "5" with pack "12" passes, but print "100" or an empty pack field
            // (parsed as 0) stops with the quantity dialog.
            int printQty = InputUtils.parseIntOrDefault(barPrint.getText().toString(), 0);
            int packQty = InputUtils.parseIntOrDefault(barPrice.getText().toString(), 0);
            if (printQty <= 0 || printQty >= 100 || packQty <= 0 || packQty >= 100) {
                notifyDialog("包装数量有误，请重新输入", 0.0F, 30.0F, 0.0F, 30.0F);
                return;
            }
            // Saved before the request, because the reply handler sets both fields to "1" before
            // the dialog restores them.
            barPrintStr = barPrint.getText().toString();
            barPrakeStr = barPrice.getText().toString();
            // Sends the code in the field with the price field text as an "update", so a code typed
            // without Enter is the one printed. A reply carrying "update" opens the print dialog.
            getPresenter().fetchJointCode(merchCodeEt.getText().toString(), "", "2", barPrakeStr, "update");

        });
    }

    /**
     * 执行打印数据
     **/
    private void printFreshData() {
        // 判断是否连接打印机
        if (printer == null || !printer.connected) {
            // Message 0 reaches the final else in handleMessage, which shows "printer not
            // connected".
            handler.sendEmptyMessage(0);
            return;
        }
        // A name with more than 10 characters is cut to 10 first, and quotes are removed
        // afterwards, so a 12-character name with one quote inside the first 10 ends at 9
        // characters. A shorter name with no quote is used unchanged.
        String name = freshBean.getSimpleName();
        if (name.length() > 10 || name.contains("\"")) {
            name = name.substring(0, Math.min(10, name.length())).replaceAll("\"", "");
        } else {
            name = freshBean.getSimpleName();
        }
        // Both strings passed the 1 to 99 check at confirm, so the numbers printed are the ones
        // shown in the dialog.
        JplPrintUtils.printScanCodeLabel(printer, name, freshBean.getPackCode(), Integer.valueOf(barPrakeStr),
            Integer.valueOf(barPrintStr));
    }

    /**
     * handler 回调
     **/
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run after this one, as the
        // Handler.Callback contract allows.
        if (msg != null) {
            if (msg.what == 1) {
                // A success resets the form and freshBean, so the next print needs a new lookup.
                notifyDialog("打印成功", 0.0F, 30.0F, 0.0F, 30.0F);
                freshBean = null;
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");// 清空数据
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                confirmBtn.setEnabled(false);
            } else if (msg.what == 2) {
                // Code 2 closes every port held by GPConnManager and then leaves the screen.
                GPConnManager.closeAllPorts();
                finish();
            } else {
                notifyDialog("打印机未连接", 0.0F, 30.0F, 0.0F, 30.0F);
            }
        }
        return false;
    }

    /**
     * Both buttons first write the saved snapshots back into the fields, which also re-runs the
     * watchers and so resets the confirm button. Cancel stops there, leaving the item ready to be
     * confirmed again; the positive button also prints.
     */
    public void showDilog() {
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印包装条？").setMsgSize(28.0F).setTxtPadding(80, 80, 80, 80)
                .setNegativeButton("取消", v-> {
                    barPrint.setText(barPrintStr);
                    barPrice.setText(barPrakeStr);
                    barPrice.requestFocus();
                    barPrice.setSelection(barPrice.getText().toString().length());
                    barPrice.setSelectAllOnFocus(true);
                    barPrice.selectAll();
                    barPrint.selectAll();
                    barPrint.setSelectAllOnFocus(true);
                }).setPositiveButton("确定", v-> {
                    barPrint.setText(barPrintStr);
                    barPrice.setText(barPrakeStr);
                    barPrice.requestFocus();
                    barPrice.setSelection(barPrice.getText().toString().length());
                    barPrice.setSelectAllOnFocus(true);
                    barPrice.selectAll();
                    barPrint.selectAll();
                    barPrint.setSelectAllOnFocus(true);
                    // The log is uploaded only when the label went out: a printer that was not
                    // connected, or that failed the write and so was disconnected, logs nothing.
                    // The timestamp uses the device's local time.
                    printFreshData();
                    if (printer == null || !printer.connected) {
                        return;
                    }

                    // Log time in the form 2024-01-31 08:05:09 style (date, then 24-hour time, to
                    // the second).
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currTime = sdf.format(new Date());
                    // The presenter answers through addLogSuccess or addLogError below.
                    getPresenter().uploadPrintLog(freshBean, barPrakeStr, barPrintStr, currTime);
                }).builder();
        }
        wuAlertDialog.show();
    }

    @Override
    public void addLogSuccess(String success) {
        // Clears the form and disables confirm after the log is stored; freshBean is kept until
        // the next reply replaces it.
        merchCodeEt.setText("");
        merchCodeEt.requestFocus();
        barPrint.setText("");
        barPrice.setText("");// 清空数据
        barSkuTv.setText("");
        barNameTv.setText("");
        barStockTV.setRightText("");
        barPrickTV.setRightText("");
        confirmBtn.setEnabled(false);
    }

    @Override
    public void addLogError(String error) {
        // The error text from the presenter is shown as is, and the fields stay filled so the user
        // can see what was printed.
        notifyDialog(error, 0.0F, 30.0F, 0.0F, 30.0F);
        confirmBtn.setEnabled(false);
    }

}
