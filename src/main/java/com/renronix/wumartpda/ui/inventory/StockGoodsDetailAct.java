/*
 * Shows one merchandise item's details and its per-location counted quantities from the
 * "BatchMerchBean" intent extra. initData fills in the sku, name, barcode, spec and sale price,
 * then builds the adapter and hands it the bean's items. Each item is shown as a storage location
 * row with its counted quantity. Without a bean, the only visible change is that the quantity
 * section is hidden. This screen uses no presenter.
 */
package com.renronix.wumartpda.ui.inventory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.inventory.BatchMerchBean;
import com.renronix.wumartpda.widgets.StockTextView;

public class StockGoodsDetailAct extends BaseActivity {

    @BindView(R.id.tv_inventory_sku)
    TextView skuTv;
    @BindView(R.id.tv_inventory_merchName)
    TextView merchNameTv;
    @BindView(R.id.tv_inventory_cnBarCode)
    TextView cnBarCodeTv;
    @BindView(R.id.tv_inventory_speck)
    TextView speckTv;
    @BindView(R.id.tv_inventory_salePrice)
    TextView salePriceTv;
    @BindView(R.id.rv_inventory_factQty)
    RecyclerView factQtyRv;
    @BindView(R.id.ll_inventory_factQty)
    LinearLayout factQtyLl;
    /**
     * Created only when a bean is present and the list view is bound; otherwise it stays null.
     */
    private LBaseAdapter<BatchMerchBean> mLBaseAdapter;

    @Override
    public void initData() {
        setTitleStr("盘点商品详情");
        BatchMerchBean batchMerchBean = (BatchMerchBean) getIntent().getSerializableExtra("BatchMerchBean");
        // Unlike StockBillsDetailAct, the adapter is only created when a bean is present; with
        // none, all fields stay blank and the quantity block is hidden.
        if (batchMerchBean == null) {
            factQtyLl.setVisibility(View.GONE);
            return;
        }
        // Must run before the addItems call below, which uses mLBaseAdapter.
        initmGoodsLBaseAdapter();
        skuTv.setText(batchMerchBean.getSku());
        merchNameTv.setText(batchMerchBean.getMerchName());
        cnBarCodeTv.setText(batchMerchBean.getCnBarCode());
        speckTv.setText(batchMerchBean.getSpec());
        salePriceTv.setText(batchMerchBean.getSalePrice());
        mLBaseAdapter.addItems(batchMerchBean.getItems(), true);
    }

    /**
     * Unlike StockBillsDetailAct's version, no null check follows getLBaseAdapter, since this
     * private method always returns a new adapter.
     */
    private void initmGoodsLBaseAdapter() {
        if (factQtyRv == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(factQtyRv.getContext(), LinearLayoutManager.VERTICAL, false);
        factQtyRv.setLayoutManager(linearLayoutManager);
        mLBaseAdapter = getLBaseAdapter();
        // Gives the adapter an EmptyView to use when the bean carries no item rows.
        EmptyView emptyView = new EmptyView(this);
        mLBaseAdapter.setEmptyView(emptyView);
        factQtyRv.setAdapter(mLBaseAdapter);
    }

    private LBaseAdapter<BatchMerchBean> getLBaseAdapter() {
        return new LBaseAdapter<BatchMerchBean>(R.layout.item_stock_goods_detail) {
            @Override
            public void onBindItem(BaseHolder holder, int position, BatchMerchBean item) {
                bindItemView(holder, position, item);
            }

            public void bindItemView(BaseHolder holder, int position, BatchMerchBean bean) {
                // The location row puts the location number on the left and its description in the
                // center of the same StockTextView.
                StockTextView idstorageLocNoSt = holder.getView(R.id.id_storageLocNo_st);
                idstorageLocNoSt.setLeftText(bean.getStorageLocNo());
                idstorageLocNoSt.setCenterText(bean.getStorageLocDesc());
                StockTextView idfactCheckQtySt = holder.getView(R.id.id_factCheckQty_st);
                // The counted quantity is shown the same way as in StockBillsDetailAct's rows.
                idfactCheckQtySt.setCenterText(bean.getFactCheckQty());
            }
        };
    }


    @Override
    public int loadLayoutId() {
        return R.layout.act_inventory_stockgoods_detail;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
