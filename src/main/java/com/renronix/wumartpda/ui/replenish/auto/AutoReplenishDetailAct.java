/*
 * Shows one replenishment row passed in the intent and submits the put-away after checks. initData
 * fills the labels and prefills the actual quantity from the row. bindListener wires a lamp button
 * and a commit button, and both hand the row's storage location number to
 * ReplenishDetailPresenter. Commit goes through only when the scanned location matches, an actual
 * quantity is entered and that quantity does not exceed the row's stock quantity.
 */
package com.renronix.wumartpda.ui.replenish.auto;

import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.finish.ReplenishDetailView;
import com.renronix.wumartpda.entity.replenish.AutoReplenishBean;
import com.renronix.wumartpda.presenter.pricetag.ReplenishDetailPresenter;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.FormatTextView;

/**
 * 描述：自动上架详情
 */
public class AutoReplenishDetailAct extends BaseActivity<ReplenishDetailPresenter> implements ReplenishDetailView<ReplenishDetailPresenter> {

    @BindView(R.id.mtv_replenish_goodsName)
    FormatTextView goodsNameTv;
    @BindView(R.id.tv_replenish_goodsCode)
    TextView goodsCodeTv;
    @BindView(R.id.tv_replenish_target)
    TextView targetTv;
    @BindView(R.id.tv_replenish_shelve)
    TextView shelvesTv;
    @BindView(R.id.ct_replenish_confirm)
    ClearEditText confirmCt;
    @BindView(R.id.ct_replenish_fact)
    ClearEditText factCt;
    @BindView(R.id.btn_replenish_commit)
    AppCompatButton commitBtn;
    @BindView(R.id.btn_replenish_light)
    AppCompatButton lightBtn;

    //自动上架实体
    private AutoReplenishBean replenishBean;

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_autopush_detail;
    }

    @Override
    public ReplenishDetailPresenter newPresenter() {
        return new ReplenishDetailPresenter();
    }

    @Override
    public void initData() {
        setTitleStr("补货任务详情");
        replenishBean = (AutoReplenishBean) getIntent().getSerializableExtra("AutoReplenish");
        if (null == replenishBean) {
            return;
        }

        goodsNameTv.setMText(replenishBean.getMerchName());
        targetTv.setText(replenishBean.getStorageLocNo());
        shelvesTv.setText(replenishBean.getStockQty());
        // With both values the goods code reads barcode then SKU, e.g. barcode 690123 and SKU 1001
        // give "690123/1001"; with one value it shows only that one; with neither, the view keeps
        // its layout text.
        if (StrUtils.isNotEmpty(replenishBean.getSku())
                && StrUtils.isNotEmpty(replenishBean.getCnBarCode()))
        {
            goodsCodeTv.setText(replenishBean.getCnBarCode() + "/" + replenishBean.getSku());
        } else if (StrUtils.isNotEmpty(replenishBean.getSku())
                && StrUtils.isEmpty(replenishBean.getCnBarCode()))
        {
            goodsCodeTv.setText(replenishBean.getSku());
        } else if (StrUtils.isEmpty(replenishBean.getSku())
                && StrUtils.isNotEmpty(replenishBean.getCnBarCode()))
        {
            goodsCodeTv.setText(replenishBean.getCnBarCode());
        }

        factCt.setText(replenishBean.getStockQty()); //默认取库存数量
        // Focus goes to the location field so the next scan lands there, while the quantity field
        // already holds the stock amount.
        confirmCt.requestFocus();
        InputUtils.setInputByUnit(factCt, replenishBean.getStockUnit()); //小数点输入
    }

    @Override
    public void bindListener() {
        lightBtn.setOnClickListener(v -> getPresenter().controlLamp(replenishBean.getStorageLocNo()));
        commitBtn.setOnClickListener(v -> {
            // Without a row from the intent the button does nothing.
            if (null == replenishBean)
                return;
            // The entered location must equal the row's location number exactly, with no trimming
            // or case folding.
            if (!replenishBean.getStorageLocNo().equals(confirmCt.getText().toString())) {
                notifyDialog("输入仓位与目标仓位不一致，请重新扫描。", 14.8F, 20.0F, 14.5F, 20.0F);
                return;
            }
            if (StrUtils.isEmpty(factCt.getText().toString())) {
                showFailToast("请输入实际数量");
                return;
            }

            // The two parse calls pass different second arguments: 0.00 for the stock amount and
            // 0.1 for the typed amount.
            double stockQty = InputUtils.parseDouble(replenishBean.getStockQty(), 0.00);
            double mFactQty = InputUtils.parseDouble(factCt.getText().toString(), 0.1);

            // Equal amounts pass: with stock "10", an entry of "10" is submitted and an entry of
            // "12" is rejected.
            if (mFactQty > stockQty) { //实际数量大于上架数量
                showFailToast("实际数量不能大于上架数量");
                return;
            }
            // The typed text, not the parsed number, is sent as the amount. It goes with the
            // confirmed location, the SKU and the task time that the list screen copied in.
            getPresenter().putOffMerch(confirmCt.getText().toString(), replenishBean.getSku(),
                    factCt.getText().toString(), replenishBean.getTaskTime());
        });
    }
}
