/*
 * Shows a two-column grid of storage-location operations and opens the matching screen when one is
 * tapped. A pull refresh posts the login user, site number and a fixed menu id to the menu
 * endpoint. The returned groups are flattened by parseMenu into AuthInfoBean rows, stored in Hawk,
 * and handed to the adapter. Each row is one of three kinds. A group title has an empty menuId and
 * a name. An operation has both a menuId and a name. A blank filler has neither. When the request
 * fails with one of the two PDA exceptions, the list last stored in Hawk is shown instead.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.adapter.MenuGroupAdapter;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.entity.storageloc.SecMenuBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓位管理
 *
 */
public class StorageLocMainAct extends BaseRecyclerActivity {

    @Override
    public void initData() {
        setTitleStr("修改仓位");
        // Column count for the grid. parseMenu also uses it to pad each group with blank cells so
        // the group ends on a full row.
        mColumn = 2;
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置 Bugly 崩溃上报的场景标签
        CrashReport.setUserSceneTag(this, 54442);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        // Uses two layouts: one for operation cells (tv_item and iv_item) and one for group titles
        // (tv_group_title).
        return new MenuGroupAdapter(R.layout.item_main_group, R.layout.item_title_group) {
            @Override
            protected void bindItem(BaseHolder holder, int position, Object item) {
                bindMenuItem(holder, position, (AuthInfoBean) item);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                openItem((AuthInfoBean) item, position);
            }

            protected void bindMenuItem(BaseHolder holder, int position, AuthInfoBean item) {
                // The three row kinds are told apart by which fields are empty. For example, ("",
                // "Group") is a title, ("3", "Bind") is an operation, and an empty AuthInfoBean is
                // a filler.
                if (StrUtils.isEmpty(item.getMenuId()) && StrUtils.isNotEmpty(item.getMenuName())) {
                    holder.setText(R.id.tv_group_title, item.getMenuName());
                } else if (StrUtils.isNotEmpty(item.getMenuName()) && StrUtils.isNotEmpty(item.getMenuId())) {
                    holder.setText(R.id.tv_item, item.getMenuName());
                    // A menuId that is not numeric parses to 0. That matches no case in
                    // setImageResource, so no icon is set.
                    setImageResource(InputUtils.parseIntOrDefault(item.getMenuId(), 0), holder);
                } else if (StrUtils.isEmpty(item.getMenuName()) || StrUtils.isEmpty(item.getMenuId())) {
                    // Filler cells clear both the text and the image, so a reused view holder
                    // shows nothing from an earlier row.
                    holder.setText(R.id.tv_item, "").setImageBitmap(R.id.iv_item, null);
                }
            }

            protected void openItem(AuthInfoBean infoBean, int position) {
                // Titles and fillers have an empty menuId, so tapping them does nothing.
                if (StrUtils.isNotEmpty(infoBean.getMenuId())) {
                    toPage(InputUtils.parseIntOrDefault(infoBean.getMenuId(), 0));
                }
            }
        };
    }

    /**
     * Maps operation ids 1 to 7 to their icons. Any other id leaves the image view as it was.
     */
    protected void setImageResource(int menuId, BaseHolder holder) {
        switch (menuId) {
            case 1://新增仓位
                holder.setImageResource(R.id.iv_item, R.drawable.menu_xinzengcangwei);
                break;
            case 2://删除仓位
                holder.setImageResource(R.id.iv_item, R.drawable.menu_shanchucangwei);
                break;
            case 3://商品绑定仓位
                holder.setImageResource(R.id.iv_item, R.drawable.menu_bangding);
                break;
            case 4://商品解除绑定仓位
                holder.setImageResource(R.id.iv_item, R.drawable.menu_jiebang);
                break;
            case 5://商品上架
                holder.setImageResource(R.id.iv_item, R.drawable.menu_shangjia3);
                break;
            case 6://商品下架
                holder.setImageResource(R.id.iv_item, R.drawable.menu_xiajia);
                break;
            case 7://仓位调整
                holder.setImageResource(R.id.iv_item, R.drawable.menu_tiaozheng);
                break;
        }
    }

    /**
     * Ids 2, 4, 5 and 6 all open StorageLocNoEditAct. That screen picks its mode from the
     * ChildMenuId extra, so these numbers must match its constants. Ids 1, 3 and 7 open their own
     * screens, and any other id opens nothing.
     */
    protected void toPage(int childMenuId) {
        switch (childMenuId) {
            case 1://新增仓位
                openActivityNotFinish(this, CreateNewStorageLocAct.class);
                break;
            case 2://删除仓位
                startActivity(new Intent(this, StorageLocNoEditAct.class).putExtra("ChildMenuId", childMenuId));
                break;
            case 3://商品绑定仓位
                openActivityNotFinish(this, CanBindGoodsEditAct.class);
                break;
            case 4://商品解除绑定仓位
                startActivity(new Intent(this, StorageLocNoEditAct.class).putExtra("ChildMenuId", childMenuId));
                break;
            case 5://商品上架
                startActivity(new Intent(this, StorageLocNoEditAct.class).putExtra("ChildMenuId", childMenuId));
                break;
            case 6://商品下架
                startActivity(new Intent(this, StorageLocNoEditAct.class).putExtra("ChildMenuId", childMenuId));
                break;
            case 7://仓位调整
                startActivity(new Intent(this, StorageLocNoUpdateAct.class));
                break;
        }
    }

    @Override
    public void onBGARefresh(boolean isPull) {
        // Only a pull refresh loads the menu; the non-pull call returns at once.
        if (!isPull) return;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("menuId", "605");
        // The request is tagged with this activity, so OkGo can cancel it by that tag.
        final PostRequest<PdaRespBean<List<SecMenuBean>>> postRequest = OkGo.<PdaRespBean<List<SecMenuBean>>>post("http://api.pda.example/soa/sys/findMenus").tag(this);
        // The parameters are sent as a JSON body, not as form fields.
        String jsonStr = new Gson().toJson(params);
        postRequest.upJson(jsonStr).execute(new PdaJsonCallback<PdaRespBean<List<SecMenuBean>>>(this, true) {
            @Override
            public void handleData(PdaRespBean<List<SecMenuBean>> responseData) {
                // A null or empty data list leaves the grid and the stored copy unchanged.
                if (ArrayUtils.isEmpty(responseData.data)) return;
                ArrayList<AuthInfoBean> childMenus = parseMenu((ArrayList<SecMenuBean>) responseData.data, new ArrayList<>());
                // This stored copy is read back in onError below, under the same key.
                Hawk.put("StorageLocChildMenus", childMenus);
                addItems(childMenus, true);
            }

            @Override
            public void onError(Response<PdaRespBean<List<SecMenuBean>>> response) {
                super.onError(response);
                // Only these two exception types fall back to the stored list. If nothing was ever
                // stored, the default is an empty list.
                if (response.getException() instanceof PdaCode200Exception || response.getException() instanceof PdaCode201Exception) {
                    addItems(Hawk.get("StorageLocChildMenus", new ArrayList()), true);
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the refresh indicator always stops.
                stopRefreshing();
                super.onFinish();
            }
        });
    }

    /**
     * Appends title, operation and filler rows to tempMenus in response order, then returns that
     * same list.
     */
    private ArrayList<AuthInfoBean> parseMenu(ArrayList<SecMenuBean> responseData, ArrayList<AuthInfoBean> tempMenus) {
        for (int i = 0; i < responseData.size(); i++) {
            SecMenuBean secMenuBean = responseData.get(i);
            // 分组标题项
            if (secMenuBean.getMenuId().contains("30") && secMenuBean.getMenuId().length() >= 4) {
                tempMenus.add(new AuthInfoBean("", secMenuBean.getMenuName()));
            }
            if (ArrayUtils.isNotEmpty(secMenuBean.getItems())) {
                for (int j = 0; j < secMenuBean.getItems().size(); j++) {
                    tempMenus.add(new AuthInfoBean(secMenuBean.getItems().get(j).getMenuId(), secMenuBean.getItems().get(j).getMenuName()));
                }
                // 用空项补齐最后一行
                int remainder = secMenuBean.getItems().size() % mColumn;
                // The outer modulo turns a full row into zero fillers. With mColumn 2, three items
                // give remainder 1 and (2-1)%2 = 1 filler, while four items give remainder 0 and
                // (2-0)%2 = 0 fillers.
                int fillCount = (mColumn - remainder) % mColumn;
                for (int j = 0; j < fillCount; j++) {
                    tempMenus.add(new AuthInfoBean());
                }
            }
        }
        return tempMenus;
    }

    @Override
    public Object newPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
