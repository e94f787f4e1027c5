package com.renronix.wumartpda.print;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.ui.bluetoothprint.PrintMangerAct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The Bluetooth printer for the print tests: a bonded device on an enabled adapter, played by Robolectric's Bluetooth
 * shadows (the bytes the app writes to the RFCOMM socket are read here; a status query is answered by feeding the
 * socket's input), and the screens and forms the print jobs share.
 */
public abstract class PrinterTestBase extends ServerTestBase {
    static final String MAC = "00:15:83:6A:21:07";
    static final String ESC = "\u0010\u0004\u0002", TSC = "\u001b!?", ZPL = "~HS";

    BluetoothAdapter adapter;
    BluetoothDevice device;
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void plugInPrinter() {
        login("1101", "10086");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("JLP351");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        PdaApplication.getPrinter().disconnect();
        GPConnManager.closeAllPorts();
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The print hub with the stored printer connected and the 617 menu loaded. */
    PrintMangerAct hub() {
        Hawk.put("PrinterDevice", MAC);
        PrintMangerAct hub = start(PrintMangerAct.class, null);
        waitUntil(() -> items(hub.findViewById(R.id.common_recyclerview)).size() == 4);
        return hub;
    }

    /** Opens the hub's entry and the screen it starts. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(String entry) throws ClassNotFoundException {
        PrintMangerAct hub = hub();
        tap(hub.findViewById(R.id.common_recyclerview), entry);
        Intent intent = nextStarted(hub);
        return (T) start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The printer takes a new connection (the shadows keep one socket, which stays closed once closed). */
    void newConnection() {
        ShadowBluetoothDevice.reset();
        seen.reset();
    }

    private ShadowBluetoothSocket socket() {
        try {
            return Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private String received(String charset) {
        try {
            PipedInputStream sink = socket().getOutputStreamSink();
            byte[] bytes = new byte[sink.available()];
            seen.write(bytes, 0, sink.read(bytes));
            return new String(seen.toByteArray(), Charset.forName(charset));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the printer has received every part (text in charset), and returns what it received. */
    String printed(String charset, String... parts) {
        String[] text = new String[1];
        waitUntil(() -> {
            text[0] = received(charset);
            for (String part : parts) {
                if (!text[0].contains(part)) return false;
            }
            return true;
        });
        seen.reset();
        return text[0];
    }

    /** Plays a GP printer of the dialect whose status query is given: answers it, leaving the queries before unanswered. */
    void answer(String query) throws IOException {
        waitUntil(() -> received("ISO-8859-1").endsWith(query));
        seen.reset();
        socket().getInputStreamFeeder().write(0x12);
        socket().getInputStreamFeeder().flush();
    }

    static void scan(Activity act, int id, String code) {
        set(act, id, code);
        ((TextView) act.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the print question and answers 确定. */
    static void confirmPrint(String question) {
        waitAlert(question);
        confirm();
    }

    /** The newest row of printLogs.json's list once it has grown past size. */
    static JsonObject logAfter(String list, int size) {
        JsonArray logs = server.object("printLogs").getAsJsonArray(list);
        waitUntil(() -> logs.size() > size);
        return logs.get(logs.size() - 1).getAsJsonObject();
    }

    static int logs(String list) {
        return server.object("printLogs").getAsJsonArray(list).size();
    }

    static String pluGoods(String sku, String field) {
        return server.find("pluGoods", "sku", sku).get(field).getAsString();
    }

    /** Joint-operation code: scan, new price and count, confirm, print. */
    static void printJoint(Activity act, String code, String price, String count) {
        scan(act, R.id.ct_joint_merchcode, code);
        waitUntil(() -> !text(act, R.id.tv_joint_name).isEmpty());
        set(act, R.id.cle_joint_price, price);
        set(act, R.id.cle_joint_print, count);
        act.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印联营条码？");
    }

    /** Package code: scan, pack quantity and count, confirm, print. */
    static void printPack(Activity act, String code, String packQty, String count) {
        scan(act, R.id.ct_bar_merchcode, code);
        waitUntil(() -> !text(act, R.id.tv_bar_name).isEmpty());
        set(act, R.id.cle_bar_price, packQty);
        set(act, R.id.cle_bar_print, count);
        act.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印包装条？");
    }

    /** Fresh clearance: scan the scale code, upload, print. */
    static void printFresh(Activity act, String code) {
        scan(act, R.id.ct_fresh_merchcode, code);
        waitUntil(() -> !text(act, R.id.tv_fresh_name).isEmpty());
        act.findViewById(R.id.btn_tag_upload).performClick();
        confirmPrint("是否打印出清条码？");
    }
}
