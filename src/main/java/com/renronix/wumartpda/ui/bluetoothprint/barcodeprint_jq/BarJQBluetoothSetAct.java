/*
 * Printer settings screen. It controls the Bluetooth adapter through a switch and lists bonded
 * devices along with any unbonded ones found by discovery. Tapping a row connects the shared
 * JqPrinter to that MAC and, on success, saves the MAC in Hawk under "PrinterDevice". Two
 * broadcast receivers live from onStart to onStop: one adds discovered devices to the list, the
 * other closes the printer when its link drops. setBluetoothDevice refreshes the status panel and
 * the test-print button after every change.
 */
package com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq;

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
 * 蓝牙配置界面
 */
public class BarJQBluetoothSetAct extends BaseActivity {

    /**
     * Enabled only while the printer reports connected; setBluetoothDevice sets it.
     */
    @BindView(R.id.btn_tag_print)
    AppCompatButton tagPrintBtn;//标签打印测试

    @BindView(R.id.rl_conn_layout)
    RelativeLayout connRlayout;

    @BindView(R.id.tv_fresh_device_name)
    TextView deviceNameTv;

    @BindView(R.id.tv_fresh_device_mac)
    TextView deviceMacTv;

    @BindView(R.id.tv_fresh_device_status)
    TextView deveiceStaTv;

    @BindView(R.id.tv_conn_txt)
    TextView connTxtTv;

    @BindView(R.id.rv_fresh_list)
    RecyclerView bluetoothRv;

    @BindView(R.id.switchView)
    SwitchCompat switchCompat;

    /**
     * Rebuilt from bonded devices on each scan; discovered devices are added straight to the
     * adapter instead.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;
    /**
     * Set to null in onDestroy; the connect callback checks it before touching the UI.
     */
    private BluetoothAdapter mBluetooth;
    private JqPrinter printer;

    // 蓝牙断开连接
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Reacts to the printer's ACL disconnect; another device's leaves the link alone. The
            // printer is closed if it was connected, and the status panel is refreshed.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing device extra or a null printer falls through and is handled as the
                // printer's own disconnect.
                if (device != null && printer != null && !device.getAddress().equals(printer.getMacAddress())) {
                    return;
                }
                if(printer != null && printer.connected){
                    printer.disconnect();
                }
                showFailToast("蓝牙连接已断开");
                setBluetoothDevice();
            }
        }
    };

    //  注册监听
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice bluetoothDevice = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because getDeviceList already lists them.
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothItemBean bit = new BluetoothItemBean(bluetoothDevice.getName(), bluetoothDevice.getAddress());
                    lBaseAdapter.addItem(bit);
                }
            }
        }
    };
    @Override
    public int loadLayoutId() {
        return R.layout.act_freshprint_set;
    }

    @Override
    public Object newPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("打印机设置");
        setMoreStr("扫描");
        printer = PdaApplication.getPrinter();
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        // The switch starts in the adapter's current on or off state.
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);
        // Shows the connected-printer panel or the "not connected" text, depending on the
        // printer's state at open.
        setBluetoothDevice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册蓝牙断开广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, filter);
        // 注册监听查找到设备
        IntentFilter filter2 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mFindBlueToothReceiver, filter2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mFindBlueToothReceiver);
    }

    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        return new LBaseAdapter<BluetoothItemBean>(R.layout.item_bluetooth_set) {
            @Override
            public void onBindItem(BaseHolder holder, int pos, BluetoothItemBean bean) {
                bindDeviceItem(holder, pos, bean);
            }

            @Override
            protected void onItemClick(BluetoothItemBean item, int pos) {
                connectDevice(item, pos);
            }

            public void bindDeviceItem(BaseHolder holder, int pos, BluetoothItemBean bean) {
                holder.setText(R.id.tv_fresh_device_name, bean.getDeviceName());
                holder.setText(R.id.tv_fresh_device_mac, bean.getDeviceMac());
            }

            protected void connectDevice(final BluetoothItemBean item, int pos) {
                // Discovery is stopped before connecting, because an active scan competes with the
                // connection for the radio.
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                if (mBluetooth.isEnabled()) {
                    showLoadingView(true);
                    if (printer != null) {
                        printer.disconnect();
                    }
                    printer.connect(item.getDeviceMac(), (isConnected)-> {
                        hideLoadingView();
                        if (isConnected) {
                            // The MAC is saved only on success, so a failed attempt leaves the
                            // last good printer address in place.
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
                        // After a failed attempt the printer is disconnected to release whatever
                        // the attempt opened.
                        if(!printer.connected){
                            printer.disconnect();
                        }
                    });
                }
            }
        };
    }

    // 获取已匹配的设备
    private void getDeviceList() {
        // With Bluetooth off the list stays empty, so the adapter is handed an empty list.
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            Set<BluetoothDevice> mBondedDeviceSet = mBluetooth.getBondedDevices();
            if (mBondedDeviceSet.size() > 0) {
                for (BluetoothDevice device : mBondedDeviceSet) {
                    BluetoothItemBean bit = new BluetoothItemBean(device.getName(), device.getAddress());
                    bluetoothList.add(bit);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList, true);
    }

    @Override
    public void bindListener() {
        // 搜索监听
        more.setOnClickListener((view)-> {
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
            getDeviceList();
            mBluetooth.startDiscovery();
        });
        // Scans automatically when the screen opens with Bluetooth already on.
        if (mBluetooth.isEnabled()) {
            more.performClick();
        }
        /* 蓝牙打开关闭监听 */
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked)-> {
            if (isChecked) {
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 2 is matched in onActivityResult, and the scan only starts if the
                // user allows Bluetooth to be turned on.
                startActivityForResult(enabler, 2);
            } else {
                // 关闭蓝牙
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                if (printer != null) {
                    printer.disconnect();
                }
                // Turns the adapter off, clears the list and hides the printer panel.
                mBluetooth.disable();
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });

        tagPrintBtn.setOnClickListener((view)-> {
            if(printer != null && printer.connected) {
                // The test label uses a fixed name and code with both counts set to 1.
                JplPrintUtils.printScanCodeLabel(printer, "包装条码打印测试", "6901463980073",1,1);
            }else{
                showFailToast("打印机未连接");
                setBluetoothDevice();
            }
        });
    }

    /**
     * 打开蓝牙请求回调
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                more.performClick();
            }
        }
    }

    // 设置蓝牙设备
    private void setBluetoothDevice() {
        // When connected, the panel shows the name and address of the device at the printer's MAC.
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
            tagPrintBtn.setEnabled(false);
            connRlayout.setVisibility(View.INVISIBLE);
            connTxtTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时如尚未关闭扫描蓝牙则关闭
        if (mBluetooth != null) {
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
        }
        mBluetooth = null;
    }
}
