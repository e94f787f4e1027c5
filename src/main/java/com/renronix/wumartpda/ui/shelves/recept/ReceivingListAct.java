/*
 * Shows the open line items of one receiving order, named by the "sapNo" intent extra, and lets
 * the user filter them by scanning or typing a code. Loads go through the presenter's
 * querySapNoResult, and replies come back as SiteMangBean events on the main thread in
 * onEventBusMain. A "sapNoResult" reply is parsed with Gson: items with status "0" are listed and
 * the PLU-to-SKU table is kept for searchMearchCode. The submit button either asks to commit the
 * open items or goes straight to CommitOrderAct when none are left. The list reloads on pull-down,
 * on restart and when the input field is emptied, and a "FinishActivity" broadcast closes the
 * screen.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
import com.renronix.wumartpda.presenter.receive.ReceivingListPresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.entity.shelves.recept.PluVsSkuBean;
import com.renronix.wumartpda.entity.shelves.recept.ReceiveListBean;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.widgets.FormatTextView;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待收货列表
 **/
public class ReceivingListAct extends BaseReceiptListAct<ReceivingListPresenter> implements TextView.OnEditorActionListener, EmptyGoodsView<ReceivingListPresenter> {
    /**
     * Built on the first call to showCommitDialog and reused after that.
     */
    private WuAlertDialog wuAlertDialog;
    ReceiveListBean receiveListBean;
    /**
     * Matches from the latest searchMearchCode call, which starts this list afresh each time.
     */
    List<GRItemBean> queryGrItemBeans;
    /**
     * Every item of the order from the last successful load, open or not. It starts empty, so a
     * search before the first reply loops over nothing here.
     */
    List<GRItemBean> grItemBeans = new ArrayList<>();
    /**
     * Items whose status is anything other than "0", filled again on each successful load.
     */
    List<GRItemBean> grItemCommitBeans;
    /**
     * Registered in initData and unregistered in onDestroy, so these two calls must stay paired.
     */
    private FinshReceiver broadcastReceiver;

    @Override
    public void initData() {
        // 初始化数据
        super.initData();
        setTitleStr("未清任务明细");
        setMoreStr("已收\n明细");
        // The order number set by ScanOrderNoAct. It must be read here, before processLogic runs
        // the first query with it.
        sapNo = getIntent().getStringExtra("sapNo");
        broadcastReceiver = new FinshReceiver();
        // Any broadcast with the action "FinishActivity" closes this screen through FinshReceiver.
        registerReceiver(broadcastReceiver, new IntentFilter("FinishActivity"));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        orderCt.addTextChangedListener(new MinFourCharWatcher(orderCt) {
            @Override
            public void onTextInput(int length, String editText) {
                // Tests the field's current text instead of the callback argument: an empty field
                // reloads the whole order, and anything else is searched as a scanned code.
                if (StrUtils.isEmpty(orderCt.getText().toString())) {
                    getPresenter().querySapNoResult(sapNo);
                } else {
                    scanQRCodeSuccess(editText);
                }
            }
        });
        // Opens the list of already received items for the same order.
        more.setOnClickListener(v -> startActivity(new Intent(this, ReceivedListAct.class).putExtra("sapNo", sapNo)));
        // 提交订单
        commitOrderBtn.setOnClickListener(v -> {
            // While open items remain, the user must confirm committing them; once none are left,
            // the screen moves straight on to CommitOrderAct.
            if (ArrayUtils.isNotEmpty(grItemNoBeans)) {
                showCommitDialog();
            } else {
                startActivity(new Intent(this, CommitOrderAct.class).putExtra("sapNo", sapNo));
            }
        });
    }

    @Override
    public ReceivingListPresenter newPresenter() {
        return new ReceivingListPresenter();
    }

    @Override
    public void onBGARefresh(boolean isPullDown) {
        // Only pull-down reloads; the other direction does nothing.
        if (isPullDown) {
            getPresenter().querySapNoResult(sapNo);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // First load of the order once the screen logic starts.
        getPresenter().querySapNoResult(sapNo);
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_receiving_list) {
            @Override
            public void onBindItem(BaseHolder baseHolder, int position, Object itemBean) {
                bindItemView(baseHolder, position, (GRItemBean) itemBean);

            }

            @Override
            protected void onItemClick(Object itemBean, int position) {
                openGoodsDetail((GRItemBean) itemBean, position);
            }

            public void bindItemView(BaseHolder baseHolder, int position, GRItemBean grItemBean) {
                FormatTextView goodsNameTv = baseHolder.getView(R.id.id_goodsName_tv);
                goodsNameTv.setMText(grItemBean.getMerchName());
                StockTextView qtyST = baseHolder.getView(R.id.id_orderqty_st);
                // EA quantities drop everything from the first '.', so "12.000" shows as "12", and
                // "12" as it is. Other units show the quantity unchanged.
                if (grItemBean.getOrderPackageID().equals("EA")) {
                    String qty = grItemBean.getOrderPkgQty();
                    int dotIndex = qty.indexOf(".");
                    String qty1 = dotIndex < 0 ? qty : qty.substring(0, dotIndex);
                    qtyST.setCenterText(qty1);
                } else {
                    qtyST.setCenterText(grItemBean.getOrderPkgQty());
                }
                qtyST.setRightText(grItemBean.getOrderPackageID());
                // Shown as SKU and barcode joined by "/", e.g. "100234/6901234567890".
                baseHolder.setText(R.id.id_goodsCode_tv, grItemBean.getSku() + "/" + grItemBean.getBarcode());

            }

            protected void openGoodsDetail(GRItemBean bean, int rowId) {
                // Passes businessType from the last load along with the item. The field is then
                // cleared so the old code is gone on return.
                startActivity(new Intent(ReceivingListAct.this, ReceGoodsDetailAct.class).putExtra("GRItemBean", bean).putExtra("sapNo", sapNo).putExtra("businessType", businessType));
                orderCt.setText("");
            }
        };
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports raised while this screen is in the foreground with a fixed scene
        // number.
        CrashReport.setUserSceneTag(this, 54461);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the Done, Search and Send actions, or a hardware Enter key-down that carries no
        // specific action. It returns true to consume those events and false to leave all others
        // to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                && event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (StrUtils.isEmpty(orderCt.getText().toString())) {
                getPresenter().querySapNoResult(sapNo);
            } else {
                scanQRCodeSuccess(orderCt.getText().toString());
            }
            // The field is emptied after every submit so that the next scan starts blank.
            orderCt.setText("");
            return true;
        }
        return false;
    }

    // 扫描二维码查询
    private void scanQRCodeSuccess(String editText) {
        if (StrUtils.isNotEmpty(editText)) {
            // Both the given text and the field must be non-empty. A field that was emptied in the
            // meantime gives a toast instead of a search.
            if (StrUtils.isEmpty(orderCt.getText().toString())) {
                showFailToast("请输入正确的国条码或后四位商品码");
                return;
            } else if (editText.endsWith("\n")) {
                // replace removes every newline, not only the trailing one: "1234\n" becomes
                // "1234".
                newResult = editText.replace("\n", "");
            } else {
                newResult = editText;
            }
            searchMearchCode(newResult);
        }
    }

    /**
     * 确认提交
     */
    public void showCommitDialog() {
        if (wuAlertDialog == null) {
            // The confirm lambda reads the grItemNoBeans field when it is clicked, so the reused
            // dialog commits the list from the latest load, passing "0" as the third argument.
            wuAlertDialog = new WuAlertDialog(this).setMsg("是否确认提交订单？\n没有确认的行项目将\n自动置零")
                    .setTxtPadding(0, (int) CommonUtils.dp2px(this, 20), 0, (int) CommonUtils.dp2px(this, 14.7f))
                    .setNegativeButton("取消", v -> {
                    }).setPositiveButton("确认", v -> getPresenter().commitAllSku(sapNo, grItemNoBeans, "0")).builder();
        }
        wuAlertDialog.show();
    }

    @Override
    public boolean useEventBus() {
        // Lets the base class register this screen so that onEventBusMain receives the presenter's
        // replies.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(SiteMangBean bean) {
        // Every reply first stops the loading and refresh indicators, whatever its outcome.
        hideLoadingView();
        stopRefreshing();
        // A null reply disables submit; no branch in this class enables it again.
        if (bean == null) {
            showFailToast("请求错误请重试!");
            commitOrderBtn.setEnabled(false);

        } else if (bean.getTypeFlag().equals("sapNoResult")) {
            // Result flag 1 means success. If that reply carries empty JSON, the current list and
            // data are left as they were.
            if (bean.getResultFlag() == 1) {
                if (StrUtils.isNotEmpty(bean.getJsonData())) {
                    Gson gson = new Gson();
                    receiveListBean = gson.fromJson(bean.getJsonData(), new TypeToken<ReceiveListBean>() {
                    }.getType());
                    grItemBeans = receiveListBean.getGRItem();
                    // Both split lists are rebuilt from scratch, so repeated reloads never
                    // duplicate rows.
                    grItemNoBeans = new ArrayList<>();
                    grItemCommitBeans = new ArrayList<>();
                    pluVsSkuList = receiveListBean.getPLUvsSKU();
                    for (int i = 0; i < grItemBeans.size(); i++) {
                        GRItemBean rowItem = grItemBeans.get(i);
                        // For statuses "0","1","0", two items are listed as open and one goes into
                        // grItemCommitBeans.
                        if (rowItem.getItemStatus().equals("0")) {
                            grItemNoBeans.add(rowItem);
                        } else {
                            grItemCommitBeans.add(rowItem);
                        }
                    }
                    // Takes businessType from the first header entry, so the reply needs at least
                    // one header.
                    businessType = receiveListBean.getGRHead().get(0).getBusinessType();
                    addItems(grItemNoBeans, true);
                }

            } else {
                showFailToast(bean.getResultMesg());
            }
        } else if (bean.getTypeFlag().equals("commitAllSKU")) {
            // A successful commit moves on to CommitOrderAct; any other result reloads the order
            // so the list shows the server's current state.
            if (bean.getResultFlag() == 1) {
                startActivity(new Intent(this, CommitOrderAct.class).putExtra("sapNo", sapNo));
            } else {
                getPresenter().querySapNoResult(sapNo);
            }
        }
    }

    // 根据PLU查询商品
    public void searchMearchCode(String code) {
        // Searches in two steps: PLU entries whose PLU contains the code give merchandise IDs,
        // then open order items with one of those IDs are collected.
        queryGrItemBeans = new ArrayList<>();
        List<String> skuCodes = new ArrayList<>();
        for (int i = 0; i < pluVsSkuList.size(); i++) {
            PluVsSkuBean pluVsSkuBean = pluVsSkuList.get(i);
            // This is a substring match: the code "1234" matches both "6901234" and "12340".
            // Several PLUs can map to the same merchandise ID, so the IDs are deduplicated next.
            if(pluVsSkuBean.getPLU().contains(code)){
                skuCodes.add(pluVsSkuBean.getMerchID());
            }
        }
        List<String> sku = removeDuplicate(skuCodes);
        for (int j = 0; j < grItemBeans.size(); j++) {
            GRItemBean grItemBean = grItemBeans.get(j);
            String skuId = grItemBean.getMerchId();
            for (int k = 0; k < sku.size(); k++) {
                // Each item is compared with every distinct ID, so a matching open item is added
                // at most once.
                if (sku.get(k).equals(skuId) && grItemBean.getItemStatus().equals("0")) {
                    queryGrItemBeans.add(grItemBean);
                } else {
                    mBaseAdapter.clearDatas();
                }
            }
        }
        // Several matches replace the list, a single match opens its detail screen directly, and
        // no match empties the list.
        if (queryGrItemBeans.size() > 1) {
            addItems(queryGrItemBeans, true);
        } else if (queryGrItemBeans.size() == 1) {
            startActivity(new Intent(this, ReceGoodsDetailAct.class).putExtra("GRItemBean", queryGrItemBeans.get(0)).putExtra("sapNo", sapNo).putExtra("businessType", businessType));
            orderCt.setText("");
        } else {
            mBaseAdapter.clearDatas();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 返回时刷新列表
        getPresenter().querySapNoResult(sapNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Closes the enclosing screen on any broadcast it is registered for, ignoring the intent's
     * content.
     */
    public class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReceivingListAct.this.finish();
        }
    }
}
