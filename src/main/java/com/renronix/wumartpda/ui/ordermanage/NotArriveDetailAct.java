/*
 * Shows the goods lines of one order that was due but has not arrived. The order number comes from
 * the launching intent's "strokeNo" extra; it becomes the title and is posted as "orderNo", with
 * the site number, to the not-arrive detail endpoint. Each returned NotArriveDetailBean becomes a
 * row with its goods name, its code and a nested ListView of its own sub-items. initData must run
 * before bindListener and before any refresh, because it creates the PageLoader that both of them
 * use. The refresh callback hands results to that loader, which fills the base activity's adapter.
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
import com.renronix.wumartpda.entity.ordermanage.NotArriveDetailBean;
import com.renronix.wumartpda.utils.PageLoader;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * 应到未到
 */
public class NotArriveDetailAct extends BaseRecyclerActivity {
    /**
     * Created in initData and shared by the load-more hook, the row binder (nested list height)
     * and the refresh callback, so it is null until initData runs.
     */
    private PageLoader loadPageUtil;
    /**
     * Order number taken from the "strokeNo" extra; sent as "orderNo" in every refresh request.
     */
    private String strokeNo;

    @Override
    public void initData() {
        super.initData();
        strokeNo = getIntent().getStringExtra("strokeNo");
        // An empty or absent extra closes the screen, but finish() does not return, so the rest of
        // initData still runs.
        if (StrUtils.isEmpty(strokeNo)) {
            finish();
        }
        setTitleStr(strokeNo);
        loadPageUtil = new PageLoader<>();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // Needs loadPageUtil, so it relies on initData having run first; it uses the base class's
        // recycler view and adapter.
        loadPageUtil.attachLoadMore(mRecyclerView, mBaseAdapter);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_not_arrive_detail) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                NotArriveDetailBean bean = (NotArriveDetailBean) item;
                bindBean(holder, position, bean);
            }

            public void bindBean(BaseHolder holder, int position, NotArriveDetailBean bean) {
                holder.setText(R.id.goodsName, bean.getGoodsName());
                StockTextView mGoodsCode = holder.getView(R.id.goodsCode);
                ListView mNotarriveLv = holder.getView(R.id.id_notarrive_lv);
                mGoodsCode.setRightText(bean.getGoodsCode());
                // Each goods row gets a new RushOrdersAdapter over that bean's own sub-list,
                // reusing the rush-order row adapter.
                mNotarriveLv.setAdapter(new RushOrdersAdapter(bean.getData(), NotArriveDetailAct.this));
                // Called after setAdapter, so the loader works with the adapter just set on this
                // nested list.
                loadPageUtil.setListViewHeight(mNotarriveLv);
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the refresh and loading indicators when the screen leaves the foreground, since a
        // request may still be pending.
        stopRefreshing();
        hideLoadingView();
    }

    @Override
    public void onBGARefresh(boolean pullDownRefresh) {
        ArrayMap<Object, Object> map = new ArrayMap<>();
        // The site number goes in the body, and the same site's info goes as JSON in the authInfo
        // header.
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("orderNo", strokeNo);
        // tag(this) marks the request with this activity, so OkGo can cancel it by tag.
        OkGo.<PdaRespBean<ArrayList<NotArriveDetailBean>>>post("https://pda.example/app-server/siteMangSoa/notArriveDetail").headers("authInfo", PdaApplication.getInstance().getSiteNoJson()).tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<NotArriveDetailBean>>>(this, false) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<NotArriveDetailBean>> data) {
                        // The loader receives the full response list, then loadInitialItems gets
                        // its size, the adapter to fill and the list again.
                        loadPageUtil.setItems(data.data);
                        loadPageUtil.loadInitialItems(data.data.size(), mBaseAdapter, data.data);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after success and after error alike, so the
                        // pull-to-refresh indicator is cleared on both paths before the base
                        // callback finishes.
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
