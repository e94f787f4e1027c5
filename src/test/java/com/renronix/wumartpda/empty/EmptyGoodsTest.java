package com.renronix.wumartpda.empty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.ui.empty.EmptyGoodsListAct;
import com.renronix.wumartpda.widgets.StockTextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods missing at the front (menu 609): EmptyGoodsListAct against SOAP 10050 and emptyGoods.json.
 */
public class EmptyGoodsTest extends ServerTestBase {

    private static ActivityController<EmptyGoodsListAct> screen;

    /** Stops the screen, so its EventBus subscription does not answer the next test's replies. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    @Test
    public void scannedGoodsIsListedAndDeleteRemovesIt() {
        EmptyGoodsListAct act = start("1101");
        RecyclerView rv = rows(act, 1);
        assertEquals("康师傅红烧牛肉面", text(rv.getChildAt(0), R.id.id_merchName_tv));
        assertEquals("100231/6901234567892", text(rv.getChildAt(0), R.id.id_merchCode_tv));
        assertEquals("86", ((StockTextView) rv.getChildAt(0).findViewById(R.id.id_stockqty_st)).getTextCenter().getText().toString());

        ((EditText) act.findViewById(R.id.ct_empty_barcode)).setText("6920202888883");  // a scan
        rows(act, 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) act.findViewById(R.id.ct_empty_barcode)).getText().toString());
        assertNotNull(row("1101", "100517"));

        rv.getChildAt(0).findViewById(R.id.id_delete_tv).performClick();
        rows(act, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老牌花生油5L", text(rv.getChildAt(0), R.id.id_merchName_tv));
        assertNull(row("1101", "100231"));
    }

    @Test
    public void refusedCodesAreToldAndTheLastDeleteEmptiesTheList() {
        EmptyGoodsListAct act = start("1102");
        rows(act, 0);
        EditText code = act.findViewById(R.id.ct_empty_barcode);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("无效商品编码！", ShadowToast.getTextOfLatestToast());
        code.setText("699");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "无此商品!".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("2300125000000");
        RecyclerView rv = rows(act, 1);
        rv.getChildAt(0).findViewById(R.id.id_delete_tv).performClick();
        rows(act, 0);
        assertNull(row("1102", "300125"));
    }

    private static EmptyGoodsListAct start(String siteNo) {
        PdaApplication.getInstance().setAuthInfo(new Gson().fromJson(
                "{\"siteNo\":\"" + siteNo + "\",\"siteIP\":\"127.0.0.1\",\"loginUser\":\"10086\"}", AuthInfoBean.class));
        return (screen = Robolectric.buildActivity(EmptyGoodsListAct.class).setup()).get();
    }

    /** Waits until the list shows n rows after a refresh. */
    private static RecyclerView rows(EmptyGoodsListAct act, int n) {
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        waitUntil(() -> ((LBaseAdapter<?>) rv.getAdapter()).getmDatas().size() == n
                && ((EditText) act.findViewById(R.id.ct_empty_barcode)).getText().length() == 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static JsonElement row(String orgNo, String sku) {
        for (JsonElement row : server.list("emptyGoods")) {
            if (orgNo.equals(StubServer.text(row.getAsJsonObject(), "OrgNO")) && sku.equals(StubServer.text(row.getAsJsonObject(), "SKU"))) return row;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
