/*
 * Lists the check batches passed in the "BatchList" intent extra and opens ScanCheckNoAct in mode
 * 300 for the tapped batch. The base recycler activity gets its adapter from getLBaseAdapter and
 * its rows from onBGARefresh. This screen uses no presenter.
 */
package com.renronix.wumartpda.ui.inventory;

import android.content.Intent;
import android.widget.TextView;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.inventory.BatchListBean;

import java.util.List;

public class SelectBatchAct extends BaseRecyclerActivity {

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        // Each row binds through bindItemView, which shows the batch title and sets the click
        // handler on that text view rather than on the whole row.
        return new LBaseAdapter<BatchListBean>(R.layout.item_reviewbatch) {
            @Override
            public void onBindItem(BaseHolder holder, int position, BatchListBean item) {
                bindItemView(holder, position, item);
            }

            public void bindItemView(BaseHolder holder, int position, BatchListBean bean) {
                TextView idBatchTv = holder.getView(R.id.id_batch_tv);
                idBatchTv.setText(bean.getCheckTitle());
                idBatchTv.setOnClickListener(
                        view -> startActivity(new Intent(SelectBatchAct.this, ScanCheckNoAct.class)
                                .putExtra("TitleFlag", 300).putExtra("BatchListBean", bean)));
            }
        };
    }

    @Override
    public void initData() {
        super.initData();
        setTitleStr("请选择盘点批次");
    }

    @Override
    public void onBGARefresh(boolean isPullDown) {
        // The refresh (true, also the one the screen starts with) shows the list from the intent in
        // place of the rows; load-more is off here and adds nothing.
        if (isPullDown) {
            // An absent extra gives null here, and that null goes straight to addItems.
            List<BatchListBean> reviewlist = (List<BatchListBean>) getIntent().getSerializableExtra("BatchList");
            addItems(reviewlist, true);
            stopRefreshing();
        }
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_inventory_select_batch;
    }

    @Override
    public Object newPresenter() {
        // Returning null leaves this screen without a presenter.
        return null;
    }
}
