/*
 * Collects a shelf number, layer and column, plus an optional price-tag id, for a new storage
 * location and posts them as JSON with operType 1 to the storage management endpoint. The commit
 * click checks the three required fields in turn and stops at the first empty one, then passes the
 * texts to httpMangStorage. On success a dialog offers to continue, which raises the column by one
 * and clears the price tag so the next location on the same shelf and layer can be entered. On a
 * PdaCode201Exception the user is told the location code already exists.
 */
package com.renronix.wumartpda.ui.storageloc;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.Map;

/**
 * 新增货位
 */
public class CreateNewStorageLocAct extends BaseActivity {
    @BindView(R.id.ct_loc_priceTagId)
    ClearEditText priceTagIdCt;
    @BindView(R.id.ct_loc_shelfNo)
    ClearEditText shelfNoCt;
    @BindView(R.id.ct_loc_layerNo)
    ClearEditText layerNoCt;
    @BindView(R.id.ct_loc_colNo)
    ClearEditText colNoCt;
    @BindView(R.id.btn_loc_commit)
    AppCompatButton commitBtn;

    private WuAlertDialog commitDialog;
    /**
     * Kept as a field rather than a local because the continue button's lambda in the reused
     * dialog reads it at click time, so it holds the column of the latest commit.
     */
    private String colNo;

    @Override
    public int loadLayoutId() {
        return R.layout.act_storageloc_createdepot;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("新增仓位");
    }

    @Override
    public void bindListener() {
        // Shelf, layer and column are checked in that order and only the first empty one is
        // reported; the price-tag id is not checked and may be sent empty.
        commitBtn.setOnClickListener(v -> {
            String shelfNO = shelfNoCt.getText().toString();
            if (StrUtils.isEmpty(shelfNO)) {
                showFailToast("货架号不能为空");
                return;
            }

            String layerNo = layerNoCt.getText().toString();
            if (StrUtils.isEmpty(layerNo)) {
                showFailToast("层不能为空");
                return;
            }

            colNo = colNoCt.getText().toString();
            if (StrUtils.isEmpty(colNo)) {
                showFailToast("列不能为空");
                return;
            }

            String priceTagId = priceTagIdCt.getText().toString();
            httpMangStorage(shelfNO, layerNo, colNo, priceTagId);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports from this screen with a fixed scene id each time it starts.
        CrashReport.setUserSceneTag(this, 54443);
    }

    /**
     * 增货位
     *
     * @param shelfNo    货架号
     * @param layerNo    层
     * @param colNo      列
     * @param priceTagId 对应电子价签唯一码
     */
    private void httpMangStorage(String shelfNo, String layerNo, String colNo, String priceTagId) {
        // Every value goes out as a string in one flat JSON object; loginUser and siteNo come from
        // the application instance, and operType is fixed at 1 here.
        Map<String, String> params = new ArrayMap<>();
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("operType", "1");
        params.put("shelfNo", shelfNo);
        params.put("layerNo", layerNo);
        params.put("colNo", colNo);
        params.put("priceTagId", priceTagId);
        String json = new Gson().toJson(params);
        // The response type carries no payload (Void), so only success or failure is used.
        OkGo.<PdaRespBean<Void>>post("http://pda-server.example/soa/storage/mangStorage")
                .tag(this)
                .upJson(json)
                .execute(new PdaJsonCallback<PdaRespBean<Void>>(this, true) {

                    @Override
                    public void handleData(PdaRespBean<Void> respBean) {
                        showCommitDialog();
                    }

                    @Override
                    public void onError(Response<PdaRespBean<Void>> response) {
                        // The default error handling runs first; the extra dialog appears only for
                        // that exception type, so other failures get just the default handling.
                        super.onError(response);
                        if (response.getException() instanceof PdaCode201Exception) {
                            notifyDialog("仓位码已存在，请重新输入！", 0f, 33.3f, 0f, 33.3f);
                        }
                    }
                });
    }

    /**
     * 显示弹窗
     */
    private void showCommitDialog() {
        // Built on the first success and reused, so later successes only show it again.
        if (commitDialog == null) {
            //绑定弹窗
            commitDialog = new WuAlertDialog(this)
                    .setMsg("绑定成功！")
                    .setTxtPadding(0, (int) CommonUtils.dp2px(this, 33.3f),
                            0, (int) CommonUtils.dp2px(this, 33.3f))
                    .setPositiveButton("继续绑定", v -> {
                        // Moves to the next column for the next entry, so a column of 5 becomes 6.
                        colNoCt.setText(String.valueOf(InputUtils.parseIntOrDefault(colNo, 0) + 1));
                        priceTagIdCt.setText("");
                    })
                    .setNegativeButton(R.color.tv_gray)
                    .setNegativeButton("返回", v -> finish())
                    .builder();
        }
        commitDialog.show();
    }
}
