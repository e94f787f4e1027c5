/*
 * Runs price-tag check actions (query one merch, add, delete one, delete all, query all) against
 * site command 10130 with RID 1405 on the view's thread executor. Unlike the EventBus presenters,
 * each reply is handed back to the view on the UI thread through the process method that matches
 * the action type. Every action but QueryAll shows the loading view, and the view's
 * hideLoadingView is called before each reply is processed. runOnUiThread checks the view both
 * before posting and when the posted code runs, so a reply arriving after detach is dropped.
 */
package com.renronix.wumartpda.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.pricetag.PriceTagBean;
import com.renronix.wumartpda.view.PriceTagCheckView;

import java.util.ArrayList;

public class PriceTagPresenter extends CancellablePresenter<PriceTagCheckView> {

    private PriceTagCheckView view;

    @Override
    public void attachView(PriceTagCheckView view) {
        this.view = view;
    }

    public void queryMerchInfo(String merchCode) {
        String[] keys = new String[]{"MerchCode", "RID", "FID"};
        String[] values = new String[]{merchCode, "1405", "QueryMerchInfo"};
        request(values, keys, "QueryMerchInfo");
    }

    public void addTag(String merchCode, String price) {
        String[] keys = new String[]{"MerchCode", "Price", "RID", "FID"};
        String[] values = new String[]{merchCode, price, "1405", "Add"};
        request(values, keys, "Add");
    }

    public void deleteTag(String merchCode) {
        String[] keys = new String[]{"MerchCode", "RID", "FID"};
        String[] values = new String[]{merchCode, "1405", "Del"};
        request(values, keys, "Del");
    }

    public void deleteAllTags() {
        String[] keys = new String[]{"MerchCode", "RID", "FID"};
        // Deleting or querying all tags sends an empty merch code.
        String[] values = new String[]{"", "1405", "DelAll"};
        request(values, keys, "DelAll");
    }

    public void queryAllTags() {
        String[] keys = new String[]{"MerchCode", "RID", "FID"};
        String[] values = new String[]{"", "1405", "QueryAll"};
        request(values, keys, "QueryAll");
    }


    private void request(String[] values, String[] keys, String type) {
        // The full-list query runs without a loading view, though hideLoadingView is still called
        // on its reply.
        if (!"QueryAll".equals(type)) view.showLoadingView();
        view.execThread(task = () -> {
            String jsonData = SiteApi.toJsonObject(values, keys);
            SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                    PdaApplication.getInstance().getSiteNo(),
                    PdaApplication.getInstance().getLoginUser(), "10130", jsonData);
            runOnUiThread(() -> {
                view.hideLoadingView();
                // The action type picks the view method; an unmatched type only hides the loading
                // view.
                if ("QueryMerchInfo".equals(type)) {
                    view.processTagInfo(bean);
                } else if ("Add".equals(type)) {
                    view.processTagCheck(bean);
                } else if ("QueryAll".equals(type)) {
                    view.processAllTag(bean);
                } else if ("Del".equals(type)) {
                    view.processDelOneTag(bean);
                } else if ("DelAll".equals(type)) {
                    view.processDelAllTag(bean);
                }
            });
        });
    }

    public PriceTagBean parseTagInfo(String info) {
        // The info text is expected to be a one-element array, e.g. "[{...}]" becomes "{...}",
        // with null values turned into empty strings.
        String json = info.substring(1, info.length() - 1).replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        return new Gson().fromJson(json, PriceTagBean.class);
    }

    public ArrayList<PriceTagBean> parseTagList(String jsonData) {
        // The full-list reply is parsed as a whole array, without the bracket stripping used for
        // single records.
        return new Gson().fromJson(jsonData, new TypeToken<ArrayList<PriceTagBean>>() {
        }.getType());
    }

    private void runOnUiThread(Runnable run) {
        // With no view attached, nothing is posted to the UI thread.
        if (view != null) {
            view.getActivity().runOnUiThread(() -> {
                // The second check covers a detach that happens after posting but before the
                // posted code runs.
                if (view != null) run.run();
            });
        }
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }
}
