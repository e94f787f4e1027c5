package com.renronix.wumartpda.jqprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.renronix.wumartpda.PdaApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 济强蓝牙标签打印机：按 MAC 地址打开 RFCOMM(SPP) 连接，把 JPL 指令字节写入连接的输出流。
 * <p>
 * JPL 指令字节格式（本应用自定）：每条指令以 0x1A 开头，后跟 1 字节指令码；数值参数均为 2 字节小端无符号整数；
 * 文字参数为 UTF-8 编码，以 0x00 结尾。坐标和尺寸单位为点（8 点/毫米）。
 * <pre>
 *   1A 01 w h                   开始一页：清空页面，标签宽 w、高 h
 *   1A 02 x y m text 00         在 (x,y) 写文字，m 为字体放大倍数
 *   1A 03 x y h code 00         在 (x,y) 画 Code128 一维条码，条高 h，条下印可读字符
 *   1A 04 n                     打印本页 n 份，每份打完走纸到下一张标签的缝隙
 * </pre>
 * 一页在 {@link #print(int)} 时一次写出。
 */
public class JqPrinter {

    /**
     * 串口服务(SPP)的 UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 是否已连接
     */
    public volatile boolean connected;

    private BluetoothSocket socket;
    private OutputStream outputStream;
    private String macAddress;
    private final ByteArrayOutputStream page = new ByteArrayOutputStream();

    /**
     * 连接结果回调（主线程）
     */
    public interface ConnectCallback {
        void onConnect(boolean connected);
    }

    /**
     * @param model 型号，目前只有一种，指令相同
     */
    public JqPrinter(Printer_define.PRINTER_MODEL model) {
    }

    /**
     * 在后台线程连接打印机，结果在主线程回调
     */
    public void connect(final String mac, final ConnectCallback callback) {
        PdaApplication.execute(() -> {
            final boolean result = open(mac);
            new Handler(Looper.getMainLooper()).post(() -> callback.onConnect(result));
        });
    }

    private boolean open(String mac) {
        disconnect();
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            macAddress = mac;
            connected = true;
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            disconnect();
        }
        return connected;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        connected = false;
        outputStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /**
     * 最近一次连接的打印机 MAC 地址
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 开始一页
     */
    public void pageStart(int width, int height) {
        page.reset();
        command(0x01, width, height);
    }

    /**
     * 写文字
     */
    public void drawText(int x, int y, int multiple, String text) {
        command(0x02, x, y, multiple);
        string(text);
    }

    /**
     * 画 Code128 条码
     */
    public void drawBarcode(int x, int y, int height, String code) {
        command(0x03, x, y, height);
        string(code);
    }

    /**
     * 打印本页 copies 份，写出失败时断开连接
     *
     * @return 是否写出成功
     */
    public boolean print(int copies) {
        command(0x04, copies);
        OutputStream out = outputStream;
        if (!connected || out == null) {
            return false;
        }
        try {
            out.write(page.toByteArray());
            out.flush();
            return true;
        } catch (IOException e) {
            disconnect();
            return false;
        } finally {
            page.reset();
        }
    }

    private void command(int code, int... values) {
        page.write(0x1A);
        page.write(code);
        for (int value : values) {
            page.write(value & 0xFF);
            page.write((value >> 8) & 0xFF);
        }
    }

    private void string(String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(UTF_8);
        page.write(bytes, 0, bytes.length);
        page.write(0x00);
    }
}
