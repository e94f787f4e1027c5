/*
 * Lets subclasses implement only onTabSelected by giving unselect and reselect empty bodies, so
 * those events are ignored.
 */
package com.renronix.wumartpda.listener;

import android.support.design.widget.TabLayout;

/**
 * 只需处理选中事件的TabLayout监听
 */
public abstract class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
