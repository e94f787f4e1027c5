/*
 * Sales history detail view; the refresh result arrives as a SiteMangBean for the implementation
 * to read.
 */
package com.renronix.wumartpda.view.sitemang;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface HistorySalesDetailView<P> extends EmptyGoodsView<P> {
    /**
     * 结果处理
     *
     * @param mBean
     */
    void processRefreshResult(SiteMangBean mBean);
}
