/*
 * Loads tag data for the merch code passed to the screen's intent and sends a print request for
 * the chosen label, both through site command 10000 on the view's thread executor. Replies are
 * posted on the EventBus with type flag "tagInfo" or "tagPrint", and a failed request posts an
 * empty reply with the same flag. printTag sends the merch ID that parseGoodsOverview saves, so a
 * tag-info reply must be parsed before printing; until then the ID is null.
 */
package com.renronix.wumartpda.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.goods.GoodsOverviewBean;
import com.renronix.wumartpda.view.GoodsTagView;

import org.greenrobot.eventbus.EventBus;

public class GoodsTagPresenter extends CancellablePresenter<GoodsTagView> {
    private GoodsTagView view;
    private String merchId;
    private String merchCode;

    @Override
    public void attachView(GoodsTagView view) {
        this.view = view;
        // The merch code is read from the launching intent once, when the view attaches.
        this.merchCode = view.getActivity().getIntent().getStringExtra("merchCode");
    }

    public void loadTagInfo() {
        String[] keys = new String[]{"MerchCode", "PageNo"};
        String[] values = new String[]{merchCode, "0"};
        request(values, keys, "tagInfo");
    }

    public void printTag(String selectLabelID) {
        String[] keys = new String[]{"MerchCode", "SelectLabelID", "PrintQty", "PageNo"};
        // Each print request asks for one copy and sends PageNo "8", where the info query sends
        // "0".
        String[] values = new String[]{merchId, selectLabelID, "1", "8"};
        request(values, keys, "tagPrint");
    }

    private void request(String[] values, String[] keys, String type) {
        // The tag-info load shows a progress view; printing shows the loading view.
        if ("tagInfo".equals(type)) {
            view.showProgressView();
        } else {
            view.showLoadingView();
        }
        view.execThread(task = () -> {
                    try {
                        String jsonData = SiteApi.toJsonObject(values, keys);
                        SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                                PdaApplication.getInstance().getSiteNo(),
                                PdaApplication.getInstance().getLoginUser(), "10000", jsonData);
                        bean.setTypeFlag(type);
                        EventBus.getDefault().post(bean);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                        // 出错时按失败回复处理，界面才会结束等待
                        SiteMangBean failed = new SiteMangBean();
                        // The failed reply keeps the action's type flag so subscribers route it to
                        // the same handler as a real reply.
                        failed.setTypeFlag(type);
                        EventBus.getDefault().post(failed);
                    }
                }
        );
    }

    public GoodsOverviewBean parseGoodsOverview(String msg) {
        // The reply text is expected to be a one-element array, e.g. "[{...}]" becomes "{...}",
        // with null values turned into empty strings.
        String json = msg.substring(1, msg.length() - 1).replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        GoodsOverviewBean bean = null;
        if (StrUtils.isNotEmpty(json)) {
            bean = new Gson().fromJson(json, new TypeToken<GoodsOverviewBean>() {
            }.getType());
            // Saving the merch ID here is what gives printTag a value to send.
            merchId = bean.getMerchID();
        }
        return bean;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }
}
