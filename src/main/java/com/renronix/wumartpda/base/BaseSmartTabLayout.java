/*
 * Activity base that shows subclass-supplied fragment pages in a ViewPager with a SmartTabLayout
 * strip, using layout_smartlayout.
 */
package com.renronix.wumartpda.base;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.renronix.wumartpda.R;
import com.renronix.wumartpda.widgets.smarttablayout.SmartTabLayout;
import com.renronix.wumartpda.widgets.smarttablayout.utils.v4.FragmentPagerItems;
import com.renronix.wumartpda.widgets.smarttablayout.utils.v4.PagerItemsAdapter;

public abstract class BaseSmartTabLayout extends BaseActivity {

    protected PagerItemsAdapter adapter;
    protected FragmentPagerItems pagerItems;
    public @BindView(R.id.common_smarttablayout) SmartTabLayout mTopNavigationTabStrip;
    public @BindView(R.id.common_view_pager) ViewPager mViewPager;

    public abstract FragmentPagerItems getFragmentPagerItems();

    @Override
    public int loadLayoutId() {
        return R.layout.layout_smartlayout;
    }

    @Override
    public void initData() {
        // getFragmentPagerItems is called once per initData; the same items back the adapter and
        // stay in pagerItems.
        pagerItems = getFragmentPagerItems();
        adapter = new PagerItemsAdapter(getSupportFragmentManager(), pagerItems);
        // The adapter is on the pager before setViewPager, so the strip is attached to a pager
        // that already has its pages.
        mViewPager.setAdapter(adapter);
        mTopNavigationTabStrip.setViewPager(mViewPager);
    }

}
