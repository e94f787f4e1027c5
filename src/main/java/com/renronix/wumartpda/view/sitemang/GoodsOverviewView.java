/*
 * Goods overview callbacks without EmptyGoodsView: one takes the SiteMangBean result, getActivity
 * exposes the host, and dismissDialog closes the dialog.
 */
package com.renronix.wumartpda.view.sitemang;

import android.app.Activity;

import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface GoodsOverviewView {
    /**
     * 结果处理
     *
     * @param mBean
     */
    void processSiteMang(SiteMangBean mBean);

    /**
     * getActivity
     *
     * @return
     */
    Activity getActivity();

    /**
     * dismissDialog
     */
    void dismissDialog();
}
