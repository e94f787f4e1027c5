/*
 * Shows one check's header and its item rows from the BatchMerchBean extra set by
 * ScanCheckNoAct.processCheckItem. initData builds the list adapter first, then fills in the check
 * number and description and hands the bean's items to the adapter. Each row shows the batch
 * number, merchandise code, storage location description and counted quantity.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.widgets.StockTextView;

public class StockBillsDetailAct extends BaseActivity {

    @BindView(R.id.st_inventory_checkNo)
    StockTextView checkNoSt;
    @BindView(R.id.st_inventory_checkDesc)
    StockTextView checkDescSt;
    @BindView(R.id.rv_inventory_shelves)
    RecyclerView shelvesRv;
    /**
     * Set in initmGoodsLBaseAdapter, and stays null if the list view is not bound.
     */
    private LBaseAdapter<BatchMerchBean> mLBaseAdapter;

    @Override
    public void initData() {
        setTitleStr("盘点单详情");
        BatchMerchBean batchMerchBean = (BatchMerchBean) getIntent().getSerializableExtra("BatchMerchBean");
        // The adapter is set up before the null check, so with no bean the list still gets an
        // adapter and its empty view.
        initmGoodsLBaseAdapter();
        if (batchMerchBean == null) {
            return;
        }
        checkNoSt.setCenterText(batchMerchBean.getCheckNo());
        checkDescSt.setCenterText(batchMerchBean.getCheckDesc());
        mLBaseAdapter.addItems(batchMerchBean.getItems(), true);
    }

    private void initmGoodsLBaseAdapter() {
        // Returns without creating an adapter when the list view is not bound, which leaves
        // mLBaseAdapter null.
        if (shelvesRv == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(shelvesRv.getContext(), LinearLayoutManager.VERTICAL, false);
        shelvesRv.setLayoutManager(linearLayoutManager);
        mLBaseAdapter = getLBaseAdapter();
        // getLBaseAdapter is public and may be overridden, so a null result is tolerated here by
        // skipping the empty view and the adapter assignment.
        if (mLBaseAdapter != null) {
            EmptyView emptyView = new EmptyView(this);
            mLBaseAdapter.setEmptyView(emptyView);
            shelvesRv.setAdapter(mLBaseAdapter);
        }
    }

    public LBaseAdapter<BatchMerchBean> getLBaseAdapter() {
        return new LBaseAdapter<BatchMerchBean>(R.layout.item_stockbills_detail) {
            @Override
            public void onBindItem(BaseHolder holder, int position, BatchMerchBean item) {
                bindItemView(holder, position, item);
            }

            // Each text comes from the row's own BatchMerchBean. The counted quantity goes into a
            // StockTextView's center text rather than into a plain text field.
            public void bindItemView(BaseHolder holder, int position, BatchMerchBean bean) {
                holder.setText(R.id.id_batchNo_tv, bean.getBatchNo());
                holder.setText(R.id.id_merchCode_tv, bean.getMerchCode());
                holder.setText(R.id.id_storageLocNo_tv, bean.getStorageLocDesc());
                StockTextView idfactCheckQtySt = holder.getView(R.id.id_factCheckQty_st);
                idfactCheckQtySt.setCenterText(bean.getFactCheckQty());
            }
        };
    }


    @Override
    public int loadLayoutId() {
        return R.layout.act_inventory_stockbills_detail;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
