/*
 * Entry screen for binding a product to a location: the user enters a product code on a numeric
 * keyboard, the app looks up its details, and it opens CanBindGoodsAct with them. The lookup
 * starts either from the text watcher or from the enter key. A null result opens nothing. When the
 * binding screen returns RESULT_CANCELED, the input is cleared for the next product.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.replenish.MerchDetailBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.Map;

public class CanBindGoodsEditAct extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.ct_loc_replen)
    ClearEditText replenCt;
    @BindView(R.id.tv_loc_text)
    TextView locTextTv;
    /**
     * Used both to start CanBindGoodsAct and to recognise its result in onActivityResult.
     */
    private final int REQUEST_CODE = 3423;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_bindgoods_edit;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("商品绑定仓位");
        locTextTv.setText("商品");
        // Switches the field to a number keyboard.
        replenCt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void bindListener() {
        replenCt.setOnEditorActionListener(this);
        // Both this watcher and the enter key in onEditorAction lead to httpCanBindGoods.
        replenCt.addTextChangedListener(new MinFourCharWatcher(replenCt) {
            @Override
            public void onTextInput(int length, String number) {
                httpCanBindGoods(number);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54446);
    }

    private void httpCanBindGoods(final String merchCode) {
        // An empty code shows a toast and sends no request.
        if (StrUtils.isEmpty(merchCode)) {
            showFailToast("商品不能为空");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("merchCode", merchCode);
        OkGo.<PdaRespBean<MerchDetailBean>>post("http://pda-api.example/soa/comm/viewMerchDetail").tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<MerchDetailBean>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<MerchDetailBean> res) {
                        // A successful response with no data does nothing, so no screen opens and
                        // the input stays.
                        if (res.data == null) return;
                        // The detail bean travels as a Serializable extra, which CanBindGoodsAct
                        // reads back with getSerializableExtra; the code is passed as typed.
                        startActivityForResult(
                                new Intent(CanBindGoodsEditAct.this, CanBindGoodsAct.class)
                                        .putExtra("MerchDetail", res.data)
                                        .putExtra("merchCode", merchCode)
                                , REQUEST_CODE);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes the enter action by returning true; other actions return false so that default
        // handling goes on.
        if (InputUtils.isEnterAction(actionId, event)) {
            httpCanBindGoods(replenCt.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Only a cancelled result clears the input; any other result code leaves the text as
            // it is.
            if (resultCode == Activity.RESULT_CANCELED) {
                replenCt.setText("");
            }
        }
    }
}
