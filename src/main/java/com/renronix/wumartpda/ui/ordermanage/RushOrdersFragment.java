/*
 * Lists this site's rush orders as the third tab of OrderManageAct. A pull-to-refresh posts the
 * site number to the rush-order main endpoint. It feeds the returned RushOrdersMainBean list to a
 * PageLoader that fills the fragment's adapter, then calls reload(). Rows show order number, order
 * date and item count. Tapping a row opens RushOrdersDetailAct with the order number under
 * "strokeNo". The loader is created in initWidgets, before bindListeners and the callback need it.
 */
package com.renronix.wumartpda.ui.ordermanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.base.BaseRecyclerFragment;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.ordermanage.RushOrdersMainBean;
import com.renronix.wumartpda.utils.PageLoader;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * 加急订单
 */
public class RushOrdersFragment extends BaseRecyclerFragment {
    /**
     * Null until initWidgets; shared by bindListeners and the refresh callback.
     */
    private PageLoader loadPageUtil;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        loadPageUtil = new PageLoader<>();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Load-more is wired through the loader to the base fragment's recycler view and adapter.
        loadPageUtil.attachLoadMore(recyclerView, adapter);
    }

    @Override
    protected LBaseAdapter createAdapter() {
        return new LBaseAdapter(R.layout.item_urgent_order) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindBean(holder, position, (RushOrdersMainBean) item);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                // The cast matches the RushOrdersMainBean items that the refresh callback
                // supplies.
                RushOrdersMainBean bean = (RushOrdersMainBean) item;
                openDetail(bean, position);
            }

            public void bindBean(BaseHolder holder, int position, RushOrdersMainBean bean) {
                // Three fields only; unlike the not-arrive rows there is no planned date.
                StockTextView strokeNo = holder.getView(R.id.strokeNo), orderDate = holder.getView(R.id.orderDate)
                        , itemsNum = holder.getView(R.id.itemsNum);
                strokeNo.setLeftText(bean.getStrokeNo());
                orderDate.setRightText(bean.getOrderDate());
                itemsNum.setRightText(bean.getItemsNum());
            }

            protected void openDetail(RushOrdersMainBean bean, int position) {
                Intent intent = new Intent(getActivity(), RushOrdersDetailAct.class);
                // RushOrdersDetailAct reads this same "strokeNo" key into its orderNo and closes
                // when it is empty.
                intent.putExtra("strokeNo", bean.getStrokeNo());
                startActivity(intent);
            }
        };
    }

    @Override
    public void onBGARefresh(boolean pullDownRefresh) {
        ArrayMap<Object, Object> map = new ArrayMap<>();
        // Only the site number is sent, so every rush order of the site is returned.
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        OkGo.<PdaRespBean<ArrayList<RushOrdersMainBean>>>post("https://pda.example/app-server/siteMangSoa/rushOrdersMain").headers("authInfo", PdaApplication.getInstance().getSiteNoJson()).tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<RushOrdersMainBean>>>((BaseActivity) getActivity(), false) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<RushOrdersMainBean>> data) {
                        // The loader gets the full list, and loadInitialItems gets its size and
                        // the adapter.
                        loadPageUtil.setItems(data.data);
                        loadPageUtil.loadInitialItems(data.data.size(), adapter, data.data);
                    }

                    @Override
                    public void onFinish() {
                        // reload() is called before the base onFinish on both success and failure.
                        reload();
                        super.onFinish();
                    }
                });
    }
}
