/*
 * Hosts the goods-detail screen as three tabs in a ViewPager under a custom tab strip: overview,
 * promotion query and history sales. A boolean "IsPhone" extra chooses the top-right control. In
 * phone mode it is a scan icon that closes the screen; otherwise it shows the site name, cut to
 * one line. The tab fragments read site extras from this activity's intent.
 */
package com.renronix.wumartpda.ui.querygoods;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.CommonUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseSmartTabLayout;
import com.renronix.wumartpda.widgets.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 商品详情主界面
 */

public class QueryGoodsMainAct extends BaseSmartTabLayout {
    /**
     * 是否是手机
     */
    private boolean isPhone;

    @Override
    public void initData() {
        mTopNavigationTabStrip.setCustomTabView(R.layout.view_querycode_ordermain, R.id.custom_text);
        super.initData();
        setTitleStr("商品详情");
        isPhone = getIntent().getBooleanExtra("IsPhone", false);
        if (isPhone) {
            setMoreRightBg(R.drawable.ic_scan_login);
        } else {
            more.setEllipsize(TextUtils.TruncateAt.END);
            // Keeps the site name to six ems on one line, with an ellipsis at the end.
            more.setMaxEms(6);
            more.setSingleLine(true);
            setMoreStr(getIntent().getStringExtra("siteName"));
        }
        // Pushes the pager down below the area above it; the helper assumes a FrameLayout parent.
        setViewPagerTopMargin(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54440);
    }

    @Override
    public void bindListener() {
        if (isPhone) {
            // Relies on initData having set isPhone before this runs; in phone mode the scan icon
            // simply closes this screen.
            more.setOnClickListener(view -> finish());
        }
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_query_goodsmain;
    }

    @Override
    public FragmentPagerItems getFragmentPagerItems() {
        // The order here fixes tab positions, so HistorySalesFragment is the third tab.
        return FragmentPagerItems.with(this).
                add("商品概览", GoodsOverviewFragment.class)
                .add("促销查询", PromotionInquiryFragment.class)
                .add("历史销量", HistorySalesFragment.class).create();
    }

    /**
     * 增加ViewPager的顶部Margin
     */
    private void setViewPagerTopMargin(ViewPager viewPager) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // Adds 52dp to the existing top margin and clears the other margins. For example, an 8px
        // margin becomes 112px if 52dp converts to 104px.
        layoutParams.setMargins(0, layoutParams.topMargin + (int) CommonUtils.dp2px(this, 52), 0, 0);
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public Object newPresenter() {
        // No presenter; each tab fragment loads its own data.
        return null;
    }
}
