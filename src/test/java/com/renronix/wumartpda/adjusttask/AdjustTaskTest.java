/*
 * Drives the adjustment-task screens under Robolectric against StubServer. Each test reloads the
 * data first, so counts such as three shelf tasks or two shift-off tasks hold again. A test builds
 * a screen from area() extras, then sets text, clicks and confirms dialogs. It waits on a toast, a
 * dialog message or a list size, because replies arrive from worker threads. It ends by checking
 * the server's rows through server.find. The shown() and errorView() helpers return "" or null
 * until a fragment has put its views up, so waitUntil can poll them without failing early.
 */
package com.renronix.wumartpda.adjusttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonObject;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.storageloc.AdjustTaskListBean;
import com.renronix.wumartpda.ui.adjusttask.ShelfTaskManageAct;
import com.renronix.wumartpda.ui.adjusttask.shelfalltask.AdjustShelfAct;
import com.renronix.wumartpda.ui.adjusttask.shelfalltask.AdjustShelfAddAct;
import com.renronix.wumartpda.ui.adjusttask.shelfalltask.ScanPriceTagIdAct;
import com.renronix.wumartpda.ui.adjusttask.shelfalltask.ScanShelfNoAct;
import com.renronix.wumartpda.ui.adjusttask.shelfofftask.ShelfOffTaskAct;
import com.renronix.wumartpda.ui.adjusttask.shelfontask.ShelfOnTaskAct;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Adjustment tasks (menu 607): task management, shift-off, shift-on, shelf adjustment and the new-location confirm. */
public class AdjustTaskTest extends ServerTestBase {

    @Before
    public void reload() throws Exception {
        // Earlier tests delete tasks and rewrite locations, and the assertions below count on the
        // untouched files.
        freshData();
    }

    @Test
    public void taskManagementByDepartmentAndArea() throws Exception {
        // Granted before setup, so a CAMERA permission check made while the screen is created or
        // resumed finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShelfTaskManageAct act = Robolectric.buildActivity(ShelfTaskManageAct.class).setup().get();
        TabLayout tabs = act.findViewById(R.id.tl_adjust_tab);
        // The counts come over HTTP, so the test polls; shown() yields "" meanwhile instead of
        // failing on a missing view.
        waitUntil(() -> shown(act, R.id.id_shelf_tv).equals("商品立架任务（3）"));
        assertEquals("301 食品", text(act.findViewById(R.id.toolbar_more)));
        assertEquals("食品区", tabs.getTabAt(0).getText().toString());
        assertEquals("换挡下架任务（2）", shown(act, R.id.id_putoff_tv));
        assertEquals("换挡上架任务（2）", shown(act, R.id.id_puton_tv));

        // the count fails while the server is away; the retry asks again
        server.stop();
        // Selecting tab 1 asks for its counts while nothing listens on port 8000, so the request
        // fails and the state layout shows the retry text.
        tabs.getTabAt(1).select();
        waitUntil(() -> errorView(act) != null);
        // Assigning the new server to the static field means @AfterClass stops this instance
        // rather than the stopped one.
        server = new StubServer(8000).start();
        // The retry repeats the count request for tab 1, which now succeeds, and that area has one
        // shift-on task.
        errorView(act).performClick();
        waitUntil(() -> shown(act, R.id.id_puton_tv).equals("换挡上架任务（1）"));

        act.findViewById(R.id.toolbar_more).performClick();
        // The department popup opens in its own window, and the last view WindowManagerGlobal
        // lists is the newest, so the ListView is searched there.
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView depts = (ListView) find(windows.get(windows.size() - 1), v -> v instanceof ListView);
        // Position 1 is the second department; choosing it reloads the tabs, and tab 0 becomes
        // 生鲜区.
        depts.performItemClick(null, 1, 1);
        waitUntil(() -> "生鲜区".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("生鲜", text(act.findViewById(R.id.toolbar_more)));
        // Both counts are awaited together, because they load separately after the department
        // change.
        waitUntil(() -> shown(act, R.id.id_puton_tv).equals("换挡上架任务（1）") && shown(act, R.id.id_putoff_tv).equals("换挡下架任务（0）"));

        int[] buttons = {R.id.id_putoff_tv, R.id.id_puton_tv, R.id.id_shelf_tv};
        Class<?>[] screens = {ShelfOffTaskAct.class, ShelfOnTaskAct.class, ScanShelfNoAct.class};
        // buttons and screens are parallel arrays. Each click must start the matching screen, and
        // nextStarted consumes that Intent, so the next pass sees only its own.
        for (int i = 0; i < buttons.length; i++) {
            act.findViewById(buttons[i]).performClick();
            Intent next = nextStarted(act);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The extras carry the current area, warehouse and department, here expected as B1,
            // W01 and 201.
            assertEquals("B1/W01/201", next.getStringExtra("areaNo") + "/" + next.getStringExtra("wareNo") + "/" + next.getStringExtra("deptNo"));
        }
    }

    @Test
    public void shiftOffTasksLightAndConfirm() {
        ShelfOffTaskAct act = Robolectric.buildActivity(ShelfOffTaskAct.class, area("A1", "W01", "301")).setup().get();
        RecyclerView rows = act.findViewById(R.id.common_recyclerview);
        // The commit button turns visible only after the task list loads, so waiting on it ensures
        // both rows are present.
        waitUntil(() -> act.findViewById(R.id.btn_adjust_commit).getVisibility() == View.VISIBLE);
        assertEquals(2, items(rows).size());
        assertEquals("A01-1-1", text(row(rows, 0).findViewById(R.id.text_storageLocNo)));
        act.findViewById(R.id.btn_adjust_light).performClick();
        assertEquals("是否点亮列表中的价签？", dialogMsg());
        // Confirming the light dialog sends the request; the toast signals that the reply has
        // arrived.
        confirm();
        waitToast("价签稍等就会点亮！");
        act.findViewById(R.id.btn_adjust_commit).performClick();
        // Committing confirms every listed task, and the empty list then hides the commit button.
        confirm();
        waitToast("无换挡下架任务");
        assertEquals(View.GONE, act.findViewById(R.id.btn_adjust_commit).getVisibility());
        assertNull(server.find("shiftTasks", "taskId", "T101"));
        assertNull(server.find("shiftTasks", "taskId", "T102"));
        JsonObject deleted = server.find("storageLocs", "storageLocNo", "A01-1-2");  // T102 deletes the location's goods and tag
        // Expecting "/" means both sku and priceTagId read back as empty.
        assertEquals("/", StubServer.text(deleted, "sku") + "/" + StubServer.text(deleted, "priceTagId"));
    }

    /** A row of type 1 shows no icon, also when its view showed another type's before. */
    @Test
    public void shiftOffRowOfTypeOneShowsNoIcon() {
        ShelfOffTaskAct act = Robolectric.buildActivity(ShelfOffTaskAct.class, area("A1", "W01", "301")).setup().get();
        RecyclerView rows = act.findViewById(R.id.common_recyclerview);
        waitUntil(() -> items(rows).size() == 2 && act.findViewById(R.id.btn_adjust_commit).getVisibility() == View.VISIBLE);
        // Row 0 starts as a type that shows an icon, so its view holder already has a drawable.
        assertNotNull(((ImageView) row(rows, 0).findViewById(R.id.image)).getDrawable());
        // This edits the object server.find returned, and the refresh that follows expects the row
        // to show type 1.
        server.find("shiftTasks", "taskId", "T101").addProperty("taskType", "1");
        ((BGARefreshLayout) act.findViewById(R.id.common_recyclerview_refresh)).beginRefreshing();
        int orange = ContextCompat.getColor(act, R.color.shelf_org);
        // The orange background shows that the row has been rebound as type 1, and only then is
        // the icon checked.
        waitUntil(() -> ((ColorDrawable) row(rows, 0).getBackground()).getColor() == orange);
        // The drawable must be gone, even though the same row view carried an icon before the
        // refresh.
        assertNull(((ImageView) row(rows, 0).findViewById(R.id.image)).getDrawable());
    }

    /** PDA mode: an unknown code is refused, one without tasks gets the dialog; a shelf's add task needs a scanned price tag, an adjust task lights. */
    @Test
    public void shiftOnByScan() {
        // IsPhone false puts the screen in scan mode, where setting the code field alone triggers
        // the lookup.
        ShelfOnTaskAct act = Robolectric.buildActivity(ShelfOnTaskAct.class, area("A1", "W01", "301").putExtra("IsPhone", false)).setup().get();
        set(act.findViewById(R.id.ct_adjust_storageLocNo), "999999");
        // 999999 matches no goods, so it is refused with a toast.
        waitToast("商品不存在");
        set(act.findViewById(R.id.ct_adjust_storageLocNo), "100517");
        // 100517 is known goods without a shift-on task, so a dialog appears instead of the task
        // list.
        waitAlert("无此商品的上架任务\n请重新扫描！");
        set(act.findViewById(R.id.ct_adjust_storageLocNo), "6901234567892");
        // The barcode resolves to sku 100231, shown as barcode/sku, with two tasks listed.
        waitUntil(() -> "6901234567892/100231".equals(shown(act, R.id.id_tx_merchcode)));
        RecyclerView rows = act.findViewById(R.id.common_recyclerview);
        assertEquals(2, items(rows).size());
        // Row 1 is the adjust task, whose light button lights the location.
        row(rows, 1).findViewById(R.id.btn_Light).performClick();
        waitToast("仓位已经点亮");
        row(rows, 0).findViewById(R.id.id_commit_btn).performClick();
        confirm();
        // Row 0's add task is refused until a price tag has been entered.
        waitToast("请扫描电子价签");
        set(row(rows, 0).findViewById(R.id.edit_price), "880000000000000008");
        row(rows, 0).findViewById(R.id.id_commit_btn).performClick();
        assertEquals("请确认是否已完成上架", dialogMsg());
        confirm();
        waitToast("仓位调整成功");
        // The task fragment is removed once no task is left, so task() returns null.
        waitUntil(() -> task(act) == null);
        JsonObject loc = server.find("storageLocs", "storageLocNo", "A01-1-3");
        // The add task binds the scanned tag and the goods to A01-1-3.
        assertEquals("100231/880000000000000008", StubServer.text(loc, "sku") + "/" + StubServer.text(loc, "priceTagId"));
        assertNull(server.find("shiftTasks", "taskId", "T201"));
    }

    /** Phone mode looks up the code handed over; a warehouse adjust task needs its own location and deducts the value given. */
    @Test
    public void shiftOnByPhoneInWarehouse() {
        // Phone mode passes the goods code as an extra instead of taking a scan.
        Intent intent = area("C1", "W02", "301").putExtra("IsPhone", true).putExtra("merchCode", "100231");
        ShelfOnTaskAct act = Robolectric.buildActivity(ShelfOnTaskAct.class, intent).setup().get();
        // The scan field is hidden in phone mode.
        assertEquals(View.GONE, act.findViewById(R.id.ll_adjust_edit).getVisibility());
        waitUntil(() -> task(act) != null);
        View row = row(act.findViewById(R.id.common_recyclerview), 0);
        // W01-1-1 is the target location that the entered location must match.
        assertEquals("W01-1-1", text(row.findViewById(R.id.text_add_Position)));
        set(row.findViewById(R.id.edit_up_det).findViewById(R.id.id_left_et), "10");
        // The commit button is the fourth child (index 3) of the task fragment's root view and is
        // reached by position.
        View commit = ((ViewGroup) task(act).getView()).getChildAt(3);
        set(row.findViewById(R.id.edit_actual), "W01-1-2");
        commit.performClick();
        confirm();
        // Entering W01-1-2 differs from the target, so the commit is refused after the confirm.
        assertEquals("输入仓位与目标仓位不一致，请重新扫描。", dialogMsg());
        set(row.findViewById(R.id.edit_actual), "W01-1-1");
        commit.performClick();
        confirm();
        waitToast("仓位调整成功");
        // The stored stock reflects the 10 entered in id_left_et being deducted.
        assertEquals("38", StubServer.text(server.find("storageLocs", "storageLocNo", "W01-1-1"), "stockQty"));
        assertNull(server.find("shiftTasks", "taskId", "T204"));
        act.findViewById(R.id.toolbar_more).performClick();
        // In this screen toolbar_more finishes the activity.
        assertTrue(act.isFinishing());
    }

    /** Shelf, then price tag, then one confirm per task type: 2 adjust, 1 add, 3 delete. */
    @Test
    public void adjustShelfTasks() {
        ScanShelfNoAct shelves = Robolectric.buildActivity(ScanShelfNoAct.class, area("A1", "W01", "301")).setup().get();
        RecyclerView shelfRows = shelves.findViewById(R.id.common_recyclerview);
        TextView shelfNo = shelves.findViewById(R.id.ct_adjust_storageLocNo);
        // Before any scan, one shelf row is listed.
        waitUntil(() -> items(shelfRows).size() == 1);
        set(shelfNo, "B01");
        // IME_ACTION_DONE stands for the scan's end and triggers the shelf lookup.
        shelfNo.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Shelf B01 has no adjust task.
        waitToast("该货架无调整任务\n请重新扫描");
        set(shelfNo, "A02");
        shelfNo.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> items(shelfRows).size() == 1);
        // A02 replaces the list with its own row, shown as area name and shelf number.
        assertEquals("食品区 A02", text(row(shelfRows, 0).findViewById(R.id.text_shelf_name)) + " " + text(row(shelfRows, 0).findViewById(R.id.text_shelf_No)));

        // open() builds the price-tag screen under the server lock, so its first replies cannot
        // arrive before it registers for them.
        ScanPriceTagIdAct tags = open(shelves, ScanPriceTagIdAct.class, () -> row(shelfRows, 0).performClick());
        RecyclerView taskRows = tags.findViewById(R.id.common_recyclerview);
        // Shelf A02 has three tasks before a tag is scanned.
        waitUntil(() -> items(taskRows).size() == 3);
        set(tags.findViewById(R.id.ct_adjust_priceId), "880000000000000099");
        waitToast("价签不存在");
        set(tags.findViewById(R.id.ct_adjust_priceId), "880000000000000004");
        // The known tag narrows the list, and each loop pass opens row 0 of it.
        waitUntil(() -> items(taskRows).size() == 1);
        // Each pair is the expected title and the task id that the confirm should delete, in the
        // order the screen offers them.
        String[][] steps = {{"调整仓位", "T302"}, {"新增仓位", "T301"}, {"删除仓位", "T303"}};
        for (int i = 0; i < steps.length; i++) {
            AdjustShelfAct adjust = open(tags, AdjustShelfAct.class, () -> row(taskRows, 0).performClick());
            assertEquals(steps[i][0], text(adjust.findViewById(R.id.toolbar_title)));
            adjust.findViewById(R.id.btn_adjust_commit).performClick();
            waitToast("仓位调整成功");
            // The result is handed back so the price-tag screen reloads its list.
            returnTo(tags, adjust);
            assertNull(server.find("shiftTasks", "taskId", steps[i][1]));
            // left = 2 - i: after pass 0 two rows remain, after pass 1 one row remains, and after
            // pass 2 the empty-list toast is expected instead.
            int left = 2 - i;
            waitUntil(() -> left > 0 ? items(taskRows).size() == left : "该仓位无调整任务\n请重新扫描".equals(toast()));
        }
        // The add task T301 put sku 100231 on A02-1-2, and the delete task T303 cleared A02-1-3's
        // tag.
        assertEquals("100231", StubServer.text(server.find("storageLocs", "storageLocNo", "A02-1-2"), "sku"));
        assertEquals("", StubServer.text(server.find("storageLocs", "storageLocNo", "A02-1-3"), "priceTagId"));
    }

    /** The new-location confirm, which nothing starts, binds the price tag it is handed. */
    @Test
    public void addLocationConfirm() {
        // The screen reads a whole task bean from the Intent, so the test builds one by hand as
        // type 1, an add.
        AdjustTaskListBean task = new AdjustTaskListBean();
        task.setTaskId("T301");
        task.setTaskType("1");
        task.setStorageLocNo("A02-1-2");
        task.setSku("100231");
        Intent intent = new Intent().putExtra("shelfNo", "A02").putExtra("priceTagId", "880000000000000008").putExtra("taskListBean", task);
        AdjustShelfAddAct act = Robolectric.buildActivity(AdjustShelfAddAct.class, intent).setup().get();
        assertEquals("880000000000000008", text(act.findViewById(R.id.tv_adjust_priceId)));
        // Tapping the row asks for confirmation before the task is sent.
        row(act.findViewById(R.id.common_recyclerview), 0).performClick();
        assertEquals("请确认是否已完成调整", dialogMsg());
        confirm();
        waitToast("仓位调整成功");
        JsonObject loc = server.find("storageLocs", "storageLocNo", "A02-1-2");
        // The tag handed in through the Intent is the one bound to the location.
        assertEquals("100231/880000000000000008", StubServer.text(loc, "sku") + "/" + StubServer.text(loc, "priceTagId"));
        assertNull(server.find("shiftTasks", "taskId", "T301"));
    }

    /**
     * Returns a bare Intent so callers can chain more extras.
     */
    private static Intent area(String areaNo, String wareNo, String deptNo) {
        return new Intent().putExtra("areaNo", areaNo).putExtra("wareNo", wareNo).putExtra("deptNo", deptNo);
    }

    /**
     * The task fragment sits in id_contains_fl and is null while no task is shown.
     */
    private static Fragment task(FragmentActivity act) {
        return act.getSupportFragmentManager().findFragmentById(R.id.id_contains_fl);
    }

    /** The text of a view that a fragment may not have put up yet, "" until then. */
    private static String shown(Activity act, int id) {
        // isShown also checks ancestors, so a view inside a hidden container still yields "".
        View view = act.findViewById(id);
        return view == null || !view.isShown() ? "" : text(view);
    }

    private static View errorView(Activity act) {
        // The state layout may not exist yet, and showing() only matches a visible TextView with
        // exactly the retry text.
        View state = act.findViewById(R.id.id_state_layout);
        return state == null ? null : showing(state, "加载失败，点击重试");
    }
}
