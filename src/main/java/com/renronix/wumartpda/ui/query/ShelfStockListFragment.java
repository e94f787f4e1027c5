/*
 * Lists the stock items of one storage location, given by the "StorageLocNo" argument.
 * BaseRecyclerFragment drives loading through onBGARefresh. loadShelfNoList posts the location
 * together with the login user and site, and the returned items go to addData for the adapter.
 * Each row shows the location, the formatted name, the barcode/SKU, the quantity and the unit.
 */
package com.renronix.wumartpda.ui.query;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerFragment;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.ShelfNoBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;

/**
 * ShelfStockListFragment(货位商品)
 */
public class ShelfStockListFragment extends BaseRecyclerFragment {

    private String storageLocNo;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_query_shelfno;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Read after super.initWidgets; it is later sent as "shelfNo" in the request.
        storageLocNo = getArguments().getString("StorageLocNo");
    }

    @Override
    public void onBGARefresh(boolean isLoad) {
        // Data is requested only when isLoad is true; a false call does nothing here.
        if (isLoad) {
            loadShelfNoList();
        }
    }

    @Override
    protected LBaseAdapter createAdapter() {
        return new LBaseAdapter(R.layout.item_query_shelfno) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindItem(holder, position, (ShelfNoBean) item);
            }

            public void bindItem(BaseHolder holder, int position, ShelfNoBean item) {
                // The divider shows only on the last row, so with five items only position 4 shows
                // it.
                if (position == getItemCount() - 1) {
                    holder.getView(R.id.id_line_view).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.id_line_view).setVisibility(View.GONE);
                }
                holder.setText(R.id.id_storageloc_tv, item.getStorageLocNo());
                holder.setText(R.id.id_merchName_tv, InputUtils.formatName(item.getMerchName()));
                // Same rule as the edit screen: both values are joined with "/", a single value is
                // shown alone, and if both are empty the text is left unset.
                if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, item.getCnBarCode() + "/" + item.getSku());
                } else if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isEmpty(item.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, item.getCnBarCode());
                } else if (StrUtils.isEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, item.getSku());
                }
                // Quantity and unit go into the center and right parts of the StockTextView.
                StockTextView stockTextView = (StockTextView) holder.getView(R.id.id_stockqty_st);
                stockTextView.setCenterText(item.getStockQty());
                stockTextView.setRightText(item.getStockUnit());
            }
        };
    }

    protected void loadShelfNoList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("shelfNo", storageLocNo);
        // Tagged with this fragment so OkGo can cancel the request by tag.
        PostRequest request = OkGo.post("http://api.example/soa/search/searchShelfStockList").tag(this);
        request.upJson(new Gson().toJson(map)).execute(new PdaJsonCallback<PdaRespBean<ShelfNoBean>>(activity, true) {
            @Override
            public void handleData(PdaRespBean<ShelfNoBean> respBean) {
                // A response without data adds nothing.
                if (respBean.data != null) {
                    addData(respBean.data.getItems(), true);
                }
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after the request ends, on success or failure, so reload
                // runs in both cases before the base handling.
                reload();
                super.onFinish();
            }
        });
    }
}
