package com.renronix.wumartpda.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.ui.tagcheck.CheckPriceTagAct;
import com.renronix.wumartpda.ui.tagprint.PrintPriceTagAct;
import com.renronix.wumartpda.ui.tagprint.ScanPriceTagAct;
import com.renronix.wumartpda.widgets.StockTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Shelf price tags: print (menu 610, SOAP 10000 PageNo 0 / 8) and check (menu 611, SOAP 10130), against
 * goods.json, tagPrints.json and tagChecks.json.
 */
public class PriceTagTest extends ServerTestBase {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Stops the screens, so their EventBus subscriptions do not answer the next test's replies. */
    @After
    public void close() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    @Test
    public void scannedCodePrintsItsTag() {
        ScanPriceTagAct scan = start(ScanPriceTagAct.class, null, "1101");
        EditText code = scan.findViewById(R.id.ct_tag_barcode);
        code.setText("6901234567892");  // a scan
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals("6901234567892", intent.getStringExtra("merchCode"));
        assertNull(shadowOf(scan).getNextStartedActivity());

        PrintPriceTagAct print = start(PrintPriceTagAct.class, intent, "1101");
        TextView name = print.findViewById(R.id.tv_tag_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("康师傅红烧牛肉面", name.getText().toString());
        assertEquals("100231/6901234567892", ((TextView) print.findViewById(R.id.tv_tag_barcode)).getText().toString());
        int printed = server.list("tagPrints").size();
        print.findViewById(R.id.tv_tag_small).performClick();
        waitUntil(() -> "价签打印成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject request = server.list("tagPrints").get(printed).getAsJsonObject();
        assertEquals("1101/100231001/2/1", String.join("/", StubServer.text(request, "OrgNO"), StubServer.text(request, "MerchID"),
                StubServer.text(request, "SelectLabelID"), StubServer.text(request, "PrintQty")));

        shadowOf(scan).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("", code.getText().toString());
    }

    @Test
    public void badCodesAndUnknownGoodsAreRefused() {
        ScanPriceTagAct scan = start(ScanPriceTagAct.class, null, "1101");
        EditText code = scan.findViewById(R.id.ct_tag_barcode);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入查询的信息", ShadowToast.getTextOfLatestToast());
        code.setText("690123456789");
        assertEquals("输入的商品编码不合格", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());

        PrintPriceTagAct print = start(PrintPriceTagAct.class, new Intent().putExtra("merchCode", "999999"), "1101");
        waitUntil(() -> "无此商品!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, ((View) print.findViewById(R.id.tv_tag_big).getParent()).getVisibility());  // the empty view
        int printed = server.list("tagPrints").size();
        print.findViewById(R.id.tv_tag_que).performClick();
        waitUntil(() -> "价签打印失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(printed, server.list("tagPrints").size());

        // a flag-1 reply with an empty list is no goods either
        EventBus.getDefault().post(reply("tagInfo"));
        assertEquals("无此商品!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkedPricesAreAddedAndDeleted() {
        CheckPriceTagAct act = start(CheckPriceTagAct.class, null, "1101");
        RecyclerView rv = rows(act, 1);
        assertEquals("100231 康师傅红烧牛肉面 4.50", row(rv, 0));

        ((EditText) act.findViewById(R.id.ct_tag_barcode)).setText("6920202888883");  // a scan
        waitUntil(() -> "5".equals(stock(act)));
        ((EditText) act.findViewById(R.id.ct_tag_price)).setText("99.9");  // price typed at once: uploads
        rows(act, 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) act.findViewById(R.id.ct_tag_barcode)).getText().toString());
        assertEquals("100517 老牌花生油5L 99.90", row(rv, 1));
        assertEquals("99.90", StubServer.text(check("1101", "100517"), "CheckPrice"));

        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.renronix.lib.R.id.lib_dialog_positive).performClick();
        rows(act, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100517 老牌花生油5L 99.90", row(rv, 0));
        assertNull(check("1101", "100231"));

        act.findViewById(R.id.toolbar_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.renronix.lib.R.id.lib_dialog_positive).performClick();
        waitUntil(() -> "清空列表成功！".equals(ShadowToast.getTextOfLatestToast()));
        rows(act, 0);
        assertNull(check("1101", "100517"));
    }

    @Test
    public void checkRefusesUnknownGoodsAndBadPrices() {
        CheckPriceTagAct act = start(CheckPriceTagAct.class, null, "1102");
        rows(act, 0);
        EditText barcode = act.findViewById(R.id.ct_tag_barcode);
        barcode.setText("1234567");
        waitUntil(() -> "无此商品!".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        act.processTagInfo(reply("QueryMerchInfo"));  // a flag-1 reply with an empty list
        assertEquals("无此商品!", ShadowToast.getTextOfLatestToast());
        assertEquals("", stock(act));

        barcode.setText("100231");
        waitUntil(() -> "86".equals(stock(act)));
        ((EditText) act.findViewById(R.id.ct_tag_price)).setText("0.00");
        waitUntil(() -> "价签价格有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100231", barcode.getText().toString());
        assertNull(check("1102", "100231"));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent, String siteNo) {
        PdaApplication.getInstance().setAuthInfo(new Gson().fromJson(
                "{\"siteNo\":\"" + siteNo + "\",\"siteIP\":\"127.0.0.1\",\"loginUser\":\"10086\"}", AuthInfoBean.class));
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static SiteMangBean reply(String type) {
        SiteMangBean bean = new SiteMangBean();
        bean.setResultFlag(1);
        bean.setJsonData("[]");
        bean.setTypeFlag(type);
        return bean;
    }

    /** Waits until the list shows n rows after a reload. */
    private static RecyclerView rows(CheckPriceTagAct act, int n) {
        RecyclerView rv = act.findViewById(R.id.rv_tag_goods);
        waitUntil(() -> ((LBaseAdapter<?>) rv.getAdapter()).getmDatas().size() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static String row(RecyclerView rv, int i) {
        View row = rv.getChildAt(i);
        return String.join(" ", ((TextView) row.findViewById(R.id.tv_tag_sku)).getText(),
                ((TextView) row.findViewById(R.id.tv_tag_name)).getText(), ((TextView) row.findViewById(R.id.tv_tag_price)).getText());
    }

    private static String stock(CheckPriceTagAct act) {
        return ((StockTextView) act.findViewById(R.id.st_tag_qty)).getTextCenter().getText().toString();
    }

    private static JsonObject check(String orgNo, String sku) {
        for (JsonElement row : server.list("tagChecks")) {
            if (orgNo.equals(StubServer.text(row.getAsJsonObject(), "OrgNO")) && sku.equals(StubServer.text(row.getAsJsonObject(), "SKU"))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
