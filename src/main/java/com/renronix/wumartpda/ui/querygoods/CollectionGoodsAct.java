/*
 * Lists goods saved in the local collection database and opens the goods-detail screen for a
 * tapped entry. initData sets the title and site name and creates the database helper. Each
 * pull-to-refresh reads every saved item through queryCollections and hands them to the list.
 * onRestart starts a new refresh whenever the activity returns from being stopped. The adapter
 * binds code, name and a rotating icon, and forwards the site extras this activity was started
 * with.
 */
package com.renronix.wumartpda.ui.querygoods;

import android.content.Intent;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.goods.SiteMerchColl;
import com.renronix.wumartpda.utils.db.CollectionDbHelper;

/**
 * 商品收藏
 */
public class CollectionGoodsAct extends BaseRecyclerActivity {
    private CollectionDbHelper sqlHelper;
    /**
     * Five circle backgrounds chosen by position modulo 5, so position 7 uses icons[2]; the
     * modulus is hard-coded, so it must stay equal to the array length.
     */
    private int[] icons = {R.drawable.bg_draw_cirle1, R.drawable.bg_draw_cirle2,
            R.drawable.bg_draw_cirle3, R.drawable.bg_draw_cirle4,
            R.drawable.bg_draw_cirle5
    };

    @Override
    public void initData() {
        super.initData();
        setTitleStr("商品收藏");
        setMoreStr(getIntent().getStringExtra("siteName"));
        mEmptyView.setOne(false);
        // onBGARefresh dereferences sqlHelper, so it must be assigned before the first refresh
        // runs.
        sqlHelper = new CollectionDbHelper();
    }

    @Override
    public Object newPresenter() {
        // No presenter; the list data comes straight from the database helper.
        return null;
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_collect_act) {

            @Override
            public void onBindItem(BaseHolder helper, int position, Object data) {
                bindMerchItem(helper, position, (SiteMerchColl) data);
            }

            @Override
            protected void onItemClick(Object data, int position) {
                openMerchDetail((SiteMerchColl) data, position);
            }

            /**
             * 绑定商品信息
             */
            public void bindMerchItem(BaseHolder helper, int position, SiteMerchColl siteMerchColl) {
                // 商品编码
                helper.setText(R.id.merch_code, siteMerchColl.getMerchCode());
                // 商品名称
                helper.setText(R.id.merch_name, siteMerchColl.getMerchName());
                // 按位置轮换的圆形图标
                helper.setImageResource(R.id.item_check_img, icons[position % 5]);
            }

            /**
             * 跳转详情页
             */
            protected void openMerchDetail(SiteMerchColl siteMerchColl, int position) {
                Intent intent = new Intent(CollectionGoodsAct.this, QueryGoodsMainAct.class);
                intent.putExtra("merchCode", siteMerchColl.getMerchCode());
                // The detail screen receives the site number, name and IP this activity got; a
                // missing extra is passed on as null.
                intent.putExtra("siteNo", getIntent().getStringExtra("siteNo"));
                intent.putExtra("siteName", getIntent().getStringExtra("siteName"));
                intent.putExtra("siteIp", getIntent().getStringExtra("siteIp"));
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list each time the activity comes back after being stopped, for example
        // after returning from the detail screen.
        mBGARefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefresh(boolean isFooterRefresh) {
        // Reads the whole saved list in one call whatever isFooterRefresh is, then ends the
        // refresh animation.
        addItems(sqlHelper.queryCollections());
        stopRefreshing();
    }
}
