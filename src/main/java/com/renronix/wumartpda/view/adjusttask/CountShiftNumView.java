package com.renronix.wumartpda.view.adjusttask;

import android.app.Activity;

import com.renronix.wumartpda.entity.adjusttask.CountShiftNumBean;

import java.util.ArrayList;

/**
 * 各状态调整任务数量
 */
public interface CountShiftNumView {
    /**
     * 加载各状态任务数
     *
     * @param countShiftNumBeanArrayList
     */
    void processCountShiftList(ArrayList<CountShiftNumBean> countShiftNumBeanArrayList);

    /**
     * refreshView shows the loading state, finishView the load failure, and getActivity exposes
     * the host, since this view does not extend EmptyGoodsView.
     */
    void refreshView();

    void finishView();

    Activity getActivity();
}
