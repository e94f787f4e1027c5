/*
 * Sales history callbacks outside EmptyGoodsView: refreshList asks for a list refresh,
 * processSiteMang takes a SiteMangBean result, and getActivity exposes the host.
 */
package com.renronix.wumartpda.view.sitemang;

import android.app.Activity;

import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface HistorySalesView {
    /**
     * 列表刷新
     */
    void refreshList();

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
}
