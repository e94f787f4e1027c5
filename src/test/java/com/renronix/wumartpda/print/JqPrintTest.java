package com.renronix.wumartpda.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.renronix.lib.widget.LoadingDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ui.bluetoothprint.PrintMangerAct;
import com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq.BarCodeJQPrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq.BarJQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq.BuyPresentJQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq.BuyPresentJQPrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq.JQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq.JQFreshPrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.print_jq.JoinJQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.print_jq.JointCodeJQPrintMainAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bluetooth label printing (menu 617) on the JQ printer: the hub, its setup screen and its four print jobs, against
 * SOAP 10184 / 10000 and the print logs.
 */
public class JqPrintTest extends PrinterTestBase {

    /** JPL: the page is printed n times. */
    private static String copies(int n) {
        return "\u001a\u0004" + (char) n + "\u0000";
    }

    @Test
    public void hubShowsSetupUntilAPrinterConnectsThenItsMenu() {
        PrintMangerAct first = start(PrintMangerAct.class, null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_bar_setting).getVisibility());
        first.findViewById(R.id.btn_bar_set).performClick();
        Intent setup = nextStarted(first);
        assertEquals(BarJQBluetoothSetAct.class.getName(), setup.getComponent().getClassName());
        shadowOf(first).receiveResult(setup, Activity.RESULT_CANCELED, null);  // back without a printer
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_bar_setting).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layout_menu).getVisibility());

        PrintMangerAct hub = hub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_menu).getVisibility());
        assertEquals("打印机设置", text(hub, R.id.toolbar_more));
        assertEquals(4, Hawk.get("PrintChildMenus", new ArrayList<>()).size());
        tap(hub.findViewById(R.id.common_recyclerview), "买赠条码打印");
        assertEquals(BuyPresentJQPrintMainAct.class.getName(), nextStarted(hub).getComponent().getClassName());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        waitUntil(() -> hub.findViewById(R.id.rl_bar_setting).getVisibility() == View.VISIBLE);
        assertFalse(PdaApplication.getPrinter().connected);

        // the server refuses the menu: the one cached in Hawk is shown
        JsonElement menus = server.object("subMenus").remove("617");
        try {
            newConnection();
            hub();
        } finally {
            server.object("subMenus").add("617", menus);
        }
    }

    @Test
    public void setupListsDevicesConnectsStoresAndPrintsATestLabel() {
        BarJQBluetoothSetAct act = start(BarJQBluetoothSetAct.class, null);
        RecyclerView list = act.findViewById(R.id.rv_fresh_list);
        assertEquals(1, items(list).size());
        assertTrue(adapter.isDiscovering());
        BluetoothDevice found = adapter.getRemoteDevice("66:55:44:33:22:11");
        shadowOf(found).setName("GP-2120");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        waitUntil(() -> items(list).size() == 2);

        tap(list, "JLP351");
        waitToast("打印机连接成功");
        assertEquals(MAC, Hawk.get("PrinterDevice"));
        assertFalse(adapter.isDiscovering());
        assertEquals(MAC, text(act, R.id.tv_fresh_device_mac));
        assertEquals("已连接", text(act, R.id.tv_fresh_device_status));
        act.findViewById(R.id.btn_tag_print).performClick();
        printed("UTF-8", "请扫此码", "1x包装条码打印测试", "6901463980073", copies(1));

        CompoundButton bluetooth = act.findViewById(R.id.switchView);
        bluetooth.setChecked(false);
        assertFalse(adapter.isEnabled());
        assertFalse(PdaApplication.getPrinter().connected);
        assertEquals(0, items(list).size());
        assertFalse(act.findViewById(R.id.btn_tag_print).isEnabled());
        bluetooth.setChecked(true);
        Intent enable = nextStarted(act);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(act).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(1, items(list).size());
    }

    @Test
    public void setupScreensWithBluetoothTurnedOffOrLeftWhileConnecting() {
        for (Class<? extends Activity> screen : Arrays.asList(BarJQBluetoothSetAct.class, JQBluetoothSetAct.class,
                BuyPresentJQBluetoothSetAct.class, JoinJQBluetoothSetAct.class)) {
            // Bluetooth turned off in the system settings, then a listed device tapped: no endless loading
            Activity act = start(screen, null);
            shadowOf(adapter).setEnabled(false);
            tap(act.findViewById(R.id.rv_fresh_list), "JLP351");
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
            shadowOf(adapter).setEnabled(true);

            // the user cancels the loading and leaves before the printer answers (the app's pool held till then)
            CountDownLatch held = new CountDownLatch(1);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) PdaApplication.getThreadPool();
            for (int i = 0; i < pool.getCorePoolSize(); i++) {
                pool.execute(() -> {
                    try {
                        held.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
            ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
            tap(left.get().findViewById(R.id.rv_fresh_list), "JLP351");
            ShadowDialog.getLatestDialog().cancel();
            left.pause().stop().destroy();
            held.countDown();
            waitUntil(() -> PdaApplication.getPrinter().connected);
            assertEquals(MAC, Hawk.get("PrinterDevice"));
            PdaApplication.getPrinter().disconnect();
            newConnection();
        }
    }

    @Test
    public void jointCodeGetsAPoolCodeForThePricePrintsAndLogs() throws Exception {
        int logs = logs("poolplu");
        JointCodeJQPrintMainAct act = open("联营条码打印");
        printJoint(act, "6922266400518", "9.9", "2");
        String pool = pluGoods("400518", "poolCode");
        printed("UTF-8", "请扫此码", "9.90x散装新疆红枣", pool, copies(2));
        waitAlert("打印成功");
        JsonObject log = logAfter("poolplu", logs);
        assertEquals("散装新疆红枣" + pool, log.get("simpleName").getAsString());
        assertEquals("9.9", log.get("price").getAsString());
        assertEquals("2", log.get("printQty").getAsString());
        assertEquals("惠佳测试一店", log.get("orgName").getAsString());
        settle();  // the log's reply clears the form: let it land before the next scan

        // the printer went off while this screen showed: the write fails, nothing is logged
        ((ShadowBluetoothSocket) Shadow.extract(device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))).getOutputStreamSink().close();
        printJoint(act, "6922266400518", "9.9", "2");
        waitAlert("打印机未连接");
        settle();
        assertEquals(logs + 1, logs("poolplu"));
    }

    @Test
    public void jointCodeRefusesOtherGoodsAndPricesAndTellsAMissingPrinter() {
        JointCodeJQPrintMainAct act = start(JointCodeJQPrintMainAct.class, null);
        int logs = logs("poolplu");
        set(act, R.id.ct_joint_merchcode, "6922266400518");  // typed, no Enter: confirm looks it up
        set(act, R.id.cle_joint_price, "8");
        set(act, R.id.cle_joint_print, "2");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印联营条码？");
        waitAlert("打印机未连接");  // no printer: nothing is logged and the form stays
        settle();
        assertEquals(logs, logs("poolplu"));
        assertEquals("散装新疆红枣", text(act, R.id.tv_joint_name));

        scan(act, R.id.ct_joint_merchcode, "6900000000000");
        waitAlert("系统中无此商品或禁售！");
        scan(act, R.id.ct_joint_merchcode, "6901234567892");
        waitAlert("非联营指定售价商品！");
        scan(act, R.id.ct_joint_merchcode, "6922266400518");
        waitUntil(() -> "散装新疆红枣".equals(text(act, R.id.tv_joint_name)));
        assertEquals("12.80", text(act, R.id.cle_joint_price));
        set(act, R.id.cle_joint_price, "1000");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        waitAlert("销售价格大于0小于1000，请重新输入");
        // another code typed without Enter: that code is looked up, not the goods shown
        set(act, R.id.ct_joint_merchcode, "6901234567892");
        set(act, R.id.cle_joint_price, "8");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        waitAlert("非联营指定售价商品！");
    }

    @Test
    public void packageCodeGetsAPackCodeForTheQuantityPrintsAndLogs() throws Exception {
        int logs = logs("packplu");
        BarCodeJQPrintMainAct act = open("包装条码打印");
        printPack(act, "6901234567892", "6", "3");
        String pack = pluGoods("100231", "packCode");
        printed("UTF-8", "请扫此码", "6x康师傅红烧牛肉面", pack, copies(3));
        JsonObject log = logAfter("packplu", logs);
        assertEquals("康师傅红烧牛肉面" + pack, log.get("simpleName").getAsString());
        assertEquals("6", log.get("packQty").getAsString());
        assertEquals("3", log.get("printQty").getAsString());
        settle();
        waitUntil(() -> text(act, R.id.tv_bar_name).isEmpty());

        // the next code typed without Enter: that code is looked up, the printed item is not reused
        set(act, R.id.ct_bar_merchcode, "6922266400518");
        set(act, R.id.cle_bar_price, "6");
        set(act, R.id.cle_bar_print, "3");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        waitAlert("此商品不可打印包装条码！");
    }

    @Test
    public void packageCodeRefusesScaleGoodsAndAnEmptyPackQuantity() {
        BarCodeJQPrintMainAct act = start(BarCodeJQPrintMainAct.class, null);
        int logs = logs("packplu");
        set(act, R.id.ct_bar_merchcode, "6901234567892");  // typed, no Enter: confirm looks it up
        set(act, R.id.cle_bar_price, "6");
        set(act, R.id.cle_bar_print, "2");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印包装条？");
        waitAlert("打印机未连接");  // no printer: nothing is logged
        settle();
        assertEquals(logs, logs("packplu"));

        scan(act, R.id.ct_bar_merchcode, "6922266400518");
        waitAlert("此商品不可打印包装条码！");
        scan(act, R.id.ct_bar_merchcode, "6901234567892");
        waitUntil(() -> "康师傅红烧牛肉面".equals(text(act, R.id.tv_bar_name)));
        assertEquals("86", right(act.getWindow().getDecorView(), R.id.text_bar_stock));
        set(act, R.id.cle_bar_price, "");
        set(act, R.id.cle_bar_print, "2");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        waitAlert("包装数量有误，请重新输入");

        // a count out of range, then the pack quantity edited last
        set(act, R.id.cle_bar_print, "100");
        set(act, R.id.cle_bar_price, "6");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        waitAlert("包装数量有误，请重新输入");
    }

    @Test
    public void freshClearancePrintsTheHalfPriceCodeAndLogs() throws Exception {
        int logs = logs("offlabel");
        JQFreshPrintMainAct act = open("出清打印");
        printFresh(act, "230012500550040007");  // 300125, 5.50 kg, 40.00 元
        printed("UTF-8", "精品猪里脊", "折扣50% 20.0元", "130012500550020007", copies(1));
        JsonObject log = logAfter("offlabel", logs);
        assertEquals("精品猪里脊130012500550020007", log.get("simpleName").getAsString());
        assertEquals("40.0", log.get("oldPrice").getAsString());
        assertEquals("20.0", log.get("discountPrice").getAsString());
        assertEquals("0.5", log.get("discountRate").getAsString());
        assertEquals("5.5", log.get("quantity").getAsString());
        waitUntil(() -> text(act, R.id.tv_fresh_name).isEmpty());
    }

    @Test
    public void freshClearanceRefusesOtherCodes() {
        JQFreshPrintMainAct act = start(JQFreshPrintMainAct.class, null);
        scan(act, R.id.ct_fresh_merchcode, "2300125005500400");
        waitAlert("条码有误，请重新扫描或输入");
        scan(act, R.id.ct_fresh_merchcode, "299999900550040007");
        waitAlert("连接服务器超时！");

        // no printer: nothing is logged and the form stays
        int logs = logs("offlabel");
        printFresh(act, "230012500550040007");
        waitAlert("打印机未连接");
        settle();
        assertEquals(logs, logs("offlabel"));
        assertEquals("精品猪里脊", text(act, R.id.tv_fresh_name));
    }

    @Test
    public void buyGiftPrintsTheBuyCountAndLogs() throws Exception {
        int logs = logs("packplu");
        BuyPresentJQPrintMainAct act = open("买赠条码打印");
        set(act, R.id.ct_bar_merchcode, "6901234567892");  // typed, no Enter: confirm looks it up
        set(act, R.id.cle_bar_price, "4");
        set(act, R.id.cle_buy_number, "3");
        set(act, R.id.cle_bar_print, "1");
        act.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印买赠条码？");
        String pack = pluGoods("100231", "packCode");
        printed("UTF-8", "买3", "4x康师傅红烧牛肉面", pack, copies(1));
        assertEquals("4", logAfter("packplu", logs).get("packQty").getAsString());
    }
}
