/*
 * Drives the storage-location submenu and each job it opens through real activities built with
 * Robolectric, then checks both what the screens show and what the test server's location records
 * hold afterwards. Most tests start at StorageLocNoEditAct with a ChildMenuId choosing the job (2
 * delete, 4 unbind, 5 put away, 6 take off), scan a location code, and follow the Intent into the
 * job's own screen. Location records are read back through loc(), and the server object is static,
 * so a test that changes shared data must put it back.
 */
package com.renronix.wumartpda.storageloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.replenish.MerchDetailBean;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.ui.storageloc.CanBindGoodsAct;
import com.renronix.wumartpda.ui.storageloc.CanBindGoodsEditAct;
import com.renronix.wumartpda.ui.storageloc.CancelBindGoodsAct;
import com.renronix.wumartpda.ui.storageloc.CreateNewStorageLocAct;
import com.renronix.wumartpda.ui.storageloc.DeleteStorageLocAct;
import com.renronix.wumartpda.ui.storageloc.GoodsPutAwayAct;
import com.renronix.wumartpda.ui.storageloc.GoodsSoldOutAct;
import com.renronix.wumartpda.ui.storageloc.StorageLocMainAct;
import com.renronix.wumartpda.ui.storageloc.StorageLocNoEditAct;
import com.renronix.wumartpda.ui.storageloc.StorageLocNoUpdateAct;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Storage locations (menu 605): the submenu and its seven jobs, against the stand-in's storageLocs.json.
 */
public class StorageLocTest extends ServerTestBase {

    @Test
    public void menuShowsGroupsAndOpensScreensFromCacheToo() {
        StorageLocMainAct act = Robolectric.buildActivity(StorageLocMainAct.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.common_recyclerview);
        // Ten rows means title, two entries, the second title at index 3 (checked below), five
        // entries and the blank, so the first group holds two jobs and the second holds five.
        waitUntil(() -> items(rv).size() == 10);  // 2 titles, 7 entries, 1 blank padding the second group
        tap(rv, "仓位调整");
        assertEquals("商品管理", text(rv.getChildAt(3), R.id.tv_group_title));
        assertEquals(StorageLocNoUpdateAct.class.getName(), nextStarted(act).getComponent().getClassName());
        tap(rv, "商品下架");
        Intent intent = nextStarted(act);
        assertEquals(StorageLocNoEditAct.class.getName(), intent.getComponent().getClassName());
        // The take-off entry carries job code 6 into the shared scan screen; takeOffStock builds
        // that screen with the same code directly.
        assertEquals(6, intent.getIntExtra("ChildMenuId", 0));

        // the server refuses: a fresh screen shows the menu cached in Hawk
        JsonElement menus = server.object("subMenus").remove("605");
        // The entry is restored in finally even when an assertion fails, so later tests on the
        // same static server still get menu 605 from it.
        try {
            StorageLocMainAct again = Robolectric.buildActivity(StorageLocMainAct.class).setup().get();
            RecyclerView rv2 = again.findViewById(R.id.common_recyclerview);
            waitUntil(() -> items(rv2).size() == 10);
            tap(rv2, "新增仓位");
            assertEquals(CreateNewStorageLocAct.class.getName(), nextStarted(again).getComponent().getClassName());
        } finally {
            server.object("subMenus").add("605", menus);
        }
    }

    @Test
    public void createLocationChecksInputAndContinuesWithNextColumn() {
        CreateNewStorageLocAct act = Robolectric.buildActivity(CreateNewStorageLocAct.class).setup().get();
        View commit = act.findViewById(R.id.btn_loc_commit);
        commit.performClick();
        // With every field empty only the shelf-number error shows, so the checks run in order and
        // stop at the first empty field.
        assertEquals("货架号不能为空", toast());
        set(act, R.id.ct_loc_shelfNo, "A02");
        set(act, R.id.ct_loc_layerNo, "2");
        commit.performClick();
        // Shelf and layer are set but column is not, so the second check in order fires.
        assertEquals("列不能为空", toast());
        set(act, R.id.ct_loc_colNo, "1");
        set(act, R.id.ct_loc_priceTagId, "880000000000000008");
        commit.performClick();
        waitAlert("绑定成功！");
        // The location code is built as shelf-layer-column: A02, 2 and 1 give A02-2-1.
        assertEquals("880000000000000008", loc("A02-2-1").get("priceTagId").getAsString());

        confirm();  // 继续绑定
        // Continuing after a bind moves to the next column, 1 to 2, and clears the tag id so the
        // next scan fills it.
        assertEquals("2", text(act, R.id.ct_loc_colNo));
        assertEquals("", text(act, R.id.ct_loc_priceTagId));

        set(act, R.id.ct_loc_shelfNo, "Z99");
        set(act, R.id.ct_loc_layerNo, "1");
        set(act, R.id.ct_loc_colNo, "1");
        commit.performClick();
        waitToast("货架号不存在");
        // An unknown shelf gives only a toast and no dialog, and nothing is written for Z99-1-1.
        assertNull(alert());
        assertNull(loc("Z99-1-1"));

        set(act, R.id.ct_loc_shelfNo, "A01");
        commit.performClick();
        // A01 with the same layer 1 and column 1 gives A01-1-1, which already exists, so this
        // takes the dialog path instead.
        waitAlert("仓位码已存在，请重新输入！");
    }

    @Test
    public void deleteLocation() {
        StorageLocNoEditAct edit = Robolectric.buildActivity(StorageLocNoEditAct.class,
                new Intent().putExtra("ChildMenuId", 2)).setup().get();
        EditText field = edit.findViewById(R.id.ct_loc_replen);
        // Pressing done on the empty field checks it straight away, so the toast is read without
        // waiting.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("仓位不能为空", toast());
        field.setText("Z09-1-1");
        waitToast("仓位不存在");
        // After an unknown location no screen may be started.
        assertNull(nextStarted(edit));
        // Setting the text alone, with no editor action, is enough to submit.
        field.setText("A01-1-3");  // a scan
        Intent intent = waitForStart(edit, DeleteStorageLocAct.class);
        assertEquals("A01-1-3", intent.getStringExtra("StorageLocNo"));

        DeleteStorageLocAct delete = Robolectric.buildActivity(DeleteStorageLocAct.class, intent).setup().get();
        assertEquals("删除", text(delete, R.id.btn_loc_commit));
        delete.findViewById(R.id.btn_loc_commit).performClick();
        waitUntil(delete::isFinishing);
        assertEquals("删除成功", toast());
        // find returns null for the removed record, so the delete reached the server.
        assertNull(server.find("storageLocs", "storageLocNo", "A01-1-3"));
    }

    @Test
    public void deleteBoundLocationOffersUnbind() {
        DeleteStorageLocAct delete = Robolectric.buildActivity(DeleteStorageLocAct.class,
                new Intent().putExtra("StorageLocNo", "A01-1-2")).setup().get();
        delete.findViewById(R.id.btn_loc_commit).performClick();
        waitAlert("仓位还有商品绑定，\n请先解除绑定关系。");
        confirm();  // 去解绑
        // Confirming hands the bound goods to the unbind screen as a serialized MerchStockBean.
        MerchStockBean bean = (MerchStockBean) waitForStart(delete, CancelBindGoodsAct.class).getSerializableExtra("MerchStockDetail");
        assertEquals("100517", bean.getSku());
        // The location still holds sku 100517, so a bound location is not deleted.
        assertEquals("100517", loc("A01-1-2").get("sku").getAsString());
    }

    @Test
    public void bindGoodsToLocation() {
        CanBindGoodsEditAct edit = Robolectric.buildActivity(CanBindGoodsEditAct.class).setup().get();
        set(edit, R.id.ct_loc_replen, "999999");
        waitToast("商品不存在");
        set(edit, R.id.ct_loc_replen, "2300125000000");
        Intent intent = waitForStart(edit, CanBindGoodsAct.class);
        // The scanned code 2300125000000 resolves to sku 300125, passed on as a MerchDetailBean.
        assertEquals("300125", ((MerchDetailBean) intent.getSerializableExtra("MerchDetail")).getSku());

        CanBindGoodsAct bind = Robolectric.buildActivity(CanBindGoodsAct.class, intent).setup().get();
        // The bind screen shows the code as scanned, not the sku.
        assertEquals("2300125000000", text(bind, R.id.tv_loc_merchCode));
        set(bind, R.id.ct_loc_storageLocNo, "A01-1-1");  // a scan submits by itself
        // A01-1-1 already holds other goods, so the bind is refused with a dialog and the screen
        // stays open.
        waitAlert("该仓位已绑定其他商品");
        set(bind, R.id.ct_loc_storageLocNo, "A02-1-2");
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());
        // The record of A02-1-2 now names sku 300125.
        assertEquals("300125", loc("A02-1-2").get("sku").getAsString());
    }

    @Test
    public void unbindGoods() {
        CancelBindGoodsAct unbind = cancelBindScreen("A02-1-3");
        // The goods are shown as barcode/sku.
        assertEquals("6920202888883/100517", text(unbind, R.id.tv_loc_merchCode));
        unbind.findViewById(R.id.btn_loc_commit).performClick();
        waitUntil(unbind::isFinishing);
        assertEquals("解绑成功", toast());
        // Unbinding leaves the sku field as an empty string rather than removing the record.
        assertEquals("", loc("A02-1-3").get("sku").getAsString());
    }

    @Test
    public void unbindWithStockOffersTakeOff() {
        CancelBindGoodsAct unbind = cancelBindScreen("A01-2-1");
        unbind.findViewById(R.id.btn_loc_commit).performClick();
        // A01-2-1 still has stock, so unbinding is refused before anything changes.
        waitAlert("仓位上还有商品库存请先将商品下架");
        confirm();  // 去下架
        MerchStockBean bean = (MerchStockBean) waitForStart(unbind, GoodsSoldOutAct.class).getSerializableExtra("MerchStockDetail");
        // The take-off screen gets the location's stock of 6, and the sku stays bound.
        assertEquals("6", bean.getStockQty());
        assertEquals("100231", loc("A01-2-1").get("sku").getAsString());
    }

    @Test
    public void putAwayNeedsBoundGoods() {
        StorageLocNoEditAct edit = editScreen(5);
        set(edit, R.id.ct_loc_replen, "B01-1-2");
        // B01-1-2 has no goods, so put-away stops with a dialog before any screen opens.
        waitAlert("该仓位未绑定商品请先绑定");
        GoodsPutAwayAct put = open(edit, GoodsPutAwayAct.class, () -> set(edit, R.id.ct_loc_replen, "A02-1-1"));
        assertEquals(View.VISIBLE, put.findViewById(R.id.ll_loc_content).getVisibility());
        // The quantity field is prefilled with 3.
        assertEquals("3", text(put, R.id.ct_loc_number));
        set(put, R.id.ct_loc_number, "4");
        put.findViewById(R.id.btn_loc_commit).performClick();
        waitUntil(put::isFinishing);
        assertEquals("上架成功", toast());
        // Entering 4 ends at 7, not 4, so the entered quantity is added to stock already on the
        // location.
        assertEquals("7", loc("A02-1-1").get("stockQty").getAsString());
    }

    @Test
    public void takeOffStock() {
        StorageLocNoEditAct edit = editScreen(6);
        assertEquals("仓位商品下架", text(edit, R.id.toolbar_title));
        GoodsSoldOutAct off = open(edit, GoodsSoldOutAct.class, () -> set(edit, R.id.ct_loc_replen, "B01-1-1"));
        // The field is prefilled with the location's stock, 5.5, so decimal quantities are kept.
        assertEquals("5.5", text(off, R.id.ct_loc_stockQty));
        set(off, R.id.ct_loc_stockQty, "6");
        off.findViewById(R.id.btn_loc_commit).performClick();
        // 6 is more than 5.5, so it is refused and the screen stays open.
        waitToast("数量不能大于仓位库存");
        set(off, R.id.ct_loc_stockQty, "2.5");
        off.findViewById(R.id.btn_loc_commit).performClick();
        waitUntil(off::isFinishing);
        assertEquals("下架成功", toast());
        // 5.5 minus 2.5 leaves 3 on the location.
        assertEquals("3", loc("B01-1-1").get("stockQty").getAsString());
    }

    @Test
    public void changeLocationGoods() {
        StorageLocNoUpdateAct act = Robolectric.buildActivity(StorageLocNoUpdateAct.class).setup().get();
        // The detail layout stays hidden until a source location is scanned.
        assertEquals(View.GONE, act.findViewById(R.id.layout_storag).getVisibility());
        set(act, R.id.ct_loc_replen, "W01-1-1");
        waitUntil(() -> act.findViewById(R.id.layout_storag).getVisibility() == View.VISIBLE);
        // Scanning W01-1-1 fills the detail with its goods as barcode/sku and its name.
        assertEquals("6901234567892/100231", text(act, R.id.tv_merch_code));
        assertEquals("W01-1-1", text(act, R.id.tv_loc_name));

        set(act, R.id.ct_loc_ubdate, "A01-1-1");  // bound already: refused
        act.findViewById(R.id.btn_replenish_commit).performClick();
        // Each commit asks first, and the server's answer only comes after the dialog is accepted.
        assertEquals("是否更换目标仓位商品", dialogMsg());
        alert().findViewById(R.id.lib_dialog_negative).performClick();  // 确认
        // The target A01-1-1 already holds goods, so the change is refused and the screen stays
        // open.
        waitToast("目标仓位已绑定商品");

        set(act, R.id.ct_loc_ubdate, "B01-1-3");
        act.findViewById(R.id.btn_replenish_commit).performClick();
        alert().findViewById(R.id.lib_dialog_negative).performClick();
        waitUntil(act::isFinishing);
        assertEquals("更换成功", toast());
        assertEquals("", loc("W01-1-1").get("sku").getAsString());
        // The goods move: W01-1-1 is left with an empty sku and B01-1-3 takes 100231.
        assertEquals("100231", loc("B01-1-3").get("sku").getAsString());
        // The target's stock is read as recorded once the move is done.
        assertEquals("48", loc("B01-1-3").get("stockQty").getAsString());
    }

    private static StorageLocNoEditAct editScreen(int childMenuId) {
        // Builds the shared scan screen for one job; the code picks the job and its title.
        return Robolectric.buildActivity(StorageLocNoEditAct.class, new Intent().putExtra("ChildMenuId", childMenuId)).setup().get();
    }

    /** The unbind job from its start: code 4, scan the location, then the unbind screen. */
    private static CancelBindGoodsAct cancelBindScreen(String storageLocNo) {
        StorageLocNoEditAct edit = editScreen(4);
        // open runs the scan in the lambda and returns the screen it starts.
        return open(edit, CancelBindGoodsAct.class, () -> set(edit, R.id.ct_loc_replen, storageLocNo));
    }

    private static JsonObject loc(String storageLocNo) {
        // Reads a location record by its code; the tests expect null for a code that is absent.
        return server.find("storageLocs", "storageLocNo", storageLocNo);
    }
}
