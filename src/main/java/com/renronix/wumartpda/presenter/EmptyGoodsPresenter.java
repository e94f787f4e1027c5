/*
 * Sends empty-goods query, add and delete requests to the site service on a background executor
 * and delivers each reply through the EventBus instead of calling the view. Each public action
 * builds key and value arrays paired by index (merch code, RID 1402 and an FID naming the action)
 * and hands them to request, which stamps the reply with the action name so subscribers can tell
 * the replies apart. Add and delete show a loading view first, while query does not. The latest
 * background runnable is kept in the inherited task field, which detach resets.
 */
package com.renronix.wumartpda.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.empty.EmptyGoodsBean;
import com.renronix.wumartpda.view.EmptyGoodsView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EmptyGoodsPresenter extends CancellablePresenter<EmptyGoodsView> {
    private EmptyGoodsView view;

    @Override
    public void attachView(EmptyGoodsView view) {
        this.view = view;
    }

    public void queryEmptyGoods() {
        String[] keys = new String[] {"MerchCode", "RID", "FID"};
        String[] values = new String[] {"", "1402", "Query"};
        request(values, keys, "Query");
    }

    public void addEmptyGoods(String barcode) {
        // An empty barcode stops here with a toast, so no request is sent.
        if (StrUtils.isEmpty(barcode)) {
            view.showFailToast("无效商品编码！");
            return;
        }
        String[] keys = new String[] {"MerchCode", "RID", "FID"};
        String[] values = new String[] {barcode, "1402", "Add"};
        view.showLoadingView();
        request(values, keys, "Add");
    }

    public void deleteEmptyGoods(String merchCode) {
        String[] keys = new String[] {"MerchCode", "RID", "FID"};
        String[] values = new String[] {merchCode, "1402", "Del"};
        view.showLoadingView();
        request(values, keys, "Del");
    }

    private void request(String[] values, String[] keys, String type) {
        // Assigning task inside the execute call records this runnable as the current one before
        // it runs.
        PdaApplication.execute(task = () -> {
            try {
                String jsonData = SiteApi.toJsonObject(values, keys);
                SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10050", jsonData);
                // The type flag is the only thing that marks which action this reply answers.
                bean.setTypeFlag(type);
                EventBus.getDefault().post(bean);
            } catch (Exception e) {
                // Errors are only reported to Bugly; no event is posted for a failed request.
                CrashReport.postCatchedException(e);
            }
        });
    }

    public ArrayList<EmptyGoodsBean> parseEmptyGoods(String jsonData) {
        return new Gson().fromJson(jsonData, new TypeToken<ArrayList<EmptyGoodsBean>>() {}.getType());
    }

    @Override
    public void detach() {
        // The inherited task is reset before the view reference is dropped.
        super.detach();
        view = null;
    }
}
