/*
 * Runs the price-tag screens with Robolectric under a logged-in site, checking their toasts, rows
 * and the request records the server keeps. Printing goes from ScanPriceTagAct, which passes a
 * valid code on as the Intent extra merchCode, to PrintPriceTagAct, which looks the goods up and
 * records a print request per button press. Checking stays in CheckPriceTagAct: scan, wait for the
 * stock, enter a price, and the upload adds a row and a tagChecks record. reply() builds an empty
 * success reply that is handed straight to a screen to reach the empty-list branch.
 */
package com.renronix.wumartpda.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.ui.tagcheck.CheckPriceTagAct;
import com.renronix.wumartpda.ui.tagprint.PrintPriceTagAct;
import com.renronix.wumartpda.ui.tagprint.ScanPriceTagAct;

import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shelf price tags: print (menu 610, SOAP 10000 PageNo 0 / 8) and check (menu 611, SOAP 10130), against
 * goods.json, tagPrints.json and tagChecks.json.
 */
public class PriceTagTest extends ServerTestBase {

    @Test
    public void scannedCodePrintsItsTag() {
        ScanPriceTagAct scan = start(ScanPriceTagAct.class, null, "1101");
        EditText code = scan.findViewById(R.id.ct_tag_barcode);
        code.setText("6901234567892");  // a scan
        Intent intent = nextStarted(scan);
        assertEquals("6901234567892", intent.getStringExtra("merchCode"));
        // One scan starts exactly one print screen.
        assertNull(nextStarted(scan));

        PrintPriceTagAct print = start(PrintPriceTagAct.class, intent, "1101");
        TextView name = print.findViewById(R.id.tv_tag_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("康师傅红烧牛肉面", name.getText().toString());
        assertEquals("100231/6901234567892", text(print, R.id.tv_tag_barcode));
        // The record count before printing is the index the new request gets.
        int printed = server.list("tagPrints").size();
        print.findViewById(R.id.tv_tag_small).performClick();
        waitToast("价签打印成功！");
        JsonObject request = server.list("tagPrints").get(printed).getAsJsonObject();
        // The four request fields are joined with "/" so one assertion compares them all: site
        // 1101, the goods id, label 2 for the small-tag button and quantity 1.
        assertEquals("1101/100231001/2/1", String.join("/", StubServer.text(request, "OrgNO"), StubServer.text(request, "MerchID"),
                StubServer.text(request, "SelectLabelID"), StubServer.text(request, "PrintQty")));

        shadowOf(scan).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // Coming back cancelled from printing clears the code field for the next scan.
        assertEquals("", code.getText().toString());
    }

    @Test
    public void badCodesAndUnknownGoodsAreRefused() {
        ScanPriceTagAct scan = start(ScanPriceTagAct.class, null, "1101");
        EditText code = scan.findViewById(R.id.ct_tag_barcode);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the empty field is checked straight away.
        assertEquals("请输入查询的信息", toast());
        code.setText("690123456789");
        // A 12-digit code is refused here, while the 13-digit 6901234567892 was accepted above.
        assertEquals("输入的商品编码不合格", toast());
        assertNull(nextStarted(scan));

        PrintPriceTagAct print = start(PrintPriceTagAct.class, new Intent().putExtra("merchCode", "999999"), "1101");
        waitToast("无此商品!");
        // Unknown goods hide the view that holds the print buttons.
        assertEquals(View.GONE, ((View) print.findViewById(R.id.tv_tag_big).getParent()).getVisibility());  // the empty view
        int printed = server.list("tagPrints").size();
        print.findViewById(R.id.tv_tag_que).performClick();
        waitToast("价签打印失败！");
        // A print after a failed lookup writes no request.
        assertEquals(printed, server.list("tagPrints").size());

        // a flag-1 reply with an empty list is no goods either
        EventBus.getDefault().post(reply("tagInfo"));
        // The toast is read with no wait after the post.
        assertEquals("无此商品!", toast());
    }

    @Test
    public void checkedPricesAreAddedAndDeleted() {
        CheckPriceTagAct act = start(CheckPriceTagAct.class, null, "1101");
        RecyclerView rv = rows(act, 1);
        assertEquals("100231 康师傅红烧牛肉面 4.50", line(rv, 0));

        set(act, R.id.ct_tag_barcode, "6920202888883");  // a scan
        // Stock 5 showing means the lookup for 6920202888883 has finished.
        waitUntil(() -> "5".equals(stock(act)));
        EditText price = act.findViewById(R.id.ct_tag_price);
        price.setText("9");
        // Resetting here lets the count below include only toasts from the upload.
        ShadowToast.reset();
        price.append("99.9");  // price scanned after older text: only the new price stays, uploaded once
        rows(act, 2);
        assertEquals("上传成功", toast());
        // One toast means one upload, even though the price text changed twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", text(act, R.id.ct_tag_barcode));
        // The new row shows the price with two decimals, 99.9 as 99.90, and the server stores the
        // same text.
        assertEquals("100517 老牌花生油5L 99.90", line(rv, 1));
        assertEquals("99.90", StubServer.text(check("1101", "100517"), "CheckPrice"));

        rv.getChildAt(0).performLongClick();
        confirm();
        rows(act, 1);
        assertEquals("删除成功", toast());
        // Deleting the first row shifts the second one up to index 0.
        assertEquals("100517 老牌花生油5L 99.90", line(rv, 0));
        assertNull(check("1101", "100231"));

        act.findViewById(R.id.toolbar_more).performClick();
        confirm();
        waitToast("清空列表成功！");
        rows(act, 0);
        // Clearing the list also removes the server's records for the site.
        assertNull(check("1101", "100517"));
    }

    @Test
    public void checkRefusesUnknownGoodsAndBadPrices() {
        CheckPriceTagAct act = start(CheckPriceTagAct.class, null, "1102");
        // Site 1102 starts with an empty check list.
        rows(act, 0);
        EditText barcode = act.findViewById(R.id.ct_tag_barcode);
        barcode.setText("1234567");
        waitToast("无此商品!");
        ShadowToast.reset();
        act.processTagInfo(reply("QueryMerchInfo"));  // a flag-1 reply with an empty list
        assertEquals("无此商品!", toast());
        // The empty reply leaves the stock field blank.
        assertEquals("", stock(act));

        barcode.setText("100231");
        // The same sku shows stock 86 under site 1102.
        waitUntil(() -> "86".equals(stock(act)));
        set(act, R.id.ct_tag_price, "0.00");
        waitToast("价签价格有误");
        // A refused price keeps the scanned barcode and writes no record.
        assertEquals("100231", barcode.getText().toString());
        assertNull(check("1102", "100231"));
    }

    @Test
    public void leavingWhileALookupIsAnsweredIsSafe() throws InterruptedException {
        login("1101", "10086");
        ActivityController<CheckPriceTagAct> screen = Robolectric.buildActivity(CheckPriceTagAct.class).setup();
        // Waiting for the list load first keeps its task out of the count, so the loop below waits
        // for the lookup's own task.
        settle();  // the list is loaded
        ThreadPoolExecutor pool = (ThreadPoolExecutor) PdaApplication.getThreadPool();
        long done = pool.getCompletedTaskCount();
        ((EditText) screen.get().findViewById(R.id.ct_tag_barcode)).setText("100231");  // a scan
        // The test needs the scan to put at least one task on the pool.
        while (pool.getCompletedTaskCount() == done) {
            Thread.sleep(20);  // the reply is on its way to the screen
        }
        screen.pause().stop().destroy();
        // Running the main looper after destroy delivers the pending reply to the destroyed
        // screen; the test passes when nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent, String siteNo) {
        // Login comes first so the screen is built under that site; 1101 and 1102 hold different
        // data in these tests.
        login(siteNo, "10086");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static SiteMangBean reply(String type) {
        // Result flag 1 with an empty JSON list is a success reply carrying no goods; the type is
        // "tagInfo" on the print path and "QueryMerchInfo" on the check path.
        SiteMangBean bean = new SiteMangBean();
        bean.setResultFlag(1);
        bean.setJsonData("[]");
        bean.setTypeFlag(type);
        return bean;
    }

    /** Waits until the list shows n rows after a reload. */
    private static RecyclerView rows(CheckPriceTagAct act, int n) {
        return rows((RecyclerView) act.findViewById(R.id.rv_tag_goods), n);
    }

    private static String line(RecyclerView rv, int i) {
        View row = rv.getChildAt(i);
        // Sku, name and price joined with spaces let one assertion compare a whole row.
        return String.join(" ", text(row, R.id.tv_tag_sku), text(row, R.id.tv_tag_name), text(row, R.id.tv_tag_price));
    }

    private static String stock(CheckPriceTagAct act) {
        return center(act, R.id.st_tag_qty);
    }

    private static JsonObject check(String orgNo, String sku) {
        // Reads a stored check by site and sku; the tests expect null once it is deleted.
        return stored("tagChecks", "OrgNO", orgNo, "SKU", sku);
    }
}
