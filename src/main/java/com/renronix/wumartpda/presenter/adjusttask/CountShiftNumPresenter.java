/*
 * Sends the login user, site number and the area, warehouse and department numbers taken from a
 * Bundle to the countShiftNum endpoint, then hands the returned list to the attached view.
 * attachView must run before loadShiftNum, because the request starts by calling the view without
 * a null check. Once detach has cleared the view, late callbacks skip it.
 */
package com.renronix.wumartpda.presenter.adjusttask;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.adjusttask.CountShiftNumBean;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.adjusttask.CountShiftNumView;

import java.util.ArrayList;

/**
 * Desc: 获取(待)调整数量
 */

public class CountShiftNumPresenter extends CancellablePresenter<CountShiftNumView> {

    /**
     * Set by attachView and cleared by detach; both response callbacks test it for null before
     * use.
     */
    private CountShiftNumView view;

    @Override
    public void attachView(CountShiftNumView view) {
        this.view = view;
    }

    /**
     * Desc: 获取调整数量
     */
    public void loadShiftNum(Bundle bundle) {
        // Called before the request is built, so it runs even when the post later fails.
        view.refreshView();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // A missing Bundle key gives null for that field.
        map.put("areaNo", bundle.getString("areaNo"));
        map.put("wareNo", bundle.getString("wareNo"));
        map.put("deptNo", bundle.getString("deptNo"));
        OkGo.<PdaRespBean<ArrayList<CountShiftNumBean>>>post("http://pda-api.example/soa/shift/countShiftNum").tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<CountShiftNumBean>>>((BaseActivity) view.getActivity(), true, false) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<CountShiftNumBean>> respBean) {
                        // Fragment被替换（已detach）后返回的结果不再处理
                        if (view != null) view.processCountShiftList(respBean.data);
                    }

                    @Override
                    public void onError(Response<PdaRespBean<ArrayList<CountShiftNumBean>>> response) {
                        // The base handling runs first. finishView is then called only on this
                        // failure path, while success goes to processCountShiftList.
                        super.onError(response);
                        // 设置数据加载失败
                        if (view != null) view.finishView();
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
    }
}
