/*
 * Callbacks for loading departments and areas: each list has a success callback receiving the
 * loaded items and a separate finish callback, with the rest inherited from EmptyGoodsView.
 */
package com.renronix.wumartpda.view.adjusttask;

import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.adjusttask.AreaBean;
import com.renronix.wumartpda.entity.adjusttask.DeptBean;

import java.util.ArrayList;

/**
 * 部门及区域刷新视图
 */
public interface DeptAreaView<P> extends EmptyGoodsView<P> {
    void processDeptListSuccess(ArrayList<DeptBean> deptBeanArrayList);

    void processDeptListFinish();

    void processAreaListSuccess(ArrayList<AreaBean> areaBeanArrayList);

    void processAreaListFinish();
}
