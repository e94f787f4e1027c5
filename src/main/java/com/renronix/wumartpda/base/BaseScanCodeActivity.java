/*
 * Camera scanning screen base: it keeps the screen on, checks camera access before creating the
 * beep manager, restarts spotting on every resume and stops the camera on every stop. A successful
 * decode beeps and vibrates, then passes the text to scanQRCodeSuccess. A checked light toggle is
 * re-applied 500 ms after each resume through mRunnable, which onDestroy removes from the toggle's
 * queue before clearing the views.
 */
package com.renronix.wumartpda.base;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.renronix.lib.common.BeepManager;
import com.renronix.lib.common.CommonUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.presenter.Presenter;

public abstract class BaseScanCodeActivity<P extends Presenter> extends BaseActivity<P> implements QRCodeView.Delegate {

    public @BindView(R.id.common_zbarview) QRCodeView mQRCodeView;
    public @BindView(R.id.common_zbarview_light) AppCompatCheckedTextView zbarviewLight;
    protected BeepManager beepManager;
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mQRCodeView != null)
                mQRCodeView.openFlashlight();
        }
    };

    protected abstract void scanQRCodeSuccess(String result);

    @Override
    public int loadLayoutId() {
        // The flag keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.layout_comm_scancode;
    }

    @Override
    public void initData() {
        // Without camera access the activity finishes and returns before beepManager is created.
        if (!CommonUtils.isCameraCanUse()) {
            showFailToast("没有相机使用权限，请在‘权限管理’内设置！");
            finish();
            return;
        }
        beepManager = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartScan();
        //每次启动延迟500毫秒开启闪光灯
        if (zbarviewLight != null && zbarviewLight.isChecked())
            zbarviewLight.postDelayed(mRunnable, 500);
    }

    @Override
    public void bindListener() {
        mQRCodeView.setDelegate(this);
        bindClickListener(zbarviewLight);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_zbarview_light) {
            toggleLight();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 切换闪光灯
     */
    private void toggleLight() {
        if (zbarviewLight == null)
            return;
        // The state is read before toggle(): a checked toggle closes the light and becomes
        // unchecked, an unchecked one opens it and becomes checked.
        if (zbarviewLight.isChecked()) {
            mQRCodeView.closeFlashlight();
        } else {
            mQRCodeView.openFlashlight();
        }
        zbarviewLight.toggle();
    }

    /**
     * 重新开启扫码
     */
    protected void restartScan() {
        if (null == mQRCodeView)
            return;
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();
        if (beepManager != null)
            beepManager.close();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Feedback comes before the subclass callback, so it plays even if the subclass then
        // finishes the screen.
        beepManager.playBeepSoundAndVibrate();
        scanQRCodeSuccess(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showFailToast("不能打开相机！");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the posted runnable keeps a delayed openFlashlight from running after destroy.
        if (zbarviewLight != null)
            zbarviewLight.removeCallbacks(mRunnable);
        mRunnable = null;
        if (mQRCodeView != null)
            mQRCodeView.onDestroy();
        mQRCodeView = null;
        beepManager = null;
        zbarviewLight = null;
    }

}
