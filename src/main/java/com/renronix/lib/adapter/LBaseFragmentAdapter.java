/*
 * Abstract FragmentPagerAdapter that only forwards the FragmentManager; subclasses supply the page
 * count and each page's Fragment.
 */
package com.renronix.lib.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager的Fragment适配器，页面由子类提供
 */
public abstract class LBaseFragmentAdapter extends FragmentPagerAdapter {

    public LBaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
