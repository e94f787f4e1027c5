/*
 * Shows the list of shelf-off tasks, loaded through ShelfOffTaskPresenter. A refresh is forwarded
 * to the presenter's loadShiftOffTasks. processShiftOffTask and beginBGARefresh are this screen's
 * side of the ShelfOffTaskView interface. The light and commit buttons open confirmation dialogs,
 * built on first use and reused, whose confirm buttons call controlLamp and confirmShiftOff. Rows
 * are coloured by task type, and on each gain of window focus the list is resized to fill the
 * space between the toolbar and the bottom button bar.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfofftask;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.adjusttask.ShelfOffTaskBean;
import com.renronix.wumartpda.presenter.adjusttask.ShelfOffTaskPresenter;
import com.renronix.wumartpda.view.adjusttask.ShelfOffTaskView;
import com.renronix.wumartpda.widgets.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 换挡下架任务列表
 */
public class ShelfOffTaskAct extends BaseRecyclerActivity<ShelfOffTaskPresenter> implements ShelfOffTaskView<ShelfOffTaskPresenter> {
    @BindView(R.id.btn_adjust_light)
    AppCompatButton lightBtn;
    @BindView(R.id.btn_adjust_commit)
    AppCompatButton commitBtn;
    /**
     * Root layout whose measured height is the starting point for the list height in
     * onWindowFocusChanged.
     */
    @BindView(R.id.rl_adjust_root)
    RelativeLayout bootRl;
    @BindView(R.id.ll_adjust_bottom)
    LinearLayout bottomLl;
    // 点灯提示框
    private WuAlertDialog lightDialog;
    // 提交提示框
    private WuAlertDialog commitDialog;

    //换挡下架橙色
    private final String TASK_TYPE_1 = "1";

    //换挡下架绿色
    private final String TASK_TYPE_2 = "2";

    //换挡下架红色
    private final String TASK_TYPE_3 = "3";

    @Override
    public void initData() {
        super.initData();
        setTitleStr("换挡下架");
        // Adds a vertical divider between rows, drawn with the di_recyclerview drawable.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.di_recyclerview));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        lightBtn.setOnClickListener(v -> showLightDialog());
        commitBtn.setOnClickListener(v -> showCommitDialog());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports from this screen with scene 54454 each time it becomes visible.
        CrashReport.setUserSceneTag(this, 54453);
    }

    @Override
    public void processShiftOffTask(ArrayList<ShelfOffTaskBean> bean) {
        // A non-empty list replaces the rows and shows both buttons. An empty one shows a toast,
        // clears the adapter and hides the buttons, so nothing can be lit or committed with no
        // tasks.
        if (ArrayUtils.isNotEmpty(bean)) {
            addItems(bean, true);
            lightBtn.setVisibility(View.VISIBLE);
            commitBtn.setVisibility(View.VISIBLE);
        } else {
            showFailToast("无换挡下架任务");
            mBaseAdapter.clearDatas();
            lightBtn.setVisibility(View.GONE);
            commitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void beginBGARefresh() {
        // Gives the presenter access to mBGARefreshLayout.beginRefreshing() through the view interface.
        mBGARefreshLayout.beginRefreshing();
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_adjusttask_off) {
            @Override
            public void onBindItem(BaseHolder helper, int position, Object item) {
                bindShelfOffItem(helper, position, (ShelfOffTaskBean) item);
            }

            public void bindShelfOffItem(BaseHolder holder, int position, ShelfOffTaskBean item) {
                holder.setText(R.id.text_storageLocNo, item.getStorageLocNo());
                holder.setText(R.id.id_puunit_tv, item.getPuunit());
                holder.setText(R.id.id_merchName_tv, item.getMerchName());
                // The code cell shows barcode and SKU joined by a slash when both are present, for
                // example 690123 and 1001 give 690123/1001. Otherwise it shows whichever one is
                // present. With neither present the text is not set and the recycled view keeps
                // its earlier text.
                if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, item.getCnBarCode() + "/" + item.getSku());
                } else if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isEmpty(item.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, item.getCnBarCode());
                } else if (StrUtils.isEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                    holder.setText(R.id.id_merchCode_tv, item.getSku());
                }
                // Type "1" is orange with no icon. "2" is green with one icon and "3" is red with
                // another. Any other type leaves the background and image unchanged from the
                // recycled view.
                if (TASK_TYPE_1.equals(item.getTaskType())) {
                    holder.getView(R.id.id_taskoffitem_rl).setBackgroundColor(
                            ContextCompat.getColor(ShelfOffTaskAct.this, R.color.shelf_org));
                    holder.setImageResource(R.id.image, 0);
                } else if (TASK_TYPE_2.equals(item.getTaskType())) {
                    holder.getView(R.id.id_taskoffitem_rl).setBackgroundColor(
                            ContextCompat.getColor(ShelfOffTaskAct.this, R.color.shelf_green));
                    holder.setImageResource(R.id.image, R.drawable.ic_tiao_tag);
                } else if (TASK_TYPE_3.equals(item.getTaskType())) {
                    holder.getView(R.id.id_taskoffitem_rl).setBackgroundColor(
                            ContextCompat.getColor(ShelfOffTaskAct.this, R.color.shelf_red));
                    holder.setImageResource(R.id.image, R.drawable.ic_delete_tag);
                }
            }
        };
    }

    @Override
    public void onBGARefresh(boolean isPullDown) {
        // The pull-down flag is passed unchanged, so the presenter decides between a reload and a
        // load-more.
        getPresenter().loadShiftOffTasks(isPullDown);
    }

    private void showLightDialog() {
        if (lightDialog == null) {
            // The top and bottom padding of 51.3dp and 36.7dp are turned into pixels for this
            // device's density.
            lightDialog = new WuAlertDialog(this).
                    setMsg("是否点亮列表中的价签？").setTxtPadding(0, (int) CommonUtils.dp2px(this, 51.3f), 0, (int) CommonUtils.dp2px(this, 36.7f)).setPositiveButton("确定", v -> {
                // The cancel handler below does nothing itself.
                getPresenter().controlLamp();
            }).setNegativeButton("取消", v -> {
            }).
                            setNegativeButton(R.color.tv_gray).builder();
        }
        lightDialog.show();
    }

    private void showCommitDialog() {
        if (commitDialog == null) {
            commitDialog = new WuAlertDialog(this).
                    setMsg("确认列表中的商品已全部\n下架完成？").setTxtPadding(0, (int) CommonUtils.dp2px(this, 36), 0, (int) CommonUtils.dp2px(this, 25.3f)).
                    setPositiveButton("确定", v -> {
                        // Confirming calls the presenter's confirmShiftOff. The dialog is reused,
                        // so later taps show the same instance.
                        getPresenter().confirmShiftOff();
                    }).setNegativeButton("取消", v -> {
            }).setNegativeButton(R.color.tv_gray).builder();
        }
        commitDialog.show();
    }

    @Override
    public ShelfOffTaskPresenter newPresenter() {
        return new ShelfOffTaskPresenter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            ViewGroup.LayoutParams params = mBGARefreshLayout.getLayoutParams();
            // Views have their measured sizes by the time the window gains focus, so the heights
            // are read here. Example: with a root of 1280px, a bottom bar of 120px, a toolbar of
            // 112px and 10dp of 20px at density 2, the height is 1280 - 120 - 112 - 20 = 1028px.
            int newH = bootRl.getHeight() - bottomLl.getHeight() - mToolbar.getHeight() - (int) CommonUtils.dp2px(this, 10);
            params.height = newH;
            mBGARefreshLayout.setLayoutParams(params);
        }
        // The superclass hook runs after the resize, and on every focus change, gained or lost.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjusttask_shelfofftask;
    }
}
