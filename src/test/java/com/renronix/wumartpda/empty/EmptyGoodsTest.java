/*
 * Drives the empty-goods list screen against the test server, checking three things: rows in the
 * RecyclerView, toasts, and the emptyGoods records the server keeps. Each test logs in for a site
 * and launches the activity. It adds goods by putting a barcode into the input field and deletes
 * them with a row's delete view. After every change the tests wait for the field to clear and the
 * list to reach the expected count before asserting. Site 1101 starts with one stored row and site
 * 1102 with none.
 */
package com.renronix.wumartpda.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.ui.empty.EmptyGoodsListAct;

import org.junit.Test;

/**
 * Goods missing at the front (menu 609): EmptyGoodsListAct against SOAP 10050 and emptyGoods.json.
 */
public class EmptyGoodsTest extends ServerTestBase {

    @Test
    public void scannedGoodsIsListedAndDeleteRemovesIt() {
        // Site 1101 already holds the instant-noodle row (SKU 100231), so the list opens with
        // exactly one child.
        EmptyGoodsListAct act = start("1101");
        RecyclerView rv = rows(act, 1);
        assertEquals("康师傅红烧牛肉面", text(rv.getChildAt(0), R.id.id_merchName_tv));
        assertEquals("100231/6901234567892", text(rv.getChildAt(0), R.id.id_merchCode_tv));
        assertEquals("86", center(rv.getChildAt(0), R.id.id_stockqty_st));

        set(act, R.id.ct_empty_barcode, "6920202888883");  // a scan
        // Adding puts the new goods first, giving two rows; the old noodle row is still at
        // position 0 until the delete below.
        rows(act, 2);
        assertEquals("添加成功", toast());
        assertEquals("", text(act, R.id.ct_empty_barcode));
        // The server stores the scanned barcode under its SKU, 100517, for org 1101.
        assertNotNull(row("1101", "100517"));

        // The same RecyclerView reference is reused: position 0 is the noodle row, and after the
        // delete the added goods moves up into it.
        rv.getChildAt(0).findViewById(R.id.id_delete_tv).performClick();
        rows(act, 1);
        assertEquals("删除成功", toast());
        assertEquals("老牌花生油5L", text(rv.getChildAt(0), R.id.id_merchName_tv));
        assertNull(row("1101", "100231"));
    }

    @Test
    public void refusedCodesAreToldAndTheLastDeleteEmptiesTheList() {
        EmptyGoodsListAct act = start("1102");
        rows(act, 0);
        EditText code = act.findViewById(R.id.ct_empty_barcode);
        // With an empty field, Done is refused on the device itself, so the toast can be read at
        // once without waiting.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("无效商品编码！", toast());
        code.setText("699");
        // A short code passes the local check and reaches the server, whose refusal arrives later;
        // hence waitToast.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitToast("无此商品!");

        // No editor action follows: setting this 13-digit code alone submits it, and the list
        // reaching one row proves the add happened.
        code.setText("2300125000000");
        RecyclerView rv = rows(act, 1);
        rv.getChildAt(0).findViewById(R.id.id_delete_tv).performClick();
        rows(act, 0);
        assertNull(row("1102", "300125"));
    }

    private static EmptyGoodsListAct start(String siteNo) {
        login(siteNo, "10086");
        return launch(EmptyGoodsListAct.class, null).get();
    }

    /** Waits until the list shows n rows after a refresh. */
    private static RecyclerView rows(EmptyGoodsListAct act, int n) {
        // An empty barcode field marks a submitted code as handled. On initial load and after a
        // delete it is already empty, so only the row-count wait matters then.
        waitUntil(() -> text(act, R.id.ct_empty_barcode).isEmpty());
        return rows((RecyclerView) act.findViewById(R.id.common_recyclerview), n);
    }

    private static JsonObject row(String orgNo, String sku) {
        // Looks the record up by org and SKU in the server's emptyGoods store; the tests treat
        // null as "not stored".
        return stored("emptyGoods", "OrgNO", orgNo, "SKU", sku);
    }
}
