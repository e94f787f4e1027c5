/*
 * One row of a Bluetooth device list holding a device name and address, both set in the
 * constructor and read only through getters.
 */
package com.renronix.wumartpda.entity.freshprint;

/**
 * 蓝牙设备列表项
 */
public class BluetoothItemBean {

    private String deviceName;//设备名称
    private String deviceMac;//设备地址

    public BluetoothItemBean(String deviceName, String deviceMac) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }
}
