/*
 * Unbinds a product from its storage location through CancelBindPresenter. The stock bean from the
 * intent supplies the location, name and code label that are shown, and it supplies the arguments
 * for every presenter call. The commit button asks the presenter to check the location. The
 * presenter reports back through the view callbacks here: processCheckStorage goes on to
 * unbindMerch, showCommitDialog offers to take the stock down, and processStorageLoc opens
 * GoodsSoldOutAct with a stock bean.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.storageloc.presenter.CancelBindPresenter;
import com.renronix.wumartpda.view.storagecheck.CancelBindView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.FormatTextView;

public class CancelBindGoodsAct extends BaseActivity<CancelBindPresenter> implements CancelBindView<CancelBindPresenter> {

    @BindView(R.id.tv_loc_storageLocNo)
    TextView storageLocTv;
    @BindView(R.id.mtv_loc_merchName)
    FormatTextView merchNameTv;
    @BindView(R.id.tv_loc_merchCode)
    TextView merchCodeTv;
    @BindView(R.id.btn_loc_commit)
    AppCompatButton commitBtn;
    /**
     * Read from the "MerchStockDetail" extra; when it is missing, initData stops early and leaves
     * the views unset, but the commit listener and the dialog button still read it.
     */
    private MerchStockBean detailBean;
    private WuAlertDialog commitDialog;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_cancelbindgoods;
    }

    @Override
    public CancelBindPresenter newPresenter() {
        return new CancelBindPresenter();
    }

    @Override
    public void initData() {
        setTitleStr("解除商品绑定仓位");
        detailBean = (MerchStockBean) getIntent().getSerializableExtra("MerchStockDetail");
        if (detailBean == null) return;
        storageLocTv.setText(detailBean.getStorageLocNo());
        merchNameTv.setMText(InputUtils.formatName(detailBean.getMerchName()));
        // Same label rule as the supply task rows: "barcode/SKU" when both are present, one of
        // them alone otherwise, nothing set when both are empty.
        if (StrUtils.isEmpty(detailBean.getCnBarCode()) && StrUtils.isNotEmpty(detailBean.getSku())) {
            merchCodeTv.setText(detailBean.getSku());
        } else if (StrUtils.isNotEmpty(detailBean.getCnBarCode()) && StrUtils.isNotEmpty(detailBean.getSku())) {
            merchCodeTv.setText(detailBean.getCnBarCode() + "/" + detailBean.getSku());
        } else if (StrUtils.isNotEmpty(detailBean.getCnBarCode()) && StrUtils.isEmpty(detailBean.getSku())) {
            merchCodeTv.setText(detailBean.getCnBarCode());
        }
    }

    @Override
    public void bindListener() {
        // Sends the location and SKU from the bean received at start, not values read back from
        // the views.
        commitBtn.setOnClickListener(view -> getPresenter().checkStorageMerch(detailBean.getStorageLocNo(), detailBean.getSku()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54449);
    }

    @Override
    public void processStorageLoc(MerchStockBean bean) {
        // Passes the bean from the presenter on under the same extra key this screen reads.
        startActivity(new Intent(this, GoodsSoldOutAct.class).putExtra("MerchStockDetail", bean));
    }

    @Override
    public void processCheckStorage(String storageLocNo, String sku) {
        // Goes straight to unbinding, using the values the presenter passed back.
        getPresenter().unbindMerch(storageLocNo, sku);
    }

    @Override
    public void showCommitDialog() {
        // The dialog is built on the first call and reused later; the padding of 42.7dp and 20dp
        // is converted to pixels and truncated to int, its positive button loads the stock detail
        // of this location, and the negative button closes the screen.
        if (commitDialog == null) {
            commitDialog = new WuAlertDialog(this).setMsg("仓位上还有商品库存请先将商品下架")
                    .setTxtPadding((int) CommonUtils.dp2px(this, 42.7f), (int) CommonUtils.dp2px(this, 20.0f), (int) CommonUtils.dp2px(this, 42.7f), (int) CommonUtils.dp2px(this, 20.0f))
                    .setPositiveButton("去下架", view -> {
                        getPresenter().loadStockDetail(detailBean.getStorageLocNo());
                    }).setNegativeButton(R.color.tv_gray).setNegativeButton("返回", view -> finish()).builder();
        }
        commitDialog.show();
    }


}
