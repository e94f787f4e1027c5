/*
 * Lets the user choose a Bluetooth printer, connect to it in port slot 0 and print a sample price
 * tag. initData builds the device list and registers two receivers: one adds unpaired devices
 * found during discovery, and the other reacts to connection-state broadcasts. The scan button
 * reloads the bonded devices and restarts discovery, and tapping a row opens a Bluetooth
 * connection through GPConnManager. setBluetoothDevice reads slot 0 of
 * GPConnManager.getConnManagers() and updates the status panel and print button; every connection
 * change is routed back through it. Both receivers stay registered until onDestroy.
 */
package com.renronix.wumartpda.ui.print;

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

/**
 * 打印机连接
 */
public class JoinBluetoothSetAct extends BaseActivity {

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
     * Default adapter, set to null in onDestroy, so nothing may touch it after the activity is
     * destroyed.
     */
    private BluetoothAdapter mBluetooth;
    /**
     * Scratch list that getDeviceList rebuilds from bonded devices before handing it to the
     * adapter.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;
    /**
     * Connection held in slot 0 of GPConnManager.getConnManagers(); it is re-read from that slot
     * whenever the state is checked, so it is null until a connection has been built there.
     */
    private GPConnManager gpConnManager;

    @Override
    public void initData() {
        setTitleStr("打印机设置");
        setMoreStr("扫描");
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        // The switch starts out matching whether Bluetooth is already on.
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);

        // Discovery results and connection results reach this screen only through these two
        // receivers, and onDestroy unregisters both.
        registerReceiver(mFindBlueToothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        registerReceiver(receiver, new IntentFilter("action_connect_state"));

        // Shows a connection that may already be open in slot 0 before the user picks anything.
        setBluetoothDevice();
    }

    /**
     * 适配器
     */
    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        // Raw adapter, so items arrive as Object and are cast to BluetoothItemBean in both
        // callbacks.
        return new LBaseAdapter(R.layout.item_bluetooth_set) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object o) {
                bindBean(holder, position, (BluetoothItemBean) o);
            }

            @Override
            protected void onItemClick(Object o, int position) {
                connectDevice((BluetoothItemBean) o, position);
            }

            public void bindBean(BaseHolder holder, int position, BluetoothItemBean bean) {
                holder.setText(R.id.tv_fresh_device_name, bean.getDeviceName());
                holder.setText(R.id.tv_fresh_device_mac, bean.getDeviceMac());
            }

            /**
             * 连接设备
             *
             * @param item     BluetoothItemBean
             * @param position 位置
             */
            protected void connectDevice(BluetoothItemBean item, int position) {
                // Discovery is cancelled before connecting, as Android advises for any outgoing
                // Bluetooth connection.
                mBluetooth.cancelDiscovery();
                if (mBluetooth.isEnabled()) {
                    // Only one printer is kept: every open port is closed before slot 0 is rebuilt
                    // for the chosen MAC.
                    GPConnManager.closeAllPorts();
                    showLoadingView(true);
                    final int id = 0;
                    new GPConnManager.ConnBuilder()
                            .setPortIndex(id)
                            .setConnMethod(GPConnManager.CONN_METHOD.BLUETOOTH)
                            .setMacAddress(item.getDeviceMac())
                            .build();
                    // No result comes back from openConnection here; the loading view is hidden
                    // and the panel refreshed only when receiver gets an action_connect_state
                    // broadcast.
                    gpConnManager = GPConnManager.getConnManagers()[id];
                    gpConnManager.openConnection();
                }
            }
        };
    }

    /**
     * Replaces the list with bonded devices only, and unbonded ones are appended later by
     * mFindBlueToothReceiver. With Bluetooth off, the list is emptied.
     */
    private void getDeviceList() {
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            //找到配对过的蓝牙设备
            Set<BluetoothDevice> devices = mBluetooth.getBondedDevices();
            if (devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    BluetoothItemBean itemBean = new BluetoothItemBean(device.getName(), device.getAddress());
                    bluetoothList.add(itemBean);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList, true);
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_joint_code_print_set;
    }

    @Override
    public void bindListener() {
        // Scan: any running discovery is cancelled so it restarts from scratch, then bonded
        // devices are reloaded before a new discovery starts.
        more.setOnClickListener(v -> {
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
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on shows the system enable dialog; request code 0x02 is matched
            // in onActivityResult, which starts a scan once the user accepts.
            if (isChecked) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 0x02);
            } else {
                // Turning it off stops the scan, closes the ports, disables the adapter and
                // empties the list, so the refresh below shows the not-connected state.
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                GPConnManager.closeAllPorts();
                mBluetooth.disable();
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });
        tagPrintBtn.setOnClickListener(v -> {
            // conn is a local copy taken at click time, so the background lambdas send to that
            // same connection.
            GPConnManager conn = gpConnManager = GPConnManager.getConnManagers()[0];
            if (gpConnManager != null && gpConnManager.isConnected()) {
                // The command set follows the printer type. Each branch builds the same sample tag
                // on a worker thread and sends it, and a type other than ESC, TSC or ZPL sends
                // nothing.
                if (gpConnManager.getPrinterType() == PrinterCommand.ESC) {// ESC模式
                    ThreadUtils.execute(() -> {
                        Vector<Byte> datas = PriceTagCommands.buildEscPriceTag("远梦系列", "53.12", "225054201000053126", 1);
                        conn.sendData(datas);
                    });
                } else if (gpConnManager.getPrinterType() == PrinterCommand.TSC) {// Lb模式
                    ThreadUtils.execute(() -> {
                        Vector<Byte> datas = PriceTagCommands.buildLabelPriceTag("远梦系列", "53.12", "225054201000053126", 1);
                        conn.sendData(datas);
                    });
                } else if (gpConnManager.getPrinterType() == PrinterCommand.ZPL) {// 斑马模式
                    ThreadUtils.execute(() -> {
                        Vector<Byte> datas = PriceTagCommands.buildZebraPriceTag("远梦系列", "53.12", "225054201000053126", 1);
                        conn.sendData(datas);
                    });
                }
            } else {
                // The refresh hides the device panel and disables this button.
                showFailToast("打印机未连接");
                setBluetoothDevice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request starts a scan.
        if (requestCode == 0x02 && resultCode == RESULT_OK) {
            more.performClick();
        }
    }

    /**
     * Keeps the status panel in step with slot 0. When it is connected, the device details are
     * shown, the address is saved in Hawk under PrinterDevice and printing is enabled; otherwise
     * the panel is hidden and printing is disabled.
     */
    private void setBluetoothDevice() {
        gpConnManager = GPConnManager.getConnManagers()[0];
        if (gpConnManager != null && gpConnManager.isConnected()) {
            tagPrintBtn.setEnabled(true);
            connTxtTv.setVisibility(View.INVISIBLE);
            connRlayout.setVisibility(View.VISIBLE);
            Hawk.put("PrinterDevice", gpConnManager.getDeviceAddress());
            // The name is looked up from the adapter by the stored address, and the else branch
            // fills in placeholder text.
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

    /**
     * @description 蓝牙状态接收类
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_connect_state":
                    // Defaults to -1 when the extra is missing, which matches neither case and is
                    // ignored. 576 is treated as a failure, so ports are closed before the
                    // refresh; 1152 is treated as success.
                    int type = intent.getIntExtra("state", -1);
                    switch (type) {
                        case 576:
                            hideLoadingView();
                            showFailToast("连接失败！");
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
     * @description 蓝牙查询接收者
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //找到设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice mBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because getDeviceList already lists them.
                if (mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothItemBean item = new BluetoothItemBean(mBluetoothDevice.getName(),
                            mBluetoothDevice.getAddress());
                    lBaseAdapter.addItem(item);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops discovery and unregisters both receivers but does not close the printer port, so
        // slot 0 may still be connected on the next visit.
        super.onDestroy();
        // 释放资源，重要
        if (mBluetooth != null && mBluetooth.isDiscovering()) {
            mBluetooth.cancelDiscovery();
        }
        mBluetooth = null;
        unregisterReceiver(mFindBlueToothReceiver);
        unregisterReceiver(receiver);
        gpConnManager = null;
    }
}
