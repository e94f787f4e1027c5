/*
 * Phone-side host activity that shows one fragment in id_contains_fl, chosen by the "FragmentTag"
 * extra. Tag "1" shows MerchStockEditFragment, with the Auth and MerchStockDetail extras copied
 * into its arguments. Tag "2" shows ShelfStockListFragment with the StorageLocNo extra. Any other
 * tag leaves the container empty, and the right-side title button closes the screen.
 */
package com.renronix.wumartpda.ui.query;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;

public class QueryShelfNoByPhoneAct extends BaseActivity {

    private final String FRAGMENT_KEY = "FragmentTag";
    private final String FRAGMENT_VAL_1 = "1";
    private final String FRAGMENT_VAL_2 = "2";

    @Override
    public int loadLayoutId() {
        return R.layout.act_query_shelfno_byphone;
    }

    @Override
    public void initData() {
        setTitleStr("查询");
        setMoreRightBg(R.drawable.ic_scan_login);
        // Drops any fragment already in the container before the chosen one is added.
        removeFragment();
        if (FRAGMENT_VAL_1.equals(getIntent().getStringExtra(FRAGMENT_KEY))) {
            MerchStockEditFragment merchStockEditFragment = new MerchStockEditFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Auth", getIntent().getStringExtra("Auth"));
            bundle.putSerializable("MerchStockDetail", getIntent().getSerializableExtra("MerchStockDetail"));
            merchStockEditFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.id_contains_fl, merchStockEditFragment).commit();
        } else if (FRAGMENT_VAL_2.equals(getIntent().getStringExtra(FRAGMENT_KEY))) {
            ShelfStockListFragment shelfStockListFragment = new ShelfStockListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("StorageLocNo", getIntent().getStringExtra("StorageLocNo"));
            shelfStockListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.id_contains_fl, shelfStockListFragment).commit();
        }
    }

    @Override
    public void bindListener() {
        // Finishing without setResult returns RESULT_CANCELED, which makes QueryMainByPhoneAct
        // clear its input.
        more.setOnClickListener(v -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 57913);
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    private void removeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.id_contains_fl);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
}
