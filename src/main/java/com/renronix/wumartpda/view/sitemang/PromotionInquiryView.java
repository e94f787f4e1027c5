/*
 * Promotion inquiry callbacks outside EmptyGoodsView: processSiteMang takes the SiteMangBean
 * result, showLoading shows loading, and getActivity exposes the host.
 */
package com.renronix.wumartpda.view.sitemang;

import android.app.Activity;

import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface PromotionInquiryView {
    /**
     * 结果处理
     *
     * @param mBean
     */
    void processSiteMang(SiteMangBean mBean);

    /**
     * showLoading
     */
    void showLoading();

    /**
     * getActivity
     *
     * @return
     */
    Activity getActivity();
}
