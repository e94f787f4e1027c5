package com.renronix.wumartpda.view.adjusttask;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.adjusttask.ShelfOffTaskBean;

import java.util.ArrayList;

/**
 * 下架定位
 */
public interface ShelfOffTaskView<P> extends EmptyGoodsView<P> {
    /**
     * 加载下架任务
     *
     * @param shiftOffTaskBeanArrayList
     */
    void processShiftOffTask(ArrayList<ShelfOffTaskBean> shiftOffTaskBeanArrayList);

    /**
     * 下拉刷新
     */
    void beginBGARefresh();
}
