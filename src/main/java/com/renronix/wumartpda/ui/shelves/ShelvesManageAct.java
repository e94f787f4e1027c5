/*
 * Lists the sub-menus of the receiving module and opens the screen matching each entry's menu id.
 * A refresh posts user, site and parent menu id to the menu endpoint. A non-empty result is cached
 * in Hawk under ShelvesChildMenus and shown, while a PdaCode200Exception or PdaCode201Exception
 * error shows that cached list instead. On both paths the entry with id 3013 is dropped when
 * InputUtils.canManageShelves() is false. bindMenu and openMenu switch on the same three ids to
 * pick the icon and the target screen.
 */
package com.renronix.wumartpda.ui.shelves;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.storageloc.SecMenuBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.ui.shelves.obd.ObdOrderManageAct;
import com.renronix.wumartpda.ui.shelves.recept.ScanOrderNoAct;
import com.renronix.wumartpda.ui.shelves.shelvetask.ShelvesMainAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 上架管理列表页
 */
public class ShelvesManageAct extends BaseRecyclerActivity {

    @Override
    public void initData() {
        super.initData();
        setTitleStr("收货上架");
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.di_recyclerview));
        // The cast requires the refresh layout's parent to be a LinearLayout; the float from dp2px
        // is truncated to whole pixels by the int cast.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) (mBGARefreshLayout.getLayoutParams()));
        layoutParams.setMargins(0, ((int) CommonUtils.dp2px(this, 9.8F)), 0, 0);
        mBGARefreshLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports with a fixed scene value each time this screen starts.
        CrashReport.setUserSceneTag(this, 54450);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        // Rows are SecMenuBean items; binding and clicks cast the item and delegate to bindMenu
        // and openMenu.
        return new LBaseAdapter(R.layout.item_shelves_manage) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object object) {
                bindMenu(holder, position, (SecMenuBean) object);
            }

            @Override
            protected void onItemClick(Object object, int position) {
                openMenu((SecMenuBean) object, position);
            }

            public void bindMenu(BaseHolder holder, int position, SecMenuBean bean) {
                TextView textView = holder.getView(R.id.id_shelves_tv);
                textView.setText(bean.getMenuName());
                // Ids outside the three cases, including a parse result of 0, get no icon here;
                // only the text is set.
                switch (InputUtils.parseIntOrDefault(bean.getMenuId(), 0)) {
                    case 3001: // 直流收货
                        setTextLeftDrawable(R.drawable.menu_zhiliu, textView);
                        break;
                    case 3012: // 配送收货
                        setTextLeftDrawable(R.drawable.menu_peisong, textView);
                        break;
                    case 3013: // 上架管理
                        setTextLeftDrawable(R.drawable.menu_shangjia2, textView);
                        break;
                }
            }

            protected void openMenu(SecMenuBean bean, int position) {
                // An empty menu id opens nothing, and a non-empty id matching no case is ignored
                // as well.
                if (StrUtils.isNotEmpty(bean.getMenuId())) {
                    switch (InputUtils.parseIntOrDefault(bean.getMenuId(), 0)) {
                        case 3001: // 直流收货
                            openActivityNotFinish(ShelvesManageAct.this, ScanOrderNoAct.class);
                            break;
                        case 3012: // 配送
                            openActivityNotFinish(ShelvesManageAct.this, ObdOrderManageAct.class);
                            break;
                        case 3013: // 上架
                            openActivityNotFinish(ShelvesManageAct.this, ShelvesMainAct.class);
                            break;
                    }
                }
            }
        };
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void onBGARefresh(boolean isRefresh) {
        // Only a refresh loads menus; with isRefresh false no request is made, so stopRefreshing
        // is not reached from here.
        if (isRefresh) {
            // 获取模块子菜单
            ArrayMap<String, String> hashMap = new ArrayMap<>();
            hashMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
            hashMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
            hashMap.put("menuId", "602");// 收货模块
            OkGo.<PdaRespBean<ArrayList<SecMenuBean>>>post("http://pda.retail.example/soa/sys/findMenus").tag(this)
                    .upJson(new Gson().toJson(hashMap))
                    .execute(new PdaJsonCallback<PdaRespBean<ArrayList<SecMenuBean>>>(this, true, false) {
                        @Override
                        public void handleData(PdaRespBean<ArrayList<SecMenuBean>> body) {
                            // An empty list leaves both the shown items and the cache untouched.
                            if (ArrayUtils.isEmpty(body.data)) {
                                return;
                            }
                            // The list is stored before the 3013 entry may be removed, so onError
                            // applies the same filter again when it reads the cache.
                            Hawk.put("ShelvesChildMenus", body.data);
                            if (!InputUtils.canManageShelves()) {
                                int index = isContainsShelvesManage(body.data);
                                if (index != -1) {
                                    body.data.remove(index);
                                }
                            }
                            addItems(body.data, true);
                        }

                        @Override
                        public void onError(Response<PdaRespBean<ArrayList<SecMenuBean>>> response) {
                            // Base error handling runs first. Only the two code exceptions fall
                            // back to the cache; other errors leave the list as it was.
                            super.onError(response);
                            if (response.getException() instanceof PdaCode200Exception
                                    || response.getException() instanceof PdaCode201Exception) {
                                // A new empty list is the default when nothing was cached, and in
                                // that case nothing is shown.
                                ArrayList<SecMenuBean> menus = Hawk.get("ShelvesChildMenus", new ArrayList<>());
                                if (ArrayUtils.isNotEmpty(menus)) {
                                    if (!InputUtils.canManageShelves()) {
                                        int index = isContainsShelvesManage(menus);
                                        if (index != -1) {
                                            menus.remove(index);
                                        }
                                    }
                                    addItems(menus, true);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after both success and error, so the refresh indicator stops
                            // either way before the base onFinish.
                            stopRefreshing();
                            super.onFinish();
                        }
                    });
        }
    }

    /**
     * Returns the index of the first entry whose id parses to 3013, or -1. For ids 3001, 3013,
     * 3012 it returns 1; callers remove only that first match, so a duplicate 3013 entry stays.
     */
    private int isContainsShelvesManage(List<SecMenuBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (3013 == InputUtils.parseIntOrDefault(data.get(i).getMenuId(), 0)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first. The icon sits 2.7dp from the text, with 4dp left and 2dp right padding
     * and no vertical padding.
     */
    private void setTextLeftDrawable(int left, TextView view) {
        Drawable d = ContextCompat.getDrawable(this, left);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        view.setCompoundDrawables(d, null, null, null);
        view.setCompoundDrawablePadding((int) CommonUtils.dp2px(this, 2.7F));
        view.setPadding((int) CommonUtils.dp2px(this, 4), 0, (int) CommonUtils.dp2px(this, 2), 0);
    }
}
