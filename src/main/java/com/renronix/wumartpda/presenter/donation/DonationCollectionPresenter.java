/*
 * Builds donation-collection requests for a site server and hands the replies to subscribers
 * through EventBus rather than to the view. Each public operation fills the same four keys, with
 * RID fixed and an OperateType code of its own, shows the loading view, and calls sendRequest.
 * sendRequest runs the call through PdaApplication.execute and tags the reply with a typeFlag
 * string. parseDonations turns a reply's JSON array into beans. attachView must be called before
 * any operation, because each one uses the view; detach clears it.
 */
package com.renronix.wumartpda.presenter.donation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.presenter.CancellablePresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.collection.DonationCollectionBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.net.SiteApi;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 捐赠收集Presenter
 */
public class DonationCollectionPresenter extends CancellablePresenter<EmptyGoodsView> {

    private EmptyGoodsView view;

    @Override
    public void attachView(EmptyGoodsView view) {
        this.view = view;
    }

    /**
     * 查询捐赠收集信息
     *
     * @param scanCode 商品编码
     * @param count 数量
     */
    public void queryDonation(String scanCode, String count) {
        // An empty code is turned away with a toast before the loading view is shown or any
        // request is sent, so no event is posted for it.
        if (StrUtils.isEmpty(scanCode)) {
            view.showFailToast("无效商品编码！");
            return;
        }
        // values are matched to keys by position, so both arrays must keep the same order. The
        // codes sent are: queryDonation 5, addDonation 2, deleteDonation 3, deleteAllDonations 4
        // and queryAllDonations 1.
        String[] keys = {"MerchCode","Quantity","RID","OperateType"};
        String[] values = {scanCode, count, "1407","5"};
        view.showLoadingView();
        sendRequest(values,keys,"Query");
    }

    /**
     * 新增捐赠收集信息
     * @param scanCode 商品编码
     * @param count 数量
     */
    public void addDonation(String scanCode, String count) {
        String[] keys = {"MerchCode","Quantity","RID","OperateType"};
        String[] values = {scanCode, count, "1407","2"};
        view.showLoadingView();
        sendRequest(values,keys,"Add");
    }

    /**
     * 删除捐赠收集信息
     *
     * @param scanCode 商品条码
     */
    public void deleteDonation(String scanCode) {
        if(StrUtils.isEmpty(scanCode)){
            view.showFailToast("无效商品编码！");
            return;
        }
        String[] keys = {"MerchCode","Quantity","RID","OperateType"};
        String[] values = {scanCode,"","1407","3"};
        view.showLoadingView();
        sendRequest(values,keys,"Del");
    }


    /**
     * 删除所有捐赠收集信息
     */
    public void deleteAllDonations() {
        String[] keys = {"MerchCode","Quantity","RID","OperateType"};
        // Both bulk operations send an empty MerchCode and Quantity, so only OperateType tells
        // them apart.
        String[] values = {"","","1407","4"};
        view.showLoadingView();
        sendRequest(values,keys,"DelAll");
    }

    /**
     * 查询所有捐赠收集信息
     */
    public void queryAllDonations() {
        String[] keys = {"MerchCode","Quantity","RID","OperateType"};
        String[] values = {"","","1407","1"};
        view.showLoadingView();
        sendRequest(values,keys,"QueryAll");
    }

    /**
     * The site address, site number and login user are read from PdaApplication when the task
     * runs, and they are sent with the method code 10180.
     */
    private void sendRequest(String[] values,String[] keys,String typeFlag){
        PdaApplication.execute(task =()->{
            try{
                SiteMangBean siteMangBean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),PdaApplication.getInstance().getSiteNo()
                        , PdaApplication.getInstance().getLoginUser(),"10180" , SiteApi.toJsonObject(values,keys));
                // Every operation posts the same SiteMangBean type, so typeFlag lets a subscriber
                // tell which call this reply answers, e.g. "Del" for deleteDonation.
                siteMangBean.setTypeFlag(typeFlag);
                EventBus.getDefault().post(siteMangBean);
            }catch (Exception e){
                // On failure the exception is only reported and nothing is posted, so subscribers
                // get no reply for that request.
                CrashReport.postCatchedException(e);
            }
        });
    }

    /**
     * json字符串转捐赠收集对象
     */
    public ArrayList<DonationCollectionBean> parseDonations(String result) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DonationCollectionBean items instead of generic maps.
        Type jsonType = new TypeToken<ArrayList<DonationCollectionBean>>() {
        }.getType();
        return new Gson().fromJson(result, jsonType);
    }

    @Override
    public void detach() {
        // super.detach() runs first, and then the view reference held since attachView is dropped.
        super.detach();
        this.view = null;
    }
}
