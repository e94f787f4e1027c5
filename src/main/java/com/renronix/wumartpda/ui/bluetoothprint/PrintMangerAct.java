/*
 * Shows a list of label-printing screens once a Bluetooth printer is connected. On the first
 * onStart it reconnects to the printer address saved in Hawk under "PrinterDevice", and
 * setBluetoothDevice then switches between the menu panel and the printer-setup panel. On a
 * successful connection it starts a pull-down refresh that posts to the menu service. The reply is
 * cached in Hawk under "PrintChildMenus" and reused when the server answers with a code-200 or
 * code-201 exception. The settings-screen result and an ACL disconnect broadcast both lead back
 * into setBluetoothDevice, and the printer link is closed in onDestroy.
 */
package com.renronix.wumartpda.ui.bluetoothprint;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.storageloc.SecMenuBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.jqprinter.JqPrinter;
import com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq.BarCodeJQPrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.barcodeprint_jq.BarJQBluetoothSetAct;
import com.renronix.wumartpda.ui.bluetoothprint.buyprinte_jq.BuyPresentJQPrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.freshprin_jq.JQFreshPrintMainAct;
import com.renronix.wumartpda.ui.bluetoothprint.print_jq.JointCodeJQPrintMainAct;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.DividerItemDecoration;
import com.renronix.wumartpda.widgets.ListDividerDecoration;
import com.renronix.wumartpda.widgets.RefreshDelegate;

import java.util.ArrayList;

/**
 * 条码打印
 */
public class PrintMangerAct extends BaseActivity implements RefreshDelegate.RefreshListener {

    /**
     * Created in initData from mLoadMore and mColumn, so changes to those two fields only take
     * effect if made before initData runs.
     */
    protected RefreshDelegate mDelegate;
    protected boolean mLoadMore = false;
    /**
     * With mColumn at 0 the ListDividerDecoration branch in initData is skipped even though
     * mAddLine is true, because that branch needs both mColumn > 0 and mAddLine.
     */
    protected int mColumn = 0;
    protected boolean mAddLine = true;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_recyclerview_refresh)
    BGARefreshLayout mBGARefreshLayout;
    /**
     * Created only when an adapter exists, and handed to the adapter to display when it holds no
     * items.
     */
    EmptyView mEmptyView;
    LBaseAdapter mBaseAdapter;
    @BindView(R.id.fl_bar_main)
    FrameLayout barMainFL;
    @BindView(R.id.fl_bar_blank)
    FrameLayout barBlankFL;
    @BindView(R.id.rl_bar_setting)
    RelativeLayout barSetRL;
    @BindView(R.id.btn_bar_set)
    TextView barSetBtn;
    @BindView(R.id.layout_menu)
    LinearLayout layoutMenu;
    /**
     * Printer shared through PdaApplication; it is fetched again in connBluetoothDevice if still
     * null and disconnected in onDestroy.
     */
    private JqPrinter printer; //打印机
    /**
     * Set true in initData and cleared after the first onStart, so the reconnect attempt runs once
     * per activity instance and not on every return to the foreground.
     */
    private boolean isFirstOpen; // 首次进入

    @Override
    public Object newPresenter() {
        // There is no presenter; the activity makes its own requests.
        return null;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_print_manger;
    }

    @Override
    public void initData() {
        setTitleStr("条码打印");
        isFirstOpen = true;
        printer = PdaApplication.getPrinter();
        mDelegate = new RefreshDelegate(mBGARefreshLayout, this, mRecyclerView, mLoadMore, mColumn);
        if (mRecyclerView != null) {
            mBaseAdapter = getLBaseAdapter();
            if (mBaseAdapter != null)
                mRecyclerView.setAdapter(mBaseAdapter);
            if (mColumn > 0) {
                if (mAddLine) {
                    mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
                }
            }
        }
        if (mBaseAdapter != null) {
            mEmptyView = new EmptyView(this);
            // Spacing of 15dp, converted to pixels, between the empty-view image and its text.
            mEmptyView.setDrawablePadding((int) CommonUtils.dp2px(getActivity(), 15));
            mBaseAdapter.setEmptyView(mEmptyView);
        }
        // Added whatever mColumn is, unlike the ListDividerDecoration above, so rows get the
        // di_recyclerview divider in this setup.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.di_recyclerview));
        // 管理按钮显示的RecyclerView与页面其他元素之间保留空隙
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBGARefreshLayout.getLayoutParams();
        // Only the top margin is set, to 9.8dp in pixels. The cast above throws ClassCastException
        // unless the refresh layout's parent is a LinearLayout.
        layoutParams.setMargins(0, (int) CommonUtils.dp2px(this, 9.8f), 0, 0);
        mBGARefreshLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag after the call means a later onStart, for example after coming back
        // from a print screen, only registers the receiver again.
        if (isFirstOpen) {
            connBluetoothDevice();
            isFirstOpen = false;
        }
        // Registered here and unregistered in onStop, so disconnects are heard only while the
        // activity is visible; each onStart/onStop pair must stay matched or unregisterReceiver
        // throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, filter);
        // 设置Bugly场景标签
        CrashReport.setUserSceneTag(this, 54461);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // Request code 18 is the one onActivityResult checks before re-reading the printer state.
        barSetBtn.setOnClickListener(view -> openActivityForResult(this, BarJQBluetoothSetAct.class, 18));
        // The title action only opens settings when its label reads "打印机设置", which
        // setBluetoothDevice sets only after a successful connection; with the empty label a tap
        // does nothing.
        more.setOnClickListener(view -> {
            if ("打印机设置".equals(more.getText().toString())) {
                openActivityForResult(this, BarJQBluetoothSetAct.class, 18);
            }
        });
    }

    /**
     * 连接蓝牙
     */
    private void connBluetoothDevice() {
        // A missing key returns the empty default and goes straight to the setup panel without any
        // connection attempt.
        String hawkDevice = Hawk.get("PrinterDevice", "");
        if (StrUtils.isEmpty(hawkDevice)) {         //不存于sp中
            setBluetoothDevice(false);
        } else {
            if (printer == null) {
                printer = PdaApplication.getPrinter();
            }
            // This loading view is hidden in setBluetoothDevice once the connect callback reports,
            // whether the connection succeeded or failed.
            showLoadingView(true);
            printer.connect(hawkDevice, isConnected -> setBluetoothDevice(isConnected));
        }
    }

    /**
     * 业务层处理sp中存的蓝牙设备
     * @param isConnected 是否与该设备连接
     */
    private void setBluetoothDevice(boolean isConnected) {
        // Both conditions are needed: a non-null printer that did not connect still takes the else
        // branch.
        if (printer != null && isConnected) {                    //拿到了这个设备，而且连接成功
            setMoreStr("打印机设置");
            barSetRL.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            // Starts the menu request at once, with no manual pull needed.
            onBGARefresh(true);
        } else {                                        //有可能拿到了printer(未连接成功)，也可能根本就没有拿到
            setMoreStr("");
            layoutMenu.setVisibility(View.GONE);
            barSetRL.setVisibility(View.VISIBLE);
            mRecyclerView = null;
            // Clears any menu items loaded earlier so no stale list remains while the setup panel
            // is shown.
            mBaseAdapter.clearDatas();
        }
        // Both outcomes hide the blank placeholder and reveal the main frame, so the screen stays
        // blank only until the first connection result.
        barBlankFL.setVisibility(View.GONE);
        barMainFL.setVisibility(View.VISIBLE);
        hideLoadingView();
    }

    /**
     * 执行刷新请求
     * @param isHead 是否下拉刷新
     */
    @Override
    public void onBGARefresh(boolean isHead) {
        // Only a pull-down starts a request; a load-more call (isHead false) does nothing.
        if (isHead) {                               //下拉刷新拿数据
            showLoadingView();
            httpGetMenu();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    /**
     * 菜单列表适配器，设置面板显示和点击事件
     * @return LBaseAdapter
     */
    protected LBaseAdapter getLBaseAdapter() {
        // Each row uses item_shelves_manage. The menuId is parsed to pick both the icon and the
        // screen opened on click.
        return new LBaseAdapter<SecMenuBean>(R.layout.item_shelves_manage) {
            @Override
            public void onBindItem(BaseHolder holder, int position, SecMenuBean itemData) {
                setItemView(holder, position, itemData);
            }

            @Override
            protected void onItemClick(SecMenuBean itemData, int position) {
                handleMenuClick(itemData, position);
            }

            public void setItemView(BaseHolder holder, int position, SecMenuBean entity) {
                TextView itemShelvesTv = holder.getView(R.id.id_shelves_tv);
                itemShelvesTv.setText(entity.getMenuName());
                // Ids that are empty or not numeric parse to the fallback 0 and hit default, so
                // the name shows with no icon. For example "3055" gives the dayin icon, while
                // "abc" gives 0 and no icon.
                switch (InputUtils.parseIntOrDefault(entity.getMenuId(), 0)) {
                    case 3054:
                        setTextLeftDrawable(R.drawable.baozhuang, itemShelvesTv);
                        break;
                    case 3055:
                        setTextLeftDrawable(R.drawable.dayin, itemShelvesTv);
                        break;
                    case 3056:
                        setTextLeftDrawable(R.drawable.chuqing, itemShelvesTv);
                        break;
                    case 3057:
                        setTextLeftDrawable(R.drawable.maizeng, itemShelvesTv);
                        break;
                    default:
                        break;
                }
            }

            protected void handleMenuClick(SecMenuBean itemData, int position) {
                // Empty ids are skipped before parsing, and ids that match no case fall to default
                // and open nothing.
                if (StrUtils.isNotEmpty(itemData.getMenuId())) {
                    switch (InputUtils.parseIntOrDefault(itemData.getMenuId(), 0)) {
                        case 3054:
                            openActivityNotFinish(PrintMangerAct.this, JointCodeJQPrintMainAct.class);
                            break;
                        case 3055:
                            openActivityNotFinish(PrintMangerAct.this, BarCodeJQPrintMainAct.class);
                            break;
                        case 3056:
                            openActivityNotFinish(PrintMangerAct.this, JQFreshPrintMainAct.class);
                            break;
                        case 3057:
                            openActivityNotFinish(PrintMangerAct.this, BuyPresentJQPrintMainAct.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * TextView左侧添加Drawable
     * @param drawableId 图标
     * @param textView   TextView对象
     */
    private void setTextLeftDrawable(int drawableId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set first
        // to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // A 2.7dp gap between icon and text, then 4dp of left padding and 2dp of right padding,
        // with no vertical padding.
        textView.setCompoundDrawablePadding((int) CommonUtils.dp2px(this, 2.7f));
        textView.setPadding((int) CommonUtils.dp2px(this, 4), 0, (int) CommonUtils.dp2px(this, 2), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored. The state is read from printer.connected, so even a
        // cancelled settings screen updates the panels.
        switch (requestCode) {
            case 18:
                // The settings screen may have connected, changed or dropped the printer.
                setBluetoothDevice(printer != null && printer.connected);
                break;
            default:
                break;
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        if (mDelegate != null) {
            // Ends the refresh header animation of the BGARefreshLayout.
            mDelegate.endRefreshing();
        }
        if (mBaseAdapter != null) {
            // The list is redrawn only when empty, so the empty view appears after a request that
            // added nothing.
            if (mBaseAdapter.isEmpty()) {
                mBaseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据登录信息获取打印菜单
     */
    public void httpGetMenu() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The body is login user, site number and a fixed menuId of 617, sent as a JSON object
        // through Gson.
        params.put("loginUser", PdaApplication.getInstance().getLoginUser());
        params.put("siteNo", PdaApplication.getInstance().getSiteNo());
        params.put("menuId", String.valueOf(617));
        // tag(this) groups the request under this activity in OkGo.
        OkGo.<PdaRespBean<ArrayList<SecMenuBean>>>post("http://api.example/soa/sys/findMenus")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<SecMenuBean>>>(this, true, false) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<SecMenuBean>> response) {
                        // Null or empty data returns early and leaves both the shown list and the
                        // cache as they were.
                        if (ArrayUtils.isEmpty(response.data)) {
                            return;
                        }
                        // Stores the last good list for the onError fallback below.
                        Hawk.put("PrintChildMenus", response.data);
                        mBaseAdapter.addItems(response.data, true);
                        hideLoadingView();
                    }

                    @Override
                    public void onError(Response<PdaRespBean<ArrayList<SecMenuBean>>> response) {
                        super.onError(response);
                        // Only these two exception types fall back to the cache; any other error
                        // leaves the list as it was.
                        if (response.getException() instanceof PdaCode200Exception
                                || response.getException() instanceof PdaCode201Exception) {
                            // With nothing cached, the empty default is returned and the list is
                            // not changed.
                            ArrayList<SecMenuBean> menuList = Hawk.get("PrintChildMenus", new ArrayList<>());
                            if (ArrayUtils.isNotEmpty(menuList)) {
                                mBaseAdapter.addItems(menuList, true);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after both success and error, so the refresh header
                        // is ended either way.
                        stopRefreshing();
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printer != null) {
            // Closes the Bluetooth link held for this screen.
            printer.disconnect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
    }

    // 接收蓝牙设备断开广播
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the printer's ACL disconnect counts; another device's leaves the link alone.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A broadcast from another MAC address returns here. A missing device extra or a
                // null printer falls through and is treated as the printer's own disconnect.
                if (device != null && printer != null && !device.getAddress().equals(printer.getMacAddress())) {
                    return;
                }
                // disconnect is called only while the printer is still marked connected. The
                // panels then follow whatever printer.connected reports afterwards.
                if (printer != null && printer.connected) {
                    printer.disconnect();
                }
                setBluetoothDevice(printer != null && printer.connected);
            }
        }
    };
}
