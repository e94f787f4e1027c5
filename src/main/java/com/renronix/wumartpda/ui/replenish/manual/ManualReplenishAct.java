/*
 * Takes a storage location code, looks up the stock held there and opens ManualReplenishDetailAct
 * for it. Two triggers reach httpStockDetail: the keyboard enter action through onEditorAction,
 * and the text watcher's onTextInput callback. A lookup that returns data starts the detail screen
 * for a result under REQUEST_CODE. When that screen comes back cancelled, onActivityResult empties
 * the field so the next code can be entered.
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
import com.renronix.wumartpda.entity.replenish.MerchStockBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;

/**
 * 手工补货输入仓位名
 */
public class ManualReplenishAct extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.ct_replenish_loc)
    ClearEditText storageLocCt;
    /**
     * Identifies the detail launch in onActivityResult. The value only has to match between
     * startActivityForResult and that check.
     */
    private final int REQUEST_CODE = 3423;

    @Override
    public void initData() {
        setTitleStr("卖场补货");
    }

    @Override
    public void bindListener() {
        storageLocCt.setOnEditorActionListener(this);
        // The watcher decides when onTextInput fires. Each firing sends a lookup, independent of
        // the enter-key path.
        storageLocCt.addTextChangedListener(new MinFourCharWatcher(storageLocCt) {
            @Override
            public void onTextInput(int length, String text) {
                httpStockDetail(text);
            }
        });
    }

    /*
     *仓位库存查询 /soa/comm/viewMerchStockDetail
     */
    private void httpStockDetail(String storageLocNo) {
        // Empty input never reaches the server. The toast asks for a valid code instead.
        if (StrUtils.isEmpty(storageLocNo)) {
            showFailToast("请输入有效的货位码");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginUser", PdaApplication.getInstance().getLoginUser());
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        map.put("storageLocNo", storageLocNo);
        OkGo.<PdaRespBean<MerchStockBean>>post("http://pda-api.example/soa/comm/viewMerchStockDetail")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<MerchStockBean>>(this, true) {
                    @Override
                    public void handleData(PdaRespBean<MerchStockBean> bean) {
                        // A response with no data leaves the user on this screen with the code
                        // still in the field.
                        if (bean.data == null) {
                            return;
                        }
                        // Both the returned stock bean and the entered code are passed on. The
                        // detail screen displays the code from this extra but submits the location
                        // taken from the bean.
                        startActivityForResult(new Intent(ManualReplenishAct.this, ManualReplenishDetailAct.class)
                                .putExtra("MerchStockDetail", bean.data)
                                .putExtra("StorageLocNo", storageLocNo), REQUEST_CODE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is also what a back press returns. The field is then emptied for the
        // next entry.
        if (REQUEST_CODE == requestCode && RESULT_CANCELED == resultCode) {
            storageLocCt.setText("");
        }
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_manualposition;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the enter action as handled here. Other actions return false and
        // get default handling.
        if (InputUtils.isEnterAction(actionId, event)) {
            httpStockDetail(storageLocCt.getText().toString());
            return true;
        }
        return false;
    }
}
