/*
 * A list of pager pages, each a title, a Fragment class and an argument Bundle, built fluently
 * through with(context).add(...).create(). Each FragmentPagerItem can create a new Fragment of its
 * class and also holds the Fragment the adapter last attached for that page. The Context given to
 * with is kept and handed to Fragment.instantiate by the adapter.
 */
package com.renronix.wumartpda.widgets.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * ViewPager的页面列表：标题 + Fragment类 + 参数
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItems.FragmentPagerItem> {

    private final Context context;

    /**
     * Private, so a list is only made through with and Creator.
     */
    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public Context getContext() {
        return context;
    }

    public static class Creator {

        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            // A fresh empty Bundle is used, so every page has non-null arguments.
            return add(title, clazz, new Bundle());
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            items.add(new FragmentPagerItem(title, clazz, args));
            return this;
        }

        public FragmentPagerItems create() {
            // Returns the list the Creator filled, not a copy, so adding through the Creator after
            // create still changes it.
            return items;
        }
    }

    /**
     * 单个页面，getFragment()为该页当前的Fragment
     */
    public static class FragmentPagerItem {

        private final CharSequence title;
        private final Class<? extends Fragment> clazz;
        private final Bundle args;
        private Fragment fragment;

        FragmentPagerItem(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            this.title = title;
            this.clazz = clazz;
            this.args = args;
        }

        public CharSequence getTitle() {
            return title;
        }

        public Fragment instantiate(Context context) {
            // Makes a new Fragment on each call, passing the page's Bundle as its arguments.
            return Fragment.instantiate(context, clazz.getName(), args);
        }

        /**
         * Null until the adapter has instantiated this page.
         */
        public Fragment getFragment() {
            return fragment;
        }

        void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
