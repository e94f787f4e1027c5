/*
 * Drives a screen that looks up a scanned or typed product code and prints a discount label for it
 * on a Bluetooth printer. On the first onStart it reads the saved printer address, reuses or
 * rebuilds the connection at port index BLUE_TOOTH_ID, and shows either the printer setup panel or
 * the shop panel through setBluetoothDevice. setBluetoothDevice runs again on connect-state
 * broadcasts and on return from the settings screen. A lookup result arriving through EventBus
 * fills the form and sets freshBean and disCount. The confirm dialog prints them, and the handler
 * reports the print outcome. After a print, the upload-log callbacks clear the form again.
 */
package com.renronix.wumartpda.ui.freshprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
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
import com.renronix.wumartpda.presenter.FreshPrintPresenter;
import com.renronix.wumartpda.view.FreshPrintView;
import com.renronix.wumartpda.entity.freshprint.FreshMerchBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.gprinter.PrinterCommand;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PrintCommandBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生鲜标签打印
 */
public class FreshPrintMainAct extends BaseActivity<FreshPrintPresenter> implements Handler.Callback, FreshPrintView<FreshPrintPresenter> {

    /**
     * Panels that setBluetoothDevice toggles: the main frame replaces the blank frame, and the
     * shop panel or the setting panel shows depending on the connection.
     */
    @BindView(R.id.fl_fresh_main)
    FrameLayout freshMainFL;
    @BindView(R.id.fl_fresh_blank)
    FrameLayout freshBlankFL;
    @BindView(R.id.rl_fresh_shop)
    LinearLayout freshShopLL;
    @BindView(R.id.rl_fresh_setting)
    RelativeLayout freshSetRL;
    @BindView(R.id.btn_fresh_set)
    TextView freshSetBtn;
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
     * Set in initData and cleared on the first onStart, so connBluetoothDevice runs once per
     * activity instance, not on every return to the screen.
     */
    private boolean isFirstOpen;
    private Handler handler;
    /**
     * Item from the last successful lookup; null means nothing can be printed, and both the upload
     * button guard and printFreshData rely on it.
     */
    private FreshMerchBean freshBean;
    WuAlertDialog wuAlertDialog;
    /**
     * Copied from the rebate text when a lookup succeeds, and used only by the TSC label.
     */
    private String disCount;

    // 连接打印机ID
    public static final int BLUE_TOOTH_ID = 0x0;
    /**
     * Refreshed from the static manager array at slot BLUE_TOOTH_ID before each use in
     * connBluetoothDevice and setBluetoothDevice.
     */
    private GPConnManager gpConnManager;

    /** bluetooth connection or disconnection monitoring */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_connect_state":
                    // A missing "state" extra yields -1. Only 576 and 1152 refresh the panels;
                    // every other value is ignored.
                    int msgType = intent.getIntExtra("state", -1);
                    switch (msgType) {
                        case 576:
                        case 1152:
                            setBluetoothDevice();
                            break;
                    }
                    break;
            }
        }
    };

    // 初始化数据
    @Override
    public void initData() {
        setTitleStr("出清打印");
        // handleMessage receives the outcome codes 0, 1 and 2 that printFreshData posts.
        handler = new Handler(this);
        isFirstOpen = true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册蓝牙监听广播
        IntentFilter filter = new IntentFilter("action_connect_state");
        // Paired with the unregister in onStop, so broadcasts update the panels only while the
        // screen is started.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(FreshMerchBean freshMerchBean) {
        hideLoadingView();
        if (freshMerchBean == null || freshMerchBean.getFlag() == 0) {
            notifyDialog("条码有误，请重新扫描或输入", 0, 30, 0, 30);
            freshSkuTv.setText("");
            freshNameTv.setText("");
            freshPriceTv.setText("");
            freshUnitTv.setText("");
            freshWeightTv.setText("");
            freshRebateTv.setText("");
            freshCountTv.setText("");
            freshBean = null;
        } else if (freshMerchBean.getFlag() == 3) {
            notifyDialog("连接服务器超时", 0, 30, 0, 30);
            freshSkuTv.setText("");
            freshNameTv.setText("");
            freshPriceTv.setText("");
            freshUnitTv.setText("");
            freshWeightTv.setText("");
            freshRebateTv.setText("");
            freshCountTv.setText("");
            freshBean = null;
        } else {
            if ("EA".equals(freshMerchBean.getPackageID())) {
                freshTv.setText("数量:");
            } else {
                freshTv.setText("重量:");
            }
            freshSkuTv.setText(freshMerchBean.getSKU());
            freshNameTv.setText(freshMerchBean.getSimpleName());
            freshPriceTv.setText(String.valueOf(freshMerchBean.getRetailPrice()));
            freshUnitTv.setText(freshMerchBean.getPackageID());
            freshWeightTv.setText(String.valueOf(freshMerchBean.getMerchWeight()));
            freshRebateTv.setText("50%");
            freshCountTv.setText(String.valueOf(freshMerchBean.getCountPrice()));
            freshBean = freshMerchBean;
            uploadBtn.setEnabled(true);
            disCount = freshRebateTv.getText().toString();
        }
    }

    // 绑定监听
    @Override
    public void bindListener() {
        merchCodeEt.requestFocus();
        // The code is submitted through the editor Enter action below.
        merchCodeEt.setInputType(InputType.TYPE_NULL);
        // Consumes only the Enter action and hands the typed code to the presenter; other editor
        // actions return false so default handling continues.
        merchCodeEt.setOnEditorActionListener((tv, actionId, event) -> {
            if (InputUtils.isEnterAction(actionId, event)) {
                String code = tv.getText().toString();
                getPresenter().printFreshLabel(code);
                return true;
            }
            return false;
        });
        //打印机绑定
        freshSetBtn.setOnClickListener(view -> {
            // Request code 18 matches onActivityResult, which rebuilds the panels when the
            // settings screen returns.
            openActivityForResult(this, BluetoothSetAct.class, 18);
        });
        more.setOnClickListener(view -> {
            // The text is "打印机设置" only while connected, because setBluetoothDevice sets it then
            // and empties it otherwise, so a disconnected tap does nothing.
            if ("打印机设置".equals(more.getText().toString())) {
                openActivityForResult(this, BluetoothSetAct.class, 18);
            }
        });
        //确定提交打印
        uploadBtn.setOnClickListener(view -> {
            // An empty code or no looked-up item resets the whole form and disables printing
            // instead of opening the confirm dialog.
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

    /**
     * Sends the label for freshBean to the printer. With no connection it posts message 0, which
     * shows that the printer is not connected. ESC sends a fixed byte sequence and posts 2, which
     * disconnects and closes the screen. TSC and ZPL build a tag and post 1, which resets the
     * form. Any other command type sends nothing and posts nothing. Returns whether anything was
     * sent.
     */
    private boolean printFreshData() {
        if (gpConnManager == null || !gpConnManager.isConnected()) {
            handler.sendEmptyMessage(0);
            return false;
        }
        if (gpConnManager.getPrinterType() == PrinterCommand.ESC) {
            Vector<Byte> datas = new Vector<>();
            byte[] bytes = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xFC, 0x01, 0x02, 0x03, 0x33};
            for (byte b : bytes) {
                datas.add(b);
            }
            gpConnManager.sendData(datas);
            handler.sendEmptyMessage(2);
        } else if (gpConnManager.getPrinterType() == PrinterCommand.TSC) {
            // Only the TSC label receives disCount; the ZPL label below is built from the name,
            // price and count code alone.
            Vector<Byte> datas = PrintCommandBuilder.buildLabelDiscountTag(freshBean.getSimpleName(), disCount,
                            String.valueOf(freshBean.getCountPrice()), freshBean.getCountCode());
            gpConnManager.sendData(datas);
            handler.sendEmptyMessage(1);
        } else if (gpConnManager.getPrinterType() == PrinterCommand.ZPL) {
            Vector<Byte> datas = PrintCommandBuilder.buildZebraDiscountTag(freshBean.getSimpleName(),
                    String.valueOf(freshBean.getCountPrice()), freshBean.getCountCode());
            gpConnManager.sendData(datas);
            handler.sendEmptyMessage(1);
        } else {
            return false;
        }
        return true;
    }

    private void connBluetoothDevice() {
        // 获取保存的打印机
        String bindDevice = Hawk.get("PrinterDevice", "");
        if (StrUtils.isEmpty(bindDevice)) {
            setBluetoothDevice();
            return;
        }
        // Reuses the manager at port 0 when it already targets the saved address. Otherwise all
        // ports are closed, a new Bluetooth connection is built for that address, and the slot is
        // read again.
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        // 绑定打印机跟连接打印机不一致 则重新连接
        if (gpConnManager == null || !bindDevice.equals(gpConnManager.getDeviceAddress())) {
            GPConnManager.closeAllPorts();
            new GPConnManager.ConnBuilder().setPortIndex(BLUE_TOOTH_ID)
                    .setConnMethod(GPConnManager.CONN_METHOD.BLUETOOTH).setMacAddress(bindDevice)
                    .build();
            gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        }
        // 已连接。。。
        if (gpConnManager.isConnected()) {
            setBluetoothDevice();
        } else {
            // The loading view stays up until setBluetoothDevice hides it, which happens when a
            // connect-state broadcast with 576 or 1152 arrives.
            showLoadingView(true);
            // 开始连接
            gpConnManager.openConnection();
        }
    }

    private void setBluetoothDevice() {
        gpConnManager = GPConnManager.getConnManagers()[BLUE_TOOTH_ID];
        // When not connected it closes every port, shows the setting panel and disables printing.
        // In both cases the blank frame is hidden, the main frame is shown and loading ends.
        if (gpConnManager == null || !gpConnManager.isConnected()) {
            GPConnManager.closeAllPorts();
            setMoreStr("");
            freshShopLL.setVisibility(View.GONE);
            freshSetRL.setVisibility(View.VISIBLE);
            uploadBtn.setEnabled(false);
        } else {
            setMoreStr("打印机设置");
            freshSetRL.setVisibility(View.GONE);
            freshShopLL.setVisibility(View.VISIBLE);
        }
        freshBlankFL.setVisibility(View.GONE);
        freshMainFL.setVisibility(View.VISIBLE);
        hideLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any return from the settings screen re-reads the connection
        // state.
        if (requestCode == 18) {
            setBluetoothDevice();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Code 1 resets the form after a label print, and code 2 closes all ports and leaves the
        // screen. Any other code, including 0, reports that the printer is not connected. Returns
        // false in every case.
        if (message != null) {
            if (message.what == 1) {
                notifyDialog("打印成功", 0, 30, 0, 30);
                // 重置初始状态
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
            } else if (message.what == 2) {
                GPConnManager.closeAllPorts();
                finish();
            } else {
                notifyDialog("打印机未连接", 0, 30, 0, 30);
                uploadBtn.setEnabled(false);
            }
        }
        return false;
    }

    @Override
    public FreshPrintPresenter newPresenter() {
        return new FreshPrintPresenter();
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_freshprint_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops this reference; the ports themselves are not closed here.
        gpConnManager = null;
    }

    @Override
    public void addLogSuccess(String code) {
        // 重置初始状态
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
    public void addLogError(String error) {
        // Shows the presenter's error text and blocks another print until a new lookup enables the
        // button.
        notifyDialog(error, 0, 30, 0, 30);
        uploadBtn.setEnabled(false);
    }

    /**
     * The dialog is built once and reused. Cancel does nothing, and confirm prints before
     * uploading the log, which is uploaded only when something was sent to the printer.
     */
    public void showDilog() {
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否打印出清条码？")
                    .setMsgSize(28).setTxtPadding(80, 80, 80, 80)
                    .setNegativeButton("取消", v -> {
                    })
                    .setPositiveButton("确定", v -> {
                        if (!printFreshData()) {
                            return;
                        }
                        // Local device time in a fixed pattern, sent with the item and the rebate
                        // text as the log record.
                        String printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        getPresenter().uploadPrintLog(freshBean, freshRebateTv.getText().toString(), printTime);
                    }).builder();
        }
        wuAlertDialog.show();
    }
}
