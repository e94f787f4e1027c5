/*
 * Tests donation collection against StubServer's donations.json, keyed by site and SKU. start()
 * logs in at a site, then launches the screen under the server lock and waits for its first reply.
 * lookUp() sets the goods code as a scan would, and answered() waits until no loading dialog is
 * showing. rows() checks the adapter's size and lays the list out so row views exist. row() reads
 * a stored record, which lets each test compare what the screen shows with what the server keeps.
 */
package com.renronix.wumartpda.donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renronix.lib.widget.LoadingDialog;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.ui.donation.DonationCollectionAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Donation collection (menu 613): DonationCollectionAct against SOAP 10180 (OperateType 1-5) and donations.json.
 */
public class DonationCollectionTest extends ServerTestBase {

    @Test
    public void collectsGoodsDeletesARowAndClearsTheList() {
        // Site 1101 starts with one stored donation row.
        DonationCollectionAct act = start("1101");
        RecyclerView rv = rows(act, 1);
        assertEquals("精品猪里脊", text(rv.getChildAt(0), R.id.text_item_donation_name));
        assertEquals("2.5", text(rv.getChildAt(0), R.id.text_item_donation_num));

        lookUp(act, "6920202888883");
        assertEquals("老牌花生油5L", text(act, R.id.tv_collection_name));
        // The lookup fills the goods name and its stock of 5.
        assertEquals("5", text(act, R.id.tv_collection_num));
        set(act, R.id.ct_donation_num, "5");  // the whole stock
        // A quantity equal to the stock is accepted, so the limit is less than or equal to the
        // stock.
        act.findViewById(R.id.btn_collection_save).performClick();
        rows(act, 2);
        assertEquals("保存成功", toast());
        // A successful save clears the stock field, so the next save needs a new lookup.
        assertEquals("", text(act, R.id.tv_collection_num));
        assertEquals("100517", text(rv.getChildAt(1), R.id.text_item_donation_merchcode));
        assertEquals("5", StubServer.text(row("1101", "100517"), "Quantity"));

        // A long press on a row asks whether to delete it.
        rv.getChildAt(1).performLongClick();
        assertEquals("是否删除选中商品？", dialogMsg());
        confirm();
        rows(act, 1);
        assertEquals("删除成功", toast());
        // The delete removes the record from the server, not only from the list.
        assertNull(row("1101", "100517"));

        act.findViewById(R.id.toolbar_more).performClick();  // 清空列表
        assertEquals("是否清空商品清单？", dialogMsg());
        confirm();
        rows(act, 0);
        assertEquals("清空成功", toast());  // the empty list's 成功 is not shown
        // Clearing the list also removes the record that was stored before the test began.
        assertNull(row("1101", "300125"));
    }

    @Test
    public void quantityNeedsALookupAndStaysWithinTheStock() {
        // Site 1102 starts with no stored rows.
        DonationCollectionAct act = start("1102");
        EditText num = act.findViewById(R.id.ct_donation_num);
        num.setText("2");
        act.findViewById(R.id.btn_collection_save).performClick();
        assertEquals("请先查询商品信息获取库存数量", toast());
        // A save before any lookup is refused, and the quantity field is emptied.
        assertEquals("", num.getText().toString());
        lookUp(act, "6999");
        assertEquals("无此商品!", toast());

        lookUp(act, "6920202888883");
        // 0 is refused as invalid, and 6 is over the stock of 5.
        for (String[] refused : new String[][]{{"0", "无效的转赠数量！"}, {"6", "转赠数量必须小于等于库存数量！"}}) {
            num.setText(refused[0]);
            act.findViewById(R.id.btn_collection_save).performClick();
            assertEquals(refused[1], toast());
        }
        num.setText("2");
        // The Enter key saves as the save button does, here with quantity 2.
        enter(num);
        rows(act, 1);
        assertEquals("2", StubServer.text(row("1102", "100517"), "Quantity"));  // saved once
    }

    /** A lookup that finds nothing takes away the stock of the goods looked up before it. */
    @Test
    public void failedLookupLeavesNoEarlierStock() {
        DonationCollectionAct act = start("1102");
        lookUp(act, "6920202888883");
        assertEquals("5", text(act, R.id.tv_collection_num));
        lookUp(act, "6999");
        // The failed lookup clears the goods name, and with it the stock.
        assertEquals("", text(act, R.id.tv_collection_name));
        set(act, R.id.ct_donation_num, "2");
        act.findViewById(R.id.btn_collection_save).performClick();
        // The save is refused as if no lookup had been made.
        assertEquals("请先查询商品信息获取库存数量", toast());
    }

    private static DonationCollectionAct start(String siteNo) {
        login(siteNo, "10086");
        // A null Intent is enough, because the screen reads its site from the stored login.
        DonationCollectionAct act = launch(DonationCollectionAct.class, null).get();
        answered();
        return act;
    }

    private static void lookUp(DonationCollectionAct act, String code) {
        set(act, R.id.ct_collection_merchcode, code);  // a scan
        answered();
    }

    /** Waits until every request has been answered (the loading view is shown while one runs). */
    private static void answered() {
        // getShownDialogs keeps earlier dialogs too, so each is checked for a loading dialog that
        // is still showing.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static RecyclerView rows(DonationCollectionAct act, int n) {
        answered();
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        // The size is asserted without polling; answered() has already waited for the reply.
        assertEquals(n, items(rv).size());
        // The tall layout fits every row, so getChildAt(i) is the row at adapter position i.
        return laidOut(rv);
    }

    private static JsonObject row(String orgNo, String sku) {
        // Site and SKU pick out one record; stored() returns null when none matches.
        return stored("donations", "OrgNO", orgNo, "SKU", sku);
    }
}
