/*
 * Lets the user receive or reject one line of a receiving order. The order number, business type
 * and line item come from the intent. The screen shows the item's codes, its prices to three
 * decimals and the ordered quantity, and prefills an editable received quantity. Commit checks the
 * production date against today and sends the quantity and date through the presenter; reject asks
 * for a reason, sets the quantity to zero and sends the line as a rejection. Results arrive as
 * SiteMangBean events, and a success closes the screen. A "FinishActivity" broadcast also closes
 * it.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.receive.GoodsReceivePresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.utils.DecimalInputWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.datepicker.WheelItem;
import com.renronix.wumartpda.widgets.datepicker.WheelDialog;
import com.renronix.wumartpda.widgets.datepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceGoodsDetailAct extends BaseActivity<GoodsReceivePresenter> implements EmptyGoodsView<GoodsReceivePresenter> {

    @BindView(R.id.id_goodsCode_tv)
    TextView goodsCodeTv;
    @BindView(R.id.id_goodsName_tv)
    TextView goodsNameTv;
    @BindView(R.id.tv_date_time)
    TextView dateTv;
    @BindView(R.id.id_query_clearEt)
    EditText numberET;
    @BindView(R.id.id_price1_st)
    StockTextView price1St;
    @BindView(R.id.id_price2_st)
    StockTextView price2St;
    @BindView(R.id.id_num1_st)
    StockTextView num1St;
    @BindView(R.id.tv_pick_date)
    TextView pickTv;
    @BindView(R.id.id_commit_btn)
    AppCompatButton commitBtn;
    @BindView(R.id.id_commit_re)
    AppCompatButton commitRe;
    @BindView(R.id.text_unit)
    TextView text_unit;
    /**
     * Created on first use and reused after that, so the reason list is built only once.
     */
    private WheelDialog<WheelItem> wheelDialog;
    private DatePickerDialog mStartTimeDialog;
    private GRItemBean grItemBean;
    private String sapNo;
    private String businessType;
    /**
     * Today as yyyy-MM-dd, fixed when the screen opens; it is the default production date and the
     * latest date allowed.
     */
    private String curDate;
    /**
     * Registered at the end of initData and unregistered in onDestroy.
     */
    FinshReceiver broadcastReceiver;
    private final String ACTION_NAME = "finshActivity";

    @SuppressLint("ResourceAsColor")
    @Override
    public void initData() {
        setTitleStr("商品收货");
        sapNo = getIntent().getStringExtra("sapNo");
        // The intent must carry businessType and GRItemBean, because both are used below without a
        // null check.
        businessType = getIntent().getStringExtra("businessType");
        grItemBean = (GRItemBean) getIntent().getSerializableExtra("GRItemBean");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        curDate = simpleDateFormat.format(date);

        // An existing production date is shown; without one, today's date is shown.
        if (StrUtils.isNotEmpty(grItemBean.getProductionDate())) {
            dateTv.setText(grItemBean.getProductionDate());
        } else {
            dateTv.setText(curDate);
        }
        goodsNameTv.setText(grItemBean.getMerchName());
        goodsCodeTv.setText(grItemBean.getSku());
        text_unit.setText(grItemBean.getOrderPackageID());

        // e.g. a cost of "12.5" shows as "12.500".
        price1St.setCenterText(formateRate(grItemBean.getCostPrice()));
        price2St.setCenterText(formateRate(grItemBean.getOrderCost()));
        //订货数量,取小数点之前
        if ("0".equals(grItemBean.getItemStatus())) {
            if ("EA".equals(grItemBean.getOrderPackageID())) {
                String orderPkgQty = grItemBean.getOrderPkgQty();
                // For "EA" units the decimals are cut off, e.g. "12.000" gives "12", and "12" stays
                // as it is.
                num1St.setCenterText(orderPkgQty.split("\\.")[0]);
                numberET.setText(orderPkgQty.split("\\.")[0]);
            } else {
                // Units other than "EA" keep three decimals, e.g. "2.5" shows as "2.500".
                num1St.setCenterText(formateRate(grItemBean.getOrderPkgQty()));
                numberET.setText(formateRate(grItemBean.getOrderPkgQty()));
            }
        } else {
            if ("EA".equals(grItemBean.getOrderPackageID())) {
                String orderPkgQty = grItemBean.getOrderPkgQty();
                num1St.setCenterText(orderPkgQty.split("\\.")[0]);
                String receivePkgQty = grItemBean.getReceivePkgQty();
                numberET.setText(receivePkgQty.split("\\.")[0]);
            } else {
                num1St.setCenterText(formateRate(grItemBean.getOrderPkgQty()));
                numberET.setText(formateRate(grItemBean.getReceivePkgQty()));
            }
        }
        num1St.setRightText(grItemBean.getOrderPackageID());

        // Business type "2" turns off date choice and rejection, so only commit remains.
        if (businessType.equals("2")) {
            pickTv.setEnabled(false);
            pickTv.setBackgroundColor(ContextCompat.getColor(this, R.color.not_enabled));
            commitRe.setEnabled(false);
        } else {
            commitRe.setEnabled(true);
            pickTv.setEnabled(true);
        }

        broadcastReceiver = new FinshReceiver();
        // CommitOrderAct sends this action after committing the whole order, which closes this
        // screen too.
        registerReceiver(broadcastReceiver, new IntentFilter("FinishActivity"));
    }

    @Override
    public void bindListener() {
        numberET.addTextChangedListener(new DecimalInputWatcher(numberET, 3));
        // The focus and the full selection mean that the first entry replaces the prefilled
        // quantity.
        numberET.requestFocus();
        numberET.selectAll();

        back.setOnClickListener(v -> finish());
        commitBtn.setOnClickListener(v -> {
            try {

                String productionDate = null;
                String date = dateTv.getText().toString();
                Date curDates = InputUtils.parseDate(curDate);
                Date date1 = InputUtils.parseDate(date);
                // Today is compared with the shown date. Equal sends 1900-01-01 as the production
                // date; an earlier date is sent as shown; a later one restores the default text,
                // warns and sends nothing.
                if (curDates.compareTo(date1) == 0) {
                    productionDate = "1900-01-01";
                } else if (curDates.compareTo(date1) > 0) {
                    productionDate = date;
                } else if (curDates.compareTo(date1) < 0) {
                    if (StrUtils.isNotEmpty(grItemBean.getProductionDate())) {
                        dateTv.setText(grItemBean.getProductionDate());
                    } else {
                        dateTv.setText(curDate);
                    }
                    showFailToast("生产日期默认当天，当天以后的日期不允许选择");
                    return;
                }
                // The quantity is sent exactly as typed, and the outcome is handled under the
                // "commitSKU" flag.
                getPresenter().commitSku(sapNo, grItemBean, numberET.getText().toString(), productionDate);
            } catch (Exception e) {
                // Date parse failures and any other exception end up here, shown as a toast with
                // the exception message.
                showFailToast(e.getMessage());
            }
        });
        //拒收
        commitRe.setOnClickListener(v -> {
            showReasonChooseDialog();
        });
        //日期
        pickTv.setOnClickListener(v -> {
            showDatePickerDialog();
        });
    }

    /**
     * dialogs
     */
    private void showDatePickerDialog() {
        // The dialog is built once; its listener checks every pick against today.
        if (mStartTimeDialog == null) {
            mStartTimeDialog = new DatePickerDialog(this)
                    .setFormat("yyyy-MM-dd")
                    .setOnDateSelectedListener(date -> {
                        // A future date is not kept: the default text is restored. Today or an
                        // earlier date is shown as picked.
                        if (InputUtils.parseDate(curDate).compareTo(InputUtils.parseDate(date)) < 0) {
                            if (StrUtils.isNotEmpty(grItemBean.getProductionDate())) {
                                dateTv.setText(grItemBean.getProductionDate());
                            } else {
                                dateTv.setText(curDate);
                            }

                            showFailToast("生产日期默认当天，当天以后的日期不允许选择");
                            return;
                        }
                        dateTv.setText(date);
                    });
        }
        mStartTimeDialog.show();
    }

    private void showReasonChooseDialog() {
        if (wheelDialog == null) {
            wheelDialog = new WheelDialog<>();
            wheelDialog.setTitle("请选择拒收原因");
            ArrayList<WheelItem> wheelItems = new ArrayList<>();
            wheelItems.add(new WheelItem("残损"));
            wheelItems.add(new WheelItem("临期"));
            wheelItems.add(new WheelItem("顶码"));
            wheelItems.add(new WheelItem("高库存"));
            wheelItems.add(new WheelItem("盘点前"));
            wheelItems.add(new WheelItem("爆仓"));
            wheelItems.add(new WheelItem("过当或过季"));
            wheelItems.add(new WheelItem("不拉退货"));
            wheelDialog.setItems(wheelItems);
            wheelDialog.setOnSelectListener(selectItem -> {
                // The loading view stays up until onEventBusMain hides it.
                showLoadingView(true);
                // Rejection sets the quantity to zero: "0" for EA and "0.0" for other units. That
                // text becomes the received quantity, sent with the chosen reason.
                if ("EA".equals(grItemBean.getOrderPackageID())) {
                    numberET.setText("0");
                } else {
                    numberET.setText(String.valueOf(0D));
                }
                grItemBean.setReason(selectItem.getText());
                grItemBean.setReceiveQty(numberET.getText().toString());
                List<GRItemBean> list = new ArrayList<>();
                list.add(grItemBean);
                // The line is sent as a one-item list, and the outcome is handled under the
                // "rejectionSKU" flag.
                getPresenter().commitRejection(sapNo, list);
            });
        }
        wheelDialog.show(getSupportFragmentManager(), "SingleWheelChooseDialog");
    }

    @Override
    public GoodsReceivePresenter newPresenter() {
        return new GoodsReceivePresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags Bugly crash reports from this screen with its own fixed numeric scene id.
        CrashReport.setUserSceneTag(this, 54463);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(SiteMangBean siteMangBean) {
        // On either success flag the screen closes; a failure shows the server message and keeps
        // the screen open.
        hideLoadingView();
        if (siteMangBean == null) {
            showFailToast("请求错误请重试!");
        } else if ("commitSKU".equals(siteMangBean.getTypeFlag())) {
            if (siteMangBean.getResultFlag() == 1) {
                finish();
            } else {
                showFailToast(siteMangBean.getResultMesg());
            }
        } else if ("rejectionSKU".equals(siteMangBean.getTypeFlag())) {
            if (siteMangBean.getResultFlag() == 1) {
                finish();
            } else {
                showFailToast(siteMangBean.getResultMesg());
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A string with a dot is cut or padded to three decimals. A string without a dot comes back
     * unchanged.
     */
    public String formateRate(String rate) {
        // Digits after the dot are cut, not rounded, or padded with zeros: "3.14159" gives "3.141"
        // and "7.5" gives "7.500". A null rate throws.
        if (rate.contains(".")) {
            int index = rate.indexOf(".");
            String patter = rate.substring(0, index + 1);
            String laststring = rate.replace(patter, "");
            while (laststring.length() < 3) {
                laststring += "0";
            }
            return rate.substring(0, index) + "." + laststring.substring(0, 3);
        } else {
            return rate;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 实现Receiver
     */
    public class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "FinishActivity" broadcast closes this screen, whatever its extras.
            ReceGoodsDetailAct.this.finish();
        }
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_receipt_goods_detail;
    }
}
