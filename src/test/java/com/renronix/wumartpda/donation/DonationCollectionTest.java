package com.renronix.wumartpda.donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.widget.LoadingDialog;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.ui.donation.DonationCollectionAct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Donation collection (menu 613): DonationCollectionAct against SOAP 10180 (OperateType 1-5) and donations.json.
 */
public class DonationCollectionTest extends ServerTestBase {

    private static ActivityController<DonationCollectionAct> screen;

    /** Stops the screen, so its EventBus subscription does not answer the next test's replies. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    @Test
    public void collectsGoodsDeletesARowAndClearsTheList() {
        DonationCollectionAct act = start("1101");
        RecyclerView rv = rows(act, 1);
        assertEquals("精品猪里脊", text(rv.getChildAt(0), R.id.text_item_donation_name));
        assertEquals("2.5", text(rv.getChildAt(0), R.id.text_item_donation_num));

        lookUp(act, "6920202888883");
        assertEquals("老牌花生油5L", text(act, R.id.tv_collection_name));
        assertEquals("5", text(act, R.id.tv_collection_num));
        ((EditText) act.findViewById(R.id.ct_donation_num)).setText("5");  // the whole stock
        act.findViewById(R.id.btn_collection_save).performClick();
        rows(act, 2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(act, R.id.tv_collection_num));
        assertEquals("100517", text(rv.getChildAt(1), R.id.text_item_donation_merchcode));
        assertEquals("5", StubServer.text(row("1101", "100517"), "Quantity"));

        rv.getChildAt(1).performLongClick();
        confirm("是否删除选中商品？");
        rows(act, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row("1101", "100517"));

        act.findViewById(R.id.toolbar_more).performClick();  // 清空列表
        confirm("是否清空商品清单？");
        rows(act, 0);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());  // the empty list's 成功 is not shown
        assertNull(row("1101", "300125"));
    }

    @Test
    public void quantityNeedsALookupAndStaysWithinTheStock() {
        DonationCollectionAct act = start("1102");
        EditText num = act.findViewById(R.id.ct_donation_num);
        num.setText("2");
        act.findViewById(R.id.btn_collection_save).performClick();
        assertEquals("请先查询商品信息获取库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals("", num.getText().toString());
        lookUp(act, "6999");
        assertEquals("无此商品!", ShadowToast.getTextOfLatestToast());

        lookUp(act, "6920202888883");
        for (String[] refused : new String[][]{{"0", "无效的转赠数量！"}, {"6", "转赠数量必须小于等于库存数量！"}}) {
            num.setText(refused[0]);
            act.findViewById(R.id.btn_collection_save).performClick();
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
        }
        num.setText("2");
        num.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));  // the scanner's Enter
        num.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        rows(act, 1);
        assertEquals("2", StubServer.text(row("1102", "100517"), "Quantity"));  // saved once
    }

    private static DonationCollectionAct start(String siteNo) {
        PdaApplication.getInstance().setAuthInfo(new Gson().fromJson(
                "{\"siteNo\":\"" + siteNo + "\",\"siteIP\":\"127.0.0.1\",\"loginUser\":\"10086\"}", AuthInfoBean.class));
        DonationCollectionAct act = (screen = Robolectric.buildActivity(DonationCollectionAct.class).setup()).get();
        answered();
        return act;
    }

    private static void lookUp(DonationCollectionAct act, String code) {
        ((EditText) act.findViewById(R.id.ct_collection_merchcode)).setText(code);  // a scan
        answered();
    }

    private static void confirm(String msg) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(msg, ((TextView) dialog.findViewById(R.id.lib_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.lib_dialog_positive).performClick();
    }

    /** Waits until every request has been answered (the loading view is shown while one runs). */
    private static void answered() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static RecyclerView rows(DonationCollectionAct act, int n) {
        answered();
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        assertEquals(n, ((LBaseAdapter<?>) rv.getAdapter()).getmDatas().size());
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static JsonObject row(String orgNo, String sku) {
        for (JsonElement row : server.list("donations")) {
            JsonObject o = row.getAsJsonObject();
            if (orgNo.equals(StubServer.text(o, "OrgNO")) && sku.equals(StubServer.text(o, "SKU"))) return o;
        }
        return null;
    }

    private static String text(DonationCollectionAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
