/*
 * Exercises put-away under Robolectric against the stub server, reloading data and logging in as
 * store 1101 before each test. Tests drive the main screen's two list fragments, told apart by
 * their SUPPLETYPE argument ("1" and "2"), the shop-floor and back-room task screens and manual
 * replenishment, then check screen text and the server's shelveTasks and storageLocs records. The
 * private helpers at the end turn a list into skus or row texts, open a back-room task once
 * loaded, switch tabs and read one location's stock for a goods. The back-room stock figures
 * chain: W01-1-1 holds 48, so 48 + 40 = 88 and 48 + 48 = 96.
 */
package com.renronix.wumartpda.shelves;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.shelves.shelvetask.TaskListBean;
import com.renronix.wumartpda.ui.query.MerchStockEditFragment;
import com.renronix.wumartpda.ui.query.QueryMainByPdaAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ManualDetailAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ManualEditAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ReplenishmentDetailAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ShelvesMainAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ShelvesTaskDetailAct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Put-away tasks (menu 602, item 3013): the shop-floor and back-room task lists, their task screens and manual
 * shop-floor replenishment, on shelveTasks.json and storageLocs.json, store 1101.
 */
public class PutAwayTest extends ServerTestBase {

    /**
     * Reloading first matters because tests remove tasks and add stock that other tests count on.
     */
    @Before
    public void freshDataAndLogin() throws Exception {
        freshData();
        // Logs in as store 1101, the store the seeded tasks belong to.
        login("1101", "10086");
    }

    /** The lists by tab and scanned code; a one-task shop-floor goods put away leaves the list on return. */
    @Test
    public void listsFilterAndShopFloorTaskLeavesListOnReturn() {
        ShelvesMainAct main = Robolectric.buildActivity(ShelvesMainAct.class).setup().get();
        // Both fragments are created with the screen, so both lists load without their tabs being
        // opened.
        RecyclerView floor = list(main, "1"), back = list(main, "2");
        waitUntil(() -> skus(floor).equals(asList("100231", "100517")) && skus(back).equals(asList("100231", "300125")));
        // The row tuple is name, barcode/sku, then the left and centre parts of the quantity view.
        assertEquals(asList("康师傅红烧牛肉面", "6901234567892/100231", "24", "EA"), rowTexts(floor, 0));
        TextView barcode = main.findViewById(R.id.ct_shelve_barcode);
        // Setting the barcode text is enough to filter; no editor action is needed.
        barcode.setText("6920202888883");
        waitUntil(() -> skus(floor).equals(asList("100517")));
        // Index 2 is the centre part of the quantity view: 10 for goods 100517.
        assertEquals("10", rowTexts(floor, 0).get(2));
        tab(main, 1);
        // Switching tab clears the scanned code, so a filter never carries over to the other list.
        assertEquals("", barcode.getText().toString());
        tab(main, 0);
        // settle lets the reload started by the tab change finish before the row count is read.
        settle();
        assertEquals(2, skus(floor).size());

        // Filters to 100231 so its one task is row 0.
        barcode.setText("6901234567892");
        waitUntil(() -> skus(floor).equals(asList("100231")));
        ReplenishmentDetailAct detail = open(main, ReplenishmentDetailAct.class, () -> row(floor, 0).performClick());
        // The single-task layout (rl_shelve_root) shows only after the task loads; several-task
        // goods keep it hidden.
        waitUntil(() -> detail.findViewById(R.id.rl_shelve_root).getVisibility() == View.VISIBLE);
        // The goods' two shop-floor locations are listed in the task screen.
        assertEquals(asList("A01-1-1", "A01-2-1"), items(detail.findViewById(R.id.rv_shelve_loc)));
        assertEquals("24", center(detail, R.id.st_shelve_number));
        set(detail, R.id.ct_shelve_number, "20");
        detail.findViewById(R.id.btn_shelve_commit).performClick();
        // A successful single-task commit finishes the screen before its toast is read.
        waitUntil(detail::isFinishing);
        assertEquals("上架成功", toast());
        // The task record S1001 is removed from the server and the put-away quantity goes into
        // A01-1-1's stock.
        assertNull(server.find("shelveTasks", "taskId", "S1001"));
        assertEquals("32", stock("100231", "A01-1-1"));

        // On return the barcode is cleared and the list reloads without 100231.
        returnTo(main, detail);
        assertEquals("", barcode.getText().toString());
        waitUntil(() -> skus(floor).equals(asList("100517")));
    }

    /** A goods with several shop-floor tasks: a row each; the quantity must be 0 to the task's; a row's commit leaves the screen open. */
    @Test
    public void severalShopFloorTasksCommitByRow() {
        // Started directly with the merchCode extra, as the list would.
        ReplenishmentDetailAct detail = Robolectric.buildActivity(ReplenishmentDetailAct.class,
                new Intent().putExtra("merchCode", "100517")).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.tv_shelve_tasks);
        waitUntil(() -> items(tasks).size() == 2);
        // With two tasks the single-task layout stays hidden and each task gets its own row.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_shelve_root).getVisibility());
        View second = row(tasks, 1);
        assertEquals(asList("A01-1-2", "A02-1-3"), items(second.findViewById(R.id.id_shelves_rv)));
        TextView qty = second.findViewById(R.id.id_inputNumber_et);
        // The row's field starts at its task's quantity, 4.
        assertEquals("4", qty.getText().toString());
        // Each pair is input and expected toast: empty, negative, and 5 above the task's 4; none
        // reaches the server.
        for (String[] refused : new String[][]{{"", "请输入实际数量"}, {"-1", "实际数量不能小于0"}, {"5", "实际数量不能\n大于补货数量"}}) {
            qty.setText(refused[0]);
            second.findViewById(R.id.id_commit_btn).performClick();
            assertEquals(refused[1], toast());
        }
        // Zero is a valid shop-floor quantity, unlike on a turnover location.
        qty.setText("0");
        second.findViewById(R.id.id_commit_btn).performClick();
        waitToast("上架成功");
        // S1003 is the second row's task and is removed; S1002 keeps its 6 and the screen stays
        // open for it.
        assertNull(server.find("shelveTasks", "taskId", "S1003"));
        assertEquals("6", StubServer.text(server.find("shelveTasks", "taskId", "S1002"), "stockQty"));
        assertFalse(detail.isFinishing());
    }

    /** A back-room task put away short, "放不下，生成新任务": the rest becomes a new task the list shows on return, the stock shows on 查询. */
    @Test
    public void backRoomTaskShortCreatesNewTask() {
        ShelvesMainAct main = Robolectric.buildActivity(ShelvesMainAct.class).setup().get();
        RecyclerView back = list(main, "2");
        // Index 1 is the back-room tab.
        tab(main, 1);
        waitUntil(() -> skus(back).size() == 2);
        // Row 0 of the back-room list is goods 100231, task S2001.
        ShelvesTaskDetailAct detail = open(main, ShelvesTaskDetailAct.class, () -> row(back, 0).performClick());
        waitUntil(() -> "W01-1-1".equals(text(detail, R.id.tv_shelve_target)));
        // The task quantity and the editable face quantity both start at 48.
        assertEquals(asList("48", "48"), asList(text(detail, R.id.id_shelves_tv), text(detail, R.id.ct_shelve_face)));
        set(detail, R.id.ct_shelve_confirm, "W01-1-1");
        set(detail, R.id.ct_shelve_face, "40");
        detail.findViewById(R.id.btn_shelve_commit).performClick();
        // The dialog appears because 40 is less than 48; its negative button is the choice that
        // creates a task for the rest.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_task_dialog_negative).performClick();
        waitUntil(detail::isFinishing);
        assertNull(server.find("shelveTasks", "taskId", "S2001"));
        // The new task S2001-1 holds 48 - 40 = 8.
        assertEquals("8", StubServer.text(server.find("shelveTasks", "taskId", "S2001-1"), "stockQty"));
        // W01-1-1 gains the 40 put away: 48 + 40 = 88.
        assertEquals("88", stock("100231", "W01-1-1"));

        returnTo(main, detail);
        // The new task is listed after 300125, with its 8 in the quantity column.
        waitUntil(() -> skus(back).equals(asList("300125", "100231")));
        assertEquals("8", rowTexts(back, 1).get(2));

        QueryMainByPdaAct query = Robolectric.buildActivity(QueryMainByPdaAct.class).setup().get();
        set(query, R.id.ct_query_obd, "W01-1-1");
        // The query screen's stock page for W01-1-1 shows the same 88 the server holds.
        assertEquals("88", center(page(query, MerchStockEditFragment.class), R.id.id_stockqty_st));
    }

    /** The back-room rules: the location must match unless it is a turnover store (known, not 0); never more than the task. */
    @Test
    public void backRoomLocationAndQuantityRules() {
        // The fixed-location task: its confirmation must equal W01-1-1.
        ShelvesTaskDetailAct fixed = task("100231");
        set(fixed, R.id.ct_shelve_confirm, "W01-1-2");
        fixed.findViewById(R.id.btn_shelve_commit).performClick();
        assertEquals("输入仓位与目标仓位不一致，请重新扫描。", dialogMsg());
        // The dialog is dismissed so the next commit can show a fresh one.
        alert().dismiss();
        set(fixed, R.id.ct_shelve_confirm, "W01-1-1");
        fixed.findViewById(R.id.btn_shelve_commit).performClick();
        waitUntil(fixed::isFinishing);
        // The default face quantity 48 is put away in full, so 48 + 48 = 96 with no short dialog.
        assertEquals("96", stock("100231", "W01-1-1"));

        ShelvesTaskDetailAct turnover = task("300125");
        set(turnover, R.id.ct_shelve_confirm, "X09-1-1");
        // Input and expected toast: zero is refused for turnover locations, and 11 is above the
        // task's quantity.
        for (String[] refused : new String[][]{{"0", "周转仓实际数量\n不能输入0"}, {"11", "实际数量不能\n大于上架数量"}}) {
            set(turnover, R.id.ct_shelve_face, refused[0]);
            turnover.findViewById(R.id.btn_shelve_commit).performClick();
            assertEquals(refused[1], toast());
        }
        set(turnover, R.id.ct_shelve_face, "10.5");
        turnover.findViewById(R.id.btn_shelve_commit).performClick();
        waitToast("仓位不存在");
        set(turnover, R.id.ct_shelve_confirm, "X01-1-1");
        set(turnover, R.id.ct_shelve_face, "5");
        turnover.findViewById(R.id.btn_shelve_commit).performClick();
        // 5 is short of the task, and the positive button puts it away without creating a task for
        // the rest.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_task_dialog_positive).performClick();
        waitUntil(turnover::isFinishing);
        assertNull(server.find("shelveTasks", "taskId", "S2002"));
        // Neither S2002 nor a follow-up S2002-1 remains on the server.
        assertNull(server.find("shelveTasks", "taskId", "S2002-1"));
        assertEquals("15", stock("300125", "X01-1-1"));
    }

    /** A back-room task that comes without a location is put away at the scanned one. */
    @Test
    public void backRoomTaskWithoutLocationTakesScannedOne() {
        // Dropping storageLocNo from S2001 makes the screen load a task with no target location.
        server.find("shelveTasks", "taskId", "S2001").remove("storageLocNo");
        ShelvesTaskDetailAct act = Robolectric.buildActivity(ShelvesTaskDetailAct.class, new Intent().putExtra("merchCode", "100231")).setup().get();
        waitUntil(() -> "48".equals(text(act, R.id.id_shelves_tv)));
        set(act, R.id.ct_shelve_confirm, "W01-1-1");
        act.findViewById(R.id.btn_shelve_commit).performClick();
        waitUntil(act::isFinishing);
        // The scanned W01-1-1 is used as the target and receives the full 48, again 96.
        assertEquals("96", stock("100231", "W01-1-1"));
    }

    /** Manual shop-floor replenishment, started by its Intent: a scanned goods, its shop-floor locations, a decimal quantity. */
    @Test
    public void manualReplenishmentAddsStock() {
        ManualEditAct edit = Robolectric.buildActivity(ManualEditAct.class, new Intent()).setup().get();
        TextView code = edit.findViewById(R.id.ct_shelve_replen);
        // The editor action with an empty field is refused by a toast before any request.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("商品码不能为空", toast());
        code.setText("999999");
        waitToast("商品不存在");
        // The scanned code is shown as entered, with the goods' name and code/sku from the server.
        ManualDetailAct detail = open(edit, ManualDetailAct.class, () -> code.setText("2300125000000"));
        assertEquals(asList("2300125000000", "精品猪里脊", "2300125000000/300125"), asList(text(detail, R.id.tv_shelve_replen),
                text(detail, R.id.mtv_shelve_merchName), text(detail, R.id.tv_shelve_merchCode)));
        // Only the goods' one shop-floor location, B01-1-1, is offered.
        assertEquals(asList("B01-1-1"), items(detail.findViewById(R.id.rv_shelve_loc)));
        set(detail, R.id.ct_shelve_number, "0");
        detail.findViewById(R.id.btn_shelve_commit).performClick();
        // Zero is refused here, unlike on the shop-floor task rows.
        assertEquals("实际数量必须大于0", toast());
        set(detail, R.id.ct_shelve_number, "2.5");
        detail.findViewById(R.id.btn_shelve_commit).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("补货成功", toast());
        // A decimal quantity is accepted and the server's B01-1-1 stock for 300125 becomes 8.
        assertEquals("8", stock("300125", "B01-1-1"));
    }

    /**
     * Opens a back-room task screen for a goods and waits until the target location is filled,
     * i.e. the task loaded.
     */
    private static ShelvesTaskDetailAct task(String sku) {
        ShelvesTaskDetailAct act = Robolectric.buildActivity(ShelvesTaskDetailAct.class, new Intent().putExtra("merchCode", sku)).setup().get();
        waitUntil(() -> !text(act, R.id.tv_shelve_target).isEmpty());
        return act;
    }

    /**
     * Finds the list of the fragment whose SUPPLETYPE argument matches type, failing the test if
     * none does.
     */
    private static RecyclerView list(ShelvesMainAct main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("SUPPLETYPE"))) return f.getView().findViewById(R.id.common_recyclerview);
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Clicks the index-th child view of the tab layout, as a tap on that tab would.
     */
    private static void tab(ShelvesMainAct main, int index) {
        ((ViewGroup) main.findViewById(R.id.common_smarttablayout)).getChildAt(index).performClick();
    }

    /**
     * Reads the adapter's items as task beans and keeps their skus in list order.
     */
    private static List<String> skus(RecyclerView rv) {
        List<String> skus = new ArrayList<>();
        for (Object item : items(rv)) skus.add(((TaskListBean) item).getSku());
        return skus;
    }

    /**
     * Returns name, code, and the left and centre texts of the quantity view of row i.
     */
    private static List<String> rowTexts(RecyclerView rv, int i) {
        View row = row(rv, i);
        return asList(text(row, R.id.id_merchName_tv), text(row, R.id.id_merchCode_tv), left(row, R.id.id_stockqty_st),
                center(row, R.id.id_stockqty_st));
    }

    /**
     * Looks up the storageLocs record matching both the sku and the location, and returns its
     * stockQty text.
     */
    private static String stock(String sku, String loc) {
        return StubServer.text(stored("storageLocs", "sku", sku, "storageLocNo", loc), "stockQty");
    }
}
