/*
 * Lets the user pick a department from a toolbar drop-down and shows that department's areas as
 * tabs, with a task-count fragment for the chosen area below them. Loading runs as a chain through
 * the presenter: processLogic requests the departments, processDeptListSuccess builds the menu and
 * preselects the first one, and processDeptListFinish requests its areas. Then
 * processAreaListSuccess builds the tabs and processAreaListFinish puts up the fragment for the
 * first area. The menu callback, the tab listener and onRestart read the shared deptNo and
 * areaList to rebuild the fragment. When either list is empty, the no-data layout replaces the
 * data layout.
 */
package com.renronix.wumartpda.ui.adjusttask;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.listener.TabSelectedListener;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.view.adjusttask.DeptAreaView;
import com.renronix.wumartpda.entity.DropDownBean;
import com.renronix.wumartpda.entity.adjusttask.AreaBean;
import com.renronix.wumartpda.entity.adjusttask.DeptBean;
import com.renronix.wumartpda.presenter.adjusttask.DeptAreaPresenter;
import com.renronix.wumartpda.widgets.DropDownMenu;

import java.util.ArrayList;

/**
 * 调整任务管理Activity
 */
public class ShelfTaskManageAct extends BaseActivity<DeptAreaPresenter> implements DeptAreaView<DeptAreaPresenter> {

    /**
     * Holds one tab per area; each tab's tag carries its AreaBean so the listener can read the
     * area and warehouse numbers.
     */
    @BindView(R.id.tl_adjust_tab)
    TabLayout itemTabLayout;
    @BindView(R.id.ll_adjust_data)
    LinearLayout dataLL;
    @BindView(R.id.ll_adjust_nodata)
    LinearLayout noDataLL;
    //部类
    private String deptNo;
    //下拉部类
    private ArrayList<DropDownBean> dropDownBeens;
    //区域
    private ArrayList<AreaBean> areaList;
    //下拉菜单
    private DropDownMenu mDownMenu;

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjusttask_manage;
    }

    @Override
    public void initData() {
        //标题配置
        setTitleStr("调整任务");
        setMoreStr("全部");
        setMoreRightBg(R.drawable.menu_arrow_dowm);
        // Sets the spacing between the "more" text and its down-arrow icon, 4dp converted to
        // pixels for this screen.
        more.setCompoundDrawablePadding((int) CommonUtils.dp2px(this, 4));
        //筛选菜单初始化
        initDropDownMenu();
    }

    @Override
    public void bindListener() {
        // Tapping the "more" text in the title opens the department menu, anchored to the toolbar.
        more.setOnClickListener(v -> mDownMenu.show(mToolbar));
        itemTabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final AreaBean areaBean = (AreaBean) tab.getTag();
                // Rebuilds the fragment for the tapped area with the currently chosen department.
                addShelfTaskItemFrag(areaBean.getAreaNo(), areaBean.getWareNo(), deptNo);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54451);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a task screen rebuilds the fragment for the selected tab, so its counts
        // are loaded again.
        if (ArrayUtils.isNotEmpty(areaList)) {
            addShelfTaskItemFrag(areaList.get(itemTabLayout.getSelectedTabPosition()).getAreaNo(),
                    areaList.get(itemTabLayout.getSelectedTabPosition()).getWareNo(), deptNo);
        }
    }

    //初始化下拉部类
    private void initDropDownMenu() {
        // The menu is created only once. Its selection callback stores the chosen key in deptNo
        // before requesting that department's areas.
        if (mDownMenu == null) {
            mDownMenu = new DropDownMenu<DropDownBean>(this) {
                @Override
                protected void onMenuItemSelected(DropDownBean current) {
                    getPresenter().loadAreaList((deptNo = current.getKey()));
                    // For names built as "number name", the title shows only the part after the
                    // first space, so "101 Fruit" shows "Fruit"; a name without a space is shown
                    // whole.
                    setMoreStr(!current.getName().contains(" ") ? current.getName() : current.getName().split(" ")[1]);
                }
            };
        }
    }

    @Override
    protected void processLogic() {
        getPresenter().loadDeptList();
    }

    @Override
    public DeptAreaPresenter newPresenter() {
        return new DeptAreaPresenter();
    }

    @Override
    public void processDeptListSuccess(ArrayList<DeptBean> beanList) {
        //部类下拉数据
        dropDownBeens = new ArrayList<>();
        DropDownBean dropDownBean;
        for (int i = 0; i < beanList.size(); i++) {
            dropDownBean = new DropDownBean();
            dropDownBean.setKey(beanList.get(i).getDeptNo());
            // A department with a number is named "deptNo deptName", so deptNo 101 with name Fruit
            // gives "101 Fruit"; one without a number keeps just its name.
            dropDownBean.setName(StrUtils.isEmpty(beanList.get(i).getDeptNo()) ? beanList.get(i).getDeptName() :
                    beanList.get(i).getDeptNo() + " " + beanList.get(i).getDeptName());
            // The first department is preselected: it sets deptNo, the title text and the menu's
            // selection, so the area load and the fragments that follow use it.
            if (i == 0) {
                dropDownBean.setSelected(true);
                deptNo = dropDownBean.getKey();
                setMoreStr(dropDownBean.getName());
                mDownMenu.setSelectedItem(dropDownBean);
            }
            dropDownBeens.add(dropDownBean);
        }
        mDownMenu.setData(dropDownBeens);
    }

    @Override
    public void processDeptListFinish() {
        // The first entry's key is the deptNo preselected above, so the areas load for that
        // department.
        if (ArrayUtils.isNotEmpty(dropDownBeens)) {
            getPresenter().loadAreaList(dropDownBeens.get(0).getKey());
        } else {
            hideLoadingView();
            dataLL.setVisibility(View.GONE);
            noDataLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processAreaListSuccess(ArrayList<AreaBean> beanList) {
        areaList = beanList;
        if (ArrayUtils.isNotEmpty(areaList)) {
            dataLL.setVisibility(View.VISIBLE);
            noDataLL.setVisibility(View.GONE);
            // Old tabs are cleared before the new ones are added, so switching departments does
            // not keep the previous department's areas.
            itemTabLayout.removeAllTabs();
            for (AreaBean bean : areaList) {
                itemTabLayout.addTab(itemTabLayout.newTab().setText(bean.getAreaName()).setTag(bean));
            }
        }
    }

    @Override
    public void processAreaListFinish() {
        if (ArrayUtils.isNotEmpty(areaList)) {
            // Shows the first area's counts, where deptNo is the department chosen from the menu
            // or preselected on the first load.
            addShelfTaskItemFrag(areaList.get(0).getAreaNo(), areaList.get(0).getWareNo(), deptNo);
        } else {
            hideLoadingView();
            dataLL.setVisibility(View.GONE);
            noDataLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 替换子Frag
     */
    public void addShelfTaskItemFrag(String areaNo, String wareNo, String deptNo) {
        // Each call makes a new fragment and replaces whatever is in the container, so an existing
        // fragment's arguments never need updating. commitAllowingStateLoss lets this run even
        // after the activity's state has been saved, at the cost of the change possibly being lost
        // on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ShelfTaskItemFrag shelfTaskItemFrag = new ShelfTaskItemFrag();
        Bundle bundle = new Bundle();
        bundle.putString("areaNo", areaNo);
        bundle.putString("wareNo", wareNo);
        bundle.putString("deptNo", deptNo);
        shelfTaskItemFrag.setArguments(bundle);
        transaction.replace(R.id.id_contains_fl, shelfTaskItemFrag, "ShelfTaskItemFrag");
        transaction.commitAllowingStateLoss();
    }
}
