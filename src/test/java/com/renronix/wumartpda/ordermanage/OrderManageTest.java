/*
 * Drives OrderManageAct's three tabs against the server's orders store. The tab helper clicks a
 * child of the tab strip by index, finds that page's fragment and waits for its list to hold n
 * rows. Clicking a row starts a detail screen. The local open checks that Intent's target class
 * and strokeNo extra, builds the activity, and checks that its toolbar title shows the strokeNo.
 * Each test logs in for a site first, since only that site's orders are listed.
 */
package com.renronix.wumartpda.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.ui.ordermanage.NotArriveDetailAct;
import com.renronix.wumartpda.ui.ordermanage.NotArriveFragment;
import com.renronix.wumartpda.ui.ordermanage.OrderManageAct;
import com.renronix.wumartpda.ui.ordermanage.RushOrdersDetailAct;
import com.renronix.wumartpda.ui.ordermanage.RushOrdersFragment;
import com.renronix.wumartpda.ui.ordermanage.SoonArriveDetailAct;
import com.renronix.wumartpda.ui.ordermanage.SoonArriveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Order management (menu 608): the three tabs of OrderManageAct and their detail screens, against orders.json.
 */
public class OrderManageTest extends ServerTestBase {

    @Test
    public void soonArriveListsRoutesCallsDriverAndOpensDetail() {
        // Index 0 is the soon-arrive tab; site 1101 has three routes there.
        RecyclerView rv = tab(start("1101"), 0, SoonArriveFragment.class, 3);  // site 1102's route is not listed
        View row = rv.getChildAt(0);
        assertEquals("L0601", text(row, R.id.strokeNo));
        assertEquals("京A12345", text(row, R.id.plateNo));
        assertEquals("2", right(row, R.id.totalItemsNum));
        assertEquals("12", right(row, R.id.turnoverBoxNum));
        // The phone view opens a list dialog whose first item offers the call.
        row.findViewById(R.id.tel).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打 13800138000", sheet.getListView().getAdapter().getItem(0));
        // Choosing that item starts a dial Intent, not a call, with the driver's number as a tel:
        // URI.
        shadowOf(sheet.getListView()).performItemClick(0);
        Intent dial = nextStarted((Activity) rv.getContext());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
        // The second and third routes have an empty and an invalid number; each gets its own toast
        // and no dialog.
        rv.getChildAt(1).findViewById(R.id.tel).performClick();
        assertEquals("号码为空", toast());
        rv.getChildAt(2).findViewById(R.id.tel).performClick();
        assertEquals("号码不对", toast());

        // The row click's Intent is picked up by open, which also checks that it targets the
        // soon-arrive detail screen.
        row.performClick();
        Activity detail = open(SoonArriveDetailAct.class, rv, "L0601");
        RecyclerView lines = rows(detail.findViewById(R.id.common_recyclerview), 2);
        assertEquals("老牌花生油5L 4桶/箱", left(lines.getChildAt(1), R.id.puunit));
        assertEquals("4", right(lines.getChildAt(1), R.id.deliveryItemNum));
        // 换门店登录：authInfo随之改为新门店
        assertEquals("L0701", text(tab(start("1102"), 0, SoonArriveFragment.class, 1).getChildAt(0), R.id.strokeNo));
    }

    @Test
    public void notArriveShowsEachGoodsStatusHistory() {
        // Index 1 is the not-arrived tab; site 1101 has one order there.
        RecyclerView rv = tab(start("1101"), 1, NotArriveFragment.class, 1);
        assertEquals("2024-05-30", right(rv.getChildAt(0), R.id.planDate));
        assertEquals("2", right(rv.getChildAt(0), R.id.itemsNum));
        rv.getChildAt(0).performClick();
        RecyclerView goods = rows(open(NotArriveDetailAct.class, rv, "N0528").findViewById(R.id.common_recyclerview), 2);
        assertEquals("康师傅红烧牛肉面", text(goods.getChildAt(0), R.id.goodsName));
        assertEquals("100231", right(goods.getChildAt(0), R.id.goodsCode));
        ListView history = goods.getChildAt(0).findViewById(R.id.id_notarrive_lv);
        assertEquals(2, history.getAdapter().getCount());
        // getView builds the second status row straight from the adapter, without relying on the
        // nested ListView having laid it out.
        View step = history.getAdapter().getView(1, null, history);
        assertEquals("已拣货", text(step, R.id.orderStatus));
        assertEquals("配送中心", text(step, R.id.unit));
    }

    @Test
    public void rushOrdersOpensTheRushedGoods() {
        // Index 2 is the rush-orders tab.
        RecyclerView rv = tab(start("1101"), 2, RushOrdersFragment.class, 1);
        assertEquals("R0530", left(rv.getChildAt(0), R.id.strokeNo));
        rv.getChildAt(0).performClick();
        RecyclerView goods = rows(open(RushOrdersDetailAct.class, rv, "R0530").findViewById(R.id.common_recyclerview), 1);
        assertEquals("精品猪里脊", text(goods.getChildAt(0), R.id.goodsName));
        ListView history = goods.getChildAt(0).findViewById(R.id.id_notarrive_lv);
        assertEquals("已催单", text(history.getAdapter().getView(0, null, history), R.id.orderStatus));
    }

    @Test
    public void longListShowsFiftyRowsAndTheRestAtTheEnd() {
        // Adds 60 rush orders for site 1103, numbered R1000 to R1059; the tab then shows only 50
        // rows.
        for (int i = 0; i < 60; i++) {
            JsonObject order = new Gson().fromJson("{kind:'rushOrders',siteNo:'1103',orderDate:'2024-06-01',items:[]}", JsonObject.class);
            order.addProperty("strokeNo", "R" + (1000 + i));
            server.list("orders").add(order);
        }
        RecyclerView rv = tab(start("1103"), 2, RushOrdersFragment.class, 50);
        // Gives the list a real size and layout so that scrollBy can move it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Scrolling far past the end reaches the last row, which brings in the remaining 10
        // orders.
        rv.scrollBy(0, 1000000);
        // items counts adapter entries rather than laid-out children, so all 60 are seen even
        // though few fit on screen.
        assertEquals(60, items(rv).size());
    }

    private static OrderManageAct start(String siteNo) {
        login(siteNo, "10086");
        return Robolectric.buildActivity(OrderManageAct.class).setup().get();
    }

    /** Taps the tab and waits for its list to hold n rows. */
    private static RecyclerView tab(OrderManageAct act, int index, Class<? extends Fragment> page, int n) {
        ((ViewGroup) act.findViewById(R.id.common_smarttablayout)).getChildAt(index).performClick();
        // page finds the fragment of the given class, whose own RecyclerView is then waited on.
        return rows(page(act, page).findViewById(R.id.common_recyclerview), n);
    }

    private static Activity open(Class<? extends Activity> screen, RecyclerView from, String strokeNo) {
        // The Intent comes from the activity hosting the list, since the row's click starts it
        // there.
        Intent intent = nextStarted((Activity) from.getContext());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(strokeNo, intent.getStringExtra("strokeNo"));
        Activity act = Robolectric.buildActivity(screen, intent).setup().get();
        // The detail screen shows the strokeNo it received as its toolbar title.
        assertEquals(strokeNo, text(act, R.id.toolbar_title));
        return act;
    }
}
