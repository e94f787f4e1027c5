/*
 * Lets the operator enter a product code for manual store replenishment and opens the detail
 * screen for it. A lookup is posted to searchStoreMerchStock in two cases: from the text watcher's
 * onTextInput callback, or when the keyboard's enter action fires on a non-empty field. A reply
 * with data starts ManualDetailAct for a result, with the record and the code as extras. When that
 * screen returns RESULT_CANCELED, the input is cleared for the next code.
 */
package com.renronix.wumartpda.ui.shelves.shelvetask;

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
import com.renronix.wumartpda.entity.shelves.shelvetask.MerchStockBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.Map;

/**
 * 卖场手工补货界面1
 */

public class ManualEditAct extends BaseActivity implements TextView.OnEditorActionListener {
    // 输入条码
    @BindView(R.id.ct_shelve_replen)
    ClearEditText replenCt;
    // 返回码
    private final int REQUEST_CODE = 3423;

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_shelves_manualinput;
    }

    @Override
    public void initData() {
        setTitleStr("卖场手工补货");
    }

    @Override
    public void bindListener() {
        // 输入框键盘动作监听
        replenCt.setOnEditorActionListener(this);
        // 文本输入监听
        replenCt.addTextChangedListener(new MinFourCharWatcher(replenCt) {
            @Override
            public void onTextInput(int length, String strInput) {
                // The watcher passes the current text straight to the request; unlike the enter
                // path, there is no emptiness check here.
                httpMerchStock(strInput);
            }
        });
    }

    /**
     * 查询商品补货信息
     *
     * @param merchCode 商品编码
     */
    private void httpMerchStock(final String merchCode) {
        // 声明请求参数对象
        Map<String, String> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("merchCode", merchCode);
        // 提交请求数据
        OkGo.<PdaRespBean<MerchStockBean>>post("http://pda-service.example/soa/receive/searchStoreMerchStock").tag(this).upJson(new Gson().toJson(map)).execute(
                new PdaJsonCallback<PdaRespBean<MerchStockBean>>(this, true) {

                    @Override
                    public void handleData(final PdaRespBean<MerchStockBean> respBean) {
                        // 查询失败
                        if (respBean.data == null) {
                            // Null data means no record was found; nothing is opened and the field
                            // keeps its text.
                            return;
                        }
                        // 跳转商品补货详情
                        Intent intent = new Intent(ManualEditAct.this, ManualDetailAct.class)
                                .putExtra("MerchStock", respBean.data).putExtra("MerchCode", merchCode);
                        // merchCode is the value that was queried, not a fresh read of the field,
                        // so the detail screen shows the code that produced the record.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 键盘事件监听
        if (InputUtils.isEnterAction(actionId, event)) {
            // Both branches return true, so the enter action is consumed and not handled further;
            // any other action returns false.
            if (StrUtils.isEmpty(replenCt.getText().toString())) {
                showFailToast("商品码不能为空");
                return true;
            }
            // 调用接口
            httpMerchStock(replenCt.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ManualDetailAct finishes without setting a result, which Android reports as
        // RESULT_CANCELED, so both a successful submission and a back press clear the field.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            replenCt.setText("");
        }
    }
}
