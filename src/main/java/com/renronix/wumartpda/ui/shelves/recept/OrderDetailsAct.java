/*
 * Shows the result of a committed order: its number, the server message, two money totals and the
 * received package count. The number, order bean and message all come from the intent that
 * CommitOrderAct sends. The totals are worked out locally from the bean's items, and no presenter
 * is used. Back opens ScanOrderNoAct instead of returning to the previous screen.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.entity.shelves.recept.ReceiveListBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.StockTextView;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailsAct extends BaseActivity {

    @BindView(R.id.id_orderno_tv)
    TextView orderNoTv;
    @BindView(R.id.id_money1_tv)
    StockTextView money1St;
    @BindView(R.id.id_money2_tv)
    StockTextView money2St;
    @BindView(R.id.id_ordersum_tv)
    public
    StockTextView ordersumSt;
    @BindView(R.id.id_orderno_detail)
    TextView orderDetailTV;
    private String sapNo;
    private List<GRItemBean> grItemBeans;
    private ReceiveListBean listBean;
    /**
     * Message text after the first colon.
     */
    String dtatas;
    String data;

    @Override
    public void initData() {
        setTitleStr("订单详情");
        sapNo = getIntent().getStringExtra("sapNo");
        orderNoTv.setText(sapNo);
        // A null bean makes each sum method catch the dereference, report it, and show zero.
        listBean = (ReceiveListBean) getIntent().getSerializableExtra("bean");
        data = getIntent().getStringExtra("data");
        // indexOf gives -1 when there is no colon, so the whole message is kept; "x:abc" gives
        // "abc". CommitOrderAct always sends a string here, empty at least.
        dtatas = data.substring(data.indexOf(":") + 1, data.length());
        // A message that contains 过账成功 is shown in full; any other is cut to at most four
        // characters, e.g. "abcdef" shows "abcd".
        if (data.contains("过账成功")) {
            orderDetailTV.setText(dtatas);
        } else {
            orderDetailTV.setText(dtatas.substring(0, Math.min(4, dtatas.length())));
        }
        calcOrderData(listBean);
    }

    private void calcOrderData(ReceiveListBean receiveListBean) {
        money1St.setCenterText(calcPriceSum(receiveListBean));
        money1St.setRightText("元");
        money2St.setCenterText(calcGoodsPriceSum(receiveListBean));
        money2St.setRightText("元");
        String[] data = calcOrderPkgQtySum(receiveListBean);
        ordersumSt.setCenterText(data[0]);
        ordersumSt.setRightText(data[1]);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // CommitOrderAct finished itself before opening this screen, so back goes on to
        // ScanOrderNoAct instead.
        back.setOnClickListener(v -> {
            startActivity(new Intent(OrderDetailsAct.this, ScanOrderNoAct.class));
            finishActivity();
        });
    }

    public int loadLayoutId() {
        return R.layout.act_recepit_order_detail;
    }

    /**
     * 计算采购商品金额合计
     */
    public String calcGoodsPriceSum(ReceiveListBean receiveListBean) {
        double price = 0;
        try {
            grItemBeans = receiveListBean.getGRItem();
            if (ArrayUtils.isNotEmpty(grItemBeans)) {
                for (GRItemBean grItemBean : grItemBeans) {
                    if (StrUtils.isNotEmpty(grItemBean.getOrderCost1()) && InputUtils.parseDouble(grItemBean.getOrderPkgQty(), 0) != 0) {
                        // Unit cost times received packages, e.g. cost 12 for 4 ordered packages
                        // with 3 received adds 9. Items with an empty OrderCost1, or an ordered
                        // quantity that is empty, not a number or 0, are skipped; a received
                        // quantity that is not a number counts as 0. A cost that is not a number
                        // ends the loop and keeps the partial sum.
                        price += (Double.parseDouble(grItemBean.getOrderCost1()) / Double.parseDouble(grItemBean.getOrderPkgQty())) * InputUtils.parseDouble(grItemBean.getReceivePkgQty(), 0);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is reported to Bugly and the sum reached so far is returned.
            CrashReport.postCatchedException(e);
        }
        return get2Double(price);
    }
    /**
     * This screen builds no presenter; every figure comes from the methods below.
     */
    public Object newPresenter() {
        return null;
    }
    /**
     * 计算采购金额合计
     */
    public String calcPriceSum(ReceiveListBean receiveListBean) {
        // Same rules as calcGoodsPriceSum, but based on OrderCost: e.g. cost 20 for 5 ordered
        // packages with 2 received adds 8.
        double price = 0;
        try {
            grItemBeans = receiveListBean.getGRItem();
            if (ArrayUtils.isNotEmpty(grItemBeans)) {
                for (GRItemBean grItemBean : grItemBeans) {
                    if (StrUtils.isNotEmpty(grItemBean.getOrderCost()) && InputUtils.parseDouble(grItemBean.getOrderPkgQty(), 0) != 0) {
                        price += (Double.parseDouble(grItemBean.getOrderCost()) / Double.parseDouble(grItemBean.getOrderPkgQty())) * InputUtils.parseDouble(grItemBean.getReceivePkgQty(), 0);
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return get2Double(price);
    }

    public String get2Double(double data) {
        // Always two decimals in the default locale, e.g. 9 gives "9.00" and 8.456 gives "8.46".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }

    /**
     * 计算采购箱数合计
     */
    public String[] calcOrderPkgQtySum(ReceiveListBean receiveListBean) {
        int pkgSum = 0;
        String description = null;
        try {
            grItemBeans = receiveListBean.getGRItem();
            if (ArrayUtils.isNotEmpty(grItemBeans)) {
                for (GRItemBean grItemBean : grItemBeans) {
                    // Items with an empty received quantity are skipped, and a received quantity
                    // that is not a number counts as 0.
                    if (StrUtils.isNotEmpty(grItemBean.getReceivePkgQty())) {
                       // The compound assignment adds the double and then cuts the result to an
                       // int: 0 + 2.5 gives 2, and then 2 + 1.5 gives 3.
                       pkgSum += InputUtils.parseDouble(grItemBean.getReceivePkgQty(), 0);
                       // The unit label comes from the last item that has a received quantity, and
                       // stays null if no item has one.
                       description=grItemBean.getOrderPackageID();
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return new String[]{String.valueOf(pkgSum), description};
    }
}
