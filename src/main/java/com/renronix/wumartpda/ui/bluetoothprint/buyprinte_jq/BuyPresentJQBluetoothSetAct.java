/*
 * Lets the user pick and connect the Bluetooth label printer used for purchase-gift labels, and
 * print a test label on it. initData fills the bonded-device list and the status panel. The scan
 * action reloads bonded devices and starts discovery, whose results arrive through
 * mFindBlueToothReceiver. Tapping a row cancels discovery and connects the JqPrinter obtained from
 * PdaApplication. Receivers live between onStart and onStop, and setBluetoothDevice runs after
 * each connect, disconnect or switch change to sync the panel and the print button with
 * printer.connected.
 */
package com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq;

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
 * 描述：购物赠送打印机设置
 *
 */
public class BuyPresentJQBluetoothSetAct extends BaseActivity {

    @BindView(R.id.rl_conn_layout)
    RelativeLayout connRlayout;
    @BindView(R.id.tv_conn_txt)
    TextView connTxtTv;
    @BindView(R.id.tv_fresh_device_name)
    TextView deviceNameTv;
    @BindView(R.id.tv_fresh_device_mac)
    TextView deviceMacTv;
    @BindView(R.id.tv_fresh_device_status)
    TextView deveiceStaTv;
    @BindView(R.id.rv_fresh_list)
    RecyclerView bluetoothRv;
    @BindView(R.id.switchView)
    SwitchCompat switchCompat;
    @BindView(R.id.btn_tag_print)
    AppCompatButton tagPrintBtn;

    /**
     * Obtained from PdaApplication rather than created here; its connected flag drives the print
     * button and the status panel.
     */
    private JqPrinter printer;
    private BluetoothAdapter mBluetooth;
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;
    /**
     * Scratch list that getDeviceList rebuilds from bonded devices; devices found by discovery go
     * straight into the adapter instead.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop. The calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, filter);
        registerReceiver(mFindBlueToothReceiver,new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mFindBlueToothReceiver);
    }

    @Override
    public void initData() {
        setTitleStr("打印机设置");
        setMoreStr("扫描");
        printer = PdaApplication.getPrinter();

        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);
        setBluetoothDevice();
    }

    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        return new LBaseAdapter<BluetoothItemBean>(R.layout.item_bluetooth_set) {
            @Override
            public void onBindItem(BaseHolder holder, int position, BluetoothItemBean item) {
                bindItemView(holder,position,item);
            }

            @Override
            protected void onItemClick(BluetoothItemBean item, int position) {
                connectPrinter(item, position);
            }

            public void bindItemView(BaseHolder holder, int position, BluetoothItemBean bean) {
                holder.setText(R.id.tv_fresh_device_name, bean.getDeviceName());
                holder.setText(R.id.tv_fresh_device_mac, bean.getDeviceMac());
            }

            protected void connectPrinter(final BluetoothItemBean bean, int position) {
                // Discovery is cancelled first because an active scan slows down or disturbs a new
                // Bluetooth connection.
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                // With Bluetooth off the tap does nothing and no loading view is shown.
                if (mBluetooth.isEnabled()) {
                    showLoadingView(true);
                    if(printer != null){
                        printer.disconnect();
                    }
                    printer.connect(bean.getDeviceMac(), connStg -> {
                        hideLoadingView();
                        if(connStg){
                            // On success the MAC is stored under the Hawk key "PrinterDevice",
                            // persisting the chosen printer's address.
                            Hawk.put("PrinterDevice",bean.getDeviceMac());
                            showSuccessToast("打印机连接成功");
                        }else{
                            showFailToast("打印机连接失败");
                        }
                        // The screen may have been left while connecting, and onDestroy
                        // nulls the adapter.
                        if (mBluetooth != null) {
                            setBluetoothDevice();
                        }
                        // When the connection did not come up, disconnect is called so the next
                        // tap starts from a disconnected printer.
                        if(printer.connected)
                            return;
                        printer.disconnect();
                    });
                }
            }
        };
    }

    private void getDeviceList() {
        // The list is cleared even when Bluetooth is off, so with a disabled adapter an empty list
        // is passed to the adapter.
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            Set<BluetoothDevice> devicesSet = mBluetooth.getBondedDevices();
            if (devicesSet.size() > 0) {
                for (BluetoothDevice device : devicesSet) {
                    BluetoothItemBean bean = new BluetoothItemBean(device.getName(), device.getAddress());
                    bluetoothList.add(bean);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList, true);
    }

    @Override
    public void bindListener() {
        // Each scan drops any running discovery, reloads bonded devices, then starts a new
        // discovery whose finds are appended by mFindBlueToothReceiver.
        more.setOnClickListener(view -> {
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
            getDeviceList();
            mBluetooth.startDiscovery();
        });
        if (mBluetooth.isEnabled()) {
            // Runs one scan right away when Bluetooth is already on.
            more.performClick();
        }
        switchCompat.setOnCheckedChangeListener((button,isOpen)->{
            if (isOpen) {
                // Request code 2 is matched in onActivityResult, which scans once the user allows
                // enabling Bluetooth.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
            } else {
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                if(printer != null){
                    printer.disconnect();
                }
                // Discovery and the printer link are torn down before the adapter is turned off.
                // The list and panel are then reset to the empty, disconnected state.
                mBluetooth.disable();
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });
        tagPrintBtn.setOnClickListener((v)-> {
            if(printer != null && printer.connected){
                JplPrintUtils.printBuyGiftLabel(printer,"3","包装条码打印测试","6901463980073",1,1);
            }else{
                showFailToast("打印机未连接");
                setBluetoothDevice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request (code 2) triggers a scan; a refusal leaves the list as
        // it is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            more.performClick();
        }
    }

    /**
     * 设置连接信息
     */
    private void setBluetoothDevice(){
        // There are two display states. When connected, the device panel shows and printing is
        // enabled; otherwise only the hint text shows and the print button is disabled. For
        // example, after a successful connect, connected is true, so the panel shows the device's
        // name and MAC with "已连接".
        if(printer != null && printer.connected){
            tagPrintBtn.setEnabled(true);
            connTxtTv.setVisibility(View.INVISIBLE);
            connRlayout.setVisibility(View.VISIBLE);
            // The device is looked up again from the printer's MAC rather than kept from the
            // tapped row.
            BluetoothDevice device = mBluetooth.getRemoteDevice(printer.getMacAddress());
            if(device != null){
                deviceNameTv.setText(device.getName());
                deviceMacTv.setText(device.getAddress());
                deveiceStaTv.setText("已连接");
            }else{
                deviceNameTv.setText("未知设备");
                deviceMacTv.setText("xx:xx:xx:xx:xx:xx");
                deveiceStaTv.setText("未连接");
            }
        }else{
            tagPrintBtn.setEnabled(false);
            connRlayout.setVisibility(View.INVISIBLE);
            connTxtTv.setVisibility(View.VISIBLE);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reacts to the printer's ACL disconnect; another device's leaves the link alone.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && printer != null && !device.getAddress().equals(printer.getMacAddress())) {
                    return;
                }
                // The disconnect only runs while the link is still marked connected. The toast and
                // panel refresh run in either case.
                if(printer != null && printer.connected){
                    printer.disconnect();
                }
                showFailToast("蓝牙连接已断开");
                setBluetoothDevice();
            }
        }
    };

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because getDeviceList already lists them; only
                // unpaired finds are appended.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    lBaseAdapter.addItem(new BluetoothItemBean(device.getName(), device.getAddress()));
                }
            }
        }
    };

    @Override
    public Object newPresenter() {
        // No presenter is used; this screen works with the adapter and printer directly.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery belongs to the adapter, not the activity, so it is stopped here to keep it
        // from running after the screen is gone. The field is then nulled, marking the screen as
        // destroyed.
        if (mBluetooth != null && mBluetooth.isDiscovering()) {
            mBluetooth.cancelDiscovery();
        }
        mBluetooth = null;
    }

    @Override
    public int loadLayoutId() {
        // Uses the act_freshprint_set layout, which must contain every view id bound to this
        // activity.
        return R.layout.act_freshprint_set;
    }
}
