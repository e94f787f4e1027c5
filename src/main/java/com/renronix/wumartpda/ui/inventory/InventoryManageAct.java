/*
 * Shows the stock-check menu, where three labelled entries with left icons each open a further
 * screen. initData fills in the labels and icons, bindListener sends all three taps to onClick,
 * and onClick routes them by view id. The first entry posts the logged-in user and the site number
 * to the server, then picks the next screen from how many batches come back. The other two entries
 * start a scan screen straight away, passing a TitleFlag extra of 100 or 200 that the target
 * screen reads.
 */
package com.renronix.wumartpda.ui.inventory;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.inventory.BatchListBean;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.ArrayList;

/**
 * 盘点管理
 */
public class InventoryManageAct extends BaseActivity {

    /**
     * These fields are filled by InventoryManageAct_ViewBinding from the layout, and unbind sets
     * them back to null.
     */
    @BindView(R.id.tv_inventory_input) TextView inputTv;
    @BindView(R.id.tv_inventory_order) TextView orderTv;
    @BindView(R.id.tv_inventory_cnBar) TextView cnBarTv;

    @Override
    public int loadLayoutId() {
        return R.layout.act_inventory_manage;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("盘点管理");
        inputTv.setText(R.string.inventory_manage_input);
        setTextLeftDrawable(R.drawable.menu_input, inputTv);
        orderTv.setText(R.string.inventory_manage_order);
        setTextLeftDrawable(R.drawable.menu_serchorder, orderTv);
        cnBarTv.setText(R.string.inventory_manage_goods);
        setTextLeftDrawable(R.drawable.menu_searchp, cnBarTv);
    }

    @Override
    public void bindListener() {
        // All three entries share the single onClick below, which tells them apart by view id.
        bindClickListener(inputTv, orderTv, cnBarTv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inventory_input:
                // The request body is this map turned into JSON by Gson, holding the login user
                // and site number taken from the application instance.
                final ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("loginUser", PdaApplication.getInstance().getLoginUser());
                params.put("siteNo", PdaApplication.getInstance().getSiteNo());
                OkGo.<PdaRespBean<ArrayList<BatchListBean>>>post("http://api.example/soa/check/searchCheckBatchList")
                    .tag(this).upJson(new Gson().toJson(params))
                    .execute(new PdaJsonCallback<PdaRespBean<ArrayList<BatchListBean>>>(this, true) {
                        @Override
                        public void handleData(PdaRespBean<ArrayList<BatchListBean>> resp) {
                            // A null or empty batch list stops here with no navigation, so the
                            // user stays on the menu.
                            if (ArrayUtils.isEmpty(resp.data)) {
                                return;
                            }
                            // With exactly one batch there is nothing to choose, so that batch
                            // goes straight to ScanCheckNoAct with TitleFlag 300; two or more
                            // batches go as one list to SelectBatchAct so the user can pick one.
                            if (resp.data.size() == 1) {
                                Intent mIntent = new Intent(InventoryManageAct.this, ScanCheckNoAct.class);
                                mIntent.putExtra("TitleFlag", 300);
                                mIntent.putExtra("BatchListBean", resp.data.get(0));
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(InventoryManageAct.this, SelectBatchAct.class);
                                mIntent.putExtra("BatchList", resp.data);
                                startActivity(mIntent);
                            }
                        }
                    });
                break;
            case R.id.tv_inventory_order:
                // These two entries need no server call; the TitleFlag value tells the started
                // screen its mode, and ScanBarCodeAct treats 200 as the mode with all batch fields
                // hidden.
                startActivity(new Intent(this, ScanCheckNoAct.class).putExtra("TitleFlag", 100));
                break;
            case R.id.tv_inventory_cnBar:
                startActivity(new Intent(this, ScanBarCodeAct.class).putExtra("TitleFlag", 200));
                break;
            default:break;
        }
    }

    /**
     * @des 设置左边drawable
     **/
    private void setTextLeftDrawable(int resId, TextView textView) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to the drawable's minimum width and height first.
        Drawable image = ContextCompat.getDrawable(this, resId);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        textView.setCompoundDrawables(image, null, null, null);
        // The icon-to-text gap (2.7), left padding (10) and right padding (2) go through
        // CommonUtils.dp2px, and each result is cast to int, which drops any fraction.
        textView.setCompoundDrawablePadding((int) CommonUtils.dp2px(this, 2.7f));
        textView.setPadding((int) CommonUtils.dp2px(this, 10f), 0, (int) CommonUtils.dp2px(this, 2f), 0);
    }
}
