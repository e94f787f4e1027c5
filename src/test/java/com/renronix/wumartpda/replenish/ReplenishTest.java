package com.renronix.wumartpda.replenish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import com.renronix.wumartpda.widgets.StockTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Replenishment (menu 603): the task list and detail, the parameter screens, manual replenishment and the group picker. */
public class ReplenishTest extends ServerTestBase {

    @Before
    public void freshData() throws Exception {
        server.stop();
        server = new StubServer(8000).start();
    }

    @Test
    public void taskListThenDetailTakesGoodsOff() {
        AutoReplenishAct list = Robolectric.buildActivity(AutoReplenishAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_recyclerview);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("2024-05-20 08:30:00", ((StockTextView) list.findViewById(R.id.st_replenish_time)).centerText.getText().toString());
        AutoReplenishDetailAct detail = open(list, AutoReplenishDetailAct.class, () -> row(rows, 1).performClick());
        assertEquals("W01-1-1", text(detail, R.id.tv_replenish_target));
        assertEquals("24", text(detail, R.id.tv_replenish_shelve));

        detail.findViewById(R.id.btn_replenish_light).performClick();
        waitUntil(() -> "仓位已经点亮".equals(toast()));
        set(detail, R.id.ct_replenish_confirm, "W01-1-2");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("输入仓位与目标仓位不一致，请重新扫描。", dialogMsg());
        set(detail, R.id.ct_replenish_confirm, "W01-1-1");
        set(detail, R.id.ct_replenish_fact, "25");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("实际数量不能大于上架数量", toast());
        set(detail, R.id.ct_replenish_fact, "20");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        waitUntil(() -> "下架成功".equals(toast()));
        waitUntil(detail::isFinishing);
        assertEquals("28", StubServer.text(server.find("storageLocs", "storageLocNo", "W01-1-1"), "stockQty"));

        returnTo(list, detail);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("X01-1-1", ((TextView) row(rows, 0).findViewById(R.id.id_depotNo_st)).getText().toString());
    }

    /** A turnover-box row's icon does not stay on a reused row; a reply without data keeps rows that still open. */
    @Test
    public void refreshKeepsRowsRight() {
        AutoReplenishAct list = Robolectric.buildActivity(AutoReplenishAct.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_recyclerview);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertNotNull(((ImageView) row(rows, 0).findViewById(R.id.id_flag_iv)).getDrawable());

        server.object("suppleTasks").getAsJsonArray("items").remove(0);
        pullDown(list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertNull(((ImageView) row(rows, 0).findViewById(R.id.id_flag_iv)).getDrawable());

        server.object("suppleTasks").getAsJsonArray("items").remove(0);
        pullDown(list);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        AutoReplenishDetailAct detail = open(list, AutoReplenishDetailAct.class, () -> row(rows, 0).performClick());
        assertEquals("W01-1-1", text(detail, R.id.tv_replenish_target));
    }

    @Test
    public void adjustParameterFromTaskList() {
        AutoReplenishAct list = Robolectric.buildActivity(AutoReplenishAct.class).setup().get();
        QueryReplenishParamAct query = open(list, QueryReplenishParamAct.class, () -> list.findViewById(R.id.toolbar_more).performClick());
        AdjustReplenishParamAct adjust = open(query, AdjustReplenishParamAct.class, () -> set(query, R.id.ct_adjust_loc, "6901234567892"));
        assertEquals("6901234567892/100231", text(adjust, R.id.tv_replenish_goodsCode));
        assertEquals("24", ((StockTextView) adjust.findViewById(R.id.st_replenish_stockQty)).centerText.getText().toString());
        set(adjust, R.id.ct_replenish_stockQty, "0");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("调整参数不能为0", toast());
        set(adjust, R.id.ct_replenish_stockQty, "36");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        waitUntil(() -> "调整参数成功".equals(toast()));
        waitUntil(adjust::isFinishing);
        returnTo(query, adjust);
        assertEquals("", text(query, R.id.ct_adjust_loc));

        AdjustReplenishParamAct again = open(query, AdjustReplenishParamAct.class, () -> set(query, R.id.ct_adjust_loc, "100231"));
        assertEquals("36", text(again, R.id.ct_replenish_stockQty));
    }

    /** The second parameter flow also refuses a value above the parameter. */
    @Test
    public void secondParameterFlow() {
        QueryParameAct query = Robolectric.buildActivity(QueryParameAct.class, new Intent()).setup().get();
        AdjustParameAct adjust = open(query, AdjustParameAct.class, () -> set(query, R.id.ct_adjust_loc, "300125"));
        set(adjust, R.id.ct_replenish_stockQty, "10.5");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("调整参数不能大于补货参数，请重新输入！", dialogMsg());
        set(adjust, R.id.ct_replenish_stockQty, "7.5");
        adjust.findViewById(R.id.btn_replenish_commit).performClick();
        waitUntil(() -> "调整参数成功".equals(toast()));
        assertEquals("7.5", StubServer.text(server.find("suppleParams", "sku", "300125"), "totalStockQty"));
    }

    @Test
    public void manualReplenishment() {
        ManualReplenishAct scan = Robolectric.buildActivity(ManualReplenishAct.class, new Intent()).setup().get();
        ManualReplenishDetailAct detail = open(scan, ManualReplenishDetailAct.class, () -> set(scan, R.id.ct_replenish_loc, "A01-1-1"));
        assertEquals("A01-1-1", text(detail, R.id.tv_replenish_loc));
        set(detail, R.id.ct_replenish_stockQty, "13");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        assertEquals("下架数量不能大于仓位数量，请重新输入！", dialogMsg());
        set(detail, R.id.ct_replenish_stockQty, "5");
        detail.findViewById(R.id.btn_replenish_commit).performClick();
        waitUntil(() -> "下架成功".equals(toast()));
        assertEquals("7", StubServer.text(server.find("storageLocs", "storageLocNo", "A01-1-1"), "stockQty"));
    }

    @Test
    public void groupPickerShowsItsGrid() {
        SelectOpKeAct act = Robolectric.buildActivity(SelectOpKeAct.class, new Intent()).setup().get();
        assertEquals("课组明细选择", text(act, R.id.toolbar_title));
        assertEquals(9, ((RecyclerView) act.findViewById(R.id.chek_recyclerview)).getAdapter().getItemCount());
    }

    private static <A extends Activity> A open(Activity from, Class<A> cls, Runnable action) {
        action.run();
        ShadowActivity shadow = shadowOf(from);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void pullDown(AutoReplenishAct list) {
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) list.findViewById(R.id.common_recyclerview_refresh)).beginRefreshing();
    }

    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void set(Activity act, int id, String value) {
        ((TextView) act.findViewById(id)).setText(value);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        System.out.println("TOAST " + text + " " + ShadowToast.shownToastCount());
        return text == null ? null : text.toString();
    }

    private static String dialogMsg() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.renronix.lib.R.id.lib_dialog_msg)).getText().toString();
    }
}
