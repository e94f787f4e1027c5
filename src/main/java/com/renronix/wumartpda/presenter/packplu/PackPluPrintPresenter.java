/*
 * Looks up a product code on the site server, sorts the result into a print flag, and records each
 * print with a log service. queryPackPlu runs the lookup on a ThreadUtils worker, parses the reply
 * with parseJointCode, and ends every path by posting a JointCodeBean to EventBus; the subscriber
 * acts on its flag. uploadPackPluLog posts the print record with OkGo and reports back to the
 * view, or, on a transport error, through the hosting activity. attachView must run first, because
 * it caches that activity.
 */
package com.renronix.wumartpda.presenter.packplu;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.Presenter;
import com.renronix.wumartpda.view.logsync.PackPluPrintView;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.print.JointCodeBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq.BuyPresentJQPrintMainAct;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

/**
 * @describe 联合码Presenter
 */
public class PackPluPrintPresenter implements Presenter<PackPluPrintView> {

    private PackPluPrintView view;
    private BuyPresentJQPrintMainAct activity;

    @Override
    public void attachView(PackPluPrintView v) {
        this.view = v;
        // This cast throws ClassCastException if the view is hosted by any other activity. The
        // cached activity is used only by the error path of uploadPackPluLog.
        activity = (BuyPresentJQPrintMainAct)view.getActivity();
    }


    public void queryPackPlu(String scanCode, String newPrice, String type, String packQty,String action){
        // The loading view is shown on the calling thread before the work moves to the worker.
        view.showLoadingView(true);
        ThreadUtils.execute(()->{
            String[] keys = {"plu","orgNo","newPrice","type","packQty"};
            String[] values = {scanCode,PdaApplication.getInstance().getSiteNo(),newPrice,type,packQty};
            try {
                SiteMangBean siteMangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),PdaApplication.getInstance().getSiteNo()
                        ,PdaApplication.getInstance().getLoginUser(),"10184" , SiteApi.toJsonObject(values,keys));
                // Only resultFlag 1 leads to parsing. resultFlag 2 posts flag 3, and any other
                // value posts flag 0.
                if(siteMangBean != null &&siteMangBean.getResultFlag()==1){
                    JointCodeBean jointCodeBean = parseJointCode(siteMangBean.getJsonData());
                    if(jointCodeBean==null){
                        EventBus.getDefault().post(new JointCodeBean(0));
                        return;
                    }else {
                        // Tracing the flag choice: canSale "true" with isSteelyardSale "0" gives
                        // flag 1; canSale "true" with isSteelyardSale "1" or null gives flag 2;
                        // any canSale other than "true" gives flag 0.
                        if("true".equals(jointCodeBean.getCanSale())){
                            if(!"0".equals(jointCodeBean.getIsSteelyardSale())){
                                jointCodeBean.setFlag(2);
                            }else {
                                jointCodeBean.setFlag(1);
                                // Only the flag 1 case takes the caller's price: a newPrice of
                                // "9.90" replaces retailPrice, while an empty newPrice keeps the
                                // server's value.
                                if(StrUtils.isNotEmpty(newPrice)){
                                    jointCodeBean.setRetailPrice(newPrice);
                                }
                                // action is copied only when it is exactly "update"; any other
                                // action leaves the parsed update field as it was.
                                if(("update").equals(action)){
                                    jointCodeBean.setUpdate(action);
                                }
                            }
                        }else {
                            jointCodeBean.setFlag(0);
                        }
                        EventBus.getDefault().post(jointCodeBean);
                    }
                }else if(siteMangBean.getResultFlag()==2){
                    EventBus.getDefault().post(new JointCodeBean(3));
                }else{
                    EventBus.getDefault().post(new JointCodeBean(0));
                }
            }catch (Throwable e){
                // Any failure, including a parse error, is reported to CrashReport and posts flag 0.
                CrashReport.postCatchedException(e);
                EventBus.getDefault().post(new JointCodeBean(0));
            }
        });
    }

    /**
     * json字符串转联合码对象
     */
    public JointCodeBean parseJointCode(String string) {
        // 去掉首尾字符，并把null替换为空字符串
        String jsonStr = string.substring(1,string.length()-1) .replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        // Tracing it: a reply of [{"sku": null,"x":1}] becomes {"sku":"","x":1}, so null fields
        // arrive as empty strings. A two-character reply such as [] leaves an empty string and
        // returns null. A reply shorter than two characters throws from substring.
        if(StrUtils.isNotEmpty(jsonStr)){
            Type jsonType = new TypeToken<JointCodeBean>() {}.getType();
            return new Gson().fromJson(jsonStr, jsonType);
        }
        return null;
    }



    /**
     * 上传打印记录
     */
    public void uploadPackPluLog(final JointCodeBean jointCodeBean, String count,final String printQty,String printDt) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orgNo", PdaApplication.getInstance().getSiteNo());
        // orgName falls back in order: the site name from PdaApplication, then the bean's own
        // orgName, then an empty string. The key is therefore always sent.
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
        // The two values are joined with no separator, e.g. simpleName "Milk" and packCode "06"
        // give "Milk06".
        params.put("simpleName", jointCodeBean.getSimpleName() + jointCodeBean.getPackCode());
        params.put("packQty", count);
        params.put("printQty", printQty);
        if (StrUtils.isEmpty(PdaApplication.getInstance().getUserName())) {
            params.put("printer","");
        } else {
            params.put("printer", PdaApplication.getInstance().getUserName());
        }
        params.put("printDt", printDt);
        String url = "http://print-log.example/packplu/add";
        OkGo.<PdaRespBean<String>>post(url).tag(this).upJson(new Gson().toJson(params)).execute(new PdaJsonCallback<PdaRespBean<String>>(view, true) {
            @Override
            public void handleData(PdaRespBean<String> result) {
                // A result code of "0000" counts as success. Any other code passes the server
                // message to addLogError, and a null result leaves the view without a callback.
                if(result!=null){
                    if ("0000".equals(result.code)) {
                        view.addLogSuccess(result.msg);
                    }else {
                        view.addLogError(result.msg);
                    }
                }
            }

            @Override
            public void onError(Response<PdaRespBean<String>> response) {
                CrashReport.postCatchedException(response.getException());
                // Every error is reported first. A PdaCode200Exception or PdaCode201Exception also
                // makes the activity exit the application after its toast; any other error only
                // shows a toast.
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
     * Nothing is released here, so the view and activity references stay set.
     */
    @Override
    public void detach() {

    }
}
