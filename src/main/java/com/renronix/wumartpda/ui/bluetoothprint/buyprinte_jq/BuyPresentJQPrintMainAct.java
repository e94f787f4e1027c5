/*
 * Runs a screen that looks up an item by scanned or typed code, collects print, pack and buy
 * counts, prints a buy-gift label on the shared JQ printer, and then uploads a print log. Lookups
 * go through the presenter and come back as a JointCodeBean on the EventBus main thread: a failed
 * lookup clears the form, and a good one fills it. The confirm button copies the counts into
 * fields and runs the lookup again with "update". That lookup's result opens a confirm dialog,
 * which prints from freshBean and the copied counts. A Handler with this activity as its callback
 * reacts to status messages by their what code.
 */
package com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.packplu.PackPluPrintPresenter;
import com.renronix.wumartpda.view.logsync.PackPluPrintView;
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
 * @describe 买赠打印标签
 */
public class BuyPresentJQPrintMainAct extends BaseActivity<PackPluPrintPresenter> implements Handler.Callback,PackPluPrintView<PackPluPrintPresenter> {

    @BindView(R.id.fl_bar_main)
    FrameLayout barMainFL;
    @BindView(R.id.rl_bar_shop)
    LinearLayout barShopLL;
    @BindView(R.id.ct_bar_merchcode)
    ClearEditText merchCodeEt;
    @BindView(R.id.tv_bar_id)
    TextView barSkuTv;
    @BindView(R.id.tv_bar_name)
    TextView barNameTv;
    @BindView(R.id.cle_bar_print)
    ClearEditText barPrint;
    @BindView(R.id.cle_bar_price)
    ClearEditText barPrice;
    @BindView(R.id.btn_tag_confirm)
    AppCompatButton confirmBtn;
    @BindView(R.id.text_bar_stock)
    StockTextView barStockTV;
    @BindView(R.id.text_bar_prick)
    StockTextView barPrickTV;
    @BindView(R.id.cle_buy_number)
    ClearEditText buyNumber;

    /**
     * Shared printer from PdaApplication; printFreshData treats null, or a false connected flag,
     * as not connected.
     */
    private JqPrinter printer;
    /**
     * Last successful lookup, read by printFreshData and by the log upload; message 1 clears it.
     */
    private JointCodeBean freshBean;
    private Handler handler;
    /**
     * Counts as text, copied from the fields on confirm. Printing and the log use these copies
     * rather than the fields, because the next lookup result rewrites the fields to 1.
     */
    private String barPrintStr,barPrakeStr,buyNumStr;
    private boolean isFirstOpen;
    /**
     * Built on first use in showDilog and then reused; its button handlers read the fields at
     * click time, so a reused dialog still sees the latest copies.
     */
    private WuAlertDialog wuAlertDialog;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_buy_present_print_main;
    }

    @Override
    public void initData() {
        setTitleStr("买赠条码打印");
        //定义handler回调
        handler = new Handler(this);
        //初始化打印机
        printer = PdaApplication.getPrinter();
        barShopLL.setVisibility(View.VISIBLE);
        barMainFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindListener() {
        // Each count field selects all of its text now and on every focus, so a newly typed value
        // replaces the old one instead of being appended to it.
        barPrice.selectAll();
        barPrice.setSelectAllOnFocus(true);
        barPrint.selectAll();
        barPrint.setSelectAllOnFocus(true);
        buyNumber.selectAll();
        buyNumber.setSelectAllOnFocus(true);
        barPrint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables confirm only for 1 to 99. For example, "100" fails the < 100 test, and
                // "0", or text that parseIntOrDefault turns into the default 0, fails > 0; each
                // failure toasts and disables confirm.
                if (StrUtils.isNotEmpty(s)) {
                    if(InputUtils.parseIntOrDefault(s.toString(), 0) > 0 && InputUtils.parseIntOrDefault(s.toString(), 0) <100){
                        confirmBtn.setEnabled(true);
                    }else{
                        showFailToast("打印的数量请输入1-100，不包括100");
                        confirmBtn.setEnabled(false);
                    }
                } else {
                    confirmBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        barPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 1-to-99 rule for the pack count held in barPrice; its copy feeds the update
                // lookup, the print and the log.
                if (StrUtils.isNotEmpty(s)) {
                    if(InputUtils.parseIntOrDefault(s.toString(), 0) > 0 && InputUtils.parseIntOrDefault(s.toString(), 0) <100){
                        confirmBtn.setEnabled(true);
                    }else{
                        showFailToast("包装的数量请输入1-100，不包括100");
                        confirmBtn.setEnabled(false);
                    }
                } else {
                    confirmBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        buyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StrUtils.isNotEmpty(s)) {
                    // The buy count has only a lower bound: "0" or unparsable text disables
                    // confirm, while any positive value, however large, enables it.
                    if(InputUtils.parseIntOrDefault(s.toString(), 0) <= 0){
                        showFailToast("买的数量必须大于0 ，不包含0");
                        confirmBtn.setEnabled(false);
                    }else{
                        confirmBtn.setEnabled(true);
                    }
                } else {
                    confirmBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //条码查询
        merchCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            // Enter looks up the typed code with "query" as the last argument. onEventBusMain
            // opens the print dialog only for "update", so this lookup just fills the form.
            if (InputUtils.isEnterAction(actionId, event)) {
                getPresenter().queryPackPlu(v.getText().toString(),"","2","","query");
                return true;
            }
            return false;
        });
        confirmBtn.setOnClickListener(v -> {
            if (StrUtils.isEmpty(merchCodeEt.getText().toString())) {
                notifyDialog("条码有误，请重新扫描或输入", 0, 30, 0, 30);
                return;
            }
            // All three counts are checked here, since the button follows only the field edited last.
            int printQty = InputUtils.parseIntOrDefault(barPrint.getText().toString(), 0);
            int packQty = InputUtils.parseIntOrDefault(barPrice.getText().toString(), 0);
            // For example, print 5, pack 100 and buy 1 stops here because the pack count fails <
            // 100, so no copies are taken and no lookup is made.
            if (printQty <= 0 || printQty >= 100 || packQty <= 0 || packQty >= 100
                    || InputUtils.parseIntOrDefault(buyNumber.getText().toString(), 0) <= 0) {
                notifyDialog("包装数量有误，请重新输入", 0, 30, 0, 30);
                return;
            }
            barPrintStr = barPrint.getText().toString();
            barPrakeStr = barPrice.getText().toString();
            buyNumStr = buyNumber.getText().toString();
            // Looks up the code in the field again, so a code typed without Enter is the one
            // printed.
            getPresenter().queryPackPlu(merchCodeEt.getText().toString(),"","2",barPrakeStr,"update");
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(JointCodeBean event) {
        // Hides the loading view first, so it goes away on every outcome, including a null event.
        hideLoadingView();
        if (event != null) {
            // Flags 0, 2 and 3 each show their own dialog, disable confirm, clear every field, and
            // put focus back on the code field for the next scan.
            if (event.getFlag() == 0) {
                notifyDialog("系统中无此商品或禁售！", 0, 30, 0, 30);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                buyNumber.setText("");
                return;
            }
            if (event.getFlag() == 2) {
                notifyDialog("此商品不可打印包装条码！", 0, 30, 0, 30);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                buyNumber.setText("");
                return;
            }
            if (event.getFlag() ==3) {
                notifyDialog("连接服务器超时！", 0, 30, 0, 30);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                buyNumber.setText("");
                return;
            }
            // Only a result whose update value is "update" asks to print. The dialog opens before
            // the counts below are reset to 1, and its buttons restore the copied values.
            if ("update".equals(event.getUpdate()))showDilog();
            barSkuTv.setText(event.getSku());
            barNameTv.setText(event.getSimpleName());
            // Setting each count to "1" fires the watchers, which enable confirm, since 1 passes
            // all three checks.
            barPrint.setText("1");
            barPrice.setText("1");
            buyNumber.setText("1");
            barStockTV.setRightText(event.getEndQuantity());
            barPrickTV.setRightText(event.getRetailPrice());
            // Stored only after the flag checks, so a failed lookup leaves the previous item in
            // freshBean.
            freshBean = event;
            // Focus and a full selection land on the pack count, so the next input overwrites it.
            barPrice.requestFocus();
            barPrice.setSelection(barPrice.getText().toString().length());
            barPrice.setSelectAllOnFocus(true);
            barPrice.selectAll();
        } else {
            notifyDialog("系统中无此商品或禁售！", 0, 30, 0, 30);
            confirmBtn.setEnabled(false);
            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            barPrint.setText("");
            barPrice.setText("");
            barSkuTv.setText("");
            barNameTv.setText("");
            barStockTV.setRightText("");
            barPrickTV.setRightText("");
            buyNumber.setText("");
        }
    }
    private void printFreshData() {
        if (printer != null && printer.connected) {
            String simpleName = freshBean.getSimpleName();
            // Names longer than 10 characters are cut to 10 and then stripped of double quotes, so
            // the result can be shorter. A 12-character name with one quote in its first 10 ends
            // up with 9 characters, and a short name without quotes passes unchanged.
            if(simpleName.length() > 10 || simpleName.contains("\"")) {
                simpleName = simpleName.substring(0,Math.min(10, simpleName.length()));
                simpleName = simpleName.replaceAll("\"","");
            }else{
                simpleName = freshBean.getSimpleName();
            }
            // Integer.valueOf on the copies relies on the confirm handler having checked both as 1
            // to 99.
            JplPrintUtils.printBuyGiftLabel(printer , buyNumStr , simpleName, freshBean.getPackCode() ,Integer.valueOf(barPrakeStr) ,Integer.valueOf(barPrintStr));
        } else {
            // Message 0 falls through to the final branch of handleMessage, which shows the
            // printer-not-connected dialog.
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Shows the print confirmation. Both buttons first put the print and pack counts from confirm
     * time back into the fields that the lookup result reset to 1, and the positive button also
     * restores the buy count.
     */
    public void showDilog() {
        //弹出提示
            if(wuAlertDialog  == null){
                wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印买赠条码？")
                        .setMsgSize(28)
                        .setTxtPadding(80, 80, 80, 80)
                        .setNegativeButton("取消", v->{
                            barPrint.setText(barPrintStr);
                            barPrice.setText(barPrakeStr);
                            barPrice.requestFocus();
                            barPrice.setSelection(barPrice.getText().toString().length());
                            barPrice.setSelectAllOnFocus(true);
                            barPrice.selectAll();
                            barPrint.selectAll();
                            barPrint.setSelectAllOnFocus(true);
                        })
                        .setPositiveButton("确定", v -> {
                            barPrint.setText(barPrintStr);
                            barPrice.setText(barPrakeStr);
                            barPrice.requestFocus();
                            barPrice.setSelection(barPrice.getText().toString().length());
                            barPrice.setSelectAllOnFocus(true);
                            barPrice.selectAll();
                            barPrint.selectAll();
                            barPrint.setSelectAllOnFocus(true);
                            buyNumber.setText(buyNumStr);
                            // The log is uploaded only when the label went out: a printer that
                            // was not connected, or that failed the write and so was
                            // disconnected, logs nothing.
                            printFreshData();
                            if (printer == null || !printer.connected) {
                                return;
                            }
                            // The log timestamp is the device's current time, as year-month-day
                            // and 24-hour time to the second.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formatTime = sdf.format(new Date());
                            getPresenter().uploadPackPluLog(freshBean,barPrakeStr,barPrintStr,formatTime);
                        }).builder();
            }
        wuAlertDialog.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            // 1 resets the form after a print, 2 closes the GP connection and the screen, and any
            // other code shows that the printer is not connected.
            if (msg.what == 1) {
                // After a reported print, clears freshBean and the form and disables confirm until
                // a new lookup fills it again.
                notifyDialog("打印成功", 0, 30, 0, 30);
                freshBean = null;
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                barPrint.setText("");
                barPrice.setText("");
                barSkuTv.setText("");
                barNameTv.setText("");
                barStockTV.setRightText("");
                barPrickTV.setRightText("");
                buyNumber.setText("");
                confirmBtn.setEnabled(false);
            } else if (msg.what == 2) {
                // Closes every GP connection before finishing the activity.
                GPConnManager.closeAllPorts();
                finish();
            } else {
                notifyDialog("打印机未连接", 0, 30, 0, 30);
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public PackPluPrintPresenter newPresenter() {
        return new PackPluPrintPresenter();
    }

    @Override
    public void addLogSuccess(String response) {
        // After a successful log upload, clears the form for the next item; freshBean is left as
        // it is.
        merchCodeEt.setText("");
        merchCodeEt.requestFocus();
        barPrint.setText("");
        barPrice.setText("");
        barSkuTv.setText("");
        barNameTv.setText("");
        barStockTV.setRightText("");
        barPrickTV.setRightText("");
        buyNumber.setText("");
        confirmBtn.setEnabled(false);
    }

    @Override
    public void addLogError(String error) {
        // Shows the presenter's error text as it is and disables confirm; the fields keep their
        // values.
        notifyDialog(error, 0, 30, 0, 30);
        confirmBtn.setEnabled(false);
    }
}
