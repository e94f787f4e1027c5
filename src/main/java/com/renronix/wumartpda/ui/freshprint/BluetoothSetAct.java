/*
 * Printer settings screen that lists Bluetooth devices, connects the chosen one as GPConnManager
 * slot 0 and prints a test label or receipt on it. The scan button lists bonded devices and starts
 * discovery, whose found-device broadcasts append unbonded ones; tapping a row closes all ports
 * and opens a new connection, and the outcome arrives later as a connection-state broadcast. Both
 * the state receiver and the print button end in setBluetoothDevice, which redraws the status
 * panel from slot 0. initData must run before bindListener, since the listeners use mBluetooth and
 * the adapter it sets, and onDestroy unregisters the two receivers initData registers.
 */
package com.renronix.wumartpda.ui.freshprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.freshprint.BluetoothItemBean;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.gprinter.PrinterCommand;
import com.renronix.wumartpda.utils.PrintCommandBuilder;
import com.renronix.wumartpda.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

public class BluetoothSetAct extends BaseActivity {

    /**
     * Default Bluetooth adapter, set in initData and nulled in onDestroy.
     */
    private BluetoothAdapter mBluetooth;
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;
    @BindView(R.id.tv_conn_txt)
    TextView connTxtTv;
    @BindView(R.id.rl_conn_layout)
    RelativeLayout connRlayout;
    @BindView(R.id.tv_fresh_device_name)
    TextView deviceNameTv;
    @BindView(R.id.tv_fresh_device_mac)
    TextView deviceMacTv;
    @BindView(R.id.tv_fresh_device_status)
    TextView deveiceStaTv;
    @BindView(R.id.switchView)
    SwitchCompat switchCompat;
    @BindView(R.id.rv_fresh_list)
    RecyclerView bluetoothRv;
    @BindView(R.id.btn_tag_print)
    AppCompatButton tagPrintBtn;
    /**
     * Buffer rebuilt by getDeviceList with only the bonded devices.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;
    /**
     * Re-read from slot 0 before each use, since a row tap builds a new connection there.
     */
    private GPConnManager gpConnManager;

    @Override
    public void initData() {
        setTitleStr("打印机设置");
        setMoreStr("扫描");
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        // The switch is set before bindListener attaches its change listener, so this initial
        // state does not enable or disable Bluetooth.
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);
        // 动态注册广播接收器
        registerReceiver(mFindBlueToothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // Connection state changes reach this screen through this broadcast action, handled by
        // receiver.
        registerReceiver(receiver, new IntentFilter("action_connect_state"));
        // 绑定数据
        setBluetoothDevice();
    }

    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        return new LBaseAdapter<BluetoothItemBean>(R.layout.item_bluetooth_set) {
            @Override
            public void onBindItem(BaseHolder holder, int pos, BluetoothItemBean entity) {
                // 绑定数据
                holder.setText(R.id.tv_fresh_device_name, entity.getDeviceName());
                holder.setText(R.id.tv_fresh_device_mac, entity.getDeviceMac());
            }

            @Override
            protected void onItemClick(BluetoothItemBean entity, int position) {
                // 取消扫描
                mBluetooth.cancelDiscovery();
                // 连接打印机
                if (mBluetooth.isEnabled()) {
                    // 先关闭之前的连接
                    GPConnManager.closeAllPorts();
                    // Stays visible until receiver handles one of its two state values; other
                    // states leave it showing.
                    showLoadingView(true);
                    // The connection is always built into id 0. Every other part of this screen
                    // reads getConnManagers()[0].
                    new GPConnManager.ConnBuilder().setPortIndex(0).setConnMethod(GPConnManager.CONN_METHOD.BLUETOOTH)
                            .setMacAddress(entity.getDeviceMac()).build();
                    gpConnManager = GPConnManager.getConnManagers()[0];
                    // No result is read here; the panel is only redrawn when receiver gets a state
                    // broadcast.
                    gpConnManager.openConnection();
                }
            }
        };
    }

    /**
     * 查找手机绑定过的蓝牙打印机
     */
    private void getDeviceList() {
        // Clearing first means that with Bluetooth off the adapter is given an empty list.
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            Set<BluetoothDevice> mPairedDevices = mBluetooth.getBondedDevices();
            if (mPairedDevices.size() > 0) {
                for (BluetoothDevice device : mPairedDevices) {
                    BluetoothItemBean item = new BluetoothItemBean(device.getName(), device.getAddress());
                    bluetoothList.add(item);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList, true);
    }

    @Override
    public void bindListener() {
        more.setOnClickListener((view) -> {
            // Discovery is cancelled before restarting so each press begins a fresh scan after the
            // bonded list is redrawn.
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
            getDeviceList();
            // Devices found from here on are appended by mFindBlueToothReceiver.
            mBluetooth.startDiscovery();
        });
        if (mBluetooth.isEnabled()) {
            // When Bluetooth is already on, a scan runs as soon as the screen opens.
            more.performClick();
        }
        switchCompat.setOnCheckedChangeListener((view, open) -> {
            if (open) {
                // Request code 2 is matched in onActivityResult, which starts a scan only if the
                // user allows the enable.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
            } else {
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                // 先关闭之前的连接
                GPConnManager.closeAllPorts();
                mBluetooth.disable();
                // The list is emptied and the panel redrawn right after disabling, without waiting
                // for the adapter's state change.
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });
        tagPrintBtn.setOnClickListener(v -> {
            // Read again here because a row tap may have built a new connection in slot 0 since
            // the panel was drawn.
            gpConnManager = GPConnManager.getConnManagers()[0];
            if (gpConnManager != null && gpConnManager.isConnected()) {
                // 打印标签
                if (gpConnManager.getPrinterType() == PrinterCommand.ESC) {
                    // Building and sending run through ThreadUtils.execute rather than inside the
                    // click handler.
                    ThreadUtils.execute(() -> {
                        // 打印 ESC 测试凭证
                        Vector<Byte> byteVector = PrintCommandBuilder
                                .buildEscDiscountReceipt("打印测试", "8.88", "6901463980073");
                        gpConnManager.sendData(byteVector);
                    });
                } else if (gpConnManager.getPrinterType() == PrinterCommand.TSC) {
                    ThreadUtils.execute(() -> {
                        // 打印 TSC 测试标签
                        Vector<Byte> byteVector = PrintCommandBuilder
                                .buildLabelDiscountTag("打印测试", "8.88", "5", "6901463980073");
                        gpConnManager.sendData(byteVector);
                    });
                } else if (gpConnManager.getPrinterType() == PrinterCommand.ZPL) {
                    ThreadUtils.execute(() -> {
                        // 打印斑马标签
                        Vector<Byte> byteVector = PrintCommandBuilder
                                .buildZebraDiscountTag("打印测试", "8.88", "6901463980073");
                        gpConnManager.sendData(byteVector);
                    });
                }
            } else {
                // The panel is redrawn so it matches the missing connection and the print button
                // is disabled.
                showFailToast("打印机未连接");
                setBluetoothDevice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined enable request starts no scan.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            more.performClick();
        }
    }

    /**
     * Redraws the status panel from slot 0: when connected it enables printing, shows the device
     * and stores its address under the Hawk key PrinterDevice; otherwise it disables printing and
     * shows the not-connected text.
     */
    private void setBluetoothDevice() {
        // 设置蓝牙打印机的默认连接
        gpConnManager = GPConnManager.getConnManagers()[0];
        if (gpConnManager != null && gpConnManager.isConnected()) {
            tagPrintBtn.setEnabled(true);
            connTxtTv.setVisibility(View.INVISIBLE);
            connRlayout.setVisibility(View.VISIBLE);
            Hawk.put("PrinterDevice", gpConnManager.getDeviceAddress());
            BluetoothDevice ser = mBluetooth.getRemoteDevice(gpConnManager.getDeviceAddress());
            if (ser != null) {
                deviceNameTv.setText(ser.getName());
                deviceMacTv.setText(ser.getAddress());
                deveiceStaTv.setText("已连接");
            } else {
                deviceNameTv.setText("未知设备");
                deviceMacTv.setText("xx:xx:xx:xx:xx:xx");
                deveiceStaTv.setText("未连接");
            }
        } else {
            tagPrintBtn.setEnabled(false);
            connRlayout.setVisibility(View.INVISIBLE);
            connTxtTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles connection-state broadcasts; a missing state extra reads as -1 and, like any
     * unlisted value, is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_connect_state":
                    // 连接状态
                    switch (intent.getIntExtra("state", -1)) {
                        // This state also calls closeAllPorts before redrawing the panel.
                        case 576:
                            hideLoadingView();
                            showFailToast("连接失败！");
                            //断开
                            GPConnManager.closeAllPorts();
                            setBluetoothDevice();
                            break;
                        case 1152:
                            hideLoadingView();
                            showSuccessToast("连接成功！");
                            setBluetoothDevice();
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Receives ACTION_FOUND during discovery and appends each unbonded device, since getDeviceList
     * already listed the bonded ones.
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired, skip it, because it's been listed already
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    lBaseAdapter.addItem(new BluetoothItemBean(device.getName(), device.getAddress()));
                }
            }
        }
    };

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_freshprint_set;
    }

    @Override
    protected void onDestroy() {
        // Discovery is cancelled before mBluetooth is nulled, and both receivers registered in
        // initData are unregistered here.
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (mBluetooth != null && mBluetooth.isDiscovering()) {
            mBluetooth.cancelDiscovery();
        }
        mBluetooth = null;
        // Unregister broadcast listeners
        unregisterReceiver(mFindBlueToothReceiver);
        unregisterReceiver(receiver);
        gpConnManager = null;
    }

}
