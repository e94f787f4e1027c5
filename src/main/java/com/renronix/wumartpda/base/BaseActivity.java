/*
 * Serves as the common base for the app's screens. onCreate runs a fixed sequence of hooks that
 * subclasses override: toolbar, views, data, receiver, listeners, then logic. The class also
 * supplies the view side of the presenter contract: a loading dialog, toasts and a notify dialog.
 * A broadcast receiver registered in onCreate and removed in onDestroy finishes the screen when
 * the user-exit broadcast sent by loginOut arrives. The presenter is created lazily and detached
 * on destroy, and EventBus registration follows onStart and onStop when useEventBus returns true.
 */
package com.renronix.wumartpda.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.ToastUtils;
import com.renronix.lib.widget.LoadingDialog;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.presenter.Presenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.ui.LoginAct;
import com.renronix.wumartpda.utils.StatusBarUtils;
import com.renronix.wumartpda.widgets.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * @description Activity基类
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity
    implements ActivityCompat.OnRequestPermissionsResultCallback, EmptyGoodsView<P> {

  protected TextView title, more, more2, back;
  public boolean isForeground;  //是否在前台
  protected LoadingDialog mLoadingDialog;  //加载框
  protected WuAlertDialog mNotifyDialog;   //提示框
  protected int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;  //竖屏显示
  //broadcast
  public static final String MESSAGE_USER_EXIT_ACTION = "com.renronix.pda.MESSAGE_USER_EXIT_ACTION";
  public static final String ACTION_NOTIFICATION_RECEIVED= "com.renronix.pda.ACTION_NOTIFICATION_RECEIVED";
  public static final String ACTION_NOTIFICATION_OPENED = "com.renronix.pda.ACTION_NOTIFICATION_OPENED";
  protected Toolbar mToolbar;
  private P presenter;
  private Unbinder unbinder;
  /**
   * Delegates to disposeReceiver, which subclasses can override; the receiver is nulled in
   * onDestroy only after it has been unregistered.
   */
  protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      disposeReceiver(intent);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Orientation is requested before the layout is set, so a subclass must change orientation
    // before super.onCreate runs, for example in a field initializer.
    setRequestedOrientation(orientation);
    setContentView(loadLayoutId());
    StatusBarUtils.apply(this, getWindow()); //状态栏设置
    initToolbar();  //标题栏设置
    // initViews binds ButterKnife and stores the Unbinder that onDestroy releases, so overrides
    // must call super.initViews; listeners are bound only after data and the receiver are set up.
    initViews();  //控件初始化
    initData();  //数据初始化
    IntentFilter filter = new IntentFilter();
    registerMessageReceiver(filter);  //注册广播
    bindListener();  //设置监听器
    processLogic();  //业务逻辑
  }

  public void initToolbar() {
    mToolbar = $(R.id.toolbar);
    // A layout without a view with id toolbar gets no action bar and leaves title, more, more2 and
    // back null; the setters below check for that.
    if (mToolbar == null) return;
    setSupportActionBar(mToolbar);
    title = $(R.id.toolbar_title);
    more = $(R.id.toolbar_more);
    more2 = $(R.id.toolbar_more2);
    back = $(R.id.toolbar_back);
    if(back != null) {
      back.setOnClickListener(view -> finish());
    }
  }

  //初始化控件
  public void initViews() {
    unbinder = ButterKnife.bind(this);
  }

  //获取控件
  @SuppressWarnings("unchecked")
  public <T extends View> T $(@IdRes int id) {
    // The cast is unchecked, so a wrong target type fails with ClassCastException where the result
    // is assigned, and a missing id gives null.
    return (T) findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T $(View view, @IdRes int id) {
    return (T) view.findViewById(id);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered here and unregistered in onStop, so events arrive only while the screen is
    // started; a subclass returning true needs at least one @Subscribe method or EventBus throws
    // on register.
    if (useEventBus()) EventBus.getDefault().register(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The screen is kept on only while this activity is resumed; onPause clears the flag again.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    isForeground = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    ToastUtils.cancelToast();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    isForeground = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (useEventBus()) EventBus.getDefault().unregister(this);
  }

  public boolean useEventBus() {
    return false;
  }

  @Override
  public void onClick(View v) {
    // Every click routed here first hides the soft keyboard, then the subclass handles it by view
    // id in onClick(View, int).
    CommonUtils.hiddenKeyBoard(v);
    onClick(v, v.getId());
  }

  public void onClick(View v, int vId) {}

  //获取Activity对象
  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public void showLoadingView() {
    showLoadingView(true);
  }

  @Override
  public void showLoadingView(boolean touchable) {
    // The dialog is created once, so the cancelable setting comes from the first call: after
    // showLoadingView(), a later showLoadingView(false) still leaves it cancelable.
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(this);
      mLoadingDialog.setCancelable(touchable);
    }
    if (!mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }
  }

  @Override
  public void hideLoadingView() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  @Override
  public void showSuccessToast(@NonNull String msg) {
    ToastUtils.textToast(this, msg);
  }

  @Override
  public void showFailToast(@NonNull String msg) {
    ToastUtils.textToastError(this, msg);
  }

  public void showCommonSuccessToast(@NonNull String msg) {
    ToastUtils2.showSuccess(this, msg);
  }

  public void showCommonErrorToast(@NonNull String msg) {
    ToastUtils2.showError(this, msg);
  }

  @Override
  public void notifyDialog(@NonNull String msg, float left, float top, float right, float bottom) {
    notifyDialog(msg, false, left, top, right, bottom);
  }

  public void notifyDialog(String msg, boolean flag, float left, float top, float right,
      float bottom) {
    // Built once like the loading dialog: padding and the finish flag come from the first call,
    // and later calls only replace the message, so after a first call with flag false the button
    // does not finish the activity.
    if (mNotifyDialog == null) {
      mNotifyDialog = new WuAlertDialog(this)
          .setMsg(msg)
          .setTxtPadding((int) CommonUtils.dp2px(this, left), (int) CommonUtils.dp2px(this, top),
              (int) CommonUtils.dp2px(this, right), (int) CommonUtils.dp2px(this, bottom))
          .setNegativeButton("确定", view -> {
            // Runs before the optional finish, letting subclasses react to the confirm button.
            notifyDialogBack();
            if (flag) {
              finish();
            }
          })
          .builder();
    }
    mNotifyDialog.setMsg(msg);
    if (!mNotifyDialog.isShowing()) {
      mNotifyDialog.show();
    }
  }

  protected void notifyDialogBack() {}

  public void bindClickListener(View... views) {
    for (View view : views) {
      if (view != null) {
        view.setOnClickListener(this);
      }
    }
  }

  protected void processLogic() {}

  /** 绑定事件 */
  public void bindEvent() {}

  public void bindListener() {}

  //添加异步任务
  @Override
  public void execThread(Runnable runnable) {
    PdaApplication.execute(runnable);
  }

  /** 跳转界面并销毁当前界面 */
  public void openActivityAndFinish(Context cont, Class activity) {
    startActivity(new Intent(cont, activity));
    finish();
  }

  /** 跳转界面并不销毁当前界面 */
  public void openActivityNotFinish(Context cont, Class activity) {
    startActivity(new Intent(cont, activity));
  }

  /** 跳转界面并返回数据 */
  public void openActivityForResult(Context cont, Class activity, int requestCode) {
    startActivityForResult(new Intent(cont, activity), requestCode);
  }

  /** 结束界面 */
  public void finishActivity() {
    // Waits about one second on a PdaApplication pool thread; the finally block calls finish even
    // if the sleep is interrupted.
    PdaApplication.getThreadPool().execute(() -> {
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      } finally {
        finish();
      }
    });
  }

  //设置标题
  protected void setTitleStr(String txt) {
    if (title != null) title.setText(txt);
  }

  //设置右边-文本
  protected void setMoreStr(String txt) {
    if (more != null) {
      more.setVisibility(View.VISIBLE);
      more.setText(txt);
    }
  }
  //设置右边-文本2
  protected void setMoreStr2(String txt) {
    if (more2 != null) {
      more2.setVisibility(View.VISIBLE);
      more2.setText(txt);
    }
  }
  //设置左边-背景
  protected void setMoreLeftBg(int resource) {
    if (more != null) {
      Drawable drawable = ContextCompat.getDrawable(this, resource);
      // setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
      // size first; without them the icon would have zero size.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      more.setCompoundDrawables(drawable, null, null, null);
    }
  }
  //设置右边-背景
  protected void setMoreRightBg(int resource) {
    if (more != null) {
      Drawable drawable = ContextCompat.getDrawable(this, resource);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      more.setCompoundDrawables(null, null, drawable, null);
    }
  }

  //退出登录
  public void loginOut() {
    Intent singleIntent = new Intent(MESSAGE_USER_EXIT_ACTION);
    // Each BaseActivity whose receiver is still registered finishes when this broadcast reaches
    // disposeReceiver.
    sendBroadcast(singleIntent);  //发送用户退出广播
  }

  //退出应用
  public void exitApplication() {
    // After about 1.2 seconds, clears the stored auth info, broadcasts the exit so open screens
    // finish, then starts LoginAct from this activity.
    PdaApplication.getThreadPool().execute(() -> {
      try {
        Thread.sleep(1200);
      } catch (InterruptedException e) {
        e.printStackTrace();
      } finally {
        PdaApplication.getInstance().setAuthInfo(null);  //清除用户信息
        loginOut();
        openActivityNotFinish(this, LoginAct.class);
      }
    });
  }

  //注册广播
  protected void registerMessageReceiver(IntentFilter intentFilter) {
    // Subclasses can add their own actions to the filter and then call super; this adds the exit
    // and notification-received actions and registers once, to be unregistered in onDestroy.
    intentFilter.setPriority(1000);
    intentFilter.addAction(MESSAGE_USER_EXIT_ACTION); //exit
    intentFilter.addAction(ACTION_NOTIFICATION_RECEIVED);//message comes
    registerReceiver(mMessageReceiver, intentFilter);
  }

  //广播接收消息
  protected void disposeReceiver(Intent intent) {
    if (intent.getAction().equals(MESSAGE_USER_EXIT_ACTION)) finish();
  }

  //获取Presenter对象实例
  public P getPresenter() {
    // Created on first access; if newPresenter returns null, nothing is attached and each later
    // call tries again and returns null.
    if (presenter == null) {
      presenter = newPresenter();
      if (presenter != null) presenter.attachView(this);
    }
    return presenter;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches and drops the presenter, removes the receiver before nulling it, and cancels OkGo
    // requests that were tagged with this activity.
    if (getPresenter() != null) getPresenter().detach();
    presenter = null;
    unregisterReceiver(mMessageReceiver);  //取消注册
    OkGo.getInstance().cancelTag(this);  //取消网络请求
    mLoadingDialog = null;
    mNotifyDialog = null;
    mMessageReceiver = null;
    unbinder.unbind();
  }

}
