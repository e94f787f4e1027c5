/*
 * Lists the received line items of one order, whose sapNo comes from the launching intent.
 * ReceivePresenter is asked to load or commit, and each reply arrives on the main thread as a
 * SiteMangBean tagged by typeFlag and handled in onEventBusMain. A load keeps all items for the
 * commit check but shows only those whose status is not "0". Text scanned or typed into orderCt is
 * matched against the loaded PLU-to-merchant list: several hits are listed, and a single hit opens
 * ReceGoodsDetailAct. The order is reloaded on first show, on restart and on pull-down refresh,
 * and a "FinishActivity" broadcast closes the screen.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.presenter.receive.ReceivePresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.entity.shelves.recept.PluVsSkuBean;
import com.renronix.wumartpda.entity.shelves.recept.ReceiveListBean;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验收收货list
 */
public class ReceivedListAct extends BaseReceiptListAct<ReceivePresenter> implements TextView.OnEditorActionListener, EmptyGoodsView<ReceivePresenter> {
    /**
     * Registered in initData and unregistered in onDestroy; both steps are needed as a pair.
     */
    private FinshReceiver broadcastReceiver;
    private ReceiveListBean receiveListBean;
    /**
     * grItemBeans holds every item of the order. grItemBeanList holds only items whose status is
     * not "0". grSerachItems holds the matches of the last search. Both lists are empty until the
     * first querySapNo load.
     */
    private List<GRItemBean> grItemBeans = new ArrayList<>();
    private List<GRItemBean> grItemBeanList = new ArrayList<>();
    private List<GRItemBean> grSerachItems;
    /**
     * Built on first use in showCommitDialog and reused afterwards.
     */
    private WuAlertDialog wuAlertDialog;

    @Override
    public void initData() {
        super.initData();
        setTitleStr("已收明细");
        // Converts 10dp to pixels for the gap drawn between rows.
        int space = (int) CommonUtils.dp2px(this, 10);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, space, R.color.WINDOW_BACKGROUND);
        mRecyclerView.addItemDecoration(divider);
        // Every query and every screen opened from here passes on this order number.
        sapNo = getIntent().getStringExtra("sapNo");
        broadcastReceiver = new FinshReceiver();
        registerReceiver(broadcastReceiver, new IntentFilter("FinishActivity"));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        back.setOnClickListener(view -> finish());
        orderCt.setOnEditorActionListener(this);
        // Whenever the watcher reports input, an empty field only shows a hint toast, and any
        // other text is searched at once.
        orderCt.addTextChangedListener(new MinFourCharWatcher(orderCt) {
            @Override
            public void onTextInput(int count, String text) {
                if (StrUtils.isEmpty(orderCt.getText().toString())) {
                    showFailToast("请扫描或输入后4位国条码");
                } else {
                    scanQRCodeSuccess(orderCt.getText().toString());
                }
            }
        });
        // This reads grItemBeans from the last querySapNo load. If any item has status "0", the
        // dialog asks to commit those items with "0". Otherwise CommitOrderAct opens directly.
        commitOrderBtn.setOnClickListener(view -> {
            // Rebuilt on each click, so the dialog sends only the status "0" items of the latest
            // load.
            grItemNoBeans = new ArrayList<>();
            for (int m = 0; m < grItemBeans.size(); m++) {
                GRItemBean gr = grItemBeans.get(m);
                if ("0".equals(gr.getItemStatus())) {
                    grItemNoBeans.add(gr);
                }
            }
            if (ArrayUtils.isNotEmpty(grItemNoBeans)) {
                showCommitDialog();
            } else {
                startActivity(new Intent(ReceivedListAct.this, CommitOrderAct.class).putExtra("sapNo", sapNo));
            }
        });
    }

    @Override
    public ReceivePresenter newPresenter() {
        return new ReceivePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(SiteMangBean bean) {
        // The loading view is hidden first, so it also goes away on a null reply or an unknown
        // typeFlag.
        hideLoadingView();
        if (bean == null) {
            showFailToast("数据请求错误重试!");
            return;
        }
        if ("querySapNo".equals(bean.getTypeFlag())) {
            if (bean.getResultFlag() == 1) {
                // An empty payload only shows the empty view; the item lists keep what the
                // previous load left in them.
                if (StrUtils.isEmpty(bean.getJsonData())) {
                    mBaseAdapter.setEmptyView(mEmptyView);
                } else {
                    receiveListBean = new Gson().fromJson(bean.getJsonData(), new TypeToken<ReceiveListBean>() {
                    }.getType());
                    // All three lists are replaced together, so searches and the commit check
                    // always use the same load.
                    grItemBeans = receiveListBean.getGRItem();
                    grItemBeanList = new ArrayList<>();
                    pluVsSkuList = receiveListBean.getPLUvsSKU();
                    for (int i = 0; i < grItemBeans.size(); i++) {
                        GRItemBean gr = grItemBeans.get(i);
                        if (!"0".equals(gr.getItemStatus())) {
                            grItemBeanList.add(gr);
                        }
                    }
                    // Reads the first head entry, so the reply must carry at least one GRHead or
                    // get(0) throws.
                    businessType = receiveListBean.getGRHead().get(0).getBusinessType();
                    addItems(grItemBeanList, true);
                }
            } else {
                showFailToast(bean.getResultMesg());
            }
        } else if ("commitAllNOSKU".equals(bean.getTypeFlag())) {
            if (bean.getResultFlag() == 1) {
                startActivity(new Intent(ReceivedListAct.this, CommitOrderAct.class).putExtra("sapNo", sapNo));
            } else {
                getPresenter().querySapNo(sapNo);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags Bugly crash reports with this screen's scene id each time it starts.
        CrashReport.setUserSceneTag(this, 54462);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter<GRItemBean>(R.layout.item_received_list) {
            @Override
            public void onBindItem(BaseHolder holder, int position, GRItemBean bean) {
                FormatTextView goodsName = (FormatTextView) holder.getView(R.id.id_goodsName_tv);
                goodsName.setMText(bean.getMerchName());
                holder.setText(R.id.id_goodsCode_tv, bean.getSku() + "/" + bean.getBarcode());
                StockTextView stock = (StockTextView) holder.getView(R.id.id_orderqty_st);
                StockTextView cur = (StockTextView) holder.getView(R.id.id_curqty_st);
                String receiveQty;
                // For "EA", the fraction is cut off, so "12.000" shows as "12", and "12" as it is.
                if ("EA".equals(bean.getOrderPackageID())) {
                    String qty = bean.getOrderPkgQty();
                    qty = qty.split("\\.")[0];
                    stock.setCenterText(qty);
                    receiveQty = bean.getReceivePkgQty();
                    receiveQty = receiveQty.split("\\.")[0];
                    cur.setCenterText(receiveQty);
                } else {
                    stock.setCenterText(bean.getOrderPkgQty());
                    cur.setCenterText(bean.getReceivePkgQty());
                }
                cur.setRightText(bean.getOrderPackageID());
                stock.setRightText(bean.getOrderPackageID());
                ImageView image = (ImageView) holder.getView(R.id.image_type);
                String currentQty = bean.getReceivePkgQty();
                String orderQty = bean.getOrderPkgQty();
                // Quantities are compared as doubles, so "5.000" and "5" count as equal; a null or
                // non-numeric string throws here.
                if (Double.parseDouble(currentQty) == Double.parseDouble(orderQty)) {
                    image.setVisibility(View.GONE);
                    image.setImageResource(R.drawable.receive_red);
                } else if (Double.parseDouble(currentQty) != Double.parseDouble(orderQty)) {
                    // Example: ordered 10, received 0, status "3" shows receive_ju; ordered 10,
                    // received 4 shows receive_red; received 10 hides the icon.
                    if (Double.parseDouble(currentQty) == 0 && "3".equals(bean.getItemStatus())) {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.receive_ju);
                    } else {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.receive_red);
                    }
                }
                // Opens the detail screen for this row with its order number and business type,
                // and clears the search field so a return shows no stale text.
                holder.getView(R.id.id_light_btn).setOnClickListener(v -> {
                    startActivity(new Intent(ReceivedListAct.this, ReceGoodsDetailAct.class)
                            .putExtra("GRItemBean", bean).putExtra("sapNo", sapNo).putExtra("businessType", businessType));
                    orderCt.setText("");
                });
            }
        };
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Handles Done, Search and Send, and a hardware Enter only on key-down; anything else
        // returns false so the system handles it.
        if (actionId != EditorInfo.IME_ACTION_DONE
                && actionId != EditorInfo.IME_ACTION_SEARCH
                && actionId != EditorInfo.IME_ACTION_SEND
                && (actionId != EditorInfo.IME_NULL
                || event == null
                || event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        // An empty field reloads the whole order, so Enter on no text works as a refresh.
        if (StrUtils.isEmpty(orderCt.getText().toString())) {
            getPresenter().querySapNo(sapNo);
        } else {
            scanQRCodeSuccess(orderCt.getText().toString());
        }
        // The field is cleared after every handled action, ready for the next scan.
        orderCt.setText("");
        return true;
    }

    private void scanQRCodeSuccess(String result) {
        // Checks the field rather than result; both callers pass the field's own text, so the two
        // agree.
        if (orderCt.getText().toString().length() == 0) {
            showFailToast("国条码或后4位码不能为空！");
            return;
        }
        // replace removes every newline, so a scanner's "1234\n" becomes "1234"; text without a
        // trailing newline is used unchanged.
        if (result.endsWith("\n")) {
            newResult = result.replace("\n", "");
        } else {
            newResult = result;
        }
        searchMechCode(newResult);
    }

    @Override
    public void onBGARefresh(boolean refresh) {
        if (refresh) {
            //下拉刷新
            getPresenter().querySapNo(sapNo);
            // The refresh indicator stops as soon as the request is sent, not when the reply
            // arrives.
            stopRefreshing();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // First load of the order once the screen is set up.
        getPresenter().querySapNo(sapNo);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void searchMechCode(String str) {
        grSerachItems = new ArrayList<>();
        List<String> newMechID = new ArrayList<>();
        // Matching is by substring, so the last four digits "1234" match a PLU such as "6901234"
        // as well as any PLU that has "1234" elsewhere.
        for (int k = 0; k < pluVsSkuList.size(); k++) {
            PluVsSkuBean pluVsSkuBean = pluVsSkuList.get(k);
            if (pluVsSkuBean.getPLU().contains(str)) {
                newMechID.add(pluVsSkuBean.getMerchID());
            }
        }
        // Without removing duplicates, a merchant reached through several PLUs would add the same
        // item more than once.
        List<String> merchIds = removeDuplicate(newMechID);
        // Only grItemBeanList is searched, so status "0" items never appear; the status test below
        // repeats that filter.
        for (int i = 0; i < grItemBeanList.size(); i++) {
            GRItemBean gr = grItemBeanList.get(i);
            String merchId = gr.getMerchId();
            for (int j = 0; j < merchIds.size(); j++) {
                if (merchIds.get(j).equals(merchId) && !"0".equals(gr.getItemStatus())) {
                    grSerachItems.add(gr);
                } else {
                    // Any id that differs clears the rows currently shown; the size check below
                    // then decides what is displayed.
                    mBaseAdapter.clearDatas();
                }
            }
        }
        // Two or more hits replace the list, one hit goes straight to its detail screen, and none
        // leaves the list empty.
        if (grSerachItems.size() > 1) {
            addItems(grSerachItems, true);
        } else if (grSerachItems.size() == 1) {
            startActivity(new Intent(ReceivedListAct.this, ReceGoodsDetailAct.class)
                    .putExtra("GRItemBean", grSerachItems.get(0)).putExtra("sapNo", sapNo).putExtra("businessType", businessType));
            orderCt.setText("");
        } else {
            mBaseAdapter.clearDatas();
        }
    }

    public void showCommitDialog() {
        // Built once; the positive button reads the grItemNoBeans field when clicked, so later
        // clicks send the list built by the latest button press.
        if (wuAlertDialog == null) {
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否确认提交订单？\n没有确认的行项目将\n自动置零")
                    .setTxtPadding(0, (int) CommonUtils.dp2px(this, 20), 0, (int) CommonUtils.dp2px(this, 14.7f))
                    .setNegativeButton("取消", view -> {
                    })
                    .setPositiveButton("确认", view -> getPresenter().commitAllNoSku(sapNo, grItemNoBeans, "0"))
                    .builder();
        }
        wuAlertDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here shows the quantities changed in the detail or commit screen after
        // returning to this one.
        getPresenter().querySapNo(sapNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Closes this screen whenever a broadcast with the "FinishActivity" action arrives while it is
     * registered.
     */
    public class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
