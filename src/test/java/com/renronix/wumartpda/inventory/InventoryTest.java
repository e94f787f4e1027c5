/*
 * Exercises the stock-count screens against the test server. The manage screen leads through batch
 * selection, check-number entry, barcode scan and quantity save. Each next screen is built from
 * the Intent the previous one started, so data travels in extras such as TitleFlag, BatchListBean,
 * BatchNo, CheckNo and BatchMerchBean. Every test first logs in as site 1101; some log in again as
 * another site to change which batches the server returns. Refusals are checked through toasts and
 * opensNothing, and saved counts are read back from the server's checks store.
 */
package com.renronix.wumartpda.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.inventory.BatchListBean;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.ui.inventory.InventoryManageAct;
import com.renronix.wumartpda.ui.inventory.SaveCheckQtyAct;
import com.renronix.wumartpda.ui.inventory.ScanBarCodeAct;
import com.renronix.wumartpda.ui.inventory.ScanCheckNoAct;
import com.renronix.wumartpda.ui.inventory.SelectBatchAct;
import com.renronix.wumartpda.ui.inventory.StockBillsDetailAct;
import com.renronix.wumartpda.ui.inventory.StockGoodsDetailAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stock count (menu 606): count entry, count-bill query and goods-count query, against checkBatches.json and checks.json.
 */
public class InventoryTest extends ServerTestBase {

    @Before
    public void logIn() {
        // Runs before every test; tests needing another site call login again, which replaces this
        // session.
        login("1101", "10086");
    }

    @Test
    public void countEntrySavesQuantitiesPerLocation() {
        InventoryManageAct manage = open(InventoryManageAct.class, null);
        // This three-argument open is the inherited one, not the local two-argument helper below.
        SelectBatchAct select = open(manage, SelectBatchAct.class, () -> manage.findViewById(R.id.tv_inventory_input).performClick());
        RecyclerView rv = laidOut(select.findViewById(R.id.common_recyclerview));
        // Site 1101 has two batches, so a selection list is shown instead of jumping straight to
        // check-number entry as site 1102 does.
        assertEquals(2, rv.getChildCount());
        assertEquals("7月粮油抽盘", ((TextView) rv.getChildAt(1)).getText().toString());
        rv.getChildAt(0).performClick();  // 6月全店盘点

        // waitForStart returns the Intent the selection screen actually started, so the next
        // screen gets real extras instead of hand-built ones.
        ScanCheckNoAct checkNo = open(ScanCheckNoAct.class, waitForStart(select, ScanCheckNoAct.class));
        assertEquals("PC202406", center(checkNo, R.id.st_inventory_batchNo));
        assertEquals("2024-06-30", center(checkNo, R.id.st_inventory_planCheckDate));
        EditText field = checkNo.findViewById(R.id.ct_inventory_query);
        field.setText("PD");
        field.getText().append("PD0601");  // a scan landing after typed text: the field keeps the scan, sent once
        assertEquals("PD0601", field.getText().toString());
        // The appended check number is submitted without Enter; the started Intent carries it
        // along with the chosen batch's number.
        Intent scan = waitForStart(checkNo, ScanBarCodeAct.class);
        assertEquals("PD0601", scan.getStringExtra("CheckNo"));
        assertEquals("PC202406", scan.getStringExtra("BatchNo"));
        opensNothing(checkNo);

        ScanBarCodeAct barCode = open(ScanBarCodeAct.class, scan);
        assertEquals("6月月末全店定位盘点", center(barCode, R.id.st_inventory_batchTitle));
        SaveCheckQtyAct save = open(barCode, SaveCheckQtyAct.class, () -> set(barCode, R.id.ct_inventory_query, "6901234567892"));
        // The goods name is read from the whole decor view, not through the activity's
        // findViewById.
        assertEquals("康师傅红烧牛肉面", text(save.getWindow().getDecorView(), R.id.tv_inventory_merchName));
        ListView list = save.findViewById(R.id.lv_inventory_factQty);
        assertEquals(2, list.getChildCount());
        // Before any edit, the total shows the sum of the locations' stored counts.
        assertEquals("6.0", center(save, R.id.tv_inventory_parentDept));
        EditText first = list.getChildAt(0).findViewById(R.id.id_factCheckQty_et);
        EditText second = list.getChildAt(1).findViewById(R.id.id_factCheckQty_et);
        first.setText("10");
        // Enter on a row's count moves focus to the next row's field; the hasFocus check proves
        // it.
        enter(first);
        assertTrue(second.hasFocus());
        second.setText("5.5");
        // 10 + 5.5 = 15.5: the second value is counted while still being typed, with no Enter
        // after it.
        assertEquals("15.5", center(save, R.id.tv_inventory_parentDept));
        save.findViewById(R.id.btn_inventory_commit).performClick();
        waitToast("保存成功！");
        // qty reads items by position, so row 0 and row 1 are the two locations; values are stored
        // as typed, "10" not "10.0".
        assertEquals("10", qty("PD0601", 0));
        assertEquals("5.5", qty("PD0601", 1));
    }

    @Test
    public void batchesOfTheSiteDecideTheNextScreen() {
        // With one batch the selection screen is skipped and check-number entry is started
        // directly.
        login("1102", "10086");  // one batch: straight to its check number
        InventoryManageAct manage = open(InventoryManageAct.class, null);
        manage.findViewById(R.id.tv_inventory_input).performClick();
        Intent intent = waitForStart(manage, ScanCheckNoAct.class);
        assertEquals(300, intent.getIntExtra("TitleFlag", 0));
        assertEquals("PC202408", ((BatchListBean) intent.getSerializableExtra("BatchListBean")).getBatchNo());
        // The manage screen stays open while the session changes; the next click asks again for
        // batches, now of site 1199, which has none.
        login("1199", "10086");  // none
        manage.findViewById(R.id.tv_inventory_input).performClick();
        opensNothing(manage);
    }

    @Test
    public void wrongCheckNumberOrGoodsCodeGoesNoFurther() {
        // Only the batch number is set, bypassing selection; it is all that check-number entry
        // compares against.
        BatchListBean batch = new BatchListBean();
        batch.setBatchNo("PC202406");
        ScanCheckNoAct checkNo = open(ScanCheckNoAct.class,
                new Intent().putExtra("TitleFlag", 300).putExtra("BatchListBean", batch));
        set(checkNo, R.id.ct_inventory_query, "PD0701");  // a check of another batch
        waitToast("盘点单号不属于当前批次");
        opensNothing(checkNo);

        ScanBarCodeAct barCode = open(ScanBarCodeAct.class, new Intent().putExtra("TitleFlag", 300)
                .putExtra("BatchNo", "PC202406").putExtra("CheckNo", "PD0601"));
        EditText field = barCode.findViewById(R.id.ct_inventory_query);
        // An empty field on Done is refused locally: the toast is read immediately, not waited
        // for.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("商品条码不能为空", toast());
        // Setting the text alone triggers the check; this code is refused before any request, so
        // again no wait is needed.
        field.setText("1002310");
        assertEquals("输入的商品编码不合格", toast());
        // This code passes the local format check and the server answers that the goods do not
        // exist.
        field.setText("999999");
        waitToast("商品不存在");
        assertNull(nextStarted(barCode));
    }

    @Test
    public void touchedCountRowKeepsItsOwnQuantity() {
        // Gson accepts the unquoted names and single quotes here; the first location has an empty
        // count, the second 6.
        BatchMerchBean merch = new Gson().fromJson("{sku:'100231',items:[{storageLocNo:'A01-1-1',factCheckQty:''},"
                + "{storageLocNo:'A01-2-1',factCheckQty:'6'}]}", BatchMerchBean.class);
        SaveCheckQtyAct save = open(SaveCheckQtyAct.class, new Intent().putExtra("BatchMerchBean", merch));
        EditText second = ((ListView) save.findViewById(R.id.lv_inventory_factQty)).getChildAt(1)
                .findViewById(R.id.id_factCheckQty_et);
        second.requestFocus();  // touched, not reached by Enter
        second.setText("8");
        // The total follows the focused row: the empty first row adds 0 and 8 replaces 6, giving
        // 8.0.
        assertEquals("8.0", center(save, R.id.tv_inventory_parentDept));
    }

    @Test
    public void checkBillQueryListsItsRows() {
        InventoryManageAct manage = open(InventoryManageAct.class, null);
        // The bill-query entry reuses ScanCheckNoAct; without a batch its batch-number view is
        // hidden.
        ScanCheckNoAct checkNo = open(manage, ScanCheckNoAct.class, () -> manage.findViewById(R.id.tv_inventory_order).performClick());
        assertEquals(View.GONE, checkNo.findViewById(R.id.st_inventory_batchNo).getVisibility());
        EditText field = checkNo.findViewById(R.id.ct_inventory_query);
        for (char c : "PD0602".toCharArray()) {
            field.getText().append(c);  // typed key by key, then Enter
        }
        // Unlike the single appended scan in count entry, these key-by-key appends are followed by
        // an explicit Done to open the bill.
        StockBillsDetailAct bill = open(checkNo, StockBillsDetailAct.class, () -> field.onEditorAction(EditorInfo.IME_ACTION_DONE));
        assertEquals("后仓盘点", center(bill, R.id.st_inventory_checkDesc));
        RecyclerView rv = laidOut(bill.findViewById(R.id.rv_inventory_shelves));
        assertEquals(2, rv.getChildCount());
        View row = rv.getChildAt(1);
        // Batch, SKU, location and counted quantity of the second shelf row are joined with single
        // spaces and checked in one string.
        assertEquals("PC202406 300125 冷库1号位 12.5", text(row, R.id.id_batchNo_tv) + " " + text(row, R.id.id_merchCode_tv)
                + " " + text(row, R.id.id_storageLocNo_tv) + " " + center(row, R.id.id_factCheckQty_st));
    }

    @Test
    public void goodsCountQueryShowsTheGoodsAndItsCounts() {
        InventoryManageAct manage = open(InventoryManageAct.class, null);
        // The goods-query entry reuses ScanBarCodeAct without a batch, so its batch-number view is
        // hidden.
        ScanBarCodeAct barCode = open(manage, ScanBarCodeAct.class, () -> manage.findViewById(R.id.tv_inventory_cnBar).performClick());
        assertEquals(View.GONE, barCode.findViewById(R.id.st_inventory_batchNo).getVisibility());
        // A six-digit SKU is accepted here as well as a barcode.
        StockGoodsDetailAct goods = open(barCode, StockGoodsDetailAct.class, () -> set(barCode, R.id.ct_inventory_query, "100231"));
        View screen = goods.getWindow().getDecorView();
        assertEquals("100231 康师傅红烧牛肉面 6901234567892", text(screen, R.id.tv_inventory_sku) + " "
                + text(screen, R.id.tv_inventory_merchName) + " " + text(screen, R.id.tv_inventory_cnBarCode));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_inventory_factQty).getVisibility());
        RecyclerView rv = laidOut(goods.findViewById(R.id.rv_inventory_factQty));
        List<String> counted = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            counted.add(left(rv.getChildAt(i), R.id.id_storageLocNo_st) + " " + center(rv.getChildAt(i), R.id.id_factCheckQty_st));
        }
        // The first location has no count, so its joined string ends in a bare space.
        assertEquals(Arrays.asList("A01-1-1 ", "A01-2-1 6", "W01-1-1 24"), counted);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume with the given Intent; it is
        // used where no earlier screen in the test starts it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The request has been answered (its loading dialog closed) and no screen was opened. */
    private static void opensNothing(Activity act) {
        // The fixed 300 ms floor stops an answer from being assumed before the request's loading
        // dialog has even appeared.
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(nextStarted(act));
    }

    private static String qty(String checkNo, int row) {
        // Takes the checks record with this check number, then its items array by index.
        JsonElement item = server.find("checks", "checkNo", checkNo).getAsJsonArray("items").get(row);
        return item.getAsJsonObject().get("factCheckQty").getAsString();
    }
}
