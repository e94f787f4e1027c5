/*
 * Query entry screen for PDA devices. Every entered code goes through checkBarCode, either from
 * the text watcher's onTextInput callback or from the Enter action. Codes are routed by their
 * shape either to StockQueryPresenter or to a ShelfStockListFragment for a storage location. The
 * presenter answers through checkAuthSuccess, which shows the edit fragment in id_contains_fl, or
 * through processCodeSuccess, which opens QueryGoodsMainAct for a result. When that screen comes
 * back cancelled, the input and several Hawk entries are cleared.
 */
package com.renronix.wumartpda.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.mvp.presenter.stock.StockQueryPresenter;
import com.renronix.wumartpda.view.replenish.QueryMainByPdaView;
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.ui.querygoods.QueryGoodsMainAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;

/**
 * QueryMainByPdaAct(PDA查询)
 */
public class QueryMainByPdaAct extends BaseActivity<StockQueryPresenter> implements TextView.OnEditorActionListener, QueryMainByPdaView<StockQueryPresenter> {

    @BindView(R.id.ct_query_obd)
    ClearEditText barCodeCt;

    /**
     * Any code that contains this symbol goes to loadStockDetail with the flag set to true.
     */
    private final String CODE_SYMBOL = "-";
    /**
     * All-digit codes shorter than this fall through to the storage location branch.
     */
    private final int CODE_LENGTH = 6;
    /**
     * Marks the QueryGoodsMainAct result in onActivityResult.
     */
    private final int REQUEST_CODE = 3423;

    @Override
    public int loadLayoutId() {
        return R.layout.act_query_main_bypda;
    }

    @Override
    public void initData() {
        setTitleStr("查询");
    }

    @Override
    public void bindListener() {
        barCodeCt.setOnEditorActionListener(this);
        barCodeCt.addTextChangedListener(new MinFourCharWatcher(barCodeCt) {
            @Override
            public void onTextInput(int length, String text) {
                checkBarCode(text);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54439);
    }

    @Override
    public StockQueryPresenter newPresenter() {
        return new StockQueryPresenter();
    }

    // 处理所有输入信息
    private void checkBarCode(String code) {
        if (StrUtils.isEmpty(code)) {
            showFailToast("请输入查询的信息");
        } else {
            // The checks run in order. "A01-02" contains "-" and goes to loadStockDetail(code,
            // true). "123456" is all digits and at least six characters long, so isFullBarCode
            // picks loadStockDetail(code, false) or searchMerchStock. "12345" and "B0102" reach
            // the else branch, which opens the shelf list.
            if (code.contains(CODE_SYMBOL)) {
                getPresenter().loadStockDetail(code, true);
            } else if (InputUtils.isNumeric(code) && code.length() >= CODE_LENGTH) {
                if (InputUtils.isFullBarCode(code)) {
                    getPresenter().loadStockDetail(code, false);
                } else {
                    getPresenter().searchMerchStock(code);
                }
            } else {
                // The code goes in as "StorageLocNo", the key ShelfStockListFragment reads, and
                // replaces whatever fragment the container holds.
                ShelfStockListFragment shelfStockListFragment = new ShelfStockListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("StorageLocNo", code);
                shelfStockListFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.id_contains_fl, shelfStockListFragment).commit();
            }
        }
    }

    @Override
    public void checkAuthSuccess(String findCurAuth, MerchStockBean merchStockBean) {
        // The "Auth" and "MerchStockDetail" keys must match the ones MerchStockEditFragment reads;
        // without the record, that fragment fills nothing.
        MerchStockEditFragment merchStockEditFragment = new MerchStockEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Auth", findCurAuth);
        bundle.putSerializable("MerchStockDetail", merchStockBean);
        merchStockEditFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.id_contains_fl, merchStockEditFragment).commit();
    }

    @Override
    public void processCodeSuccess(String code, StorageLocBean storageLocBean) {
        // Empties the container before leaving for QueryGoodsMainAct.
        removeFragment();
        startActivityForResult(new Intent(this, QueryGoodsMainAct.class).putExtra("merchCode", code)
                .putExtra("StorageLocBean", storageLocBean), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled QueryGoodsMainAct clears the input and deletes five Hawk entries by key.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            barCodeCt.setText("");
            Hawk.delete("CurMangSiteMerchID");
            Hawk.delete("CurMangSiteMerchBarCode");
            Hawk.delete("SKU");
            Hawk.delete("CurMangSiteMerchName");
            Hawk.delete("10000");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the Enter action; every other action goes to the default
        // handling.
        if (InputUtils.isEnterAction(actionId, event)) {
            checkBarCode(barCodeCt.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void removeFragment() {
        // A removal is committed only when the container holds a fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.id_contains_fl);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
}
