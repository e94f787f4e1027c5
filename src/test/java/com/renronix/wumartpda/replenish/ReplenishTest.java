/*
 * Drives the replenishment screens under Robolectric against the stub server, reloading its data
 * before every test so the stock and task changes one test commits never reach another. Each test
 * builds a screen, waits with waitUntil for its asynchronous load, types or clicks as a user
 * would, and then checks the screen (toasts, dialog messages, row texts) together with the stub
 * server's JSON records. A screen reached by a tap is taken from open, and returnTo is called
 * before checking what a list shows once its child screen is done.
 */
package com.renronix.wumartpda.replenish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.ui.replenish.auto.AutoReplenishAct;
import com.renronix.wumartpda.ui.replenish.auto.AutoReplenishDetailAct;
import com.renronix.wumartpda.ui.replenish.auto.SelectOpKeAct;
import com.renronix.wumartpda.ui.replenish.manual.AdjustParameAct;
import com.renronix.wumartpda.ui.replenish.manual.AdjustReplenishParamAct;
import com.renronix.wumartpda.ui.replenish.manual.ManualReplenishAct;
import com.renronix.wumartpda.ui.replenish.manual.ManualReplenishDetailAct;
import com.renronix.wumartpda.ui.replenish.manual.QueryParameAct;
import com.renronix.wumartpda.ui.replenish.manual.QueryReplenishParamAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Replenishment (menu 603): the task list and detail, the parameter screens, manual replenishment and the group picker. */
public class ReplenishTest extends ServerTestBase {

    /**
     * Runs before each test, because several tests remove tasks or change stockQty and parameter
     * values on the server.
     */
    @Before
    public void reload() throws Exception {
        // Restores the server's seed records so fixed expectations such as two tasks or a stock of
        // 28 hold in any test order.
        freshData();
    }

    @Test
    public void taskListThenDetailTakesGoodsOff() {
        AutoReplenishAct list = Robolectric.buildActivity(AutoReplenishAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_recyclerview);
        // The list loads asynchronously, so the test waits until both seeded tasks are bound
        // before reading any row.
        waitUntil(() -> items(rows).size() == 2);
        assertEquals("2024-05-20 08:30:00", center(list, R.id.st_replenish_time));
        // Row index 1 is the W01-1-1 task; row 0 is the X01-1-1 task that this test reaches once
        // row 1 is done.
        AutoReplenishDetailAct detail = open(list, AutoReplenishDetailAct.class, () -> row(rows, 1).performClick());
        assertEquals("W01-1-1", text(detail.findViewById(R.id.tv_replenish_target)));
        assertEquals("24", text(detail.findViewById(R.id.tv_replenish_shelve)));

        // The light button asks the server to light the target location, which answers with the
        // lit toast.
        detail.findViewById(R.id.btn_replenish_light).performClick();
        waitToast("仓位已经点亮");
        set(detail.findViewById(R.id.ct_replenish_confirm), "W01-1-2");
        // W01-1-2 differs from the target W01-1-1, so commit stops at the location check and shows
        // a dialog before any quantity check.
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("输入仓位与目标仓位不一致，请重新扫描。", dialogMsg());
        set(detail.findViewById(R.id.ct_replenish_confirm), "W01-1-1");
        set(detail.findViewById(R.id.ct_replenish_fact), "25");
        // 25 is above the put-away quantity of 24 shown on the screen, so commit is refused by a
        // toast.
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("实际数量不能大于上架数量", toast());
        set(detail.findViewById(R.id.ct_replenish_fact), "20");
        // 20 is within 24 and the location now matches, so the take-off goes to the server.
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        waitToast("下架成功");
        returnTo(list, detail);
        // The server's W01-1-1 record shows the committed take-off in its stockQty.
        assertEquals("28", StubServer.text(server.find("storageLocs", "storageLocNo", "W01-1-1"), "stockQty"));
        // The finished task no longer comes back from the server, so the reloaded list keeps only
        // the X01-1-1 task.
        waitUntil(() -> items(rows).size() == 1);
        assertEquals("X01-1-1", text(row(rows, 0).findViewById(R.id.id_depotNo_st)));
        AutoReplenishDetailAct box = open(list, AutoReplenishDetailAct.class, () -> row(rows, 0).performClick());
        box.findViewById(R.id.btn_replenish_light).performClick();
        // X01-1-1 has no electronic shelf label bound, so the light request is refused with a
        // toast instead of lighting.
        waitToast("该仓位未绑定电子价签");
    }

    /** A turnover-box row's icon does not stay on a reused row; a reply without data keeps rows that still open. */
    @Test
    public void refreshKeepsRowsRight() {
        // The first row, X01-1-1, carries the icon; the row after it, W01-1-1, does not.
        AutoReplenishAct list = Robolectric.buildActivity(AutoReplenishAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_recyclerview);
        BGARefreshLayout refresh = list.findViewById(R.id.common_recyclerview_refresh);
        waitUntil(() -> items(rows).size() == 2);
        // The X01-1-1 row shows its flag icon.
        assertNotNull(((ImageView) row(rows, 0).findViewById(R.id.id_flag_iv)).getDrawable());

        // Removing the first server item leaves only W01-1-1; the refreshed row 0 is a reused view
        // that showed the icon.
        server.object("suppleTasks").getAsJsonArray("items").remove(0);
        refresh.beginRefreshing();
        waitUntil(() -> items(rows).size() == 1);
        // A null drawable proves the adapter clears the icon on binding, not just sets it when
        // needed.
        assertNull(((ImageView) row(rows, 0).findViewById(R.id.id_flag_iv)).getDrawable());

        // A second removal empties the server's items, so the next reply carries no tasks at all.
        server.object("suppleTasks").getAsJsonArray("items").remove(0);
        refresh.beginRefreshing();
        // The row count is not expected to change here, so the test waits for the loading dialog
        // to close instead.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The kept row still opens the W01-1-1 detail, so the old data stays usable after the
        // empty reply.
        AutoReplenishDetailAct detail = open(list, AutoReplenishDetailAct.class, () -> row(rows, 0).performClick());
        assertEquals("W01-1-1", text(detail.findViewById(R.id.tv_replenish_target)));
    }

    @Test
    public void adjustParameterFromTaskList() {
        AutoReplenishAct list = Robolectric.buildActivity(AutoReplenishAct.class).setup().get();
        // The toolbar's more button opens the parameter query screen from the task list.
        QueryReplenishParamAct query = open(list, QueryReplenishParamAct.class, () -> list.findViewById(R.id.toolbar_more).performClick());
        set(query.findViewById(R.id.ct_adjust_loc), "999999");
        // An unknown code is refused by a toast and the query screen stays open.
        waitToast("商品不存在");
        AdjustReplenishParamAct adjust = open(query, AdjustReplenishParamAct.class,
                () -> set(query.findViewById(R.id.ct_adjust_loc), "6901234567892"));
        // The goods is shown as barcode/sku even though it was scanned by barcode alone.
        assertEquals("6901234567892/100231", text(adjust.findViewById(R.id.tv_replenish_goodsCode)));
        // 24 is the goods' current replenishment parameter as the server holds it.
        assertEquals("24", center(adjust, R.id.st_replenish_stockQty));
        set(adjust.findViewById(R.id.ct_replenish_stockQty), "0");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        // Zero is refused locally with a toast, before anything is sent.
        assertEquals("调整参数不能为0", toast());
        set(adjust.findViewById(R.id.ct_replenish_stockQty), "36");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        waitToast("调整参数成功");
        // On return the query field is cleared, ready for the next scan.
        returnTo(query, adjust);
        assertEquals("", text(query.findViewById(R.id.ct_adjust_loc)));

        // Scanning the sku 100231 instead of the barcode reaches the same goods, and the field
        // shows the saved 36, so the change reached the server.
        AdjustReplenishParamAct again = open(query, AdjustReplenishParamAct.class, () -> set(query.findViewById(R.id.ct_adjust_loc), "100231"));
        assertEquals("36", text(again.findViewById(R.id.ct_replenish_stockQty)));
    }

    /** The second parameter flow, which nothing starts, also refuses a value above the parameter. */
    @Test
    public void secondParameterFlow() {
        // Built straight from an empty Intent, as no shown screen starts it.
        QueryParameAct query = Robolectric.buildActivity(QueryParameAct.class, new Intent()).setup().get();
        AdjustParameAct adjust = open(query, AdjustParameAct.class, () -> set(query.findViewById(R.id.ct_adjust_loc), "300125"));
        set(adjust.findViewById(R.id.ct_replenish_stockQty), "10.5");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        // 10.5 is above the goods' replenishment parameter, so a dialog refuses it; decimals are
        // accepted as input.
        assertEquals("调整参数不能大于补货参数，请重新输入！", dialogMsg());
        set(adjust.findViewById(R.id.ct_replenish_stockQty), "7.5");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        waitToast("调整参数成功");
        // The server keeps the accepted value in the suppleParams record's totalStockQty, as the
        // text 7.5.
        assertEquals("7.5", StubServer.text(server.find("suppleParams", "sku", "300125"), "totalStockQty"));
    }

    /** Manual shop-floor replenishment, which nothing starts; an unknown location is refused. */
    @Test
    public void manualReplenishment() {
        ManualReplenishAct scan = Robolectric.buildActivity(ManualReplenishAct.class, new Intent()).setup().get();
        set(scan.findViewById(R.id.ct_replenish_loc), "Z09-1-1");
        // Z09-1-1 is no location on the server, so the scan screen stays open with a toast.
        waitToast("仓位不存在");
        ManualReplenishDetailAct detail = open(scan, ManualReplenishDetailAct.class,
                () -> set(scan.findViewById(R.id.ct_replenish_loc), "A01-1-1"));
        assertEquals("A01-1-1", text(detail.findViewById(R.id.tv_replenish_loc)));
        set(detail.findViewById(R.id.ct_replenish_stockQty), "13");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        // The location holds 12 (7 left after the 5 taken below), so 13 is refused by a dialog.
        assertEquals("下架数量不能大于仓位数量，请重新输入！", dialogMsg());
        set(detail.findViewById(R.id.ct_replenish_stockQty), "5");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        waitToast("下架成功");
        // 12 - 5 = 7 is what the server's A01-1-1 record holds after the take-off.
        assertEquals("7", StubServer.text(server.find("storageLocs", "storageLocNo", "A01-1-1"), "stockQty"));
    }

    /** The group picker, which nothing starts: a placeholder grid of nine cells. */
    @Test
    public void groupPickerShowsItsGrid() {
        SelectOpKeAct act = Robolectric.buildActivity(SelectOpKeAct.class, new Intent()).setup().get();
        assertEquals("课组明细选择", text(act.findViewById(R.id.toolbar_title)));
        // The grid's adapter reports nine cells, whatever the server holds.
        assertEquals(9, ((RecyclerView) act.findViewById(R.id.chek_recyclerview)).getAdapter().getItemCount());
    }
}
