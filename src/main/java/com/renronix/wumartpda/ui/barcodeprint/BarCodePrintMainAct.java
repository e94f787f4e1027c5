/*
 * Looks up a scanned product, takes a print count and a pack count (each 1 to 99) and sends
 * packaging barcode labels to the printer in GPConnManager slot BLUE_TOOTH_ID. Enter on the code
 * field starts a "query" lookup, and EventBus hands the JointCodeBean reply to onEventBusMain,
 * which fills or clears the form. Confirm starts an "update" lookup whose reply opens the print
 * dialog. Its positive button runs printFreshData, which sends in the background and reports to
 * handleMessage, and then uploads a log that returns through addLogSuccess or addLogError. First
 * onStart, connection broadcasts and request code 18 refresh the printer panels.
 */
package com.renronix.wumartpda.ui.barcodeprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.log.BarCodeJQPrintView;
import com.renronix.wumartpda.presenter.barcodeprint.BarCodeJQPrintPresenter;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.gprinter.PrinterCommand;
import com.renronix.wumartpda.ui.freshprint.BluetoothSetAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PriceTagCommands;
import com.renronix.wumartpda.utils.ThreadUtils;
import com.renronix.wumartpda.widgets.StockTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包装条码打印主类
 */

public class BarCodePrintMainAct extends BaseActivity<BarCodeJQPrintPresenter> implements Handler.Callback, BarCodeJQPrintView<BarCodeJQPrintPresenter> {

    /**
     * Index of the one GPConnManager slot this screen reads, rebuilds and passes to setPortIndex,
     * so every printer call here goes through the same connection.
     */
    public static final int BLUE_TOOTH_ID = 0;
    @BindView(R.id.fl_bar_blank)
    FrameLayout barBlankFL;
    @BindView(R.id.fl_bar_main)
    FrameLayout barMainFL;
    @BindView(R.id.rl_bar_shop)
    LinearLayout barShopLL;
    @BindView(R.id.rl_bar_setting)
    RelativeLayout barSetRL;
    @BindView(R.id.btn_bar_set)
    TextView barSetBtn;
    //整体布局变量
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

    /**
     * Bound to this activity as its callback, so work posted from ThreadUtils threads comes back
     * through handleMessage on the thread that ran initData.
     */
    private Handler handler;
    private GPConnManager gpConnManager;
    /**
     * Product from the last accepted lookup; printFreshData and uploadPrintLog read it, and only a
     * what 1 message clears it. Rejected replies return before assigning it, so an older product
     * stays here.
     */
    private JointCodeBean freshBean;
    /**
     * barPrintStr and barPrakeStr are snapshots of the two quantity fields taken on confirm; both
     * dialog buttons write them back, and barPrakeStr is also sent with the update lookup and
     * printed on the label.
     */
    private String barPrintStr;
    private String barPrakeStr;
    private WuAlertDialog wuAlertDialog;
    /**
     * Limits the connect attempt in onStart to once per activity instance; later visits rely on
     * the receiver and onActivityResult to refresh the panels.
     */
    private boolean isFirstOpen;

    @Override
    public int loadLayoutId() {
        return R.layout.act_bar_code_print_main;
    }

    @Override
    public void initData() {
        setTitleStr("包装条码打印");
        handler = new Handler(this);
        isFirstOpen = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in every onStart and removed in onStop, so connection broadcasts are only
        // handled while the screen is visible.
        IntentFilter filter = new IntentFilter("action_connect_state");
        registerReceiver(receiver, filter);
        if (isFirstOpen) {
            connBluetoothDevice();
            isFirstOpen = false;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_connect_state":
                    // The extra defaults to -1 when missing; only 576 and 1152 refresh the panels,
                    // and any other value is ignored.
                    int type = intent.getIntExtra("state", -1);
                    // 两种连接状态都刷新打印机界面
                    switch (type) {
                        case 576:
                            setBluetoothDevice();
                            break;
                        case 1152:
                            setBluetoothDevice();
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(JointCodeBean bean) {
        hideLoadingView();
        // Flags 0, 2 and 3 and a null bean each show their own message, clear every field, disable
        // confirm and return before freshBean is assigned.
        if (bean == null || bean.getFlag() == 0) {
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
            return;
        } else if (bean.getFlag() == 2) {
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
            return;
        } else if (bean.getFlag() == 3) {
            notifyDialog("连接服务器超时，请重新连接！", 0, 30, 0, 30);
            confirmBtn.setEnabled(false);
            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            barPrint.setText("");
            barPrice.setText("");
            barSkuTv.setText("");
            barNameTv.setText("");
            barStockTV.setRightText("");
            barPrickTV.setRightText("");
            return;
        } else if ("update".equals(bean.getUpdate())) {
            // The dialog appears before the fields below are refilled, but its buttons only act
            // later, when freshBean already holds this reply and the saved strings overwrite the
            // "1" values.
            showDilog();
        }
        barSkuTv.setText(bean.getSku());
        barNameTv.setText(bean.getSimpleName());
        // Writing "1" fires both TextWatchers, and since 1 is within 1 to 99 they enable confirm.
        barPrint.setText("1");
        barPrice.setText("1");
        barStockTV.setRightText(bean.getEndQuantity());
        barPrickTV.setRightText(bean.getRetailPrice());
        freshBean = bean;
        // Focus moves to the pack field with its text selected, so the first keystroke replaces
        // the default.
        barPrice.requestFocus();
        barPrice.setSelection(barPrice.getText().toString().length());
        barPrice.setSelectAllOnFocus(true);
        barPrice.selectAll();
    }

    @Override
    public void bindListener() {
        barPrice.selectAll();
        barPrice.setSelectAllOnFocus(true);
        barPrint.selectAll();
        barPrint.setSelectAllOnFocus(true);
        barPrint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int startd, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StrUtils.isNotEmpty(s)) {
                    if (InputUtils.parseIntOrDefault(s.toString(), 0) > 0
                            && InputUtils.parseIntOrDefault(s.toString(), 0) < 100) {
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
            public void afterTextChanged(Editable s) {
            }
        });
        barPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int startd, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StrUtils.isNotEmpty(s)) {
                    if (InputUtils.parseIntOrDefault(s.toString(), 0) > 0 && InputUtils.parseIntOrDefault(s.toString(), 0) < 100) {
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
            public void afterTextChanged(Editable s) {

            }
        });
        //条码输入监听
        merchCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            if (InputUtils.isEnterAction(actionId, event)) {
                // Query mode passes an empty pack count; the reply arrives in onEventBusMain.
                getPresenter().fetchJointCode(v.getText().toString(), "", "2", "", "query");
                return true;
            }
            return false;
        });
        // Both settings screens use request code 18, which onActivityResult answers by re-reading
        // the printer state whatever the result code.
        barSetBtn.setOnClickListener(v -> openActivityForResult(this, BluetoothSetAct.class, 18));
        more.setOnClickListener(v -> {
            // The text is "打印机设置" only while setBluetoothDevice has found a connected printer, so
            // the button does nothing otherwise.
            if ("打印机设置".equals(more.getText().toString())) {
                openActivityForResult(this, BarBluetoothSetAct.class, 18);
            }
        });
        // Confirm does not print. It checks and saves both fields, then re-queries the code in the
        // barcode field in "update" mode.
        // Printing starts from the dialog opened by that reply.
        confirmBtn.setOnClickListener(v -> {
            if (StrUtils.isEmpty(merchCodeEt.getText().toString())) {
                notifyDialog("条码有误，请重新扫描或输入", 0, 30, 0, 30);
                return;
            }
            int printQty = InputUtils.parseIntOrDefault(barPrint.getText().toString(), 0);
            int packQty = InputUtils.parseIntOrDefault(barPrice.getText().toString(), 0);
            // Both fields are checked again because the button state follows only the last edited
            // field. For example, print 5 with pack 0 is rejected here even if confirm was
            // enabled.
            if (printQty <= 0 || printQty >= 100 || packQty <= 0 || packQty >= 100) {
                notifyDialog("包装数量有误，请重新输入", 0, 30, 0, 30);
                return;
            }
            // Saved before the request because the update reply's dialog writes these values back
            // into the fields.
            barPrintStr = barPrint.getText().toString();
            barPrakeStr = barPrice.getText().toString();
            getPresenter().fetchJointCode(merchCodeEt.getText().toString(), "", "2", barPrakeStr, "update");
        });
    }

    /**
     * 打印包装条码
     **/
    private boolean printFreshData() {
        // Message codes for handleMessage: 0 means no connected printer, 1 means labels sent, 2
        // means the ESC path. Returns whether anything is sent.
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        if (gpConnManager == null || !gpConnManager.isConnected()) {
            // what 0 makes handleMessage show "打印机未连接"; the synchronous false tells the dialog to
            // skip the log upload.
            handler.sendEmptyMessage(0);
            return false;
        }
        // Each branch only queues work on ThreadUtils and returns true at once, so true means a
        // send was scheduled, not that a label came out.
        if (gpConnManager.getPrinterType() == PrinterCommand.ESC) {
            ThreadUtils.execute(() -> {
                Vector<Byte> vector = new Vector<>();
                byte command[] = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xfc, 0x01, 0x02, 0x03, 0x33};
                for (byte b : command) {
                    vector.add(b);
                }
                gpConnManager.sendData(vector);
                // what 2 makes handleMessage close every port and finish this screen.
                handler.sendEmptyMessage(2);
            });
        } else if (gpConnManager.getPrinterType() == PrinterCommand.TSC) {
            ThreadUtils.execute(() -> {
                String nameStr = freshBean.getSimpleName();
                // Examples: a 12-character name "ABCDEFGHIJKL" becomes "ABCDEFGHIJ", "A\"B"
                // becomes "AB", and a name of 10 characters or fewer without quotes is used
                // unchanged.
                boolean isShort = nameStr.length() <= 10;
                String labelName = freshBean.getSimpleName();
                // 名称过长或含引号时截取前10个字符并去掉引号
                if (!isShort || nameStr.contains("\"")) {
                    labelName = nameStr.substring(0, Math.min(10, nameStr.length())).replaceAll("\"", "");
                }
                // The copy count is read from barPrint when the worker runs; the positive button
                // has just written barPrintStr there, which confirm accepted as an integer from 1
                // to 99.
                Vector<Byte> vector = PriceTagCommands
                        .buildLabelPriceTag(
                                labelName,
                                barPrakeStr,
                                freshBean.getPackCode(),
                                Integer.valueOf(barPrint.getText().toString()));
                gpConnManager.sendData(vector);
                handler.sendEmptyMessage(1);
            });
        } else if (gpConnManager.getPrinterType() == PrinterCommand.ZPL) {
            ThreadUtils.execute(() -> {
                String nameStr = freshBean.getSimpleName();
                boolean isShort = nameStr.length() <= 10;
                String labelName = freshBean.getSimpleName();
                // 名称过长或含引号时截取前10个字符并去掉引号
                if (!isShort || nameStr.contains("\"")) {
                    labelName = nameStr.substring(0, Math.min(10, nameStr.length())).replaceAll("\"", "");
                }
                // Same name handling and arguments as the TSC branch, built by buildZebraPriceTag
                // instead.
                Vector<Byte> vector = PriceTagCommands
                        .buildZebraPriceTag(
                                labelName,
                                barPrakeStr,
                                freshBean.getPackCode(),
                                Integer.valueOf(barPrint.getText().toString()));
                gpConnManager.sendData(vector);
                handler.sendEmptyMessage(1);
            });
        } else {
            // An unknown printer type posts nothing to the handler, so no dialog appears and the
            // dialog skips the log upload.
            return false;
        }
        return true;
    }

    /**
     * 连接蓝牙设备
     **/
    private void connBluetoothDevice() {
        // The address is read from Hawk key "PrinterDevice" with an empty default; an empty
        // address only shows the setup panel, through the disconnected branch of
        // setBluetoothDevice.
        String bluetoothDeviceAddress = Hawk.get("PrinterDevice", "");
        if (StrUtils.isEmpty(bluetoothDeviceAddress)) {
            setBluetoothDevice();
            return;
        }
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        // The slot is rebuilt when it is empty or bound to another address. closeAllPorts drops every
        // slot first.
        if (gpConnManager == null || !bluetoothDeviceAddress.equals(gpConnManager.getDeviceAddress())) {
            GPConnManager.closeAllPorts();
            new GPConnManager.ConnBuilder()
                    .setPortIndex(BLUE_TOOTH_ID)
                    .setConnMethod(GPConnManager.CONN_METHOD.BLUETOOTH)
                    .setMacAddress(bluetoothDeviceAddress)
                    .build();
            gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        }
        // A slot that is already connected just refreshes the panels; otherwise the loading view
        // stays up until setBluetoothDevice hides it, for example when the receiver gets a
        // connection broadcast.
        if (gpConnManager.isConnected()) {
            setBluetoothDevice();
            return;
        }
        showLoadingView(true);
        gpConnManager.openConnection();
    }

    /**
     * 根据打印机连接状态切换界面
     **/
    private void setBluetoothDevice() {
        // When connected, it shows the product panel and the "打印机设置" entry. Otherwise it closes
        // every port, shows the setup panel and disables confirm. Either way the main frame
        // replaces the blank one and loading is hidden.
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        if (gpConnManager != null && gpConnManager.isConnected()) {
            setMoreStr("打印机设置");
            barSetRL.setVisibility(View.GONE);
            barShopLL.setVisibility(View.VISIBLE);
        } else {
            GPConnManager.closeAllPorts();
            setMoreStr("");
            barShopLL.setVisibility(View.GONE);
            barSetRL.setVisibility(View.VISIBLE);
            confirmBtn.setEnabled(false);
        }
        barBlankFL.setVisibility(View.GONE);
        barMainFL.setVisibility(View.VISIBLE);
        hideLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings screens return here with code 18; other request codes are ignored.
        if (requestCode == 18) {
            setBluetoothDevice();
        }
    }

    @Override
    public BarCodeJQPrintPresenter newPresenter() {
        return new BarCodeJQPrintPresenter();
    }

    /**
     * Returns false after handling. Any code other than 1 or 2 shows that the printer is not connected.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            // A sent label resets the form and drops freshBean, ready for the next scan.
            if (msg.what == 1) {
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
                confirmBtn.setEnabled(false);
            } else if (msg.what == 2) {
                GPConnManager.closeAllPorts();
                finish();
            } else {
                notifyDialog("打印机未连接", 0, 30, 0, 30);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped; the connection stays in GPConnManager's slot until
        // closeAllPorts runs.
        super.onDestroy();
        // Only the reference is dropped. The connection stays in GPConnManager's slot until
        // closeAllPorts runs.
        gpConnManager = null;
    }

    public void showDilog() {
        // Built once and reused, so its button lambdas read fields such as freshBean when clicked,
        // not when built.
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印包装条？")
                    .setMsgSize(28).setTxtPadding(80, 80, 80, 80)
                    .setNegativeButton("取消", v -> {
                        // Writing the saved strings back fires the TextWatchers again, so confirm
                        // is re-enabled for values from 1 to 99.
                        barPrint.setText(barPrintStr);
                        barPrice.setText(barPrakeStr);
                        barPrice.requestFocus();
                        barPrice.setSelection(barPrice.getText().toString().length());
                        barPrice.setSelectAllOnFocus(true);
                        barPrice.selectAll();
                        barPrint.selectAll();
                        barPrint.setSelectAllOnFocus(true);
                    }).setPositiveButton("确定", v -> {
                        barPrint.setText(barPrintStr);
                        barPrice.setText(barPrakeStr);
                        barPrice.requestFocus();
                        barPrice.setSelection(barPrice.getText().toString().length());
                        barPrice.setSelectAllOnFocus(true);
                        barPrice.selectAll();
                        barPrint.selectAll();
                        barPrint.setSelectAllOnFocus(true);
                        if (!printFreshData()) {
                            return;
                        }
                        // printFreshData only schedules background work, so the log upload below
                        // starts without waiting for the print; it is skipped when nothing is sent.
                        // The timestamp uses the pattern "yyyy-MM-dd HH:mm:ss", for example
                        // "2024-01-02 03:04:05".
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String printDate = simpleDateFormat.format(new Date());
                        // The presenter's result comes back through addLogSuccess or addLogError.
                        getPresenter().uploadPrintLog(freshBean, barPrakeStr, barPrintStr, printDate);
                    }).builder();
        }
        wuAlertDialog.show();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void addLogSuccess(String msg) {
        merchCodeEt.setText("");
        merchCodeEt.requestFocus();
        barPrint.setText("");
        barPrice.setText("");
        barSkuTv.setText("");
        barNameTv.setText("");
        barStockTV.setRightText("");
        barPrickTV.setRightText("");
        confirmBtn.setEnabled(false);
    }

    @Override
    public void addLogError(String msg) {
        // Shows the presenter's message and disables confirm; the entered values stay in place.
        notifyDialog(msg, 0, 30, 0, 30);
        confirmBtn.setEnabled(false);
    }
}
