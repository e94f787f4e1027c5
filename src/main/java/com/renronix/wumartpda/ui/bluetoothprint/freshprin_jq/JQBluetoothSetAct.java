/*
 * Lets the user switch the Bluetooth adapter on or off, list bonded and newly discovered devices,
 * connect the printer from PdaApplication to one of them, and print a test label. initData picks
 * up the printer and adapter and sets up the list. bindListener reads mBluetooth, so it depends on
 * initData having run first. The scan action reloads bonded devices and then starts discovery,
 * whose results come in through a receiver that is registered only between onStart and onStop.
 * setBluetoothDevice redraws the status area from printer.connected after connects, disconnect
 * broadcasts, switching off and failed test prints.
 */
package com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq;

import android.annotation.SuppressLint;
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
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.freshprint.BluetoothItemBean;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.utils.JplPrintUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * 打印设置
 */
@SuppressLint("MissingPermission")
public class JQBluetoothSetAct extends BaseActivity {

    /**
     * Each bound field is filled by JQBluetoothSetAct_ViewBinding, so its id must exist in
     * act_freshprint_set.
     */
    @BindView(R.id.switchView)
    SwitchCompat switchCompat;
    @BindView(R.id.rv_fresh_list)
    RecyclerView bluetoothRv;
    @BindView(R.id.tv_fresh_device_name)
    TextView deviceNameTv;
    @BindView(R.id.tv_fresh_device_mac)
    TextView deviceMacTv;
    @BindView(R.id.tv_fresh_device_status)
    TextView deveiceStaTv;

    @BindView(R.id.btn_tag_print)
    AppCompatButton tagPrintBtn;
    @BindView(R.id.rl_conn_layout)
    RelativeLayout connRlayout;
    @BindView(R.id.tv_conn_txt)
    TextView connTxtTv;

    /**
     * Rows are the bonded devices from getDeviceList, followed by unbonded devices appended one by
     * one as discovery reports them.
     */
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;
    /**
     * Holds the bonded devices for one scan. It is cleared and refilled before being handed to the
     * adapter.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;

    /**
     * Taken from PdaApplication and also read by JQFreshPrintMainAct. Whatever link is made here
     * is what the print screen checks before printing.
     */
    private JqPrinter printer;
    /**
     * Set to null in onDestroy. The connect callback checks for that before redrawing.
     */
    private BluetoothAdapter mBluetooth;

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
        printer = PdaApplication.getPrinter();
        // 获取蓝牙适配器
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        // The change listener is attached later in bindListener, so setting the state here only
        // mirrors the adapter and sends no enable request.
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);
        // Shows the status straight away, for example when the printer is still connected from an
        // earlier visit.
        setBluetoothDevice();
    }

    /**
     * 注册解绑定广播相关
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Both receivers live only while the screen is started. Discovery results or disconnects
        // that arrive while it is stopped are not seen here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, intentFilter);
        // 注册查找广播
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mFindBlueToothReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must stay paired with the registrations in onStart. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mFindBlueToothReceiver);
    }

    //监听蓝牙断开广播，然后自动刷新界面
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the printer's ACL disconnect counts; another device's leaves the link alone. The
            // status area is then rebuilt from printer.connected.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && printer != null && !device.getAddress().equals(printer.getMacAddress())) {
                    return;
                }
                // If the broadcast carries no device, or there is no printer, it is still treated
                // as a printer disconnect. The printer's own link is dropped only while it still
                // reports connected.
                if (printer != null && printer.connected) {
                    printer.disconnect();
                }
                showFailToast("蓝牙连接已断开");
                setBluetoothDevice();
            }
        }
    };

    // 设置查找设备监听
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bonded devices are skipped because getDeviceList has already listed them from
            // getBondedDevices. Each ACTION_FOUND for an unbonded device appends one row.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    lBaseAdapter.addItem(new BluetoothItemBean(device.getName(), device.getAddress()));
                }
            }
        }
    };

    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        // Each row shows a device name and MAC from item_bluetooth_set. Tapping a row starts a
        // connection to that MAC.
        return new LBaseAdapter<BluetoothItemBean>(R.layout.item_bluetooth_set) {
            @Override
            public void onBindItem(BaseHolder holder, int position, BluetoothItemBean item) {
                bindItemView(holder, position, item);
            }

            @Override
            protected void onItemClick(BluetoothItemBean item, int position) {
                connectPrinter(item, position);
            }

            public void bindItemView(BaseHolder holder, int position, BluetoothItemBean item) {
                holder.setText(R.id.tv_fresh_device_name, item.getDeviceName());
                holder.setText(R.id.tv_fresh_device_mac, item.getDeviceMac());
            }

            protected void connectPrinter(BluetoothItemBean item, int position) {
                // A running discovery is cancelled before connecting, since an ongoing scan
                // competes with a new Bluetooth connection.
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                // With the adapter off, a tap does nothing and no loading view is shown.
                if (mBluetooth.isEnabled()) {
                    // The loading view stays up until the connect callback hides it, whether or
                    // not the connection succeeds.
                    showLoadingView(true);
                    if (printer != null) {
                        // Any earlier link is dropped so the printer is connected only to the MAC
                        // the user just chose.
                        printer.disconnect();
                    }
                    printer.connect(item.getDeviceMac(), isConnected -> {
                        hideLoadingView();
                        if (isConnected) {
                            // The MAC is stored under "PrinterDevice" only after a successful
                            // connection.
                            Hawk.put("PrinterDevice", item.getDeviceMac());
                            showSuccessToast("打印机连接成功");
                        } else {
                            showFailToast("打印机连接失败");
                        }
                        // The screen may have been left while connecting, and onDestroy
                        // nulls the adapter.
                        if (mBluetooth != null) {
                            setBluetoothDevice();
                        }
                        // A printer that is connected is left alone. After a failed attempt,
                        // disconnect resets it.
                        if (printer.connected) {
                            return;
                        }
                        printer.disconnect();
                    });
                }
            }
        };
    }

    // 获取已经配对的设备列表
    private void getDeviceList() {
        // Cleared first so that a rescan does not keep stale rows. With the adapter off, an empty
        // list is still handed to the adapter.
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            Set<BluetoothDevice> devices = mBluetooth.getBondedDevices();
            if (devices.size() > 0) {
                for (BluetoothDevice bluetoothDevice : devices) {
                    BluetoothItemBean itemBean = new BluetoothItemBean(bluetoothDevice.getName(), bluetoothDevice.getAddress());
                    bluetoothList.add(itemBean);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList, true);
    }

    @Override
    public void bindListener() {
        // The scan action cancels any running discovery, reloads the bonded list, and then starts
        // a new discovery whose hits reach mFindBlueToothReceiver.
        more.setOnClickListener(view -> {
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
            getDeviceList();
            mBluetooth.startDiscovery();
        });
        // The screen scans on opening only if the adapter is already on. Otherwise scanning waits
        // for the enable request to return RESULT_OK.
        if (mBluetooth.isEnabled()) {
            more.performClick();
        }
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Enabling goes through the system request screen with request code 2, which
            // onActivityResult matches.
            if (isChecked) {
                // 打开蓝牙，以便连接打印机
                Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(i, 2);
            } else {
                // 停止搜索
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                // Switching off stops the scan, drops the printer link, turns the adapter off,
                // clears the rows and redraws the status.
                if (printer != null) {
                    printer.disconnect();
                }
                mBluetooth.disable();
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });

        tagPrintBtn.setOnClickListener(view -> {
            // The test label uses fixed sample values. Without a connection, the status area is
            // refreshed so the button and hint match the real state.
            if (printer != null && printer.connected) {
                JplPrintUtils.printDiscountLabel(printer, "生鲜出清打印测试", "999.99", "6901463980073", "50%");
            } else {
                showFailToast("打印机未连接");
                setBluetoothDevice();
            }
        });
    }

    // 蓝牙开启后重新扫描设备
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the enable request from the switch listener. Only an accepted request triggers
        // a rescan.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            more.performClick();
        }
    }

    // 设置打印机连接信息
    @SuppressLint("SetTextI18n")
    private void setBluetoothDevice() {
        // In the connected case, the name and address come from getRemoteDevice for the printer's
        // stored MAC, and the test print button is enabled.
        if (printer != null && printer.connected) {
            tagPrintBtn.setEnabled(true);
            connTxtTv.setVisibility(View.INVISIBLE);
            connRlayout.setVisibility(View.VISIBLE);
            BluetoothDevice device = mBluetooth.getRemoteDevice(printer.getMacAddress());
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
            // In the not connected case, the test print button is disabled and the device block is
            // swapped for the hint text.
            tagPrintBtn.setEnabled(false);
            connRlayout.setVisibility(View.INVISIBLE);
            connTxtTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery runs adapter-wide and would keep running after the screen is gone, so it is
        // cancelled here before the adapter reference is dropped.
        if (mBluetooth != null && mBluetooth.isDiscovering()) {
            mBluetooth.cancelDiscovery();
        }
        mBluetooth = null;
    }
}
