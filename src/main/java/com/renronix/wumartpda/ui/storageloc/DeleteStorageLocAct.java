/*
 * Shows the storage location number passed in the intent and, when the delete button is pressed,
 * hands it to the presenter to check the location and then delete it. The presenter calls back
 * through StorageLocView. showCommitDialog shows a prompt that goods are still bound to the
 * location. processCancelBind opens CancelBindGoodsAct with the stock details the presenter
 * loaded. The dialog's unbind button asks the presenter to load that binding info, which leads to
 * processCancelBind.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.storageloc.presenter.DeleteStorageLocPresenter;
import com.renronix.wumartpda.view.storagecheck.StorageLocView;

/**
 * 仓位删除
 */
public class DeleteStorageLocAct extends BaseActivity<DeleteStorageLocPresenter> implements StorageLocView<DeleteStorageLocPresenter> {
    @BindView(R.id.tv_loc_storageLocNo)
    TextView storageLocNoTv;
    @BindView(R.id.btn_loc_commit)
    AppCompatButton commitBtn;

    private String storageLocNo;
    private WuAlertDialog commitDialog;

    @Override
    public int loadLayoutId() {
        // Reuses the put-away layout; only the title and the button text are changed here.
        return R.layout.act_storageloc_goods_putaway;
    }

    @Override
    public void initData() {
        setTitleStr("删除仓位");
        commitBtn.setText("删除");

        //显示仓位号
        storageLocNo = getIntent().getStringExtra("StorageLocNo");
        storageLocNoTv.setText(storageLocNo);
    }

    @Override
    public void bindListener() {
        //删除按钮监听
        commitBtn.setOnClickListener(v -> getPresenter().checkStorageThenDelete(storageLocNo));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54445);
    }

    @Override
    public DeleteStorageLocPresenter newPresenter() {
        return new DeleteStorageLocPresenter();
    }

    @Override
    public void processCancelBind(MerchStockBean merchStockDetail) {
        // The bean goes out under the MerchStockDetail key, the same key the put-away and sold-out
        // screens read.
        startActivity(new Intent(this, CancelBindGoodsAct.class)
                .putExtra("MerchStockDetail", merchStockDetail));
    }

    @Override
    public void showCommitDialog() {
        // Created once and reused on later calls, so its buttons keep acting on this screen's
        // storageLocNo.
        if (commitDialog == null) {
            //解绑提示弹窗
            commitDialog = new WuAlertDialog(this)
                    .setMsg("仓位还有商品绑定，\n请先解除绑定关系。")
                    .setTxtPadding((int) CommonUtils.dp2px(this, 0.0f),
                            (int) CommonUtils.dp2px(this, 20.0f),
                            (int) CommonUtils.dp2px(this, 0.0f),
                            (int) CommonUtils.dp2px(this, 20.0f))
                    .setPositiveButton("去解绑", v -> getPresenter().loadBindInfo(storageLocNo))
                    .setNegativeButton(R.color.tv_gray)
                    .setNegativeButton("返回", v -> finish())
                    .builder();
        }
        commitDialog.show();
    }
}
