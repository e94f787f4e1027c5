/*
 * Location adjustment screen. The user scans a source location, and the presenter loads its stock.
 * processStorageLoc then shows the goods code, name and location, reveals the two detail layouts,
 * and moves focus to the target-location field. The commit button checks that the target is not
 * empty and asks for confirmation. Only after that is the change sent with commitUpdate.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.view.storagecheck.StorageLocNoUpdateView;
import com.renronix.wumartpda.storageloc.presenter.StorageLocNoUpdatePresenter;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

/**
 * 仓位调整
 *
 */
public class StorageLocNoUpdateAct extends BaseActivity<StorageLocNoUpdatePresenter> implements TextView.OnEditorActionListener, StorageLocNoUpdateView<StorageLocNoUpdatePresenter> {

    @BindView(R.id.ct_loc_replen)
    ClearEditText replenCt;
    @BindView(R.id.btn_replenish_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.ct_loc_ubdate)
    ClearEditText replenUbdateCt;

    @BindView(R.id.tv_merch_code)
    TextView tvMerchcode;
    @BindView(R.id.tv_merch_name)
    TextView tvMerchName;
    @BindView(R.id.tv_loc_name)
    TextView tvLocName;

    /**
     * These two layouts are looked up by hand in initViews rather than bound by ButterKnife.
     * processStorageLoc makes them visible.
     */
    LinearLayout layoutMeach;
    LinearLayout layoutStorag;


    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_updategoods_edit;
    }

    @Override
    public void initViews() {
        super.initViews();
        layoutMeach = (LinearLayout) $(R.id.layout_meach);
        layoutStorag = (LinearLayout) $(R.id.layout_storag);
    }


    @Override
    public void initData() {
        setTitleStr("仓位商品更换");
    }


    @Override
    public void bindListener() {
        replenCt.setOnEditorActionListener(this);
        replenCt.addTextChangedListener(new MinFourCharWatcher(replenCt) {
            @Override
            public void onTextInput(int length, String textStr) {
                getPresenter().loadStorageInfo(textStr);
            }
        });
        btnCommit.setOnClickListener(view -> {
            // Only the target field is checked here. An empty or unloaded source location is not
            // checked before the dialog opens.
            if (StrUtils.isEmpty(replenUbdateCt.getText().toString()) ) {
                showFailToast("仓位不能为空！");
            } else {
                showCommitDialog(replenUbdateCt.getText().toString());
            }
        });
        super.bindListener();
    }

    @Override
    public StorageLocNoUpdatePresenter newPresenter() {
        return new StorageLocNoUpdatePresenter();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (InputUtils.isEnterAction(actionId, event)) {
            if (StrUtils.isEmpty(replenCt.getText().toString())) {
                showFailToast("仓位不能为空");
                return true;
            }
            // After starting the load, control falls through to return false, so the enter event
            // is not reported as consumed. StorageLocNoEditAct returns true in the same case.
            getPresenter().loadStorageInfo(replenCt.getText().toString());
        }
        return false;
    }

    private void showCommitDialog(String numberStr) {
        // The negative slot carries the confirm label and calls commitUpdate with the target
        // location. The positive slot carries the return label, and its handler does nothing.
        mNotifyDialog = new WuAlertDialog(this).setMsg("是否更换目标仓位商品").setNegativeButton("确认",
                view -> getPresenter().commitUpdate(numberStr)
        ).setPositiveButton("返回", view -> {
        }).builder();
        // The dialog is kept in the inherited mNotifyDialog field.
        mNotifyDialog.show();
    }

    @Override
    public void processStorageLoc(MerchStockBean bean) {
        // Same code format as the other location screens: "barcode/sku", or whichever exists.
        if (StrUtils.isNotEmpty(bean.getCnBarCode()) && StrUtils.isNotEmpty(bean.getSku())) {
            tvMerchcode.setText(bean.getCnBarCode() + "/" + bean.getSku());
        } else {
            tvMerchcode.setText(StrUtils.isNotEmpty(bean.getSku()) ? bean.getSku() : bean.getCnBarCode());
        }
        tvMerchName.setText(InputUtils.formatName(bean.getMerchName()));
        tvLocName.setText(bean.getStorageLocNo());
        layoutMeach.setVisibility(View.VISIBLE);
        layoutStorag.setVisibility(View.VISIBLE);
        // Moves focus to the target field so the next scan fills the destination, not the source.
        replenUbdateCt.requestFocus();
    }

}
