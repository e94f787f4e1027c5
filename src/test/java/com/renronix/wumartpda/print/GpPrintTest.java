package com.renronix.wumartpda.print;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.gprinter.GPConnManager;
import com.renronix.wumartpda.ui.barcodeprint.BarBluetoothSetAct;
import com.renronix.wumartpda.ui.barcodeprint.BarCodePrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq.BuyPresentJQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq.JQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.print_jq.JoinJQBluetoothSetAct;
import com.renronix.wumartpda.ui.freshprint.BluetoothSetAct;
import com.renronix.wumartpda.ui.freshprint.FreshPrintMainAct;
import com.renronix.wumartpda.ui.print.JoinBluetoothSetAct;
import com.renronix.wumartpda.ui.print.JointCodePrintMainAct;

import org.junit.Test;

/**
 * The screens that nothing in the app starts, each started by its Intent: the GP printer's three print screens (the
 * printer's dialect found by its status query) and the six other setup screens with their test labels.
 */
public class GpPrintTest extends PrinterTestBase {

    /** Starts a GP print screen on a new printer of the dialect and waits until it is connected. */
    private <T extends Activity> T startOnGp(Class<T> screen, String dialect) throws Exception {
        GPConnManager.closeAllPorts();
        newConnection();
        T act = start(screen, null);
        answer(dialect);
        waitUntil(() -> "打印机设置".equals(text(act, R.id.toolbar_more)));
        return act;
    }

    @Test
    public void gpPrintScreensFindTheirPrinterDialectAndPrint() throws Exception {
        Hawk.put("PrinterDevice", MAC);
        int poolLogs = logs("poolplu"), offLogs = logs("offlabel");
        JointCodePrintMainAct joint = startOnGp(JointCodePrintMainAct.class, TSC);
        printJoint(joint, "6922266400518", "9.9", "2");
        printed("GBK", "\"9.90x散装新疆红枣\"", "\"" + pluGoods("400518", "poolCode") + "\"", "PRINT 2,1");
        logAfter("poolplu", poolLogs);
        closeScreens();

        BarCodePrintMainAct bar = startOnGp(BarCodePrintMainAct.class, ZPL);
        printPack(bar, "6901234567892", "6", "3");
        printed("UTF-8", "^FD6*康师傅红烧牛肉面^FS", "^FD" + pluGoods("100231", "packCode") + "^FS", "^PQ3^XZ");
        closeScreens();

        FreshPrintMainAct fresh = startOnGp(FreshPrintMainAct.class, ESC);
        printFresh(fresh, "230012500550040007");
        printed("ISO-8859-1", "\u001f\u001b\u001f\u00fc\u0001\u0002\u0003\u0033");  // the GP printer to label mode
        waitUntil(fresh::isFinishing);
        logAfter("offlabel", offLogs);
    }

    @Test
    public void confirmTakesTheTypedCodeChecksBothQuantitiesAndLogsOnlyWhatIsSent() throws Exception {
        Hawk.put("PrinterDevice", MAC);
        JointCodePrintMainAct joint = startOnGp(JointCodePrintMainAct.class, TSC);
        set(joint, R.id.ct_joint_merchcode, "6922266400518");  // typed without Enter
        set(joint, R.id.cle_joint_price, "9.9");
        set(joint, R.id.cle_joint_print, "2");
        joint.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印联营条码？");
        printed("GBK", "\"9.90x散装新疆红枣\"", "PRINT 2,1");
        settle();
        closeScreens();

        BarCodePrintMainAct bar = startOnGp(BarCodePrintMainAct.class, ZPL);
        set(bar, R.id.ct_bar_merchcode, "6901234567892");  // typed without Enter
        set(bar, R.id.cle_bar_price, "6");
        set(bar, R.id.cle_bar_print, "3");
        bar.findViewById(R.id.btn_tag_confirm).performClick();
        confirmPrint("是否打印包装条？");
        printed("UTF-8", "^FD6*康师傅红烧牛肉面^FS", "^PQ3^XZ");
        settle();
        scan(bar, R.id.ct_bar_merchcode, "6901234567892");
        waitUntil(() -> !text(bar, R.id.tv_bar_name).isEmpty());
        set(bar, R.id.cle_bar_price, "100");  // out of range, then the count edited
        set(bar, R.id.cle_bar_print, "3");
        bar.findViewById(R.id.btn_tag_confirm).performClick();
        waitAlert("包装数量有误，请重新输入");
        closeScreens();

        int offLogs = logs("offlabel");
        FreshPrintMainAct fresh = startOnGp(FreshPrintMainAct.class, TSC);
        scan(fresh, R.id.ct_fresh_merchcode, "230012500550040007");
        waitUntil(() -> !text(fresh, R.id.tv_fresh_name).isEmpty());
        fresh.findViewById(R.id.btn_tag_upload).performClick();
        waitAlert("是否打印出清条码？");
        GPConnManager.closeAllPorts();  // the printer is gone
        confirm();
        waitAlert("打印机未连接");
        settle();
        assertEquals(offLogs, logs("offlabel"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void otherSetupScreensConnectStoreAndPrintTheirTestLabel() throws Exception {
        Object[][] screens = {
                {JoinJQBluetoothSetAct.class, null, "UTF-8", "8.88x联营条码打印测试", "21009200100030008"},
                {JQBluetoothSetAct.class, null, "UTF-8", "生鲜出清打印测试", "折扣50% 999.99元"},
                {BuyPresentJQBluetoothSetAct.class, null, "UTF-8", "买3", "1x包装条码打印测试"},
                {BarBluetoothSetAct.class, ESC, "GBK", "8.88x打印测试", "{B6901463980073"},
                {BluetoothSetAct.class, TSC, "GBK", "\"打印测试\"", "\"6901463980073\""},
                {JoinBluetoothSetAct.class, ZPL, "UTF-8", "^FD53.12*远梦系列^FS", "^FD225054201000053126^FS"}};
        for (Object[] screen : screens) {
            Hawk.delete("PrinterDevice");
            newConnection();
            Activity act = start((Class<? extends Activity>) screen[0], null);
            tap(act.findViewById(R.id.rv_fresh_list), "JLP351");
            if (screen[1] != null) answer((String) screen[1]);
            waitUntil(() -> act.findViewById(R.id.btn_tag_print).isEnabled());
            assertEquals(MAC, Hawk.get("PrinterDevice"));
            assertEquals("已连接", text(act, R.id.tv_fresh_device_status));
            act.findViewById(R.id.btn_tag_print).performClick();
            printed((String) screen[2], (String) screen[3], (String) screen[4]);
            closeScreens();
            PdaApplication.getPrinter().disconnect();
            GPConnManager.closeAllPorts();
        }
    }
}
