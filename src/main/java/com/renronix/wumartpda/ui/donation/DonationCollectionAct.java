/*
 * Screen for collecting donation (转赠) entries: the user enters a goods code, the presenter looks
 * it up, and the name and stock appear; a quantity is then checked against that stock and added.
 * Every presenter result comes back on the main thread as a SiteMangBean whose type flag picks the
 * branch in onEventBusMain. Add, delete and clear-all each end by asking the presenter for the
 * whole list again, and that "QueryAll" result refills the adapter. A long press stores the row's
 * SKU in merchCode, which the delete dialog reads when confirmed.
 */
package com.renronix.wumartpda.ui.donation;

import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.presenter.donation.DonationCollectionPresenter;
import com.renronix.wumartpda.view.EmptyGoodsView;
import com.renronix.wumartpda.entity.collection.DonationCollectionBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.InputUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转赠采集
 */
public class DonationCollectionAct extends BaseRecyclerActivity<DonationCollectionPresenter>
        implements TextView.OnEditorActionListener, EmptyGoodsView<DonationCollectionPresenter> {
    @BindView(R.id.ct_collection_merchcode)
    ClearEditText ctMerchCode;
    @BindView(R.id.ct_donation_num)
    ClearEditText ctDonationNum;
    @BindView(R.id.tv_collection_name)
    TextView tvCollectionName;
    @BindView(R.id.tv_collection_num)
    TextView tvCollectionNum;
    @BindView(R.id.btn_collection_save)
    AppCompatButton btnCollectionSave;
    /**
     * SKU of the most recently long-pressed row; set before the delete dialog opens and read only
     * when its delete button is pressed.
     */
    private String merchCode;
    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    private WuAlertDialog clearDialog;
    private WuAlertDialog deleteDialog;

    @Override
    public void initData() {
        super.initData();
        // The "more" label reads "clear list"; bindListener wires its click to the clear-all
        // dialog.
        setTitleStr("转赠采集");
        setMoreStr("清空列表");
    }

    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_donation_collection) {
            @Override
            public void onBindItem(BaseHolder helper, int position, Object item) {
                // Each row shows the SKU, name and quantity of one DonationCollectionBean.
                bindDonationItem(helper, position, (DonationCollectionBean) item);
            }

            @Override
            protected void onItemLongClick(Object item, int position) {
                onLongClickItem((DonationCollectionBean) item, position);
            }

            /**
             * 绑定item
             */
            public void bindDonationItem(BaseHolder holder, final int position, DonationCollectionBean donationCollectionBean) {
                holder.setText(R.id.text_item_donation_merchcode, donationCollectionBean.getSKU());
                holder.setText(R.id.text_item_donation_name, donationCollectionBean.getMerchName());
                holder.setText(R.id.text_item_donation_num, donationCollectionBean.getQuantity());
            }

            /**
             * 长按事件
             */
            protected void onLongClickItem(DonationCollectionBean item, int position) {
                super.onItemLongClick(item, position);
                // The row is read again from mDatas by position; its SKU becomes merchCode for the
                // delete dialog.
                DonationCollectionBean donationCollectionBean = (DonationCollectionBean) mDatas.get(position);
                merchCode = donationCollectionBean.getSKU();
                showDelDialog();
                mBaseAdapter.notifyItemChanged(position);
            }

        };
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // The code field queries in two ways: the Enter key through onEditorAction, and the
        // watcher's onTextInput callback with the text it passes.
        ctMerchCode.setOnEditorActionListener(this);
        ctMerchCode.addTextChangedListener(new MinFourCharWatcher(ctMerchCode) {
            @Override
            public void onTextInput(int length, String text) {
                getPresenter().queryDonation(text, ctDonationNum.getText().toString());
            }
        });
        more.setOnClickListener(v -> showDelALLDialog());
        btnCollectionSave.setOnClickListener(v -> checkMachCode());
        ctDonationNum.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            checkMachCode();
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the check.
            return false;
        });
    }

    /**
     * 判断参数合法性
     */
    private void checkMachCode() {
        String donationNumStr = ctDonationNum.getText().toString();
        String collectionNum = tvCollectionNum.getText().toString();
        // An empty stock label means no lookup has succeeded yet, so the quantity is cleared and
        // the save is refused.
        if (StrUtils.isEmpty(collectionNum)) {
            showFailToast("请先查询商品信息获取库存数量");
            ctDonationNum.setText("");
        } else {
            if (StrUtils.isEmpty(ctMerchCode.getText().toString())) {
                showFailToast("无效商品编码！");
                return;
            }
            // Text that does not parse counts as 0, so "", "0" and "abc" are all refused.
            if (StrUtils.isEmpty(donationNumStr) || InputUtils.parseDouble(donationNumStr, 0d) == 0d) {
                showFailToast("无效的转赠数量！");
                return;
            }
            // Example: stock "5" and quantity "6" gives 5 < 6, which is refused; quantity "5"
            // passes, since equal is allowed.
            if (InputUtils.parseDouble(collectionNum, 0d) < InputUtils.parseDouble(donationNumStr, 0d)) {
                showFailToast("转赠数量必须小于等于库存数量！");
                return;
            }
            // The result arrives later as an "Add" event in onEventBusMain.
            getPresenter().addDonation(ctMerchCode.getText().toString(), ctDonationNum.getText().toString());
        }
    }

    @Override
    public DonationCollectionPresenter newPresenter() {
        return new DonationCollectionPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int loadLayoutId() {
        return R.layout.act_donation_collection;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * 输入框回车监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only an Enter action is consumed; other editor actions return false and fall through to
        // default handling.
        if (InputUtils.isEnterAction(actionId, event)) {
            getPresenter().queryDonation(ctMerchCode.getText().toString(), ctDonationNum.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Result codes in SiteMangBean: 1 takes the success path, 2 the failure path with its message.
     */
    private final int RESULT_FLAG_1 = 1;
    private final int RESULT_FLAG_2 = 2;

    /**
     * 监听eventBus结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(SiteMangBean bean) {
        // The loading view is hidden for every event, including a null one.
        hideLoadingView();
        if (bean == null) {
            showFailToast("请求错误请重试!");
            return;
        }
        if ("Query".equals(bean.getTypeFlag())) {
            // A lookup that finds nothing leaves no name or stock of an earlier goods behind.
            tvCollectionNum.setText("");
            tvCollectionName.setText("");
            if (bean.getResultFlag() == RESULT_FLAG_1) {
                // Only the first parsed entry supplies the name and stock.
                List<DonationCollectionBean> donationCollectionBeans = getPresenter().parseDonations(bean.getJsonData());
                if (ArrayUtils.isNotEmpty(donationCollectionBeans)) {
                    tvCollectionNum.setText(donationCollectionBeans.get(0).getStockQuantity());
                    tvCollectionName.setText(donationCollectionBeans.get(0).getMerchName());
                    ctDonationNum.setText("");
                    // Focus passes through the code field and ends on the quantity field, so the
                    // user can type the quantity next.
                    ctMerchCode.requestFocus();//获取焦点
                    ctMerchCode.clearFocus();
                    ctDonationNum.requestFocus();
                } else {
                    showFailToast("未查询到商品信息!");
                }
            } else if (bean.getResultFlag() == RESULT_FLAG_2) {
                showFailToast(bean.getResultMesg());
            }
        } else if ("QueryAll".equals(bean.getTypeFlag())) {
            // The refresh indicator stops whatever the result flag is.
            stopRefreshing();
            if (bean.getResultFlag() == RESULT_FLAG_1) {
                List<DonationCollectionBean> donationCollection = getPresenter().parseDonations(bean.getJsonData());
                addItems(donationCollection, true);
                mBaseAdapter.notifyDataSetChanged();
            } else if (bean.getResultFlag() == RESULT_FLAG_2) {
                // On failure the list is emptied; the toast is skipped when the message is "成功"
                // (success), so an empty list shows no error.
                if (!"成功".equals(bean.getResultMesg())) {
                    showFailToast(bean.getResultMesg());
                }
                mBaseAdapter.clearDatas();
            }
        } else if ("Add".equals(bean.getTypeFlag())) {
            if (bean.getResultFlag() == RESULT_FLAG_1) {
                showSuccessToast(bean.getResultMesg());
            } else if (bean.getResultFlag() == RESULT_FLAG_2) {
                showFailToast(bean.getResultMesg());
            }
            // Whatever the outcome, the inputs and the stock label are reset and focus returns to
            // the code field for the next goods. The list is then reloaded.
            ctMerchCode.setText("");
            ctDonationNum.setText("");
            tvCollectionNum.setText("");
            tvCollectionName.setText("");
            ctMerchCode.requestFocus();
            ctDonationNum.clearFocus();
            getPresenter().queryAllDonations();
        } else if ("Del".equals(bean.getTypeFlag())) {
            if (bean.getResultFlag() == RESULT_FLAG_1) {
                showSuccessToast(bean.getResultMesg());
                // After a delete the list is reloaded only on success.
                getPresenter().queryAllDonations();
            } else if (bean.getResultFlag() == RESULT_FLAG_2) {
                showFailToast(bean.getResultMesg());
            }
        } else if ("DelAll".equals(bean.getTypeFlag())) {
            if (bean.getResultFlag() == RESULT_FLAG_1) {
                showSuccessToast(bean.getResultMesg());
            } else if (bean.getResultFlag() == RESULT_FLAG_2) {
                showFailToast(bean.getResultMesg());
            }
            // After clear-all the list is reloaded whatever the result.
            getPresenter().queryAllDonations();
        } else {
            hideLoadingView();
            // For any other type flag, every result code except 1 is shown as a failure.
            if (bean.getResultFlag() == RESULT_FLAG_1) {
                showSuccessToast(bean.getResultMesg());
            } else {
                showFailToast(bean.getResultMesg());
            }
            getPresenter().queryAllDonations();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags crash reports from this screen with the given scene id.
        CrashReport.setUserSceneTag(this, 54460);
    }

    @Override
    public void onBGARefresh(boolean ispulldown) {
        // Only a pull-down reloads; any other refresh call is ignored.
        if (ispulldown) {
            getPresenter().queryAllDonations();
        }
    }

    /**
     * 弹出删除对话框
     */
    private void showDelDialog() {
        if (deleteDialog == null) {
            // The delete lambda reads merchCode when clicked, so the one reused dialog always
            // deletes the row pressed last.
            deleteDialog = new WuAlertDialog(this).setMsg("是否删除选中商品？")
                    .setTxtPadding((int) (CommonUtils.dp2px(this, 0)), (int) (CommonUtils.dp2px(this, 20)), (int) (CommonUtils.dp2px(this, 0)), (int) (CommonUtils.dp2px(this, 20)))
                    .setPositiveButton("删除", v -> getPresenter().deleteDonation(merchCode))
                    .setNegativeButton(R.color.tv_gray).setNegativeButton("取消", v -> {})
                    .builder();
        }
        deleteDialog.show();
    }

    /**
     * 弹出清空对话框
     */
    private void showDelALLDialog() {
        if (clearDialog == null) {
            // Confirming calls deleteAllDonations; its "DelAll" result then triggers a reload of
            // the list.
            clearDialog = new WuAlertDialog(this).setMsg("是否清空商品清单？")
                    .setTxtPadding((int) (CommonUtils.dp2px(this, 0)), (int) (CommonUtils.dp2px(this, 20)), (int) (CommonUtils.dp2px(this, 0)), (int) (CommonUtils.dp2px(this, 20)))
                    .setPositiveButton("清空", v -> getPresenter().deleteAllDonations())
                    .setNegativeButton(R.color.tv_gray).setNegativeButton("取消", v -> {})
                    .builder();
        }
        clearDialog.show();
    }
}
