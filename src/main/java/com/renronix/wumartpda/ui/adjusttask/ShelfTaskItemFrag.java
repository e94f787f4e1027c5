/*
 * Shows the counts of off-shelf, on-shelf and shelving tasks for one area, and opens the matching
 * task screen when a label is tapped. The area, warehouse and department numbers arrive in the
 * fragment arguments. They go both to the presenter for loading the counts and into every launched
 * activity as extras. The presenter reports back through the view callbacks: refreshView shows
 * loading, processCountShiftList fills the three labels, and finishView shows the error state,
 * whose retry loads again. The presenter is attached in initWidgets before afterViewInit uses it,
 * and detached in onDestroy.
 */
package com.renronix.wumartpda.ui.adjusttask;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.base.BaseFragment;
import com.renronix.wumartpda.view.adjusttask.CountShiftNumView;
import com.renronix.wumartpda.entity.adjusttask.CountShiftNumBean;
import com.renronix.wumartpda.presenter.adjusttask.CountShiftNumPresenter;
import com.renronix.wumartpda.ui.adjusttask.shelfalltask.ScanShelfNoAct;
import com.renronix.wumartpda.ui.adjusttask.shelfofftask.ShelfOffTaskAct;
import com.renronix.wumartpda.ui.adjusttask.shelfontask.ShelfOnTaskAct;
import com.renronix.wumartpda.ui.query.QueryMainByPhoneAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

import java.util.ArrayList;

/**
 * 调整任务管理Fragment
 */
public class ShelfTaskItemFrag extends BaseFragment implements CountShiftNumView {
    //View区域
    private StateLayout stateLayout;
    private TextView putOffTv, putOnTv, shelfTv;
    //业务处理
    private CountShiftNumPresenter presenter;

    /**
     * Returns the host activity as given by the framework, which is null while the fragment is not
     * attached.
     */
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_adjusttask_manage;
    }

    @Override
    protected void findViews() {
        //找到ID
        stateLayout = (StateLayout) findView(R.id.id_state_layout);
        putOffTv = (TextView) findView(R.id.id_putoff_tv);
        putOnTv = (TextView) findView(R.id.id_puton_tv);
        shelfTv = (TextView) findView(R.id.id_shelf_tv);
    }

    @Override
    protected void initWidgets() {
        //业务配置
        presenter = new CountShiftNumPresenter();
        // Attaching lets the presenter call this fragment's view methods, and afterViewInit
        // depends on this having happened first.
        presenter.attachView(this);
    }

    @Override
    protected void afterViewInit() {
        // The arguments bundle holds areaNo, wareNo and deptNo as put by the parent activity, and
        // the presenter loads the counts for them.
        presenter.loadShiftNum(getArguments());
    }

    @Override
    protected void bindListeners() {
        // Retrying from the error state repeats the same load with the same arguments.
        stateLayout.setErrorAction(v -> afterViewInit());
        //商品下架任务
        putOffTv.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShelfOffTaskAct.class)
                .putExtra("areaNo", getArguments().getString("areaNo"))
                .putExtra("wareNo", getArguments().getString("wareNo"))
                .putExtra("deptNo", getArguments().getString("deptNo"))
        ));
        //商品上架任务
        putOnTv.setOnClickListener(v -> new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).subscribe(granted -> {
            // Camera permission is requested before a target is chosen. If it is denied, the same
            // camera-permission dialog as in the phone branch is shown.
            if (granted) {
                Class<?> activity;
                boolean isPhone = InputUtils.isPhone(getActivity());
                // On a phone, the phone query screen opens only if the camera can actually be
                // opened; otherwise a dialog is shown and nothing starts. Other devices go
                // straight to ShelfOnTaskAct.
                if (isPhone) {
                    boolean isCameraCanUse = CommonUtils.isCameraCanUse();
                    if (isCameraCanUse) {
                        activity = QueryMainByPhoneAct.class;
                    } else {
                        ((BaseActivity) getActivity()).notifyDialog("没有相机使用权限，请在‘权限管理’内设置！", 10f, 20f, 10f, 10f);
                        return;
                    }
                } else {
                    activity = ShelfOnTaskAct.class;
                }
                // Besides the three location numbers, IsPhone records which branch was taken, and
                // IsPutAway is always true for this button.
                startActivity(new Intent(getActivity(), activity)
                        .putExtra("areaNo", getArguments().getString("areaNo"))
                        .putExtra("wareNo", getArguments().getString("wareNo"))
                        .putExtra("deptNo", getArguments().getString("deptNo"))
                        .putExtra("IsPhone", isPhone)
                        .putExtra("IsPutAway", true)
                );
            } else {
                ((BaseActivity) getActivity()).notifyDialog("没有相机使用权限，请在‘权限管理’内设置！", 10f, 20f, 10f, 10f);
            }
        }));
        //商品立架任务
        shelfTv.setOnClickListener(v -> startActivity(new Intent(getActivity(), ScanShelfNoAct.class)
                .putExtra("areaNo", getArguments().getString("areaNo"))
                .putExtra("wareNo", getArguments().getString("wareNo"))
                .putExtra("deptNo", getArguments().getString("deptNo"))
        ));
    }

    @Override
    public void processCountShiftList(ArrayList<CountShiftNumBean> beanList) {
        // Only the first bean is read: its off, on and total numbers are formatted into the three
        // labels, so a bean with off=3, on=5 and all=8 shows 3, 5 and 8. An empty list shows the
        // empty state instead.
        if (ArrayUtils.isNotEmpty(beanList)) {
            putOffTv.setText(String.format(getString(R.string.adjusttask_manage_putoff), beanList.get(0).getOffNum()));
            putOnTv.setText(String.format(getString(R.string.adjusttask_manage_puton), beanList.get(0).getOnNum()));
            shelfTv.setText(String.format(getString(R.string.adjusttask_manage_shelves), beanList.get(0).getAllNum()));
            stateLayout.showContentView();
        } else {
            stateLayout.showEmptyView();
        }
    }

    @Override
    public void refreshView() {
        stateLayout.showLoadingView();
    }

    @Override
    public void finishView() {
        stateLayout.showErrorView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this fragment, pairing with attachView in initWidgets.
        presenter.detach();
    }
}
