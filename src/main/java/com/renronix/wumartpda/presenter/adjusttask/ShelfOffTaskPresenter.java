/*
 * Lists the take-down tasks for the area, warehouse and department numbers carried in the
 * activity's intent, then acts on the whole listed set: lighting the lamps for them or confirming
 * the take-down. loadShiftOffTasks stores the last returned list in a field, and controlLamp and
 * confirmShiftOff both send that list's task ids joined by commas. A successful confirmation calls
 * beginBGARefresh on the view.
 */
package com.renronix.wumartpda.presenter.adjusttask;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.adjusttask.ShelfOffTaskBean;
import com.renronix.wumartpda.ui.adjusttask.shelfofftask.ShelfOffTaskAct;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.view.adjusttask.ShelfOffTaskView;

import java.util.ArrayList;

/**
 * Desc:撤柜任务
 */

public class ShelfOffTaskPresenter extends CancellablePresenter<ShelfOffTaskView> {

    private ShelfOffTaskView view;
    /**
     * Read once from the activity's intent in attachView and reused for every load request.
     */
    private String areaNo, wareNo, deptNo;
    /**
     * Last list returned by the server. It is null before the first successful load and after
     * detach, and in that case the lamp and confirm requests send an empty taskId.
     */
    private ArrayList<ShelfOffTaskBean> shelfOffTasks;

    @Override
    public void attachView(ShelfOffTaskView view) {
        this.view = view;
        areaNo = view.getActivity().getIntent().getStringExtra("areaNo");
        wareNo = view.getActivity().getIntent().getStringExtra("wareNo");
        deptNo = view.getActivity().getIntent().getStringExtra("deptNo");
    }

    /**
     * Desc: 加载调整任务
     */
    public void loadShiftOffTasks(boolean shouldStartRefresh) {
        // 仅在需要刷新时请求任务列表
        if (shouldStartRefresh) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("loginUser", PdaApplication.getInstance().getLoginUser());
            map.put("siteNo", PdaApplication.getInstance().getSiteNo());
            map.put("areaNo", areaNo);
            map.put("wareNo", wareNo);
            map.put("deptNo", deptNo);
            OkGo.<PdaRespBean<ArrayList<ShelfOffTaskBean>>>post("http://pda-api.example/soa/shift/searchShiftOffTaskList").tag(this).upJson(new Gson().toJson(map))
                    .execute(new PdaJsonCallback<PdaRespBean<ArrayList<ShelfOffTaskBean>>>(view) {
                        @Override
                        public void handleData(PdaRespBean<ArrayList<ShelfOffTaskBean>> respBean) {
                            // Stored before it is shown, so later lamp and confirm calls act on
                            // the same list handed to the view.
                            shelfOffTasks = respBean.data;
                            view.processShiftOffTask(shelfOffTasks);
                        }

                        @Override
                        public void onFinish() {
                            // 结束刷新
                            ((ShelfOffTaskAct) view.getActivity()).stopRefreshing();
                            // Refreshing is stopped before the base onFinish runs, whether the
                            // request succeeded or failed. The cast requires the view's activity
                            // to be a ShelfOffTaskAct.
                            super.onFinish();
                        }
                    });
        }
    }

    /**
     * Desc: 点亮亮灯
     */
    public void controlLamp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        // If no tasks have been loaded, this is an empty string rather than null.
        map.put("taskId", joinTaskIds(shelfOffTasks));
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/shift/batchControlLamp").tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view) {
                    @Override
                    public void handleData(PdaRespBean<Void> respBean) {
                        view.showSuccessToast("价签稍等就会点亮！");
                    }
                });
    }

    /**
     * Desc: 确认撤柜
     */
    public void confirmShiftOff() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("taskId", joinTaskIds(shelfOffTasks));
        OkGo.<PdaRespBean<Void>>post("http://pda-api.example/soa/shift/shiftOffConfirm").tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(view) {
                    @Override
                    public void handleData(PdaRespBean<Void> respBean) {
                        view.showSuccessToast("仓位调整成功！");
                        // 刷新数据
                        view.beginBGARefresh();
                    }
                });
    }

    /**
     * Desc: 获取任务id组合
     */
    private String joinTaskIds(ArrayList<ShelfOffTaskBean> shelfOffTasks) {
        // Builds the comma list without a trailing comma: ids 11, 12 and 13 give "11,12,13", a
        // single id 11 gives "11", and a null or empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (ArrayUtils.isNotEmpty(shelfOffTasks)) {
            for (int i = 0; i < shelfOffTasks.size(); i++) {
                sb.append(shelfOffTasks.get(i).getTaskId());
                if (i != shelfOffTasks.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void detach() {
        super.detach();
        this.view = null;
        // Drops the cached tasks so a later attach starts without a stale list.
        this.shelfOffTasks = null;
    }
}
