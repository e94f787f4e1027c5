/*
 * Prints price labels for joint-sale items on a Bluetooth label printer. The user scans or types a
 * barcode, the presenter's queryPoolPlu is called, and JointCodeBean events fill the SKU, name,
 * price and count fields. Confirming re-queries in "update" mode with the edited price. An
 * "update" bean opens a dialog that prints through the GPConnManager in slot BLUE_TOOTH_ID on a
 * worker thread and then uploads a log. Workers report back through handler messages 0, 1 and 2,
 * and a connection-state broadcast receiver keeps the printer panels in step with the link.
 */
package com.renronix.wumartpda.ui.print;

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
import com.renronix.wumartpda.view.logimport.PoolPluPrintView;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.gprinter.PrinterCommand;
import com.renronix.wumartpda.presenter.poolplu.PoolPluPrintPresenter;
import com.renronix.wumartpda.ui.freshprint.BluetoothSetAct;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PriceTagCommands;
import com.renronix.wumartpda.utils.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联营条码打印
 */
public class JointCodePrintMainAct extends BaseActivity<PoolPluPrintPresenter> implements PoolPluPrintView<PoolPluPrintPresenter>, Handler.Callback {

    @BindView(R.id.fl_joint_main)
    FrameLayout jointMainFL;
    @BindView(R.id.fl_joint_blank)
    FrameLayout jointBlankFL;
    @BindView(R.id.rl_joint_shop)
    LinearLayout jointShopLL;
    @BindView(R.id.rl_joint_setting)
    RelativeLayout jointSetRL;
    @BindView(R.id.btn_joint_set)
    TextView jointSetBtn;
    @BindView(R.id.ct_joint_merchcode)
    ClearEditText merchCodeEt;
    @BindView(R.id.tv_joint_id)
    TextView jointSkuTv;
    @BindView(R.id.tv_joint_name)
    TextView jointNameTv;
    @BindView(R.id.cle_joint_print)
    ClearEditText jointPrint;
    @BindView(R.id.cle_joint_price)
    ClearEditText jointPrice;
    @BindView(R.id.btn_tag_confirm)
    AppCompatButton confirmBtn;

    private Handler handler;
    /**
     * Item from the last successful lookup; the print job reads its name and pool code and the log
     * upload sends it. It is set to null after a label print succeeds or a log upload succeeds.
     */
    private JointCodeBean freshBean;
    /**
     * User-entered price and count, captured on confirm before the update reply overwrites the
     * fields with the retail price and a count of 1; both dialog buttons restore the fields from
     * these.
     */
    private String jointPriceStr;
    private String jointPrintStr;
    private GPConnManager gpConnManager;
    /**
     * Built once on first use and then reused, so its button handlers read jointPriceStr and
     * jointPrintStr at click time rather than at build time.
     */
    private WuAlertDialog wuAlertDialog;
    /**
     * Slot in GPConnManager.getConnManagers() used for the one Bluetooth printer. Connecting, printing
     * and status checks all read this index.
     */
    public static final int BLUE_TOOTH_ID = 0;
    /**
     * Limits the automatic connect attempt to the first onStart, so returning from a settings
     * screen or from the background does not start another connection.
     */
    private boolean isFirstOpen;

    @Override
    public void initData() {
        setTitleStr("联营条码打印");
        // Workers started in printFreshData post their outcome to handleMessage on the looper of
        // the thread that runs initData.
        handler = new Handler(this);
        isFirstOpen = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so state broadcasts are handled only between the
        // two; the calls must stay paired, as unregisterReceiver throws for a receiver that is not
        // registered.
        IntentFilter filter = new IntentFilter("action_connect_state");
        registerReceiver(receiver, filter);
        if (isFirstOpen) {
            connBluetoothDevice();
            isFirstOpen = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_connect_state":
                    // both printer connection states refresh the printer views
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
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

    /**
     * Enables confirm only for counts 1 to 99. Text that does not parse counts as 0 and is
     * rejected with a toast, so "100" or "abc" disables the button, "5" enables it, and clearing
     * the field disables it without a toast.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
    };

    @Override
    public void bindListener() {
        jointPrice.addTextChangedListener(new DecimalInputWatcher(jointPrice, 2));
        jointPrice.selectAll();
        jointPrice.setSelectAllOnFocus(true);
        // Enter on the barcode field runs a lookup in "query" mode with an empty price; returning
        // true consumes the action so the default editor handling is skipped.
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
        jointSetBtn.setOnClickListener(view -> openActivityForResult(this, BluetoothSetAct.class, 18));
        // Acts only while setBluetoothDevice has set the printer-settings text, which it does only
        // when the printer is connected; otherwise the text is empty and clicks do nothing.
        more.setOnClickListener(v -> {
            if ("打印机设置".equals(more.getText().toString())) {
                openActivityForResult(this, JoinBluetoothSetAct.class, 18);
            }
        });
        // Checks run in order and stop at the first failure: barcode present, price present, price
        // strictly between 0 and 1000, count present. Unparseable prices read as 0.0 and fail,
        // "1000" fails and "999.99" passes. The count range is not rechecked here; the count
        // watcher's enable state gates it.
        confirmBtn.setOnClickListener(v -> {
            if (StrUtils.isEmpty(merchCodeEt.getText().toString())) {
                notifyDialog("条码有误，请重新扫描或输入", 0, 30, 0, 30);
            } else if (StrUtils.isEmpty(jointPrice.getText().toString())) {
                notifyDialog("销售价格有误，请重新输入", 0, 30, 0, 30);
            } else if (InputUtils.parseDouble(jointPrice.getText().toString(), 0.0) <= 0 || InputUtils.parseDouble(jointPrice.getText().toString(), 0.0) >= 1000.0) {
                notifyDialog("销售价格大于0小于1000，请重新输入", 0, 30, 0, 30);
            } else if (StrUtils.isEmpty(jointPrint.getText().toString())) {
                notifyDialog("打印数量不能为空，请重新输入", 0, 30, 0, 30);
            } else {
                jointPriceStr = jointPrice.getText().toString();
                jointPrintStr = jointPrint.getText().toString();
                // In "update" mode a returned bean makes onEventBusMain open the print dialog.
                getPresenter().queryPoolPlu(merchCodeEt.getText().toString(), InputUtils.formatPrice(jointPriceStr), "1", "", "update");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(JointCodeBean bean) {
        hideLoadingView();
        if (bean != null && bean.getFlag() != 0) {
            if (bean.getFlag() == 2) {
                notifyDialog("非联营指定售价商品！", 0, 30, 0, 30);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                jointPrint.setText("");
                jointPrice.setText("");
                jointSkuTv.setText("");
                jointNameTv.setText("");
            } else if (bean.getFlag() == 3) {
                notifyDialog("连接服务器超时！", 0, 30, 0, 30);
                confirmBtn.setEnabled(false);
                merchCodeEt.setText("");
                merchCodeEt.requestFocus();
                jointPrint.setText("");
                jointPrice.setText("");
                jointSkuTv.setText("");
                jointNameTv.setText("");
            } else {
                if ("update".equals(bean.getUpdate())) {
                    // The dialog is shown before the fields below are overwritten with the retail
                    // price and a count of 1; its buttons put the user's saved values back.
                    showDilog();
                }
                jointSkuTv.setText(bean.getSku());
                jointNameTv.setText(bean.getSimpleName());
                jointPrice.setText(bean.getRetailPrice());
                // Setting "1" fires the count watcher, which enables the confirm button.
                jointPrint.setText("1");
                freshBean = bean;
                jointPrice.requestFocus();
                jointPrice.setSelection(jointPrice.getText().toString().length());
                jointPrice.setSelectAllOnFocus(true);
                jointPrice.selectAll();
            }
        } else {
            notifyDialog("系统中无此商品或禁售！", 0, 30, 0, 30);
            confirmBtn.setEnabled(false);
            merchCodeEt.setText("");
            merchCodeEt.requestFocus();
            jointPrint.setText("");
            jointPrice.setText("");
            jointSkuTv.setText("");
            jointNameTv.setText("");
        }
    }

    /**
     * Returns true once a job for the slot's printer type is handed to a worker thread. It returns
     * false when the printer is disconnected, also posting message 0, or when the type is none of
     * ESC, TSC and ZPL, with no message. The ESC path sends a fixed byte sequence and posts
     * message 2; the TSC and ZPL paths build a label and post message 1.
     */
    private boolean printFreshData() {
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        if (gpConnManager != null && gpConnManager.isConnected()) {
            if (gpConnManager.getPrinterType() == PrinterCommand.ESC) {
                ThreadUtils.execute(() -> {
                    Vector<Byte> vector = new Vector<>();
                    byte[] bs = new byte[]{0x1f, 0x1b, 0x1f, -4, 1, 2, 3, 0x33};
                    for (byte b : bs) {
                        vector.add(b);
                    }
                    gpConnManager.sendData(vector);
                    handler.sendEmptyMessage(2);
                });
            } else if (gpConnManager.getPrinterType() == PrinterCommand.TSC) {
                ThreadUtils.execute(() -> {
                    String name = freshBean.getSimpleName();
                    // Label names are cut to 10 characters with double quotes removed:
                    // "ABCDEFGHIJKL" becomes "ABCDEFGHIJ" and the three-character A"B becomes AB;
                    // only names of at most 10 characters without quotes pass unchanged.
                    String labelName = name.length() <= 10 && !name.contains("\"") ? freshBean.getSimpleName() : name.substring(0, Math.min(10, name.length())).replaceAll("\"", "");
                    // The price string is formatted before it goes into the label, and the copy
                    // count is parsed from the count field on the worker thread.
                    Vector<Byte> dataPrice = PriceTagCommands.buildLabelPriceTag(labelName, String.valueOf(InputUtils.formatPrice(jointPriceStr)), freshBean.getPoolCode(), Integer.valueOf(jointPrint.getText().toString()));
                    gpConnManager.sendData(dataPrice);
                    handler.sendEmptyMessage(1);
                });
            } else if (gpConnManager.getPrinterType() == PrinterCommand.ZPL) {
                ThreadUtils.execute(() -> {
                    String name = freshBean.getSimpleName();
                    String labelName = name.length() <= 10 && !name.contains("\"") ? freshBean.getSimpleName() : name.substring(0, Math.min(10, name.length())).replaceAll("\"", "");
                    Vector<Byte> dataPrice = PriceTagCommands.buildZebraPriceTag(labelName, String.valueOf(InputUtils.formatPrice(jointPriceStr)), freshBean.getPoolCode(), Integer.valueOf(jointPrint.getText().toString()));
                    gpConnManager.sendData(dataPrice);
                    handler.sendEmptyMessage(1);
                });
            } else {
                return false;
            }
            return true;
        } else {
            handler.sendEmptyMessage(0);
            return false;
        }
    }

    /**
     * Reads the saved printer address; with none saved it goes straight to setBluetoothDevice,
     * which shows the settings panel. If slot BLUE_TOOTH_ID is empty or holds another address,
     * every port is closed and a Bluetooth connection for the saved address is built in that slot.
     * A connected slot refreshes the views at once; otherwise the loading view stays up until a
     * state broadcast runs setBluetoothDevice.
     */
    private void connBluetoothDevice() {
        final String address = Hawk.get("PrinterDevice", "");
        if (StrUtils.isEmpty(address)) {
            setBluetoothDevice();
        } else {
            gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
            if (gpConnManager == null || !address.equals(gpConnManager.getDeviceAddress())) {
                GPConnManager.closeAllPorts();
                new GPConnManager.ConnBuilder().setPortIndex(BLUE_TOOTH_ID).setConnMethod(GPConnManager.CONN_METHOD.BLUETOOTH).setMacAddress(address).build();
                gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
            }
            if (gpConnManager.isConnected()) {
                setBluetoothDevice();
            } else {
                showLoadingView(true);
                gpConnManager.openConnection();
            }
        }
    }

    /**
     * When connected, shows the item panel and sets the more text that enables printer settings.
     * Otherwise it closes all ports, clears the more text, shows the settings panel and disables
     * confirm. Both cases reveal the main frame and hide the loading view, ending any wait started
     * by connBluetoothDevice.
     */
    private void setBluetoothDevice() {
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        if (gpConnManager != null && gpConnManager.isConnected()) {
            setMoreStr("打印机设置");
            jointSetRL.setVisibility(View.GONE);
            jointShopLL.setVisibility(View.VISIBLE);
        } else {
            GPConnManager.closeAllPorts();
            setMoreStr("");
            jointShopLL.setVisibility(View.GONE);
            jointSetRL.setVisibility(View.VISIBLE);
            confirmBtn.setEnabled(false);
        }
        jointBlankFL.setVisibility(View.GONE);
        jointMainFL.setVisibility(View.VISIBLE);
        hideLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings screens use request code 18, and the views are refreshed whatever the
        // result code is.
        if (requestCode == 18) {
            setBluetoothDevice();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 1) {
                notifyDialog("打印成功", 0, 30, 0, 30);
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
                notifyDialog("打印机未连接", 0, 30, 0, 30);
            }
        }
        return false;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_joint_code_print_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public PoolPluPrintPresenter newPresenter() {
        return new PoolPluPrintPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; the connection held in the slot is not closed here.
        gpConnManager = null;
    }

    /**
     * Both buttons restore the saved price, formatted, and the saved count. Only the positive
     * button prints, and it uploads a log stamped with the local time as yyyy-MM-dd HH:mm:ss only
     * when printFreshData dispatched a job.
     */
    public void showDilog() {
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印联营条码？").setMsgSize(28).setTxtPadding(80, 80, 80, 80).setNegativeButton("取消", view -> {
                jointPrice.setText(InputUtils.formatPrice(jointPriceStr));
                jointPrint.setText(jointPrintStr);
                jointPrint.selectAll();
                jointPrint.setSelectAllOnFocus(true);
                jointPrice.selectAll();
                jointPrice.setSelectAllOnFocus(true);
            }).setPositiveButton("确定", view -> {
                jointPrice.setText(InputUtils.formatPrice(jointPriceStr));
                jointPrint.setText(jointPrintStr);
                jointPrint.selectAll();
                jointPrint.setSelectAllOnFocus(true);
                jointPrice.selectAll();
                jointPrice.setSelectAllOnFocus(true);
                // uploadPoolPluLog below is called right after the print is queued, with the same
                // freshBean; message 1 from the worker later sets it to null. Nothing sent, no log.
                if (!printFreshData()) {
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String createData = simpleDateFormat.format(new Date());
                getPresenter().uploadPoolPluLog(freshBean, jointPriceStr, jointPrint.getText().toString(), createData);
            }).builder();
        }
        wuAlertDialog.show();
    }

    @Override
    public void addLogSuccess(String code) {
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
    public void addLogError(String info) {
        notifyDialog(info, 0, 30, 0, 30);
        confirmBtn.setEnabled(false);
    }
}
