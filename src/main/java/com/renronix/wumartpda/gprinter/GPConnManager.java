/*
 * Opens a Bluetooth SPP link to a printer by MAC address on a background thread, finds which
 * command language it answers, and broadcasts the outcome from the main thread. ConnBuilder.build
 * puts a new manager into the static one-slot array, and callers then call openConnection.
 * openSocket, query and closePort share the socket, stream and printerCommand fields on the worker
 * thread. sendData writes only while the volatile connected flag is true, and a failed probe or
 * failed write closes the socket.
 */
package com.renronix.wumartpda.gprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renronix.wumartpda.PdaApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

/**
 * 佳博打印机蓝牙连接管理：按 MAC 地址打开 RFCOMM(SPP) 连接，连接后查询打印机指令类型，
 * 结果以广播 "action_connect_state"（int "state"：576 失败，1152 已连接）发出。
 * <p>
 * 指令类型检测：依次发送 ESC 状态查询 10 04 02、TSC 状态查询 1B 21 3F、ZPL 状态查询 ~HS，
 * 先回复的即为该打印机的指令类型；都不回复则连接失败。
 */
public class GPConnManager {

    private static final String ACTION_CONN_STATE = "action_connect_state";
    private static final String STATE = "state";
    private static final int CONN_STATE_FAILED = 576;
    private static final int CONN_STATE_CONNECTED = 1152;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Each probe waits up to this many milliseconds, so a printer that answers none of the three
     * probes fails about three seconds after the socket connects.
     */
    private static final long REPLY_TIMEOUT = 1000;

    /**
     * 连接槽，本应用只用 0 号
     */
    private static final GPConnManager[] managers = new GPConnManager[1];

    public enum CONN_METHOD {
        BLUETOOTH
    }

    private final String macAddress;
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private PrinterCommand printerCommand;
    private volatile boolean connected;

    private GPConnManager(String macAddress) {
        this.macAddress = macAddress;
    }

    public static GPConnManager[] getConnManagers() {
        return managers;
    }

    /**
     * 关闭并清空所有连接槽
     */
    public static void closeAllPorts() {
        for (int i = 0; i < managers.length; i++) {
            if (managers[i] != null) {
                managers[i].closePort();
                managers[i] = null;
            }
        }
    }

    /**
     * 在后台线程打开连接并检测指令类型，结果以广播发出
     */
    public void openConnection() {
        PdaApplication.execute(() -> {
            final boolean result = openSocket();
            new Handler(Looper.getMainLooper()).post(() -> {
                Intent intent = new Intent(ACTION_CONN_STATE);
                intent.putExtra(STATE, result ? CONN_STATE_CONNECTED : CONN_STATE_FAILED);
                PdaApplication.getInstance().sendBroadcast(intent);
            });
        });
    }

    private boolean openSocket() {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            // The short-circuit order decides the result: a printer that would answer both the ESC
            // and TSC probes is recorded as ESC. An IOException in any probe skips the remaining
            // probes and closes the port.
            if (query(PrinterCommand.ESC, new byte[]{0x10, 0x04, 0x02})
                    || query(PrinterCommand.TSC, new byte[]{0x1B, 0x21, 0x3F})
                    || query(PrinterCommand.ZPL, "~HS".getBytes())) {
                connected = true;
                return true;
            }
        } catch (IOException | IllegalArgumentException | SecurityException ignored) {
        }
        // Reached on any caught exception or when no probe got a reply, so connected stays false
        // and the socket is dropped.
        closePort();
        return false;
    }

    /**
     * 发送状态查询，限时内有回复即认定为该指令类型
     */
    private boolean query(PrinterCommand command, byte[] request) throws IOException {
        // Bytes left over from earlier traffic are discarded so that a stale reply is not taken as
        // the answer to this probe.
        inputStream.skip(inputStream.available());
        outputStream.write(request);
        outputStream.flush();
        long end = System.currentTimeMillis() + REPLY_TIMEOUT;
        while (System.currentTimeMillis() < end) {
            // Any byte counts as a reply and its content is not checked. It is skipped so the next
            // probe or print data does not see it.
            if (inputStream.available() > 0) {
                inputStream.skip(inputStream.available());
                printerCommand = command;
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt counts as no reply, and openSocket moves on to the next probe.
                return false;
            }
        }
        return false;
    }

    /**
     * The streams are kept, so after a close only the connected flag stops sendData from writing.
     */
    private void closePort() {
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public PrinterCommand getPrinterType() {
        return printerCommand;
    }

    public String getDeviceAddress() {
        return macAddress;
    }

    /**
     * 写出指令，失败时关闭连接
     */
    public void sendData(Vector<Byte> data) {
        OutputStream out = outputStream;
        if (!connected || out == null) {
            return;
        }
        // The boxed Vector is copied into a plain array so the whole command goes out in one
        // write.
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            closePort();
        }
    }

    /**
     * 连接构造器，build() 后放入对应连接槽
     */
    public static class ConnBuilder {
        private int index;
        private String macAddress;

        public ConnBuilder setPortIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * 只支持蓝牙连接
         */
        public ConnBuilder setConnMethod(CONN_METHOD connMethod) {
            return this;
        }

        public ConnBuilder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public GPConnManager build() {
            GPConnManager manager = new GPConnManager(macAddress);
            // An index other than 0 throws ArrayIndexOutOfBoundsException, because the array has
            // one slot. A manager already in the slot is replaced, not closed.
            managers[index] = manager;
            return manager;
        }
    }
}
