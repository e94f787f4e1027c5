/*
 * Hosts a two-tab pager of SupplyTaskFragment pages and a barcode input shared by both. Typing in
 * the barcode field, pressing enter, switching tab or page, and coming back with RESULT_CANCELED
 * each call releaseResources() on the fragment involved. Switching and the cancel result also
 * empty the barcode. The pager, tab strip and pagerItems come from BaseSmartTabLayout, which
 * builds the pages from getFragmentPagerItems().
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseSmartTabLayout;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.widgets.smarttablayout.utils.v4.FragmentPagerItems;

public class ShelvesMainAct extends BaseSmartTabLayout implements TextView.OnEditorActionListener {

    @BindView(R.id.ct_shelve_barcode)
    ClearEditText barCodeCt;

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_main;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("收货上架");
        // Set before super.initData() runs, so the strip is already configured when the base
        // class's own initialisation runs.
        mTopNavigationTabStrip.setCustomTabView(R.layout.view_querycode_ordermain, R.id.custom_text);
        super.initData();
    }

    @Override
    public void bindListener() {
        barCodeCt.setOnEditorActionListener(this);
        // MinFourCharWatcher reports input through onTextInput. The callback acts on the fragment
        // of the page currently shown.
        barCodeCt.addTextChangedListener(new MinFourCharWatcher(barCodeCt) {
            @Override
            public void onTextInput(int length, String text) {
                ((SupplyTaskFragment) (pagerItems.get(mViewPager.getCurrentItem())).getFragment()).releaseResources();
            }
        });
        mTopNavigationTabStrip.setOnTabClickListener(index -> {
            // Clicking the tab already shown leaves the barcode and page untouched. Only a
            // different tab clears the field and releases the clicked tab's fragment.
            if (index != mViewPager.getCurrentItem()) {
                barCodeCt.setText("");
                ((SupplyTaskFragment) (pagerItems.get(index)).getFragment()).releaseResources();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This runs for swipes as well as tab clicks, so swiping to another page also
                // clears the barcode.
                barCodeCt.setText("");
                ((SupplyTaskFragment) (pagerItems.get(position)).getFragment()).releaseResources();
            }
        });
    }

    @Override
    public FragmentPagerItems getFragmentPagerItems() {
        // Both pages use SupplyTaskFragment and differ only by the SUPPLETYPE argument: index 0
        // gets "1" and index 1 gets "2". These are the indexes used with pagerItems elsewhere in
        // this class.
        Bundle bundle = new Bundle();
        bundle.putString("SUPPLETYPE", "1");
        Bundle bundle2 = new Bundle();
        bundle2.putString("SUPPLETYPE", "2");
        return FragmentPagerItems.with(this).add("卖场上架", SupplyTaskFragment.class, bundle).add("后仓上架", SupplyTaskFragment.class, bundle2).create();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-enter actions return false so the editor's default handling still runs. An enter
        // action is consumed by returning true.
        if (!InputUtils.isEnterAction(actionId, event)) {
            return false;
        }
        ((SupplyTaskFragment) (pagerItems.get(mViewPager.getCurrentItem())).getFragment()).releaseResources();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches setResult(RESULT_CANCELED) in ShelvesTaskDetailAct and ReplenishmentDetailAct.
        // Back gives the same result, so leaving a started screen with back clears the barcode too.
        if (resultCode == RESULT_CANCELED) {
            barCodeCt.setText("");
            ((SupplyTaskFragment) (pagerItems.get(mViewPager.getCurrentItem())).getFragment()).releaseResources();
        }
    }
}
