/*
 * Looks up replenishment parameters for a typed or entered merchandise code and opens
 * AdjustReplenishParamAct with the returned StorageLocBean. Input reaches httpStockDetail from the
 * MinFourCharWatcher callback or from an enter action. The request posts the login user, site
 * number and code as JSON, and a non-empty result starts the adjusting screen for a result. A
 * RESULT_CANCELED return under REQUEST_CODE empties the field.
 */
package com.renronix.wumartpda.ui.replenish.manual;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.StorageLocBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;

/**
 * 手工补货-查询
 */

public class QueryReplenishParamAct extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.ct_adjust_loc) ClearEditText merchCode;
    /**
     * Identifies the AdjustReplenishParamAct return in onActivityResult.
     */
    private final int REQUEST_CODE = 3423;

    @Override
    public void initData() {
        setTitleStr("调整卖场补货参数");
    }

    @Override
    public void bindListener() {
        merchCode.setOnEditorActionListener(this);
        merchCode.addTextChangedListener(new MinFourCharWatcher(merchCode) {
            @Override
            public void onTextInput(int length, String content) {
                httpStockDetail(content);
            }
        });
    }

    @Override
    public Object newPresenter() {
        return null;
    }


    /**
     * An empty code only shows a failure toast. Otherwise the body is one JSON object with
     * loginUser, siteNo and merchCode; for code 5678, merchCode is 5678.
     */
    private void httpStockDetail(String id) {
        if (StrUtils.isEmpty(id)) {
            showFailToast("请输入有效的参数");
            return;
        }
        ArrayMap<String, String> hashMap = new ArrayMap<>();
        hashMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
        hashMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
        hashMap.put("merchCode", id);
        // The OkGo tag ties the request to this activity, so it can be cancelled by that tag.
        OkGo.<PdaRespBean<StorageLocBean>>post("http://pda.retail.example/soa/supple/viewSuppleParam").tag(this)
                .upJson(new Gson().toJson(hashMap))
                .execute(new PdaJsonCallback<PdaRespBean<StorageLocBean>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<StorageLocBean> body) {
                        // Null data ends the lookup silently. The extras carry the bean under
                        // StorageLocBean and the code that was actually sent under merchCode.
                        if (body.data == null) {
                            return;
                        }
                        startActivityForResult(new Intent(QueryReplenishParamAct.this, AdjustReplenishParamAct.class)
                                .putExtra("StorageLocBean", body.data).putExtra("merchCode", id), REQUEST_CODE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than a cancel keep the typed code.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            merchCode.setText("");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consuming the enter action stops it from being handled again by the view.
        if (InputUtils.isEnterAction(actionId, event)) {
            httpStockDetail(merchCode.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_query_param;
    }
}
