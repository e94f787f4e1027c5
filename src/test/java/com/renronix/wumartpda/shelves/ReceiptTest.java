/*
 * Tests receiving under Robolectric against the stub server, logged in as store 1101 before each
 * test. Purchase-order tests open the pending list, the received list, a line's detail and the
 * commit screen for orders of receipts.json, then check each line's itemStatus, receivePkgQty,
 * date and reason in the order's GRItem array. Delivery tests scan shipment or truck numbers and
 * check each shipment's Status in shipments.json. A started screen is first checked through its
 * Intent (nextStarted, waitForStart) and then built from that Intent, so each test decides when
 * the next screen is created. The helpers at the end read lines, dialogs, marks and texts.
 */
package com.renronix.wumartpda.shelves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.ui.shelves.ShelvesManageAct;
import com.renronix.wumartpda.ui.shelves.obd.ObdOrderManageAct;
import com.renronix.wumartpda.ui.shelves.obd.ObdOrderReceiptAct;
import com.renronix.wumartpda.ui.shelves.obd.TuOrderReceiptAct;
import com.renronix.wumartpda.ui.shelves.recept.CommitOrderAct;
import com.renronix.wumartpda.ui.shelves.recept.OrderDetailsAct;
import com.renronix.wumartpda.ui.shelves.recept.ReceGoodsDetailAct;
import com.renronix.wumartpda.ui.shelves.recept.ReceivedListAct;
import com.renronix.wumartpda.ui.shelves.recept.ReceivingListAct;
import com.renronix.wumartpda.ui.shelves.recept.ScanOrderNoAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ShelvesMainAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Receiving (menu 602): the submenu, direct receipt of a purchase order (SOAP 10120 taskId 4, 5, 7, 8 on receipts.json)
 * and delivery receipt by shipment or truck (taskId 1, 2, 3 on shipments.json), store 1101.
 */
public class ReceiptTest extends ServerTestBase {
    /** Orders of receipts.json: one to receive and reject lines in, one to post, a type-2 one that stays as it is. */
    private static final String ORDER = "4500012345", TO_POST = "4500012346", LISTED = "4500012347";

    /**
     * Only logs in; data is not reloaded before these tests.
     */
    @Before
    public void logIn() {
        login("1101", "10086");
    }

    @Test
    public void menuOpensReceivingScreensAndFallsBackToCache() {
        ShelvesManageAct act = Robolectric.buildActivity(ShelvesManageAct.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        // Waits for the three receiving entries of submenu 602.
        waitUntil(() -> items(rv).size() == 3);
        assertEquals("直流收货", text(row(rv, 0), R.id.id_shelves_tv));
        // The expected screen for each row, in row order.
        Class<?>[] screens = {ScanOrderNoAct.class, ObdOrderManageAct.class, ShelvesMainAct.class};
        for (int i = 0; i < 3; i++) {
            row(rv, i).performClick();
            // Each click only starts an Intent; its target class is checked without building the
            // screen.
            assertEquals(screens[i].getName(), nextStarted(act).getComponent().getClassName());
        }
        // the server refuses: a fresh menu shows what Hawk cached
        JsonElement menus = server.object("subMenus").remove("602");
        // The finally block puts the 602 entry back even if the wait fails, since the server
        // object is shared with later tests.
        try {
            RecyclerView again = Robolectric.buildActivity(ShelvesManageAct.class).setup().get().findViewById(R.id.common_recyclerview);
            // The fresh screen still lists three entries from the cache although the server had no
            // menu for it.
            waitUntil(() -> items(again).size() == 3);
        } finally {
            server.object("subMenus").add("602", menus);
        }
    }

    @Test
    public void scanOrderOpensPendingLinesOrSaysUnknown() {
        ScanOrderNoAct act = Robolectric.buildActivity(ScanOrderNoAct.class).setup().get();
        TextView field = act.findViewById(R.id.ct_query_obd);
        field.setText("4500012399");  // an order of store 1102
        waitAlert("该门店无此单据\n请重新扫描！");
        // The alert's negative button clears the field for a new scan.
        alert().findViewById(R.id.lib_dialog_negative).performClick();
        assertEquals("", field.getText().toString());
        field.setText(ORDER);
        // A known order starts the pending list with the order number as sapNo, and the scan
        // screen finishes itself.
        assertEquals(ORDER, waitForStart(act, ReceivingListAct.class).getStringExtra("sapNo"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void pendingLinesSearchByCodeOrLastDigits() {
        ReceivingListAct act = list(ReceivingListAct.class, LISTED).get();
        assertNull(showing(act.getWindow().getDecorView(), act.getString(R.string.app_name)));  // one title: the centred one
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        // The order's pending lines, in server order.
        assertEquals(Arrays.asList("10", "20", "60"), itemIds(rv));
        assertEquals("100231/6901234567892", text(row(rv, 0), R.id.id_goodsCode_tv));
        assertEquals("24", center(row(rv, 0), R.id.id_orderqty_st));  // EA without decimals
        TextView search = act.findViewById(R.id.id_query_clearEt);
        search.setText("69");  // part of the noodles' and the oil's PLU
        // The filter runs on the editor action, and "69" keeps both lines whose code contains it.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("10", "20"), itemIds(rv));
        // No editor action is sent: a single match on the last digits starts its detail right
        // away.
        search.setText("0125");  // the pork's PLU 300125: its one pending line opens at once
        Intent detail = nextStarted(act);
        assertEquals(ReceGoodsDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("60", ((GRItemBean) detail.getSerializableExtra("GRItemBean")).getItemId());
        // The order's business type, 2, goes to the detail in the Intent.
        assertEquals("2", detail.getStringExtra("businessType"));
        act.findViewById(R.id.toolbar_more).performClick();
        // The toolbar's more button starts a screen for the same order.
        assertEquals(LISTED, nextStarted(act).getStringExtra("sapNo"));
    }

    @Test
    public void receivedLinesMarkShortAndRejectedOnesAndOpenGreyedDetail() {
        ReceivedListAct act = list(ReceivedListAct.class, LISTED).get();
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        // The received lines are those not pending: 30, 40 and 50.
        assertEquals(Arrays.asList("30", "40", "50"), itemIds(rv));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.image_type).getVisibility());  // received as ordered
        assertEquals(R.drawable.receive_red, mark(row(rv, 1)));  // 10 of 12
        assertEquals("12", center(row(rv, 1), R.id.id_orderqty_st));  // EA "12": no decimals to cut
        assertEquals(R.drawable.receive_ju, mark(row(rv, 2)));  // rejected
        set(act, R.id.id_query_clearEt, "7892");  // the noodles' last digits
        // The search starts the noodles' detail; it is built from that Intent.
        ReceGoodsDetailAct detail = Robolectric.buildActivity(ReceGoodsDetailAct.class, nextStarted(act)).setup().get();
        // The quantity field shows what was received, 10, against 12 ordered.
        assertEquals("10", text(detail.getWindow().getDecorView(), R.id.id_query_clearEt));
        assertEquals("12", center(detail, R.id.id_num1_st));
        // business type 2: no production date and no rejection, the date button greyed out
        View pick = detail.findViewById(R.id.tv_pick_date);
        assertFalse(pick.isEnabled());
        assertEquals(ContextCompat.getColor(detail, R.color.not_enabled), ((ColorDrawable) pick.getBackground()).getColor());
        // For business type 2 the reject button is disabled too.
        assertFalse(detail.findViewById(R.id.id_commit_re).isEnabled());
    }

    @Test
    public void receivedLinesTakeCommitAndCodeBeforeTheyLoad() {
        // Launched without the list helper, so its lines have not loaded yet.
        ReceivedListAct act = launch(ReceivedListAct.class, new Intent().putExtra("sapNo", LISTED)).get();
        set(act, R.id.id_query_clearEt, "7892");  // nothing to match yet
        act.findViewById(R.id.id_commit_btn).performClick();
        // Commit starts the commit screen even before the lines arrive.
        assertEquals(CommitOrderAct.class.getName(), nextStarted(act).getComponent().getClassName());
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        // The lines still load afterwards, so the early search and commit did not stop the
        // request.
        waitUntil(() -> items(rv).size() == 3);
    }

    @Test
    public void receiveLineRefusesFutureDateAndExcessThenLeavesPendingList() {
        // The controller is kept so the list can be stopped and restarted like a screen covered by
        // its detail.
        ActivityController<ReceivingListAct> list = list(ReceivingListAct.class, ORDER);
        RecyclerView rv = list.get().findViewById(R.id.common_recyclerview);
        // The pending count before receiving, compared after the restart.
        int pending = items(rv).size();
        set(list.get(), R.id.id_query_clearEt, "0125");  // the pork, line 20
        ReceGoodsDetailAct act = Robolectric.buildActivity(ReceGoodsDetailAct.class, nextStarted(list.get())).setup().get();
        // Pausing and stopping the list mimics the detail covering it.
        list.pause().stop();
        View screen = act.getWindow().getDecorView();
        // Price and ordered quantity are shown with three decimals.
        assertEquals("28.600", center(screen, R.id.id_price1_st));  // one decimal shows three
        assertEquals("5.500", center(screen, R.id.id_num1_st));
        TextView date = act.findViewById(R.id.tv_date_time);
        String today = date.getText().toString();
        pickDate(act, 1);
        // Tomorrow is refused and the date stays today.
        assertEquals("生产日期默认当天，当天以后的日期不允许选择", toast());
        assertEquals(today, date.getText().toString());
        // Three days back is accepted and replaces the shown date.
        pickDate(act, -3);
        String made = date.getText().toString();
        assertNotEquals(today, made);
        TextView qty = act.findViewById(R.id.id_query_clearEt);
        // 6 is more than the 5.5 ordered, so commit is refused and the screen stays open.
        qty.setText("6");
        act.findViewById(R.id.id_commit_btn).performClick();
        waitToast("实收数量不能大于订货数量");
        assertFalse(act.isFinishing());
        // 5.25 is within 5.5 and is received.
        qty.setText("5.25");
        act.findViewById(R.id.id_commit_btn).performClick();
        waitUntil(act::isFinishing);
        JsonObject line = line(ORDER, "20");
        // Status 1, quantity formatted to three decimals, and the production date exactly as shown
        // on screen.
        assertEquals(Arrays.asList("1", "5.250", made), Arrays.asList(line.get("itemStatus").getAsString(),
                line.get("receivePkgQty").getAsString(), line.get("ProductionDate").getAsString()));
        list.restart().resume();  // restart() runs onStart too
        waitUntil(() -> items(rv).size() == pending - 1 && !itemIds(rv).contains("20"));
    }

    @Test
    public void rejectLineWithReason() {
        ReceivingListAct list = list(ReceivingListAct.class, ORDER).get();
        set(list, R.id.id_query_clearEt, "8883");  // the oil, line 30, ordered "1" CS
        ReceGoodsDetailAct act = Robolectric.buildActivity(ReceGoodsDetailAct.class, nextStarted(list)).setup().get();
        // The oil's ordered quantity shows as 1, no decimals added.
        assertEquals("1", center(act, R.id.id_num1_st));
        act.findViewById(R.id.id_commit_re).performClick();
        // Idling the main looper lets the reject dialog show before its button is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(act::isFinishing);
        JsonObject line = line(ORDER, "30");
        // A rejected line gets status 3, quantity 0.000 and the reason 残损.
        assertEquals(Arrays.asList("3", "0.000", "残损"), Arrays.asList(line.get("itemStatus").getAsString(),
                line.get("receivePkgQty").getAsString(), line.get("reason").getAsString()));
    }

    @Test
    public void commitConfirmsPendingAtZeroThenPostsOrder() {
        ReceivingListAct list = list(ReceivingListAct.class, TO_POST).get();
        list.findViewById(R.id.id_commit_btn).performClick();
        // Commit from the pending list first asks to confirm, warning that unconfirmed lines are
        // set to zero.
        assertEquals("是否确认提交订单？\n没有确认的行项目将\n自动置零", dialogMsg());
        CommitOrderAct act = open(list, CommitOrderAct.class, () -> confirm());
        assertEquals("0.000", line(TO_POST, "10").get("receivePkgQty").getAsString());
        View screen = act.getWindow().getDecorView();
        // 157.30 / 5.5 = 28.60 per unit, and 28.60 × 5.25 = 150.15.
        waitUntil(() -> "150.15".equals(center(screen, R.id.id_money1_tv)));  // 157.30 / 5.5 * 5.25
        assertEquals("163.67", center(screen, R.id.id_money2_tv));
        // The centre and right parts of the sum view join into value and unit.
        assertEquals("5KG", center(screen, R.id.id_ordersum_tv) + right(screen, R.id.id_ordersum_tv));
        act.findViewById(R.id.id_commit_btn).performClick();
        // Posting starts the order details screen and marks the order posted on the server.
        Intent done = waitForStart(act, OrderDetailsAct.class);
        assertTrue(order(TO_POST).get("posted").getAsBoolean());
        // The pending list finishes too once the post succeeds.
        waitUntil(list::isFinishing);  // the FinishActivity broadcast
        OrderDetailsAct details = Robolectric.buildActivity(OrderDetailsAct.class, done).setup().get();
        // The details show the post message with the receipt number, and the same amount as the
        // commit screen.
        assertEquals("过账成功，验收单号504500012346", text(details.getWindow().getDecorView(), R.id.id_orderno_detail));
        assertEquals("150.15", center(details, R.id.id_money1_tv));
    }

    @Test
    public void postingRefusedWhilePendingLinesRemain() {
        CommitOrderAct act = launch(CommitOrderAct.class, new Intent().putExtra("sapNo", LISTED)).get();
        settle();
        assertEquals("189.30", center(act, R.id.id_money1_tv));  // line 10, nothing received yet (""), adds 0
        act.findViewById(R.id.id_commit_btn).performClick();
        // With pending lines left, posting is refused by a toast; the screen stays open and the
        // order unposted.
        waitToast("存在未确认的行项目，不能过账");
        assertFalse(act.isFinishing());
        assertFalse(order(LISTED).get("posted").getAsBoolean());
    }

    @Test
    public void shipmentIsSignedOffWhenArrived() {
        ObdOrderManageAct scan = Robolectric.buildActivity(ObdOrderManageAct.class).setup().get();
        TextView box = scan.findViewById(R.id.ct_query_obd);
        box.setText("8000000201");
        // A ten-digit number starts the shipment screen.
        Intent intent = nextStarted(scan);
        assertEquals(ObdOrderReceiptAct.class.getName(), intent.getComponent().getClassName());
        ObdOrderReceiptAct act = Robolectric.buildActivity(ObdOrderReceiptAct.class, intent).setup().get();
        View screen = act.getWindow().getDecorView();
        // Waits until the shipment loads with the arrived status.
        waitUntil(() -> "8000000201/已到货".equals(text(screen, R.id.tv_obd_det)));
        // Shipper, receiver, item count and box count, in that order.
        assertEquals(Arrays.asList("DC02/北京生鲜配送中心", "1101/惠佳测试一店", "9", "15"), texts(screen,
                R.id.tv_obd_shipper, R.id.tv_obd_receive, R.id.tv_obd_itemCount, R.id.tv_obd_boxQty));
        View commit = act.findViewById(R.id.btn_obd_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();
        // After the commit the status reads received and a receipt number is shown.
        waitUntil(() -> "8000000201/已收货".equals(text(screen, R.id.tv_obd_det)));
        assertEquals("提交成功！", toast());
        assertEquals("508000000201", text(screen, R.id.tv_obd_receiptNo));
        // The commit button is disabled after a successful sign-off.
        assertFalse(commit.isEnabled());
        // The server's shipment record now has Status 4.
        assertEquals("4", server.find("shipments", "ShipmentID", "8000000201").get("Status").getAsString());
        // A cancelled result from the shipment screen clears the scan field.
        shadowOf(scan).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("", box.getText().toString());
    }

    @Test
    public void truckSignsOffEveryArrivedShipment() {
        ObdOrderManageAct scan = Robolectric.buildActivity(ObdOrderManageAct.class).setup().get();
        TextView box = scan.findViewById(R.id.ct_query_obd);
        box.setText("110100000021");  // 12 digits: a truck too
        assertEquals(TuOrderReceiptAct.class.getName(), nextStarted(scan).getComponent().getClassName());
        // A seven-digit number starts the truck screen, which is built from that Intent.
        box.setText("1234567");
        TuOrderReceiptAct act = Robolectric.buildActivity(TuOrderReceiptAct.class, nextStarted(scan)).setup().get();
        View screen = act.getWindow().getDecorView();
        // Total shipments, not arrived, received and not received.
        int[] counts = {R.id.st_obd_count, R.id.st_obd_noArrive, R.id.st_obd_received, R.id.st_obd_noReceived};
        waitUntil(() -> "4".equals(center(screen, R.id.st_obd_count)));
        // Of 4 shipments: 1 not arrived, 1 received, 2 not received.
        assertEquals(Arrays.asList("4", "1", "1", "2"), centers(screen, counts));
        assertEquals("DC01/北京常温配送中心", text(screen, R.id.tv_obd_dcorg));
        assertEquals(4, items(act.findViewById(R.id.rv_obd_orders)).size());
        View commit = act.findViewById(R.id.btn_obd_commit);
        assertTrue(commit.isEnabled());
        commit.performClick();
        waitUntil(() -> "0".equals(center(screen, R.id.st_obd_noReceived)));
        // Commit signs off the 2 not received: received becomes 1 + 2 = 3, not received 0.
        assertEquals(Arrays.asList("4", "1", "3", "0"), centers(screen, counts));
        assertFalse(commit.isEnabled());
        for (String id : new String[]{"8000000101", "8000000102"}) {
            assertEquals("4", server.find("shipments", "ShipmentID", id).get("Status").getAsString());
        }
        // 8000000103 keeps its Status 99 after the commit.
        assertEquals("99", server.find("shipments", "ShipmentID", "8000000103").get("Status").getAsString());
    }

    @Test
    public void truckCommitShowsAnEarlierShipmentsFailure() {
        // Launched with the truck number directly; waits until its two unreceived shipments load.
        TuOrderReceiptAct act = launch(TuOrderReceiptAct.class, new Intent().putExtra("MerchCode", "2345678")).get();
        waitUntil(() -> "2".equals(center(act, R.id.st_obd_noReceived)));
        // Changed only after the screen loaded, so the screen still counts 8000000105 as
        // unreceived.
        server.find("shipments", "ShipmentID", "8000000105").addProperty("Status", "4");  // signed off on another handheld
        act.findViewById(R.id.btn_obd_commit).performClick();
        // The failure of 8000000105 shows as a toast, while 8000000106 is still signed off.
        waitToast("提交失败！");
        assertEquals("4", server.find("shipments", "ShipmentID", "8000000106").get("Status").getAsString());
    }

    @Test
    public void unknownNumberStaysReadableUntilConfirmed() {
        unknown(Robolectric.buildActivity(ObdOrderReceiptAct.class, new Intent().putExtra("MerchCode", "8000000999")).setup().get());
        // Each unknown number goes through the same alert and finish check.
        unknown(Robolectric.buildActivity(TuOrderReceiptAct.class, new Intent().putExtra("MerchCode", "7654321")).setup().get());  // store 1102's truck
    }

    /**
     * The alert shows while the screen stays open; only its negative button finishes the screen.
     */
    private static void unknown(Activity act) {
        waitAlert("该门店无此单据\n请重新扫描！");
        assertFalse(act.isFinishing());
        alert().findViewById(R.id.lib_dialog_negative).performClick();
        assertTrue(act.isFinishing());
    }

    /** A list screen of the order, once its lines have loaded (it asks twice). */
    private static <T extends Activity> ActivityController<T> list(Class<T> screen, String sapNo) {
        // Starts the screen with the order number and waits for rows, then settles so the second
        // reply is also bound.
        ActivityController<T> controller = launch(screen, new Intent().putExtra("sapNo", sapNo));
        RecyclerView rv = controller.get().findViewById(R.id.common_recyclerview);
        waitUntil(() -> !items(rv).isEmpty());
        settle();
        return controller;
    }

    /**
     * Opens the date picker, moves it by whole days from today, confirms, and idles the looper so
     * the listener runs.
     */
    private static void pickDate(Activity act, int daysFromToday) {
        act.findViewById(R.id.tv_pick_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Adding days through Calendar crosses month and year ends correctly.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The receipts record with this sapNo.
     */
    private static JsonObject order(String sapNo) {
        return server.find("receipts", "sapNo", sapNo);
    }

    /**
     * Finds the order's GRItem with this itemId, failing the test if none matches.
     */
    private static JsonObject line(String sapNo, String itemId) {
        for (JsonElement line : order(sapNo).getAsJsonArray("GRItem")) {
            if (itemId.equals(line.getAsJsonObject().get("itemId").getAsString())) return line.getAsJsonObject();
        }
        throw new AssertionError("no line " + itemId);
    }

    /**
     * Text of each view id, in the order given.
     */
    private static List<String> texts(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(view, id));
        return texts;
    }

    /**
     * Centre text of each view id, in the order given.
     */
    private static List<String> centers(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(center(view, id));
        return texts;
    }

    /**
     * Requires the row's mark to be visible and returns the drawable resource it was created from.
     */
    private static int mark(View row) {
        ImageView image = row.findViewById(R.id.image_type);
        assertEquals(View.VISIBLE, image.getVisibility());
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the adapter's items as receipt lines and keeps their item ids in list order.
     */
    private static List<String> itemIds(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (Object item : items(rv)) ids.add(((GRItemBean) item).getItemId());
        return ids;
    }
}
