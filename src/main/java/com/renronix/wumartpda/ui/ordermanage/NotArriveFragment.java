/*
 * Lists this site's orders that are due but have not arrived, as the second tab of OrderManageAct.
 * A pull-to-refresh posts only the site number to the not-arrive main endpoint. It passes the
 * returned NoArriveOrderBean list to a PageLoader that fills the fragment's adapter, then calls
 * reload(). Each row shows order number, order date, planned date and item count. Tapping a row
 * opens NotArriveDetailAct with the order number under the "strokeNo" extra, which that activity
 * needs. initWidgets must create the loader before bindListeners and the callback use it.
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
import com.renronix.wumartpda.entity.ordermanage.NoArriveOrderBean;
import com.renronix.wumartpda.utils.PageLoader;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;

/**
 * 应到未到
 */
public class NotArriveFragment extends BaseRecyclerFragment {
    /**
     * Created in initWidgets; bindListeners and the refresh callback depend on it being set first.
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
        // Attaches load-more to the base fragment's recycler view and adapter through the loader.
        loadPageUtil.attachLoadMore(recyclerView, adapter);
    }

    @Override
    protected LBaseAdapter createAdapter() {
        return new LBaseAdapter(R.layout.item_not_arrive) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindBean(holder, position, (NoArriveOrderBean) item);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                // The cast matches the NoArriveOrderBean items that the refresh callback supplies
                // to the adapter.
                NoArriveOrderBean bean = (NoArriveOrderBean) item;
                openDetail(bean, position);
            }

            public void bindBean(BaseHolder holder, int position, NoArriveOrderBean bean) {
                // The order number goes on the left side of its StockTextView; the dates and the
                // count go on the right side.
                StockTextView strokeNo = holder.getView(R.id.strokeNo), orderDate = holder.getView(R.id.orderDate)
                        , planDate = holder.getView(R.id.planDate), itemsNum = holder.getView(R.id.itemsNum);
                strokeNo.setLeftText(bean.getStrokeNo());
                orderDate.setRightText(bean.getOrderDate());
                planDate.setRightText(bean.getPlanDate());
                itemsNum.setRightText(bean.getItemsNum());
            }

            protected void openDetail(NoArriveOrderBean bean, int position) {
                Intent intent = new Intent(getActivity(), NotArriveDetailAct.class);
                // The key must be "strokeNo" because NotArriveDetailAct reads that key and closes
                // when it is empty.
                intent.putExtra("strokeNo", bean.getStrokeNo());
                startActivity(intent);
            }
        };
    }

    @Override
    public void onBGARefresh(boolean pullDownRefresh) {
        ArrayMap<Object, Object> map = new ArrayMap<>();
        // Only the site number is sent, so the list covers every pending order of the current
        // site.
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        OkGo.<PdaRespBean<ArrayList<NoArriveOrderBean>>>post("https://pda.example/app-server/siteMangSoa/notArriveMain").headers("authInfo", PdaApplication.getInstance().getSiteNoJson()).tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<NoArriveOrderBean>>>((BaseActivity) getActivity(), false) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<NoArriveOrderBean>> data) {
                        // The whole list is handed to the loader first; loadInitialItems then gets
                        // its size, the adapter and the list.
                        loadPageUtil.setItems(data.data);
                        loadPageUtil.loadInitialItems(data.data.size(), adapter, data.data);
                    }

                    @Override
                    public void onFinish() {
                        // reload() runs before the base onFinish, after success and failure alike.
                        reload();
                        super.onFinish();
                    }
                });
    }
}
