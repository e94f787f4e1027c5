/*
 * Runs a price-tag check screen. Typing in the barcode field asks the presenter for product info.
 * The price field, the Enter key and the upload button send a barcode and price pair, and the list
 * shows every uploaded tag. Each result comes back through a process* callback, which treats a
 * null bean as a request error and a result flag of 1 as success. After a successful upload,
 * delete or clear, the whole list is reloaded with queryAllTags. A long-press on a row stores its
 * SKU and position in fields that the shared delete dialog reads later.
 */
package com.renronix.wumartpda.ui.tagcheck;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.CommonUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.lib.widget.WuAlertDialog;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.PriceTagPresenter;
import com.renronix.wumartpda.view.PriceTagCheckView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.pricetag.PriceTagBean;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.MinThreeCharWatcher;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.StockTextView;

import java.util.List;

/**
 * 价签检核
 */
@SuppressWarnings("unchecked")
public class CheckPriceTagAct extends BaseActivity<PriceTagPresenter> implements
        TextView.OnEditorActionListener,
        PriceTagCheckView<PriceTagPresenter> {

    @BindView(R.id.ct_tag_barcode)
    ClearEditText barCodeCt;
    @BindView(R.id.ct_tag_price)
    ClearEditText priceCt;
    @BindView(R.id.st_tag_qty)
    StockTextView qtySt;
    @BindView(R.id.rv_tag_goods)
    RecyclerView goodsRv;
    @BindView(R.id.btn_tag_upload)
    AppCompatButton uploadBtn;
    // <editor-fold desc="dialog">
    private WuAlertDialog clearDialog;
    private WuAlertDialog deleteDialog;
    // </editor-fold>
    private String merchCode;
    /**
     * Set by prepareDelete and read by processDelOneTag, which removes the row at this index once
     * the server confirms the delete.
     */
    private int curClickPosition;
    /**
     * Result flag that processTagInfo reports as "no such product". Any other flag that is not 1
     * is shown as a server failure.
     */
    private final int REQUEST_FLAG = 2;
    private LBaseAdapter<PriceTagBean> mBaseAdapter;

    @Override
    public int loadLayoutId() {
        return R.layout.act_pricetagcheck;
    }

    @Override
    public void initData() {
        setTitleStr("价签检核");
        setMoreStr("清空列表");
        goodsRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        goodsRv.setAdapter(mBaseAdapter = getLBaseAdapter());
        // The list gets a bottom margin equal to the keyboard height that InputUtils measures from
        // the upload button.
        int _keyboardHeight = InputUtils.getKeyboardHeight(uploadBtn);
        RelativeLayout.LayoutParams _rl = (RelativeLayout.LayoutParams) goodsRv.getLayoutParams();
        _rl.setMargins(0, 0, 0, _keyboardHeight);
        goodsRv.setLayoutParams(_rl);
    }

    @Override
    public void bindListener() {
        barCodeCt.setOnEditorActionListener(this);
        barCodeCt.addTextChangedListener(new MinFourCharWatcher(barCodeCt) {
            @Override
            public void onTextInput(int length, String text) {
                // The reply arrives in processTagInfo, which fills the stock quantity and moves
                // focus to the price field.
                getPresenter().queryMerchInfo(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers run the same check, so whichever field changes last decides the
                // button state. The button is enabled only when the barcode and the price are both
                // non-empty.
                uploadBtn.setEnabled(StrUtils.isNotEmpty(barCodeCt.getText()
                        .toString())
                        && StrUtils.isNotEmpty(priceCt.getText().toString()));
            }
        });
        priceCt.setOnEditorActionListener(this);
        priceCt.addTextChangedListener(new MinThreeCharWatcher(priceCt) {
            @Override
            public void onTextInput(int length, String text) {
                // Submits as soon as the price watcher fires, with no Enter key needed, once a
                // barcode is there. This goes through the same click listener as a manual tap.
                if (StrUtils.isNotEmpty(barCodeCt.getText().toString())) uploadBtn.performClick();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                uploadBtn.setEnabled(StrUtils.isNotEmpty(barCodeCt.getText()
                        .toString())
                        && StrUtils.isNotEmpty(priceCt.getText().toString()));
            }
        });
        // Both fields are read at click time, not when the watcher fired. The server reply goes to
        // processTagCheck.
        uploadBtn.setOnClickListener(v -> getPresenter().addTag(barCodeCt.getText().toString(),
                priceCt.getText().toString()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tags Bugly crash reports raised while this screen is started with a user scene id.
        CrashReport.setUserSceneTag(this, 54459);
    }

    @Override
    protected void processLogic() {
        // Loads the initial list. The result is handled in processAllTag.
        getPresenter().queryAllTags();
    }

    // <editor-fold desc="queryAllTag">
    private LBaseAdapter<PriceTagBean> getLBaseAdapter() {
        return new LBaseAdapter<PriceTagBean>(R.layout.item_check_pricetag) {
            @Override
            public void onBindItem(BaseHolder holder, int position, PriceTagBean item) {
                bindViews(holder, position, item);
            }

            @Override
            protected void onItemLongClick(PriceTagBean item, int position) {
                prepareDelete(item, position);
            }

            public void bindViews(BaseHolder holder, int position, PriceTagBean data) {
                holder.setText(R.id.tv_tag_sku, data.getSKU());
                holder.setText(R.id.tv_tag_name, data.getMerchName());
                holder.setText(R.id.tv_tag_price, data.getCheckPrice());
            }

            protected void prepareDelete(PriceTagBean item, int position) {
                // Stored in fields because deleteDialog is built only once. Its positive-button
                // lambda reads merchCode when it is tapped, so each new long-press deletes the row
                // it chose.
                merchCode = item.getSKU();
                curClickPosition = position;
                showDelDialog();
            }
        };
    }
    // </editor-fold>

    // <editor-fold desc="interface impl">

    @Override
    public void processTagInfo(SiteMangBean comBean) {
        // Focus moves to the price field before any check, so it happens on every outcome, even a
        // null reply.
        priceCt.requestFocus();
        if (comBean == null) {
            qtySt.setCenterText("");
            showFailToast("请求错误请重试!");
            return;
        }
        // A flag of 1 whose JSON parses to null is still shown as "no such product", with an empty
        // quantity.
        if ((comBean.getResultFlag() == 1)) {
            String jsonStr = comBean.getJsonData();
            PriceTagBean priceTagBean = getPresenter().parseTagInfo(jsonStr);
            qtySt.setCenterText(priceTagBean == null ? "" : priceTagBean.getStockQty());
            // 空列表同无此商品
            if (priceTagBean == null) showFailToast("无此商品!");
        } else if (comBean.getResultFlag() == REQUEST_FLAG) {
            qtySt.setCenterText("");
            showFailToast("无此商品!");
        } else {
            qtySt.setCenterText("");
            showFailToast("服务器异常,获取数据失败!");
        }
    }

    @Override
    public void processTagCheck(SiteMangBean comBean) {
        if (comBean == null) {
            showFailToast("请求错误请重试!");
            return;
        }
        if (comBean.getResultFlag() == 1) {
            showSuccessToast("上传成功");
            // Clearing the text fires the watchers' afterTextChanged, so once both fields are
            // empty the upload button is disabled again.
            barCodeCt.setText("");
            barCodeCt.requestFocus();
            qtySt.setCenterText("");
            priceCt.setText("");
            // The whole list is fetched again instead of appending the new row locally, so the
            // list shows what the server holds.
            getPresenter().queryAllTags();
        } else {
            showFailToast(comBean.getResultMesg());
        }
    }

    @Override
    public void processAllTag(SiteMangBean comBean) {
        if (comBean == null) {
            showFailToast("请求错误请重试!");
            return;
        }
        if (comBean.getResultFlag() == 1) {
            String json = comBean.getJsonData();
            List<PriceTagBean> itemList = getPresenter().parseTagList(json);
            // Result flags other than 1 are ignored here with no toast, unlike the other
            // callbacks.
            mBaseAdapter.addItems(itemList, true);
        }
    }

    @Override
    public void processDelOneTag(SiteMangBean comBean) {
        if (comBean == null) {
            showFailToast("请求错误请重试!");
            return;
        }
        if (comBean.getResultFlag() == 1) {
            // The row is removed locally at the stored long-press index first. The full list is
            // then fetched again, and processAllTag redraws it from the server reply.
            mBaseAdapter.getmDatas().remove(curClickPosition);
            mBaseAdapter.notifyDataSetChanged();
            getPresenter().queryAllTags();
            showSuccessToast(comBean.getResultMesg());
        } else {
            showFailToast(comBean.getResultMesg());
        }
    }

    @Override
    public void processDelAllTag(SiteMangBean comBean) {
        if (comBean == null) {
            showFailToast("请求错误请重试!");
            return;
        }
        if (comBean.getResultFlag() == 1) {
            // The adapter is emptied right away, so the list goes blank before the reload returns.
            mBaseAdapter.clearDatas();
            showSuccessToast("清空列表成功！");
            getPresenter().queryAllTags();
        } else {
            showFailToast(comBean.getResultMesg());
        }
    }

    @Override
    public PriceTagPresenter newPresenter() {
        return new PriceTagPresenter();
    }

    // </editor-fold>

    // <editor-fold desc="dialog">
    private void showDelDialog() {
        if (deleteDialog == null) {
            // Created lazily and reused on every long-press. The padding converts 20dp to pixels
            // for the top and bottom and 0dp for the sides.
            deleteDialog = new WuAlertDialog(this).setMsg("删除本条记录？")
                    .setTxtPadding((int) CommonUtils.dp2px(this, 0),
                            (int) CommonUtils.dp2px(this, 20),
                            (int) CommonUtils.dp2px(this, 0),
                            (int) CommonUtils.dp2px(this, 20))
                    .setPositiveButton("删除", v -> getPresenter().deleteTag(merchCode))
                    .setNegativeButton(R.color.tv_gray)
                    .setNegativeButton("取消", v -> {
                    }).builder();
        }
        deleteDialog.show();
    }

    /**
     * Wired to the toolbar's "more" view through the generated binding's debounced click listener,
     * not through bindListener.
     */
    @OnClick(R.id.toolbar_more)
    public void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new WuAlertDialog(this).setMsg("清空列表所有记录？")
                    .setTxtPadding((int) CommonUtils.dp2px(this, 0),
                            (int) CommonUtils.dp2px(this, 20),
                            (int) CommonUtils.dp2px(this, 0),
                            (int) CommonUtils.dp2px(this, 20))
                    .setPositiveButton("清空", v -> getPresenter().deleteAllTags())
                    .setNegativeButton(R.color.tv_gray)
                    .setNegativeButton("取消", v -> {
                    }).builder();
        }
        clearDialog.show();
    }
    // </editor-fold>

    // <editor-fold desc="other interface impl">

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter on the barcode field queries it directly and moves focus to the price field. Enter
        // on the price field uploads only when the button is enabled, that is, when both fields
        // are filled. Both cases return true to consume the key, and any other action returns
        // false.
        if (InputUtils.isEnterAction(actionId, event)) {
            if (v.getId() == R.id.ct_tag_barcode) {
                getPresenter().queryMerchInfo(barCodeCt.getText().toString());
                priceCt.requestFocus();
            } else if (v.getId() == R.id.ct_tag_price) {
                if (uploadBtn.isEnabled()) {
                    uploadBtn.performClick();
                }
            }
            return true;
        }
        return false;
    }
    // </editor-fold>
}
