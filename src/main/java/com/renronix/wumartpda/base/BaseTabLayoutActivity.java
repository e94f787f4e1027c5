/*
 * Activity base that connects a support TabLayout to a ViewPager driven by a fragment adapter the
 * subclass supplies.
 */
package com.renronix.wumartpda.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.renronix.lib.adapter.LBaseFragmentAdapter;
import com.renronix.wumartpda.R;

public abstract class BaseTabLayoutActivity extends BaseActivity {

    public @BindView(R.id.common_tab_layout) TabLayout mTabLayout;
    public @BindView(R.id.common_view_pager) ViewPager mViewPager;
    protected LBaseFragmentAdapter mFragmentAdapter;
    protected String[] mTitles;

    @Override
    public int loadLayoutId() {
        return R.layout.layout_tablayout;
    }

    @Override
    public void initData() {
        // mFragmentAdapter is only read here, so a subclass has to assign it before initData runs;
        // setupWithViewPager then builds the tabs from that adapter's pages.
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabLayout = null;
        mViewPager = null;
        mTitles = null;
        mFragmentAdapter = null;
    }

}
