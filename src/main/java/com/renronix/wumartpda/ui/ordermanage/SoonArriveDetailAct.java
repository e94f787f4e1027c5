/*
 * Shows the delivery breakdown of one soon-arriving order. The "strokeNo" extra becomes the title
 * and is posted as "orderNo", with the site number, to the soon-arrive detail endpoint. Each
 * SoonArriveDetailBean row shows its unit on the left and delivery number, item count and
 * delivered item count on the right. A round background is chosen by row position from five
 * drawables. initData creates the PageLoader that bindListener and the refresh callback rely on,
 * so it must run first.
 */
package com.renronix.wumartpda.ui.ordermanage;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.ordermanage.SoonArriveDetailBean;
import com.renronix.wumartpda.utils.PageLoader;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * 即将到货明细
 */
public class SoonArriveDetailAct extends BaseRecyclerActivity {
    /**
     * Created in initData; used by load-more and by the refresh callback.
     */
    private PageLoader loadPageUtil;
    /**
     * Order number from the "strokeNo" extra; sent as "orderNo".
     */
    private String strokeNo;
    /**
     * Five backgrounds cycled by row position; the binder's modulus 5 must match this length.
     */
    private int[] icons = {R.drawable.bg_draw_cirle1, R.drawable.bg_draw_cirle2, R.drawable.bg_draw_cirle3,
            R.drawable.bg_draw_cirle4, R.drawable.bg_draw_cirle5};

    @Override
    public void initData() {
        super.initData();
        strokeNo = getIntent().getStringExtra("strokeNo");
        // An empty extra closes the screen, but initData continues past finish().
        if (StrUtils.isEmpty(strokeNo)) {
            finish();
        }
        setTitleStr(strokeNo);
        loadPageUtil = new PageLoader<>();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // Requires the loader from initData; binds load-more to the base recycler view and
        // adapter.
        loadPageUtil.attachLoadMore(mRecyclerView, mBaseAdapter);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_act_soon_arrive) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                SoonArriveDetailBean arriveDetailBean = (SoonArriveDetailBean) item;
                bindBean(holder, position, arriveDetailBean);
            }


            public void bindBean(BaseHolder holder, int position, SoonArriveDetailBean bean) {
                StockTextView puunit = (StockTextView) holder.getView(R.id.puunit);
                StockTextView deliveryNum = (StockTextView) holder.getView(R.id.deliveryNum);
                StockTextView itemsNum = (StockTextView) holder.getView(R.id.itemsNum);
                StockTextView deliveryItemNum = (StockTextView) holder.getView(R.id.deliveryItemNum);
                ImageView imageV = holder.getView(R.id.image);
                // position % 5 keeps the index in 0 to 4; for example, position 7 gives 2
                // (bg_draw_cirle3), and position 5 wraps back to the first drawable.
                imageV.setBackgroundResource(icons[position % 5]);
                // The unit goes on the left side; the three counts go on the right side of their
                // views.
                puunit.setLeftText(bean.getPuunit());
                deliveryNum.setRightText(bean.getDeliveryNum());
                itemsNum.setRightText(bean.getItemsNum());
                deliveryItemNum.setRightText(bean.getDeliveryItemNum());
            }

        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears refresh and loading indicators when the screen stops with a request possibly
        // still pending.
        stopRefreshing();
        hideLoadingView();
    }

    @Override
    public void onBGARefresh(boolean pullDownRefresh) {
        ArrayMap<Object, Object> map = new ArrayMap<>();
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // The order number is sent with the site number.
        map.put("orderNo", strokeNo);
        // tag(this) marks the request with this activity so OkGo can cancel it by tag.
        OkGo.<PdaRespBean<ArrayList<SoonArriveDetailBean>>>post("https://pda.example/app-server/siteMangSoa/soonArriveDetail").headers("authInfo", PdaApplication.getInstance().getSiteNoJson()).tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<SoonArriveDetailBean>>>(this, false) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<SoonArriveDetailBean>> data) {
                        // The whole list goes to the loader, then loadInitialItems gets its size
                        // and the adapter.
                        loadPageUtil.setItems(data.data);
                        loadPageUtil.loadInitialItems(data.data.size(), mBaseAdapter, data.data);
                    }

                    @Override
                    public void onFinish() {
                        // Clears the pull-to-refresh indicator after success or error, before the
                        // base finish.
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
