/*
 * OBD receipt callbacks: the commit click result and the loaded order each arrive as a
 * SiteMangBean, and showProgressView shows a progress bar while work runs.
 */
package com.renronix.wumartpda.view.sitemangcommit;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;

public interface ObdReceiptView<P> extends EmptyGoodsView<P> {
    /**
     * 提交按钮处理
     *
     * @param siteMangBean
     */
    void processCommitBtnClick(SiteMangBean siteMangBean);

    /**
     * 处理数据
     *
     * @param siteMangBean
     */
    void processOBDOrder(SiteMangBean siteMangBean);

    /**
     * 显示加载进度条
     */
    void showProgressView();
}
