/*
 * Shows a list of goods keyed by barcode and lets the user add or delete entries through
 * EmptyGoodsPresenter, while every result comes back as a SiteMangBean event delivered on the main
 * thread. A barcode is submitted either from text changes reported by MinFourCharWatcher or from
 * the Enter action, and a pull-down refresh asks the presenter to query. A Query event fills or
 * empties the list; any other event shows its message as a toast and restarts the refresh so the
 * list is reloaded.
 */
package com.renronix.wumartpda.ui.empty;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.empty.EmptyGoodsBean;
import com.renronix.wumartpda.presenter.EmptyGoodsPresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.widgets.StockTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc ： 前无后有
 */
public class EmptyGoodsListAct extends BaseRecyclerActivity<EmptyGoodsPresenter> implements
        TextView.OnEditorActionListener, EmptyGoodsView<EmptyGoodsPresenter> {

    /**
     * Result flag that, on a Query event, means the adapter is emptied instead of filled.
     */
    private final int RESULT_FLAG_2 = 2;
    @BindView(R.id.ct_empty_barcode)
    ClearEditText barCodeTv;

    @Override
    public void initData() {
        super.initData();
        setTitleStr("前无后有");
        setMoreStr(getIntent().getStringExtra("siteName"));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        barCodeTv.setOnEditorActionListener(this);
        // Both this watcher and onEditorAction call addEmptyGoods, so a barcode can be submitted
        // by typing or by the Enter action.
        barCodeTv.addTextChangedListener(new MinFourCharWatcher(barCodeTv) {
            @Override
            public void onTextInput(int length, String text) {
                getPresenter().addEmptyGoods(text);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports raised while this screen is visible with a fixed Bugly scene id.
        CrashReport.setUserSceneTag(this, 54456);
    }

    @Override
    public EmptyGoodsPresenter newPresenter() {
        return new EmptyGoodsPresenter();
    }

    /**
     * Only pull-down refresh runs a query. Load-more does nothing here; the list changes only
     * through onEventBusMain.
     */
    @Override
    public void onBGARefresh(boolean isRefresh) {
        if (isRefresh) {
            getPresenter().queryEmptyGoods();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(SiteMangBean bean) {
        hideLoadingView();
        if (null == bean) {
            return;
        }
        // A null typeFlag fails this equals check and so is handled as a non-query result below.
        if ("Query".equals(bean.getTypeFlag())) {
            stopRefreshing();
            // The barcode field is emptied on every query result, whatever the flag.
            barCodeTv.setText("");
            // Flags other than 1 and 2 leave the current rows untouched.
            if (bean.getResultFlag() == 1) {
                addItems(getPresenter().parseEmptyGoods(bean.getJsonData()), true);
            } else if (bean.getResultFlag() == RESULT_FLAG_2) {
                mBaseAdapter.clearDatas();
            }
        } else {
            hideLoadingView();
            if (bean.getResultFlag() == 1) {
                showSuccessToast(bean.getResultMesg());
            } else {
                showFailToast(bean.getResultMesg());
            }
            // Restarting the refresh after any non-query result lets the rows catch up with what
            // the presenter changed.
            mBGARefreshLayout.beginRefreshing();
        }
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter<EmptyGoodsBean>(R.layout.item_empty_list) {
            @Override
            public void onBindItem(BaseHolder baseHolder, final int position, EmptyGoodsBean entity) {
                // Only the last row shows the divider view; every other row hides it.
                if (position == getItemCount() - 1) {
                    baseHolder.getView(R.id.id_line_view).setVisibility(View.VISIBLE);
                } else {
                    baseHolder.getView(R.id.id_line_view).setVisibility(View.GONE);
                }
                baseHolder.setText(R.id.id_merchName_tv, entity.getMerchName());
                // SKU and barcode share one line, e.g. SKU 1001 with barcode 6901 shows as
                // 1001/6901.
                baseHolder.setText(R.id.id_merchCode_tv, entity.getSKU() + "/" + entity.getBarCode());
                ((StockTextView) baseHolder.getView(R.id.id_stockqty_st))
                        .setCenterText(entity.getEndQuantity());
                // Deletion is by SKU, not by position; the rows change only when the following
                // result event restarts the refresh.
                baseHolder.getView(R.id.id_delete_tv).setOnClickListener(v -> {
                    getPresenter().deleteEmptyGoods(entity.getSKU());
                });
            }
        };
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the Enter action; other actions return false and are left to
        // default handling.
        if (InputUtils.isEnterAction(actionId, event)) {
            getPresenter().addEmptyGoods(barCodeTv.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_empty_goodslist;
    }

}
