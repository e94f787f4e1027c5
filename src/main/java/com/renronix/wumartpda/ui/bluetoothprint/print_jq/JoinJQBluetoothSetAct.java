/*
 * Shows an Android screen for picking and connecting a Bluetooth label printer. It lists the
 * adapter's bonded devices, and adds unbonded devices found by discovery as they arrive. Tapping a
 * row connects the printer instance from PdaApplication.getPrinter and, on success, saves the MAC
 * under "PrinterDevice" in Hawk. setBluetoothDevice redraws the connected-device panel and the
 * test-print button from printer.connected after each change. Two receivers handle link loss and
 * discovery; they are registered in onStart and unregistered in onStop. bindListener calls methods
 * on mBluetooth, so it relies on initData having set it.
 */
package com.renronix.wumartpda.ui.bluetoothprint.print_jq;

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
 * 打印机设置
 */

public class JoinJQBluetoothSetAct extends BaseActivity {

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
     * Default adapter, assigned in initData and set to null in onDestroy; the connect callback
     * checks for that null before touching the UI.
     */
    private BluetoothAdapter mBluetooth;
    /**
     * Refilled by getDeviceList from the bonded set on every scan, then handed to the adapter
     * together with true.
     */
    private ArrayList<BluetoothItemBean> bluetoothList;
    private LBaseAdapter<BluetoothItemBean> lBaseAdapter;

    /**
     * Taken from PdaApplication.getPrinter, the same getter the print screen uses; its connected
     * flag drives the panel and the test button.
     */
    private JqPrinter printer;

    /**
     * Handles link loss: any disconnect that is not known to come from another device closes the
     * printer link, shows a toast and redraws the panel.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // Another device's disconnect leaves the printer link alone.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Example: printer MAC A, and a headset B drops → early return. If the intent has
                // no device, or printer is null, it falls through and is handled as a printer
                // disconnect.
                if (device != null && printer != null && !device.getAddress().equals(printer.getMacAddress())) {
                    return;
                }
                if (printer != null && printer.connected) {
                    printer.disconnect();
                }
                showFailToast("蓝牙连接已断开");
                setBluetoothDevice();
            }
        }
    };

    @Override
    public void initData() {
        setTitleStr("打印机设置");
        setMoreStr("扫描");
        printer = PdaApplication.getPrinter();
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        // The switch starts out matching the adapter; if this runs before bindListener attaches
        // its listener, no enable request fires.
        switchCompat.setChecked(mBluetooth.isEnabled());
        lBaseAdapter = getLBaseAdapter();
        bluetoothList = new ArrayList<>();
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.setAdapter(lBaseAdapter);
        // If the shared printer is already connected from an earlier visit, the panel shows it
        // right away.
        setBluetoothDevice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both receivers exist only between onStart and onStop, so disconnects and discoveries
        // while the screen is stopped are not seen; registration here must stay paired with the
        // unregistration in onStop.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, filter);
        registerReceiver(mFindBlueToothReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mFindBlueToothReceiver);
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_joint_code_print_set;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    private LBaseAdapter<BluetoothItemBean> getLBaseAdapter() {
        // Raw LBaseAdapter, so each row arrives as Object and is cast to BluetoothItemBean.
        return new LBaseAdapter(R.layout.item_bluetooth_set) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindDeviceItem(holder, position, (BluetoothItemBean) item);
            }

            @Override
            protected void onItemClick(Object o, int position) {
                connectPrinter((BluetoothItemBean) o, position);
            }

            public void bindDeviceItem(BaseHolder holder, int position, BluetoothItemBean item) {
                holder.setText(R.id.tv_fresh_device_name, item.getDeviceName());
                holder.setText(R.id.tv_fresh_device_mac, item.getDeviceMac());
            }

            // Discovery is cancelled before connecting because an ongoing scan slows Bluetooth
            // connections. Nothing happens while the adapter is off; otherwise the current link is
            // dropped and a new one opened to the tapped MAC.
            protected void connectPrinter(final BluetoothItemBean item, int position) {
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                if (mBluetooth.isEnabled()) {
                    showLoadingView(true);
                    if (printer != null) {
                        printer.disconnect();
                    }
                    printer.connect(item.getDeviceMac(), connected -> {
                        hideLoadingView();
                        if (connected) {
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
                        // After the UI refresh, a link that does not report connected is
                        // disconnected explicitly, leaving the printer closed.
                        if(printer.connected)return;
                        printer.disconnect();
                    });
                }
            }
        };
    }

    /**
     * Rebuilds the list from bonded devices only; when the adapter is off the emptied list is
     * still handed to the adapter.
     */
    private void getDeviceList(){
        bluetoothList.clear();
        if (mBluetooth.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = mBluetooth.getBondedDevices();
            if(pairedDevices.size() > 0){
                for (BluetoothDevice device : pairedDevices) {
                    BluetoothItemBean bluetoothItem = new BluetoothItemBean(device.getName(), device.getAddress());
                    bluetoothList.add(bluetoothItem);
                }
            }
        }
        lBaseAdapter.addItems(bluetoothList,true);
    }

    /**
     * Adds only unbonded devices found by discovery, since bonded ones were already listed by
     * getDeviceList.
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    lBaseAdapter.addItem(new BluetoothItemBean(device.getName(), device.getAddress()));
                }
            }
        }
    };

    @Override
    public void bindListener() {
        // The "扫描" action: stops any running scan, reloads the bonded list, then starts discovery
        // whose results come in through mFindBlueToothReceiver.
        more.setOnClickListener(view -> {
            if (mBluetooth.isDiscovering()) {
                mBluetooth.cancelDiscovery();
            }
            getDeviceList();
            mBluetooth.startDiscovery();
        });
        // Opening the screen with Bluetooth on scans at once.
        if (mBluetooth.isEnabled()) {
            more.performClick();
        }
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // On: asks the system to enable Bluetooth with request code 2, handled in
            // onActivityResult. Off: stops discovery, closes the printer, disables the adapter,
            // empties the list and redraws the panel.
            if (isChecked) {
                // 请求开启蓝牙
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
            } else {
                if (mBluetooth.isDiscovering()) {
                    mBluetooth.cancelDiscovery();
                }
                if (printer != null) {
                    printer.disconnect();
                }
                mBluetooth.disable();
                lBaseAdapter.clearDatas();
                setBluetoothDevice();
            }
        });
        tagPrintBtn.setOnClickListener(view -> {
            if (printer == null || !printer.connected) {
                showFailToast("打印机未连接");
                setBluetoothDevice();
            } else {
                // Prints one test label with fixed name, price "8.88" and code through the shared
                // printer.
                JplPrintUtils.printPriceLabelWithCode(printer, "联营条码打印测试", "8.88", "21009200100030008",1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the user accepts the enable request, a scan starts as if "扫描" were pressed.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            more.performClick();
        }
    }

    /**
     * Two states: connected shows the panel with the name and address looked up from the printer's
     * MAC and enables the test button; otherwise it shows the hint text and disables the button.
     */
    private void setBluetoothDevice() {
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
        if(mBluetooth != null && mBluetooth.isDiscovering()){
            mBluetooth.cancelDiscovery();
        }
        // This null is what the connect callback checks, so a late connection result does not
        // redraw a destroyed screen.
        mBluetooth = null;
    }
}
