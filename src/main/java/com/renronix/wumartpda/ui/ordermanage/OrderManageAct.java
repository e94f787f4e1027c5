/*
 * Hosts order management as three tabs: soon-arriving, due-but-not-arrived and rush orders, each
 * backed by its fragment. It also tags crash reports with a fixed scene id while the screen is
 * started.
 */
package com.renronix.wumartpda.ui.ordermanage;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseSmartTabLayout;
import com.renronix.wumartpda.widgets.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 订单管理
 */
public class OrderManageAct extends BaseSmartTabLayout {

    @Override
    public void initData() {
        // Title and custom tab view (text in custom_text) are set before super.initData is called.
        setTitleStr("订单管理");
        mTopNavigationTabStrip.setCustomTabView(R.layout.view_querycode_ordermain, R.id.custom_text);
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bugly's setUserSceneTag attaches scene 54455 to crash reports; it is set again on every
        // onStart, so it is restored after returning from another screen.
        CrashReport.setUserSceneTag(this, 54455);
    }

    @Override
    public FragmentPagerItems getFragmentPagerItems() {
        // Tabs appear in add order: SoonArriveFragment first, NotArriveFragment second,
        // RushOrdersFragment third.
        return FragmentPagerItems.with(this)
                .add("即将到货", SoonArriveFragment.class)
                .add("应到未到", NotArriveFragment.class)
                .add("加急订单", RushOrdersFragment.class)
                .create();
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
