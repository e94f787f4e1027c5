/*
 * Adapts FragmentPagerItems to a ViewPager: the page count and titles come from the list, getItem
 * creates a page's Fragment from its class, and instantiateItem records the resulting Fragment on
 * the page so getFragment can return it.
 */
package com.renronix.wumartpda.widgets.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * FragmentPagerItems的ViewPager适配器
 */
public class PagerItemsAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public PagerItemsAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no Fragment for the
        // position, so the page's Fragment is recorded in instantiateItem instead.
        return pages.get(position).instantiate(pages.getContext());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 新建或恢复的Fragment都记到页面上
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.get(position).setFragment(fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
