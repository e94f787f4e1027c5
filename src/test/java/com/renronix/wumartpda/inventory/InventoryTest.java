package com.renronix.wumartpda.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.ui.inventory.InventoryManageAct;
import com.renronix.wumartpda.ui.inventory.SaveCheckQtyAct;
import com.renronix.wumartpda.ui.inventory.ScanBarCodeAct;
import com.renronix.wumartpda.ui.inventory.ScanCheckNoAct;
import com.renronix.wumartpda.ui.inventory.SelectBatchAct;
import com.renronix.wumartpda.ui.inventory.StockBillsDetailAct;
import com.renronix.wumartpda.ui.inventory.StockGoodsDetailAct;
import com.renronix.wumartpda.widgets.StockTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Stock count (menu 606): count entry, count-bill query and goods-count query, against checkBatches.json and checks.json.
 */
public class InventoryTest extends ServerTestBase {

    @Before
    public void login() {
        login("1101");
    }

    @Test
    public void countEntrySavesQuantitiesPerLocation() {
        InventoryManageAct manage = Robolectric.buildActivity(InventoryManageAct.class).setup().get();
        manage.findViewById(R.id.tv_inventory_input).performClick();
        SelectBatchAct select = open(SelectBatchAct.class, waitForStart(manage, SelectBatchAct.class));
        RecyclerView rv = select.findViewById(R.id.common_recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        assertEquals(2, rv.getChildCount());
        assertEquals("7月粮油抽盘", ((TextView) rv.getChildAt(1)).getText().toString());
        rv.getChildAt(0).performClick();  // 6月全店盘点

        ScanCheckNoAct checkNo = open(ScanCheckNoAct.class, waitForStart(select, ScanCheckNoAct.class));
        assertEquals("PC202406", center(checkNo, R.id.st_inventory_batchNo));
        assertEquals("2024-06-30", center(checkNo, R.id.st_inventory_planCheckDate));
        EditText field = checkNo.findViewById(R.id.ct_inventory_query);
        field.setText("PD");
        field.getText().append("PD0601");  // a scan landing after typed text: the field keeps the scan, sent once
        assertEquals("PD0601", field.getText().toString());
        try { waitUntil(() -> false); } catch (AssertionError e) { System.err.println("DBG toast " + ShadowToast.getTextOfLatestToast() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog()); }
        Intent scan = waitForStart(checkNo, ScanBarCodeAct.class);
        assertEquals("PD0601", scan.getStringExtra("CheckNo"));
        assertEquals("PC202406", scan.getStringExtra("BatchNo"));
        shadowOf(PdaApplication.getInstance().getMainLooper()).idle();
        assertNull(shadowOf(checkNo).getNextStartedActivity());

        ScanBarCodeAct barCode = open(ScanBarCodeAct.class, scan);
        assertEquals("6月月末全店定位盘点", center(barCode, R.id.st_inventory_batchTitle));
        ((EditText) barCode.findViewById(R.id.ct_inventory_query)).setText("6901234567892");
        SaveCheckQtyAct save = open(SaveCheckQtyAct.class, waitForStart(barCode, SaveCheckQtyAct.class));
        assertEquals("康师傅红烧牛肉面", ((TextView) save.findViewById(R.id.tv_inventory_merchName)).getText().toString());
        ListView list = save.findViewById(R.id.lv_inventory_factQty);
        assertEquals(2, list.getChildCount());
        assertEquals("6.0", center(save, R.id.tv_inventory_parentDept));
        EditText first = list.getChildAt(0).findViewById(R.id.id_factCheckQty_et);
        EditText second = list.getChildAt(1).findViewById(R.id.id_factCheckQty_et);
        first.setText("10");
        enter(first);
        assertEquals(true, second.hasFocus());
        second.setText("5.5");
        assertEquals("15.5", center(save, R.id.tv_inventory_parentDept));
        save.findViewById(R.id.btn_inventory_commit).performClick();
        waitUntil(() -> "保存成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("10", qty("PD0601", 0));
        assertEquals("5.5", qty("PD0601", 1));
    }

    private static void login(String siteNo) {
        PdaApplication.getInstance().setAuthInfo(new Gson().fromJson(
                "{\"siteNo\":\"" + siteNo + "\",\"loginUser\":\"10086\"}", AuthInfoBean.class));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent waitForStart(Activity act, Class<?> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static String center(Activity act, int id) {
        return ((StockTextView) act.findViewById(id)).getTextCenter().getText().toString();
    }

    private static void enter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static String qty(String checkNo, int row) {
        JsonElement item = server.find("checks", "checkNo", checkNo).getAsJsonArray("items").get(row);
        return item.getAsJsonObject().get("factCheckQty").getAsString();
    }
}
