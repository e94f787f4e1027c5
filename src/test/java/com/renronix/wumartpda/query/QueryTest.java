/*
 * Tests the query screens by feeding codes through type() and waiting for where each code is
 * routed. On a PDA, the result is a fragment placed in id_contains_fl; query() polls the fragment
 * manager until a new fragment of the wanted class has a view. On a phone, the result is a started
 * Intent, which the test then builds by hand to check the target screen; hosted() reuses the same
 * polling for fragments that QueryShelfNoByPhoneAct places itself. Passing the previous fragment
 * as before forces a fresh one, so values come from a new server reply. type() is also used by
 * GoodsDetailTest.
 */
package com.renronix.wumartpda.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.ui.adjusttask.shelfontask.ShelfOnTaskAct;
import com.renronix.wumartpda.ui.query.MerchStockEditFragment;
import com.renronix.wumartpda.ui.query.QueryMainByPdaAct;
import com.renronix.wumartpda.ui.query.QueryMainByPhoneAct;
import com.renronix.wumartpda.ui.query.QueryShelfNoByPhoneAct;
import com.renronix.wumartpda.ui.query.ShelfStockListFragment;
import com.renronix.wumartpda.ui.querygoods.QueryGoodsMainAct;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Query (menu 604) on a PDA and on a phone: the routing of a scanned code, the stock edit of a location and the shelf list.
 * User 10087 holds function right 3030, 10086 does not (funcAuths.json).
 */
public class QueryTest extends ServerTestBase {

    /** A location's stock, modified with the right; a new query shows the new quantity. */
    @Test
    public void pdaModifiesLocationStock() {
        // User 10087 holds right 3030, so a warehouse location offers modify.
        QueryMainByPdaAct act = pda("10087");
        Fragment shown = query(act, "W01-1-1", MerchStockEditFragment.class, null);
        View v = shown.getView();
        assertEquals("康师傅红烧牛肉面", text(v, R.id.id_merchName_tv));
        assertEquals("6901234567892/100231", text(v, R.id.id_merchCode_tv));
        assertEquals("仓位库存", text(v, R.id.id_text_tv));
        assertEquals("48", center(v, R.id.id_stockqty_st));
        // Tapping modify brings up the editable quantity field that is set next.
        v.findViewById(R.id.id_modify_tv).performClick();
        set(v.findViewById(R.id.id_stockqty_ct), "40");
        v.findViewById(R.id.id_commit_btn).performClick();
        waitToast("数量修改成功！");
        assertEquals("40", center(v, R.id.id_stockqty_st));
        // The server's storageLocs row changed as well, not just the shown text.
        assertEquals("40", server.find("storageLocs", "storageLocNo", "W01-1-1").get("stockQty").getAsString());
        // Passing the shown fragment as before waits for a new fragment from a fresh query, so the
        // 40 comes from the server.
        assertEquals("40", center(query(act, "W01-1-1", MerchStockEditFragment.class, shown).getView(), R.id.id_stockqty_st));
    }

    /** A price tag shows its location (a shelf location: no stock, no modify), a shelf lists its goods, a goods code opens goods detail. */
    @Test
    public void pdaRoutesPriceTagShelfAndGoodsCode() {
        QueryMainByPdaAct act = pda("10087");
        // An 18-digit price tag routes to the stock edit of its bound location.
        View tag = query(act, "880000000000000001", MerchStockEditFragment.class, null).getView();
        assertEquals("6901234567892/100231", text(tag, R.id.id_merchCode_tv));
        assertEquals(View.GONE, tag.findViewById(R.id.id_stockqty_st).getVisibility());
        assertEquals(View.GONE, tag.findViewById(R.id.id_modify_tv).getVisibility());

        // Shelf code A01 lists its three locations.
        RecyclerView rv = rows(query(act, "A01", ShelfStockListFragment.class, null).getView().findViewById(R.id.common_recyclerview), 3);
        assertEquals("A01-1-2", text(rv.getChildAt(1), R.id.id_storageloc_tv));
        assertEquals("6920202888883/100517", text(rv.getChildAt(1), R.id.id_merchCode_tv));
        assertEquals("6", center(rv.getChildAt(2), R.id.id_stockqty_st));

        // The six-character SKU is long enough to query without Enter, and it leads to goods
        // detail rather than to a fragment.
        type(act, "100231");
        Intent goods = waitForStart(act, QueryGoodsMainAct.class);
        assertEquals("100231", goods.getStringExtra("merchCode"));
        // The Intent carries the goods' locations: three, the same count the goods-detail overview
        // lists.
        assertEquals(3, ((StorageLocBean) goods.getSerializableExtra("StorageLocBean")).getItems().size());
        // After routing to goods detail, the result area is emptied.
        waitUntil(() -> act.getSupportFragmentManager().findFragmentById(R.id.id_contains_fl) == null);
    }

    /** Server refusals toast and take the shown result away; without right 3030 a warehouse location has no modify. */
    @Test
    public void pdaRefusalsRemoveResultAndClerkMayNotModify() {
        // User 10086 lacks right 3030: stock is shown but modify is hidden.
        QueryMainByPdaAct act = pda("10086");
        View shown = query(act, "W01-1-1", MerchStockEditFragment.class, null).getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.id_stockqty_st).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.id_modify_tv).getVisibility());
        for (String[] refused : new String[][]{{"Z09-1-1", "仓位不存在"}, {"880000000000000009", "该价签未绑定仓位"}}) {
            // A shelf list is put into the result area first, so that its removal by the refusal
            // can be seen.
            query(act, "A02", ShelfStockListFragment.class, null);
            type(act, refused[0]);
            waitUntil(() -> act.getSupportFragmentManager().findFragmentById(R.id.id_contains_fl) == null);
            assertEquals(refused[1], toast());
        }
    }

    /** On a phone the same routes open QueryShelfNoByPhoneAct (stock edit or shelf list) and goods detail; unknown goods and shelves are refused. */
    @Test
    public void phoneRoutesThroughShelfScreen() {
        login("1101", "10087");
        QueryMainByPhoneAct act = Robolectric.buildActivity(QueryMainByPhoneAct.class).setup().get();
        type(act, "X01-1-1");
        Intent edit = waitForStart(act, QueryShelfNoByPhoneAct.class);
        // FragmentTag "1" asks QueryShelfNoByPhoneAct for stock edit and "2" for the shelf list.
        assertEquals("1", edit.getStringExtra("FragmentTag"));
        // Robolectric only records the start, so the shelf screen is built here from the recorded
        // Intent.
        QueryShelfNoByPhoneAct shelf = Robolectric.buildActivity(QueryShelfNoByPhoneAct.class, edit).setup().get();
        View v = hosted(shelf, MerchStockEditFragment.class).getView();
        assertEquals("2300125000000/300125", text(v, R.id.id_merchCode_tv));
        assertEquals("10", center(v, R.id.id_stockqty_st));
        assertEquals(View.VISIBLE, v.findViewById(R.id.id_modify_tv).getVisibility());
        // toolbar_more finishes the shelf screen.
        shelf.findViewById(R.id.toolbar_more).performClick();
        assertTrue(shelf.isFinishing());

        type(act, "B01");
        Intent list = waitForStart(act, QueryShelfNoByPhoneAct.class);
        assertEquals("2", list.getStringExtra("FragmentTag"));
        shelf = Robolectric.buildActivity(QueryShelfNoByPhoneAct.class, list).setup().get();
        RecyclerView rv = rows(hosted(shelf, ShelfStockListFragment.class).getView().findViewById(R.id.common_recyclerview), 1);
        assertEquals("精品猪里脊", text(rv.getChildAt(0), R.id.id_merchName_tv));

        // 扫描枪接在旧内容后输入：只留新码，只查一次
        EditText input = act.findViewById(R.id.ct_query_obd);
        // A scanner typing after old text leaves "12X01-1-1"; the input keeps only the new code.
        input.setText("12");
        input.append("X01-1-1");
        assertEquals("X01-1-1", input.getText().toString());
        assertEquals("1", waitForStart(act, QueryShelfNoByPhoneAct.class).getStringExtra("FragmentTag"));
        // After everything settles, no second start is queued, so the code was queried once.
        settle();
        assertNull(nextStarted(act));

        type(act, "6920202888883");
        Intent goods = waitForStart(act, QueryGoodsMainAct.class);
        // The phone route marks goods detail with IsPhone.
        assertTrue(goods.getBooleanExtra("IsPhone", false));
        assertEquals(3, ((StorageLocBean) goods.getSerializableExtra("StorageLocBean")).getItems().size());

        type(act, "999999");
        waitToast("商品不存在");
        // The unknown-shelf refusal is raised by QueryShelfNoByPhoneAct itself, so that screen is
        // built before waiting for the toast.
        type(act, "Z09");
        Robolectric.buildActivity(QueryShelfNoByPhoneAct.class, waitForStart(act, QueryShelfNoByPhoneAct.class)).setup();
        waitToast("货架号不存在");
    }

    /** The put-away scan (from ShelfTaskItemFrag) opens ShelfOnTaskAct for any code, with the task's area. */
    @Test
    public void phonePutAwayScanOpensShelfOnTask() {
        login("1101", "10086");
        // The put-away extras are copied unchanged into ShelfOnTaskAct's Intent, as the joined
        // check below shows.
        Intent intent = new Intent().putExtra("IsPutAway", true).putExtra("areaNo", "A1").putExtra("wareNo", "W01")
                .putExtra("deptNo", "301").putExtra("IsPhone", true);
        QueryMainByPhoneAct act = Robolectric.buildActivity(QueryMainByPhoneAct.class, intent).setup().get();
        type(act, "6901234567892");
        Intent task = waitForStart(act, ShelfOnTaskAct.class);
        assertEquals("6901234567892", task.getStringExtra("merchCode"));
        assertEquals("A1/W01/301/true", task.getStringExtra("areaNo") + "/" + task.getStringExtra("wareNo") + "/"
                + task.getStringExtra("deptNo") + "/" + task.getBooleanExtra("IsPhone", false));
    }

    /**
     * Logs in as the given user, then builds the PDA query screen.
     */
    private static QueryMainByPdaAct pda(String user) {
        login("1101", user);
        return Robolectric.buildActivity(QueryMainByPdaAct.class).setup().get();
    }

    /** Scans code: the wedge types it in at once, which is a query from four characters on; a shorter one takes Enter. */
    static void type(Activity act, String code) {
        EditText input = act.findViewById(R.id.ct_query_obd);
        input.setText(code);
        // "A02" has three characters, so Enter is sent; "W01-1-1" has seven, so setting the text
        // alone starts the query.
        if (code.length() < 4) input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Scans code and waits for a new fragment of type page in the result area. */
    private static Fragment query(AppCompatActivity act, String code, Class<? extends Fragment> page, Fragment before) {
        // A null code only waits, which hosted() uses for screens that place their fragment from
        // their own Intent.
        if (code != null) type(act, code);
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            found[0] = act.getSupportFragmentManager().findFragmentById(R.id.id_contains_fl);
            // A fragment counts only once it has a view and differs from before, which avoids
            // matching the old page while it is still attached.
            return page.isInstance(found[0]) && found[0] != before && found[0].getView() != null;
        });
        assertNotSame(before, found[0]);
        return found[0];
    }

    /**
     * Waits for the first fragment of the given class in the screen's result area.
     */
    private static Fragment hosted(AppCompatActivity act, Class<? extends Fragment> page) {
        return query(act, null, page, null);
    }
}
