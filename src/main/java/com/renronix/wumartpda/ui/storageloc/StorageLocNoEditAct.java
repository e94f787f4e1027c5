/*
 * Takes a scanned or typed storage-location number and, depending on the ChildMenuId extra, asks
 * the presenter to check it for one of four modes: delete the location, unbind goods, put goods
 * away, or take goods down. The same dispatch runs from the text watcher and from the enter key.
 * The presenter answers through the process* callbacks, and each opens a follow-up screen for a
 * result. If that screen comes back cancelled, the input is cleared for the next scan.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.storagecheck.StorageLocNoEditView;
import com.renronix.wumartpda.storageloc.presenter.StorageLocNoEditPresenter;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

/**
 * 检验仓位----（删除仓位，解除绑定仓位，上下架）
 *
 */
public class StorageLocNoEditAct extends BaseActivity<StorageLocNoEditPresenter> implements TextView.OnEditorActionListener, StorageLocNoEditView<StorageLocNoEditPresenter> {

    @BindView(R.id.ct_loc_replen)
    ClearEditText replenCt;
    /**
     * These values must equal the ids that StorageLocMainAct.toPage puts in ChildMenuId.
     */
    private final int MENUID_2 = 2;//删除仓位
    private final int MENUID_4 = 4;//解除商品绑定仓位
    private final int MENUID_5 = 5;//商品上架
    private final int MENUID_6 = 6;//商品下架
    /**
     * A single request code is shared by every follow-up screen, so onActivityResult handles them
     * all alike.
     */
    private final int REQUEST_CODE = 3423;
    private int menuId;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_bindgoods_edit;
    }

    @Override
    public void initData() {
        setTitleStr("删除仓位");
        // A missing extra gives 0. That matches no mode, so the default title stays and input
        // triggers no presenter call.
        menuId = getIntent().getIntExtra("ChildMenuId", 0);
        if (MENUID_4 == menuId) {
            setTitleStr("解除商品绑定仓位");
        } else if (MENUID_5 == menuId) {
            setTitleStr("仓位商品上架");
        } else if (MENUID_6 == menuId) {
            setTitleStr("仓位商品下架");
        }
    }

    @Override
    public void bindListener() {
        replenCt.setOnEditorActionListener(this);
        // onTextInput routes to the same presenter method as onEditorAction for the current
        // menuId.
        replenCt.addTextChangedListener(new MinFourCharWatcher(replenCt) {
            @Override
            public void onTextInput(int length, String textStr) {
                if (MENUID_4 == menuId) {
                    getPresenter().loadCancelBindInfo(textStr);
                } else if (MENUID_5 == menuId || MENUID_6 == menuId) {
                    getPresenter().checkPutAway(textStr);
                } else if (MENUID_2 == menuId) {
                    getPresenter().loadStorageCheck(textStr);
                }
            }
        });
    }

    @Override
    public StorageLocNoEditPresenter newPresenter() {
        return new StorageLocNoEditPresenter();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An empty field is rejected with a toast and the event is consumed. Key events that are
        // not enter return false so default handling goes on.
        if (InputUtils.isEnterAction(actionId, event)) {
            if (StrUtils.isEmpty(replenCt.getText().toString())) {
                showFailToast("仓位不能为空");
                return true;
            }
            if (MENUID_4 == menuId) {
                getPresenter().loadCancelBindInfo(replenCt.getText().toString());
            } else if (MENUID_5 == menuId || MENUID_6 == menuId) {
                getPresenter().checkPutAway(replenCt.getText().toString());
            } else if (MENUID_2 == menuId) {
                getPresenter().loadStorageCheck(replenCt.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void processCancelBind(MerchStockBean merchStockBean) {
        // Passes the loaded stock detail to the unbind screen under the key "MerchStockDetail".
        startActivityForResult(new Intent(this, CancelBindGoodsAct.class).putExtra("MerchStockDetail", merchStockBean), REQUEST_CODE);
    }

    @Override
    public void processCheckStorage(String numberStr) {
        // Only the location number is passed to the delete screen, not a stock bean.
        startActivityForResult(new Intent(this, DeleteStorageLocAct.class).putExtra("StorageLocNo", numberStr), REQUEST_CODE);
    }

    @Override
    public void processCheckPutAway(MerchStockBean bean) {
        // Mode 5 opens the put-away screen and mode 6 the take-down screen. In any other mode the
        // callback opens nothing.
        if (MENUID_5 == menuId) {
            startActivityForResult(new Intent(this, GoodsPutAwayAct.class).putExtra("MerchStockDetail", bean), REQUEST_CODE);
        } else if (MENUID_6 == menuId) {
            startActivityForResult(new Intent(this, GoodsSoldOutAct.class).putExtra("MerchStockDetail", bean), REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is also the result when the child finishes without calling setResult.
        // Only that result clears the input. Any other result keeps the scanned location.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            replenCt.setText("");
        }
    }
}
