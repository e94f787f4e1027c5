/*
 * Shows the goods lines of one rush order. The order number from the "strokeNo" extra becomes the
 * title and is posted as "orderNo", with the site number, to the rush-order detail endpoint. Each
 * returned RushOrdersMainInfoDetailBean is bound into the same row layout the not-arrive detail
 * uses: goods code, name and a nested ListView of its sub-items. initData creates the PageLoader
 * that bindListener, the row binder and the refresh callback use, so it must run first.
 */
package com.renronix.wumartpda.ui.ordermanage;

import android.support.v4.util.ArrayMap;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.adapter.RushOrdersAdapter;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.ordermanage.RushOrdersMainInfoDetailBean;
import com.renronix.wumartpda.utils.PageLoader;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * 加急订单
 */
public class RushOrdersDetailAct extends BaseRecyclerActivity {
    /**
     * Null until initData; shared by load-more, nested-list sizing and the refresh callback.
     */
    private PageLoader loadPageUtil;
    /**
     * Holds the value of the "strokeNo" extra; sent under the "orderNo" key.
     */
    private String orderNo;

    @Override
    public void initData() {
        super.initData();
        // The key is "strokeNo", not "orderNo", to match what RushOrdersFragment puts in the
        // intent.
        orderNo = getIntent().getStringExtra("strokeNo");
        // An empty value closes the screen, yet the rest of initData still runs after finish().
        if (StrUtils.isEmpty(orderNo)) {
            finish();
        }
        setTitleStr(orderNo);
        loadPageUtil = new PageLoader<>();
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        // Reuses item_not_arrive_detail, so that layout must keep the goodsCode, goodsName and
        // id_notarrive_lv ids used below.
        return new LBaseAdapter(R.layout.item_not_arrive_detail) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                RushOrdersMainInfoDetailBean bean = (RushOrdersMainInfoDetailBean) item;
                bindBean(holder, position, bean);
            }

            public void bindBean(BaseHolder holder, int position, RushOrdersMainInfoDetailBean bean) {
                StockTextView goodsCode = holder.getView(R.id.goodsCode);
                ListView notarriveLv = holder.getView(R.id.id_notarrive_lv);
                goodsCode.setRightText(bean.getGoodsCode());
                holder.setText(R.id.goodsName, bean.getGoodsName());
                // The nested list gets its own RushOrdersAdapter over this bean's sub-list.
                notarriveLv.setAdapter(new RushOrdersAdapter(bean.getData(), RushOrdersDetailAct.this));
                // Runs after setAdapter so the loader works with the adapter just set.
                loadPageUtil.setListViewHeight(notarriveLv);
            }

        };
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // Relies on loadPageUtil from initData; it attaches load-more to the base recycler view
        // and adapter.
        loadPageUtil.attachLoadMore(mRecyclerView, mBaseAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears refresh and loading indicators when the screen stops, since the request may still
        // be pending.
        stopRefreshing();
        hideLoadingView();
    }

    @Override
    public void onBGARefresh(boolean pullDownRefresh) {
        ArrayMap<Object, Object> map = new ArrayMap<>();
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // The order number is sent together with the site number.
        map.put("orderNo", orderNo);
        OkGo.<PdaRespBean<ArrayList<RushOrdersMainInfoDetailBean>>>post("https://pda.example/app-server/siteMangSoa/rushOrdersDetail").headers("authInfo", PdaApplication.getInstance().getSiteNoJson()).tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<RushOrdersMainInfoDetailBean>>>(this) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<RushOrdersMainInfoDetailBean>> data) {
                        // The full list goes to the loader, then loadInitialItems receives its
                        // size and the adapter to fill.
                        loadPageUtil.setItems(data.data);
                        loadPageUtil.loadInitialItems(data.data.size(), mBaseAdapter, data.data);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the refresh indicator never stays on
                        // once the request ends.
                        stopRefreshing();
                        super.onFinish();
                    }
                });
    }

    @Override
    public Object newPresenter() {
        return null;
    }


}
