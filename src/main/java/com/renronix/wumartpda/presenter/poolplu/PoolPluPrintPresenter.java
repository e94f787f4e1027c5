/*
 * Looks up a product code on the site server, using the same method code and parameter keys as the
 * pack lookup, sorts the result into a print flag, and records each print with a log service.
 * queryPoolPlu only delegates to loadPoolPlu. loadPoolPlu shows the loading view, runs the request
 * on a ThreadUtils worker, and ends every path by posting a JointCodeBean with a flag to EventBus.
 * uploadPoolPluLog posts the print record with OkGo and reports to the view; transport errors go
 * to the hosting BaseActivity. attachView must run first, because it casts and caches that
 * activity.
 */
package com.renronix.wumartpda.presenter.poolplu;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.Presenter;
import com.renronix.wumartpda.view.logimport.PoolPluPrintView;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

/**
 * @describe 捞码Presenter
 */
public class PoolPluPrintPresenter implements Presenter<PoolPluPrintView> {

    private PoolPluPrintView view;
    private  BaseActivity activity;

    @Override
    public void attachView(PoolPluPrintView v) {
        this.view = v;
        // The view's activity must be a BaseActivity, or this cast throws. The cached activity is
        // used only in the error path of uploadPoolPluLog.
        activity = (BaseActivity)view.getActivity();
    }

    public void queryPoolPlu(String scanCode, String newPrice, String type, String packQty,String action){
        loadPoolPlu(scanCode,newPrice,type,packQty,action);
    }

    private void loadPoolPlu(String scanCode, String newPrice, String type, String packQty,String action){
        view.showLoadingView(true);
        ThreadUtils.execute(()->{
            String[] keys = {"plu","orgNo","newPrice","type","packQty"};
            String[] values = {scanCode, PdaApplication.getInstance().getSiteNo(),newPrice, type, packQty};
            SiteMangBean siteMangBean;
            try {
                siteMangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),PdaApplication.getInstance().getSiteNo()
                        ,PdaApplication.getInstance().getLoginUser(),"10184" , SiteApi.toJsonObject(values,keys));
                // Only resultFlag 1 is parsed. Otherwise resultFlag 2 posts flag 3, and any other
                // value posts flag 0.
                if (siteMangBean != null &&siteMangBean.getResultFlag()==1) {
                    JointCodeBean jointCodeBean = parseJointCode(siteMangBean.getJsonData());
                    if(jointCodeBean==null){
                        EventBus.getDefault().post(new JointCodeBean(0));
                        return;
                    }
                    // Tracing the flag choice: canSale other than "true" gives 0; canSale "true"
                    // with isSteelyardSale "1" and operationMode "3" gives 1; canSale "true" with
                    // isSteelyardSale "1" but operationMode "2" gives 2. This test differs from
                    // the pack lookup, where flag 1 needs isSteelyardSale "0".
                    if(!"true".equals(jointCodeBean.getCanSale())){
                        jointCodeBean.setFlag(0);
                    }else if("1".equals(jointCodeBean.getIsSteelyardSale()) && "3".equals(jointCodeBean.getOperationMode())){
                        jointCodeBean.setFlag(1);
                        // Only flag 1 takes the caller's newPrice, and only when it is non-empty.
                        // action is copied only when it is exactly "update".
                        if(StrUtils.isNotEmpty(newPrice)){
                            jointCodeBean.setRetailPrice(newPrice);
                        }
                        if(("update").equals(action)){
                            jointCodeBean.setUpdate(action);
                        }
                    }else{
                        jointCodeBean.setFlag(2);
                    }
                    EventBus.getDefault().post(jointCodeBean);
                }else {
                    if(2==siteMangBean.getResultFlag()){
                        EventBus.getDefault().post(new JointCodeBean(3));
                    }else {
                        EventBus.getDefault().post(new JointCodeBean(0));
                    }
                }
            }catch (Throwable e){
                // Failures, including parse errors, are reported to CrashReport and post flag 0.
                CrashReport.postCatchedException(e);
                EventBus.getDefault().post(new JointCodeBean(0));
            }
        });
    }

    /**
     * json字符串转联合码对象
     */
    public JointCodeBean parseJointCode(String result) {
        // 去掉首尾字符，并把null替换为空字符串
        String jsonStr = result.substring(1,result.length()-1).replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        // Tracing it: [{"price": null}] becomes {"price":""} before Gson reads it. A reply of
        // exactly two characters leaves an empty string and returns null, which the caller turns
        // into flag 0.
        if(StrUtils.isNotEmpty(jsonStr)){
            Type jsonType = new TypeToken<JointCodeBean>() {}.getType();
            return new Gson().fromJson(jsonStr, jsonType);
        }
        return null;
    }

    /**
     * 上传打印记录
     */
    public void uploadPoolPluLog(final JointCodeBean jointCodeBean, String price, final String printQty,String printDt) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orgNo", PdaApplication.getInstance().getSiteNo());
        // orgName falls back from the site name to the bean's orgName and then to an empty string,
        // so the key is always present.
        if (StrUtils.isEmpty(PdaApplication.getInstance().getSiteName())) {
            if (StrUtils.isEmpty(jointCodeBean.getOrgName())) {
                params.put("orgName","");
            } else {
                params.put("orgName", jointCodeBean.getOrgName());
            }
        } else {
            params.put("orgName", PdaApplication.getInstance().getSiteName());
        }
        params.put("supplierCode", jointCodeBean.getSupplierCode());
        params.put("supplierName", jointCodeBean.getSupplierName());
        params.put("sku", jointCodeBean.getSku());
        // simpleName and poolCode are joined with no separator, e.g. "Rice" and "12" give
        // "Rice12".
        params.put("simpleName", jointCodeBean.getSimpleName() + jointCodeBean.getPoolCode());
        // This record carries price where the pack log carries packQty.
        params.put("price", price);
        params.put("printQty", printQty);
        if (StrUtils.isEmpty(PdaApplication.getInstance().getUserName())) {
            params.put("printer","");
        } else {
            params.put("printer", PdaApplication.getInstance().getUserName());
        }
        params.put("printDt", printDt);
        String url = "http://print-log.example/poolplu/add";
        OkGo.<PdaRespBean<String>>post(url).tag(this).upJson(new Gson().toJson(params)).execute(new PdaJsonCallback<PdaRespBean<String>>(view, false,false) {
            @Override
            public void handleData(PdaRespBean<String> result) {
                // "0000" is success and any other code passes the server message to addLogError. A
                // null result sends the generic log-service message instead.
                if(result!=null){
                    if ("0000".equals(result.code)) {
                        view.addLogSuccess(result.msg);
                    }else {
                        view.addLogError(result.msg);
                    }
                }else {
                    view.addLogError("日志推送服务异常");
                }
            }

            @Override
            public void onError(Response<PdaRespBean<String>> response) {
                CrashReport.postCatchedException(response.getException());
                // Every error is reported first. PdaCode200Exception and PdaCode201Exception also
                // close the application after the toast, while any other error only shows the
                // toast.
                if(response.getException() instanceof PdaCode200Exception||response.getException() instanceof PdaCode201Exception){
                    activity.showCommonErrorToast("服务异常");
                    activity.exitApplication();
                }else{
                    activity.showCommonErrorToast("日志推送服务异常");
                }
            }
        });
    }
    /**
     * Nothing is released here; the view and activity stay referenced after detach.
     */
    @Override
    public void detach() {
    }
}
