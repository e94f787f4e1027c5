/*
 * Android screen for choosing a Bluetooth label printer: it lists paired devices and newly
 * discovered ones, connects the tapped device on GPConnManager port 0, and prints a test price
 * tag. initData builds the list adapter, registers a discovery receiver and a connection-state
 * receiver, and draws the connection panel. bindListener relies on mBluetooth having been set by
 * initData. A connection result arrives as an "action_connect_state" broadcast, and each handler
 * redraws the panel through setBluetoothDevice, which re-reads slot 0 of
 * GPConnManager.getConnManagers() into gpConnManager.
 */
package com.renronix.wumartpda.ui.barcodeprint;

import android.app.Activity;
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
import com.renronix.wumartpda.utils.PriceTagCommands;
import com.renronix.wumartpda.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

public class BarBluetoothSetAct extends BaseActivity {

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
     * Holds only the bonded devices loaded by getDeviceList; discovered devices bypass it and go
     * straight into the adapter.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;
    private BluetoothAdapter mBluetooth;
    /**
     * Cached copy of slot 0 of GPConnManager.getConnManagers(); it is re-read before each use
     * because connectDevice builds a new connection into that slot.
     */
    private GPConnManager gpConnManager;

    @Override
    public int loadLayoutId() {
        return R.layout.act_freshprint_set;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("打印机设置");
        setMoreStr("扫描");

        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        // The switch starts out matching the adapter's current state; no change listener is
        // attached yet, so this fires no enable or disable handler.
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);

        // Both receivers are unregistered in onDestroy; they must stay paired with these
        // registrations.
        registerReceiver(mFindBlueToothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        registerReceiver(receiver, new IntentFilter("action_connect_state"));

        // Draws the panel from whatever connection slot 0 already holds, so a printer connected
        // earlier shows as connected right away.
        setBluetoothDevice();
    }

    @SuppressWarnings("unchecked")
    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        return new LBaseAdapter<BluetoothItemBean>(R.layout.item_bluetooth_set) {
            @SuppressWarnings({"NullableProblems"})
            @Override
            public void onBindItem(BaseHolder baseHolder, int posit, BluetoothItemBean bean) {
                bindDeviceItem(baseHolder, posit, bean);
            }

            @SuppressWarnings("NullableProblems")
            @Override
            protected void onItemClick(BluetoothItemBean bean, int posit) {
                connectDevice(bean, posit);
            }

            public void bindDeviceItem(BaseHolder baseHolder, int posit, BluetoothItemBean bean) {
                baseHolder.setText(R.id.tv_fresh_device_name, bean.getDeviceName());
                baseHolder.setText(R.id.tv_fresh_device_mac, bean.getDeviceMac());
            }

            // Discovery is cancelled first because an ongoing scan slows Bluetooth connections.
            // All ports are closed so that only the new connection remains. If Bluetooth is off,
            // the tap does nothing and shows nothing.
            protected void connectDevice(BluetoothItemBean bean, int posit) {
                mBluetooth.cancelDiscovery();
                if (mBluetooth.isEnabled()) {
                    GPConnManager.closeAllPorts();
                    showLoadingView(true);
                    // Builds a Bluetooth connection for port 0 to the tapped row's MAC; the next
                    // line reads that connection back from the same slot.
                    new GPConnManager.ConnBuilder().setPortIndex(0)
                            .setConnMethod(GPConnManager.CONN_METHOD.BLUETOOTH)
                            .setMacAddress(bean.getDeviceMac()).build();
                    gpConnManager = GPConnManager.getConnManagers()[0];
                    // The loading view stays up until receiver gets the connection-state
                    // broadcast, which hides it on either outcome.
                    gpConnManager.openConnection();
                }
            }
        };
    }

    /**
     * Rebuilds the bonded-device list from scratch; when Bluetooth is off or nothing is paired, an
     * empty list is still passed to the adapter.
     */
    private void getDeviceList() {
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = mBluetooth.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    BluetoothItemBean bean = new BluetoothItemBean(device.getName(), device.getAddress());
                    bluetoothList.add(bean);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList, true);
    }

    @Override
    public void bindListener() {
        // Scan button: restarts discovery cleanly, reloads bonded devices, then starts a new scan.
        // Unbonded devices found during the scan are appended by mFindBlueToothReceiver, so paired
        // devices are listed first.
        more.setOnClickListener(view -> {
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
            getDeviceList();
            mBluetooth.startDiscovery();
        });
        // Scans automatically on open when Bluetooth is already on.
        if (mBluetooth.isEnabled()) {
            more.performClick();
        }
        // Turning the switch on asks the system to enable Bluetooth with request code 2, and
        // onActivityResult runs the scan if the user agrees. Turning it off stops discovery,
        // closes every port, disables the adapter, empties the list and redraws the panel as
        // disconnected.
        switchCompat.setOnCheckedChangeListener((buttonView, isCheck) -> {
            if (isCheck) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 2);
            } else {
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                GPConnManager.closeAllPorts();
                mBluetooth.disable();
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });
        tagPrintBtn.setOnClickListener(view -> {
            // The local conn holds the same manager as the field; the lambdas below capture this
            // effectively final copy.
            GPConnManager conn = gpConnManager = GPConnManager.getConnManagers()[0];
            if (gpConnManager != null && gpConnManager.isConnected()) {
                // The printer type selects the command builder (ESC, TSC or ZPL), and each sends
                // the same sample tag with a count of 1. A connected printer of any other type
                // gets nothing.
                if (gpConnManager.getPrinterType() == PrinterCommand.ESC) {
                    // sendData runs on a ThreadUtils worker rather than the UI thread.
                    ThreadUtils.execute(() -> {
                        Vector<Byte> send = PriceTagCommands.buildEscPriceTag("打印测试", "8.88", "6901463980073", 1);
                        conn.sendData(send);
                    });
                } else if (gpConnManager.getPrinterType() == PrinterCommand.TSC) {
                    ThreadUtils.execute(() -> {
                        Vector<Byte> send = PriceTagCommands.buildLabelPriceTag("打印测试", "8.88", "6901463980073", 1);
                        conn.sendData(send);
                    });
                } else if (gpConnManager.getPrinterType() == PrinterCommand.ZPL) {
                    ThreadUtils.execute(() -> {
                        Vector<Byte> send = PriceTagCommands.buildZebraPriceTag("打印测试", "8.88", "6901463980073", 1);
                        conn.sendData(send);
                    });
                }
            } else {
                showFailToast("打印机未连接");
                // Redraws the panel so the print button is disabled again.
                setBluetoothDevice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 matches the enable request sent by the switch; RESULT_OK means the user turned
        // Bluetooth on, so a scan starts.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            more.performClick();
        }
    }

    /**
     * When slot 0 is connected, this enables printing, shows the device panel and saves the
     * address under the Hawk key "PrinterDevice". Otherwise it disables printing and shows the
     * not-connected text instead.
     */
    private void setBluetoothDevice() {
        gpConnManager = GPConnManager.getConnManagers()[0];
        if (gpConnManager != null && gpConnManager.isConnected()) {
            tagPrintBtn.setEnabled(true);
            connTxtTv.setVisibility(View.INVISIBLE);
            connRlayout.setVisibility(View.VISIBLE);
            Hawk.put("PrinterDevice", gpConnManager.getDeviceAddress());
            // The device is looked up by the saved address; its name comes from the adapter's own
            // records.
            BluetoothDevice device = mBluetooth.getRemoteDevice(gpConnManager.getDeviceAddress());
            if (device != null) {
                deviceNameTv.setText(device.getName());
                deviceMacTv.setText(device.getAddress());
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

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_connect_state":
                    // 576: connection failed, 1152: connected
                    switch (intent.getIntExtra("state", -1)) {
                        case 576:
                            hideLoadingView();
                            showFailToast("连接失败！");
                            // After a failure, ports are closed so that slot 0 no longer reports
                            // as connected when the panel is redrawn.
                            GPConnManager.closeAllPorts();
                            setBluetoothDevice();
                            break;
                        case 1152:
                            hideLoadingView();
                            showSuccessToast("连接成功！");
                            setBluetoothDevice();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped here because getDeviceList already listed them.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    lBaseAdapter.addItem(new BluetoothItemBean(device.getName(), device.getAddress()));
                }
            }
        }
    };

    /**
     * Stops any running scan and unregisters the two receivers from initData. closeAllPorts is not
     * called, so the printer connection in slot 0 stays open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetooth != null && mBluetooth.isDiscovering()) {
            mBluetooth.cancelDiscovery();
        }
        mBluetooth = null;
        unregisterReceiver(mFindBlueToothReceiver);
        unregisterReceiver(receiver);
        gpConnManager = null;
    }
}
