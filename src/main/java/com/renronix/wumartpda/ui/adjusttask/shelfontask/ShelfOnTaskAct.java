/*
 * Looks up a shift-on shelving task for a scanned or typed merchandise code and shows the result
 * in a child fragment. initData caches the login user, the site, and the area, warehouse and dept
 * numbers from the intent. Every lookup path ends in checkMerchCode: the keyboard enter key, the
 * text watcher, or, in phone mode, the merchCode intent extra. checkMerchCode posts the cached
 * values with the code to searchShiftOnTaskList. A non-null result replaces the content of
 * id_contains_fl with a new ShelfOnTaskFragment. removeFragment clears that container after two
 * server error types and after the fragment finishes a submission.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfontask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.adjusttask.ShelfOnTaskBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.utils.InputUtils;

import java.util.Map;

/**
 * 换挡上架任务
 */
public class ShelfOnTaskAct extends BaseActivity implements TextView.OnEditorActionListener {

  /**
   * The text here is sent as merchCode, not as a storage location; both the enter key and the
   * watcher read it.
   */
  @BindView(R.id.ct_adjust_storageLocNo)
  ClearEditText storageLocCt;

  /**
   * Read by checkMerchCode on every request; the three intent values are null when their extras
   * are absent.
   */
  private String longUser, siteNo, areaNo, wareNo, deptNo;
  /**
   * Points at the newest fragment only; each successful lookup creates a fresh instance.
   */
  private ShelfOnTaskFragment shelfOnTaskFrag;
  @BindView(R.id.ll_adjust_edit)
  LinearLayout editLLayout;
  /**
   * Intent extra key; when the extra is missing, the activity runs in edit mode.
   */
  private final String ISPHONE = "IsPhone";

  @Override
  public int loadLayoutId() {
    return R.layout.act_adjusttask_shelfontask;
  }

  @Override
  public Object newPresenter() {
    return null;
  }

  @Override
  public void initData() {
    String titleStr = "换挡上架";
    setTitleStr(titleStr);
    longUser = PdaApplication.getInstance().getLoginUser();
    siteNo = PdaApplication.getInstance().getSiteNo();
    areaNo = getIntent().getStringExtra("areaNo");
    wareNo = getIntent().getStringExtra("wareNo");
    deptNo = getIntent().getStringExtra("deptNo");
  }

  @Override
  public void bindListener() {
    storageLocCt.setOnEditorActionListener(this);
    storageLocCt
        .addTextChangedListener(new MinFourCharWatcher(storageLocCt) {
          @Override
          public void onTextInput(int length, String text) {
            checkMerchCode(text);
          }
        });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Tags Bugly crash reports from this screen with a fixed scene id.
    CrashReport.setUserSceneTag(this, 54452);
  }

  @Override
  protected void processLogic() {
    boolean isPhone = getIntent().getBooleanExtra(ISPHONE,false);
    // Phone mode hides the input row and looks up the code passed in the intent; the right-hand
    // button closes the screen.
    if (isPhone) {
      editLLayout.setVisibility(View.GONE);
      setMoreRightBg(R.drawable.ic_scan_login);
      more.setOnClickListener(v -> finish());
      String merchCode = getIntent().getStringExtra("merchCode");
      // A missing merchCode extra arrives as null and ends at the empty-code toast, with no
      // request sent.
      checkMerchCode(merchCode);
    } else {
      editLLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (InputUtils.isEnterAction(actionId, event)) {
      checkMerchCode(storageLocCt.getText().toString());
      // Consuming the action stops the default IME handling after the lookup starts.
      return true;
    }
    return false;
  }

  /**
   * 检查商品编码
   */
  private void checkMerchCode(String barCode) {
    // Null or empty codes stop here, so the server never gets a blank merchCode.
    if (StrUtils.isEmpty(barCode)) {
      showFailToast("无效商品编码！");
      return;
    }
    Map<String, Object> map = new ArrayMap<>();
    map.put("loginUser", longUser);
    map.put("siteNo", siteNo);
    map.put("wareNo", wareNo);
    map.put("areaNo", areaNo);
    map.put("deptNo", deptNo);
    map.put("merchCode", barCode);
    // Tagging with the activity lets OkGo cancel this request by tag.
    PostRequest<PdaRespBean<ShelfOnTaskBean>> postRequest = OkGo
        .<PdaRespBean<ShelfOnTaskBean>>post("http://pda.example/soa/shift/searchShiftOnTaskList").tag(this);
    postRequest.upJson(new Gson().toJson(map))
        .execute(new PdaJsonCallback<PdaRespBean<ShelfOnTaskBean>>(this, true) {
          @Override
          public void handleData(PdaRespBean<ShelfOnTaskBean> response) {
            ShelfOnTaskBean putAwayShelfTaskBean = response.data;
            // Null data leaves any fragment already shown in place.
            if (putAwayShelfTaskBean != null) {
              // replace, not add, so the container holds only the latest result.
              shelfOnTaskFrag = new ShelfOnTaskFragment();
              Bundle bundle = new Bundle();
              bundle.putSerializable("putAwayShelfTaskBean", putAwayShelfTaskBean);
              bundle.putString("areaNo", areaNo);
              bundle.putString("wareNo", wareNo);
              shelfOnTaskFrag.setArguments(bundle);
              //添加 Fragment
              getSupportFragmentManager().beginTransaction()
                  .replace(R.id.id_contains_fl, shelfOnTaskFrag).commit();
            }
          }

          @Override
          public void onError(Response<PdaRespBean<ShelfOnTaskBean>> response) {
            super.onError(response);
            // Only these two exception types clear the old result; other failures leave the
            // previous task list on screen.
            if (response.getException() instanceof PdaCode201Exception ||
                response.getException() instanceof PdaCode200Exception) {
              removeFragment();
            }
          }
        });
  }

  /**
   * 删除fragment
   */
  public void removeFragment() {
    // Does nothing when the container is empty, so repeated calls are harmless.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.id_contains_fl);
    if (fragment != null) {
      FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
          .beginTransaction();
      mFragmentTransaction.remove(fragment);// 删除任务列表
      mFragmentTransaction.commit();
    }
  }
}
