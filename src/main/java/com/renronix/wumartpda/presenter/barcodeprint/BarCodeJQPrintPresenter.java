/*
 * Looks up print information for an item on a background thread and reports the outcome as a
 * JointCodeBean posted on EventBus. Separately, it uploads a print log entry over HTTP and sends
 * the result to the view. Every lookup path ends by posting a bean whose flag carries the outcome:
 * 0 when the item is unsaleable, missing or unparsable, 1 for an ordinary saleable item, 2 for a
 * scale-sold item, and 3 when the site reports no item. attachView must run first.
 */
package com.renronix.wumartpda.presenter.barcodeprint;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.Presenter;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.utils.ThreadUtils;
import com.renronix.wumartpda.view.log.BarCodeJQPrintView;

import org.greenrobot.eventbus.EventBus;

public class BarCodeJQPrintPresenter implements Presenter<BarCodeJQPrintView> {

    private BarCodeJQPrintView view;
    /**
     * Cast from the view's activity in attachView. The log upload's error handler uses it for
     * toasts and to exit the app.
     */
    private BaseActivity activity;

    @Override
    public void attachView(BarCodeJQPrintView view) {
        this.view = view;
        this.activity = (BaseActivity) view.getActivity();
    }

    @Override
    public void detach() {
    }

    /**
     * 查询商品打印信息
     */
    public void fetchJointCode(String plu, String price, String type, String qty, String update) {
        // This method never hides the loading view; results reach the screen only through the
        // posted JointCodeBean.
        view.showLoadingView(true);
        ThreadUtils.execute(() -> {
            // Keys and values are kept at matching indexes, so a new field needs an entry at the
            // same position in both arrays.
            String key[] = {"plu", "orgNo", "newPrice", "type", "packQty"};
            String value[] = {plu, PdaApplication.getInstance().getSiteNo(), price, type, qty};
            try {
                // 查找商品信息
                SiteMangBean bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10184", SiteApi.toJsonObject(value, key));
                if (null != bean && bean.getResultFlag() == 1) {
                    // 网上获取到商品信息
                    JointCodeBean gBean = parseJointCode(bean.getJsonData());
                    if (null == gBean) {
                        EventBus.getDefault().post(new JointCodeBean(0));
                        return;
                    } else if (!TextUtils.equals("true", gBean.getCanSale())) {
                        // 不可销售
                        gBean.setFlag(0);
                    } else if (!"0".equals(gBean.getIsSteelyardSale())) {
                        // 电子称标
                        gBean.setFlag(2);
                    } else {
                        gBean.setFlag(1);
                        // Only ordinary saleable items take the caller's price and update marker;
                        // an empty price keeps the server's retail price.
                        if (StrUtils.isNotEmpty(price)) {
                            gBean.setRetailPrice(price);
                        }
                        if ("update".equals(update)) {
                            gBean.setUpdate(update);
                        }
                    }
                    EventBus.getDefault().post(gBean);
                } else if (null != bean && bean.getResultFlag() == 2) {
                    // 网上未获取到商品信息
                    EventBus.getDefault().post(new JointCodeBean(3));
                } else {
                    EventBus.getDefault().post(new JointCodeBean(0));
                }
            } catch (Throwable e) {
                CrashReport.postCatchedException(e);
                // 查询出错（如数据无法解析）时按未获取到商品处理，界面才会结束等待
                EventBus.getDefault().post(new JointCodeBean(0));
            }
        });

    }

    /**
     * 解析联合码
     */
    public JointCodeBean parseJointCode(String jointCodeInfo) {
        // Drops the first and last character, then replaces a null value followed by a comma or
        // closing brace with an empty string, so x{"a":null,"b":1}y becomes {"a":"","b":1}. Fewer
        // than two characters makes substring throw, and exactly two gives null; fetchJointCode
        // turns both into flag 0.
        String jsonData = jointCodeInfo.substring(1, jointCodeInfo.length() - 1).replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        if (StrUtils.isNotEmpty(jsonData)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonData, new TypeToken<JointCodeBean>() {
            }.getType());
        }
        return null;
    }

    /**
     * 上传打印日志
     */
    public void uploadPrintLog(JointCodeBean bean, String qty, String num, String time) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("orgNo", PdaApplication.getInstance().getSiteNo());
        // The org name falls back from the app's site name to the bean's org name, then to an
        // empty string.
        if (StrUtils.isEmpty(PdaApplication.getInstance().getSiteName())) {
            if (StrUtils.isEmpty(bean.getOrgName())) {
                map.put("orgName", "");
            } else {
                map.put("orgName", bean.getOrgName());
            }
        } else {
            map.put("orgName", PdaApplication.getInstance().getSiteName());
        }
        map.put("supplierCode", bean.getSupplierCode());
        map.put("supplierName", bean.getSupplierName());
        map.put("sku", bean.getSku());
        map.put("simpleName", bean.getSimpleName() + bean.getPackCode());
        map.put("packQty", qty);
        map.put("printQty", num);
        if (StrUtils.isEmpty(PdaApplication.getInstance().getUserName())) {
            map.put("printer", "");
        } else {
            map.put("printer", PdaApplication.getInstance().getUserName());
        }
        map.put("printDt", time);
        OkGo.<PdaRespBean<String>>post("http://print-log.example/packplu/add").tag(this).upJson(new Gson().toJson(map)).execute(new PdaJsonCallback<PdaRespBean<String>>(view, true) {
            @Override
            public void handleData(PdaRespBean<String> respBean) {
                if (respBean != null) {
                    // Only code "0000" counts as success; any other code sends the server message
                    // to addLogError.
                    if ("0000".equals(respBean.code)) {
                        view.addLogSuccess(respBean.msg);
                    } else {
                        view.addLogError(respBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<PdaRespBean<String>> response) {
                CrashReport.postCatchedException(response.getException());
                // These two exception types show a service error toast and exit the application.
                // Any other failure only shows a log service error toast.
                if (response.getException() instanceof PdaCode200Exception || response.getException() instanceof PdaCode201Exception) {
                    activity.showCommonErrorToast("服务异常");
                    activity.exitApplication();
                } else {
                    activity.showCommonErrorToast("日志推送服务异常");
                }
            }
        });
    }

}
