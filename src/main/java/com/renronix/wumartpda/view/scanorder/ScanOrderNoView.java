/*
 * Receives the raw SiteMangBean from an order-number scan query; reading its flag and data is left
 * to the implementation.
 */
package com.renronix.wumartpda.view.scanorder;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface ScanOrderNoView<P> extends EmptyGoodsView<P> {
    /**
     * 扫描查询订单处理
     *
     * @param mSiteMangBean
     */
    void processScanOrderNoClick(SiteMangBean mSiteMangBean);
}
