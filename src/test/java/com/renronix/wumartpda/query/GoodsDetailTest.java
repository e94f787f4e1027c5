/*
 * Drives the goods-detail screen and the saved-goods list under Robolectric against the test
 * server. Each test logs in, then starts QueryGoodsMainAct with a goods code in its merchCode
 * extra, either through the PDA query screen or directly. It waits on server replies before
 * asserting on tab pages, list rows and toasts. Server rows can be edited with stored(...) before
 * a screen asks or between reloads, so the screen shows the edited values. One test holds the
 * server's lock and drains the app thread pool so that replies are already posted, but not yet
 * run, when the screens are destroyed.
 */
package com.renronix.wumartpda.query;

import static com.renronix.wumartpda.query.QueryTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.ServerTestBase;
import com.renronix.wumartpda.entity.goods.SiteMerchColl;
import com.renronix.wumartpda.entity.promotion.HistorySalesBean;
import com.renronix.wumartpda.ui.query.QueryMainByPdaAct;
import com.renronix.wumartpda.ui.querygoods.CollectionGoodsAct;
import com.renronix.wumartpda.ui.querygoods.GoodsOverviewFragment;
import com.renronix.wumartpda.ui.querygoods.HistorySalesDetailAct;
import com.renronix.wumartpda.ui.querygoods.HistorySalesFragment;
import com.renronix.wumartpda.ui.querygoods.PromotionInquiryFragment;
import com.renronix.wumartpda.ui.querygoods.QueryGoodsMainAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Goods detail (QueryGoodsMainAct: overview, promotions, history sales and a week's days) and saved goods.
 */
public class GoodsDetailTest extends ServerTestBase {

    /** From a goods code on the PDA query: the three tabs, the light of a location and the tapped week's days. */
    @Test
    public void goodsDetailShowsOverviewPromotionsAndWeekSales() {
        // The login must come before the screen is built, because the screen's first requests go
        // out during setup().
        login("1101", "10086");
        QueryMainByPdaAct query = Robolectric.buildActivity(QueryMainByPdaAct.class).setup().get();
        // The code has 13 characters, so type() sets it without sending Enter (Enter is only sent
        // below four characters); open() returns the goods-detail screen that the query starts.
        QueryGoodsMainAct act = open(query, QueryGoodsMainAct.class, () -> type(query, "6901234567892"));
        ViewGroup tabs = act.findViewById(R.id.common_smarttablayout);
        // This checks that tab 2 is the custom text view, so that the text read from it on the
        // next line is the tab's own label.
        assertEquals(R.id.custom_text, tabs.getChildAt(2).getId());
        assertEquals("历史销量", text(tabs.getChildAt(2), R.id.custom_text));

        // The overview fills in after the server replies, so the name is polled rather than read
        // once.
        View overview = page(act, GoodsOverviewFragment.class);
        waitUntil(() -> "康师傅红烧牛肉面".equals(text(overview, R.id.tv_simpleName)));
        // The code is shown as SKU and barcode joined by a slash: 100231 then 6901234567892.
        assertEquals("100231/6901234567892", center(overview, R.id.tv_barCode));
        assertEquals("DC01/S0088", center(overview, R.id.tv_defaultDCOrgNO));
        // The three location rows come back for this goods; row 2 carries stock 48, while row 0
        // shows an empty stock field.
        RecyclerView locs = rows(overview.findViewById(R.id.dataExhibit_lv), 3);
        assertEquals("W01-1-1", text(locs.getChildAt(2), R.id.id_merchCode_tv));
        assertEquals("48", left(locs.getChildAt(2), R.id.id_stockqty_st));
        assertEquals("", left(locs.getChildAt(0), R.id.id_stockqty_st));
        // Tapping the light button on a location row sends a request and answers with a toast.
        locs.getChildAt(0).findViewById(R.id.id_light_btn).performClick();
        waitToast("仓位已经点亮");

        // Tab 1 switches the pager to the promotions page, which loads its own lists.
        tabs.getChildAt(1).performClick();
        View promos = page(act, PromotionInquiryFragment.class);
        RecyclerView plans = rows(promos.findViewById(R.id.lowRecycler), 2);
        assertEquals("CX240601", text(plans.getChildAt(0), R.id.id_shortName_textview));
        assertEquals("2024-06-01-2024-06-30", text(plans.getChildAt(0), R.id.id_data_textview));
        assertEquals("￥3.90", text(plans.getChildAt(0), R.id.id_promoPrice_textview));
        assertEquals("限购5件", text(plans.getChildAt(0), R.id.id_promoMemo_textview));
        // The second list (tjRecycler) holds one plan, whose memo is read from its only row.
        assertEquals("100积分抵1元", text(rows(promos.findViewById(R.id.tjRecycler), 1).getChildAt(0), R.id.id_promoMemo_textview));

        tabs.getChildAt(2).performClick();
        View history = page(act, HistorySalesFragment.class);
        // The history tab lists eight rows; row 1 is the previous week.
        RecyclerView weeks = rows(history.findViewById(R.id.id_history_lv), 8);
        assertEquals("100231/6901234567892", text(history, R.id.id_barcode_tv));
        View week1 = weeks.getChildAt(1);
        assertEquals("(前一周)", right(week1, R.id.id_weekNO_tv));
        assertEquals("31", right(week1, R.id.id_saleQuantity_tv));
        assertEquals("139.50", right(week1, R.id.id_saleCost_tv));
        // Tapping a week row starts the days screen for that week.
        HistorySalesDetailAct days = open(act, HistorySalesDetailAct.class, () -> week1.performClick());
        assertEquals("前一周(1)", text(days.getWindow().getDecorView(), R.id.toolbar_title));
        // The days list has three rows; the date sits in the left part and the amount in the right
        // part of the row's fields.
        RecyclerView dayRows = rows(days.findViewById(R.id.common_recyclerview), 3);
        assertEquals("2024-06-12", left(dayRows.getChildAt(2), R.id.id_weekNO_tv));
        assertEquals("5.00", right(dayRows.getChildAt(2), R.id.id_addCal_tv));
    }

    /** A name holding the letters null parses; a promotion without a price shows none on a reused row. */
    @Test
    public void textAndEmptyPriceShowAsTheyAre() {
        login("1101", "10086");
        // The name is edited on the server before the screen asks, so the overview shows the
        // edited text; barcode 6920202888883 belongs to SKU 100517.
        stored("goods", "SKU", "100517").addProperty("SimpleName", "Aminullah手工馕");
        View overview = page(detail("6920202888883"), GoodsOverviewFragment.class);
        waitUntil(() -> "Aminullah手工馕".equals(text(overview, R.id.tv_simpleName)));

        QueryGoodsMainAct act = detail("6901234567892");
        ViewGroup tabs = act.findViewById(R.id.common_smarttablayout);
        tabs.getChildAt(1).performClick();
        RecyclerView plans = rows(page(act, PromotionInquiryFragment.class).findViewById(R.id.lowRecycler), 2);
        // Row 1 first shows a price, so the view will be reused after the price is blanked.
        assertEquals("￥4.20", text(row(plans, 1), R.id.id_promoPrice_textview));
        // Plan CX240701 is given an empty PromoPrice on the server.
        stored("promotions", "PlanID", "CX240701").addProperty("PromoPrice", "");
        // Leaving the promotions tab and coming back makes the page load again and rebind the same
        // row, which must now show no price.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        waitUntil(() -> "".equals(text(row(plans, 1), R.id.id_promoPrice_textview)));
    }

    /** Leaving goods detail or a week's days while a reply is on its way to the screen. */
    @Test
    public void closingWhileAReplyIsPostedDoesNotCrash() throws Exception {
        login("1101", "10086");
        // The days screen needs a HistorySalesBean in its salesDetail extra; weekNO 1 is enough
        // for it to ask the server.
        HistorySalesBean week = new HistorySalesBean();
        week.setWeekNO("1");
        ActivityController<QueryGoodsMainAct> goods;
        ActivityController<HistorySalesDetailAct> days;
        synchronized (server) {  // no reply before both screens have asked
            goods = Robolectric.buildActivity(QueryGoodsMainAct.class, new Intent().putExtra("merchCode", "6901234567892")).setup();
            days = Robolectric.buildActivity(HistorySalesDetailAct.class, new Intent().putExtra("salesDetail", week)).setup();
            // Idling the main looper lets both screens send their requests while the lock is still
            // held.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) PdaApplication.getThreadPool();
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) Thread.sleep(20);  // replies posted, not yet run
        // Both screens are destroyed first, and then idling runs the posted replies against them;
        // the test passes if nothing throws.
        goods.pause().stop().destroy();
        days.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds goods detail straight from an Intent, without going through a query screen.
     */
    private static QueryGoodsMainAct detail(String code) {
        return Robolectric.buildActivity(QueryGoodsMainAct.class, new Intent().putExtra("merchCode", code)).setup().get();
    }

    /** A code that no goods has: 无此商品! and the detail closes. */
    @Test
    public void unknownGoodsClosesDetail() {
        login("1101", "10086");
        QueryGoodsMainAct act = Robolectric.buildActivity(QueryGoodsMainAct.class,
                new Intent().putExtra("merchCode", "999999")).setup().get();
        // An unknown code makes the screen finish itself once the server's reply arrives.
        waitUntil(act::isFinishing);
        assertEquals("无此商品!", toast());
    }

    /** Saved goods: nothing in the app starts it or fills its table; started by its Intent it lists the rows and opens goods detail. */
    @Test
    public void savedGoodsListsTheTableAndOpensDetail() throws Exception {
        login("1101", "10086");
        // x.getDb needs xUtils to be initialised with the application first.
        x.Ext.init(PdaApplication.getInstance());
        // The two rows are saved into this database before the screen starts, so its list is read
        // from them.
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("pda_collection.db").setDbVersion(1));
        for (String[] goods : new String[][]{{"300125", "精品猪里脊"}, {"100517", "农夫山泉550ml"}}) {
            SiteMerchColl row = new SiteMerchColl();
            row.setMerchCode(goods[0]);
            row.setMerchName(goods[1]);
            db.save(row);
        }
        // siteName is passed on to goods detail and shown in its toolbar.
        CollectionGoodsAct act = Robolectric.buildActivity(CollectionGoodsAct.class,
                new Intent().putExtra("siteName", "惠佳测试一店")).setup().get();
        RecyclerView list = rows(act.findViewById(R.id.common_recyclerview), 2);
        assertEquals("精品猪里脊", text(list.getChildAt(0), R.id.merch_name));
        list.getChildAt(0).performClick();
        Intent detail = waitForStart(act, QueryGoodsMainAct.class);
        // The first row is the first goods saved, so the detail Intent carries its code 300125.
        assertEquals("300125", detail.getStringExtra("merchCode"));
        QueryGoodsMainAct goods = Robolectric.buildActivity(QueryGoodsMainAct.class, detail).setup().get();
        assertEquals("惠佳测试一店", text(goods.getWindow().getDecorView(), R.id.toolbar_more));
        View overview = page(goods, GoodsOverviewFragment.class);
        // The wait covers both the scroll view becoming visible and the name arriving from the
        // server.
        waitUntil(() -> overview.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && "精品猪里脊".equals(text(overview, R.id.tv_simpleName)));
    }
}
