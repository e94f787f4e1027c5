/*
 * Loads the department list and, for a chosen department number, its area list from two endpoints,
 * posting the login user and site number with each request. Both results reach the attached view
 * in two steps: a success call with the data, then a finish call from onFinish, which runs whether
 * the request succeeded or failed. The requests are tagged with this presenter, and detach clears
 * the view reference.
 */
package com.renronix.wumartpda.presenter.adjusttask;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.adjusttask.AreaBean;
import com.renronix.wumartpda.entity.adjusttask.DeptBean;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.adjusttask.DeptAreaView;

import java.util.ArrayList;

/**
 * Desc: 部门区域
 */

public class DeptAreaPresenter extends CancellablePresenter<DeptAreaView> {

    /**
     * Set by attachView, which must come before either load method, and set to null by detach.
     */
    private DeptAreaView view;

    @Override
    public void attachView(DeptAreaView view) {
        this.view = view;
    }

    /**
     * Desc: 获取部门
     */
    public void loadDeptList() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        OkGo.<PdaRespBean<ArrayList<DeptBean>>>post("http://pda-api.example/soa/shift/searchDeptList").tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<DeptBean>>>(view) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<DeptBean>> respBean) {
                        // An empty or missing department list skips the success call, so the view
                        // only learns of it through processDeptListFinish.
                        if (ArrayUtils.isNotEmpty(respBean.data)) {
                            view.processDeptListSuccess(respBean.data);
                        }
                    }

                    // Runs after success or error, so the view can finish its department handling
                    // in both cases.
                    @Override
                    public void onFinish() {
                        // 完成部门的处理
                        view.processDeptListFinish();
                    }
                });
    }

    /**
     * Desc: 获取区域
     */
    public void loadAreaList(@NonNull String deptNo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("deptNo", deptNo);
        OkGo.<PdaRespBean<ArrayList<AreaBean>>>post("http://pda-api.example/soa/shift/searchAreaList").tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<AreaBean>>>(view) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<AreaBean>> respBean) {
                        // Unlike the department list, the data is passed on without an emptiness
                        // check.
                        view.processAreaListSuccess(respBean.data);
                    }

                    @Override
                    public void onFinish() {
                        // 完成区域的处理
                        view.processAreaListFinish();
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
    }
}
