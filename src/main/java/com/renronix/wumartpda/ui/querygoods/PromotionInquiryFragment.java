/*
 * Shows promotion data for the item whose value is stored in Hawk under CurMangSiteMerchID, in two
 * vertical lists: promotions (PromotionDepreBean) and score-deduction items (PromotionCondtnBean).
 * PromotionInquiryPresenter is created on the first onStart. Loads start on onStart, on becoming
 * visible and on the error view's retry; the first two run only when that Hawk value is non-empty.
 * The response arrives in processSiteMang, where the presenter turns its two JSON payloads into
 * one PromotionInquiryBean, and showInquiry spreads that bean over both adapters.
 */
package com.renronix.wumartpda.ui.querygoods;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseFragment;
import com.renronix.wumartpda.view.sitemang.PromotionInquiryView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.promotion.PromotionCondtnBean;
import com.renronix.wumartpda.entity.promotion.PromotionDepreBean;
import com.renronix.wumartpda.entity.promotion.PromotionInquiryBean;
import com.renronix.wumartpda.mvp.presenter.goods.PromotionInquiryPresenter;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

/**
 * 促销信息
 */

public class PromotionInquiryFragment extends BaseFragment implements PromotionInquiryView {

    private StateLayout stateLayout;
    //列表模块
    private RecyclerView lowRecyclerView, tjRecyclerView;
    private LBaseAdapter<PromotionDepreBean> depreAdapter;
    private LBaseAdapter<PromotionCondtnBean> condtnAdapter;
    private final int lineCount = 2;
    private PromotionInquiryPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_promotion_inquiry;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    protected void findViews() {
        stateLayout = findView(R.id.id_state_layout);
        lowRecyclerView = findView(R.id.lowRecycler);
        tjRecyclerView = findView(R.id.tjRecycler);
    }

    @Override
    protected void initWidgets() {
        // Unlike the goods overview list, these layout managers leave vertical scrolling enabled,
        // so each list can scroll on its own.
        lowRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        tjRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        //促销
        depreAdapter = createDepreAdapter();
        // Each adapter comes from a protected factory method and gets its own EmptyView. It is
        // attached to its list only when the factory returned one.
        if (depreAdapter != null) {
            depreAdapter.setEmptyView(new EmptyView(getActivity()));
            lowRecyclerView.setAdapter(depreAdapter);
        }
        //扣分项
        condtnAdapter = createCondtnAdapter();
        if (condtnAdapter != null) {
            condtnAdapter.setEmptyView(new EmptyView(getActivity()));
            tjRecyclerView.setAdapter(condtnAdapter);
        }
    }

    @Override
    protected void bindListeners() {
        stateLayout.setErrorAction(v -> presenter.loadData());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter == null) {
            presenter = new PromotionInquiryPresenter();
            presenter.attachView(this);
        }
        // Hawk.get falls back to "" when the key is missing, so no load starts until a value is
        // stored under CurMangSiteMerchID.
        if (StrUtils.isNotEmpty(Hawk.get("CurMangSiteMerchID", ""))) {
            presenter.loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This uses the same Hawk check as onStart, and does not depend on initWidgets having run.
        if (isVisibleToUser && (getActivity() != null) && StrUtils.isNotEmpty(Hawk.get("CurMangSiteMerchID", ""))) {
            presenter.loadData();
        }
    }

    @Override
    public void processSiteMang(SiteMangBean response) {
        if (response != null) {
            // Flag 1 fills both lists and shows the content. Flag 2 shows a toast and the error
            // view. Any other flag leaves the screen unchanged.
            if (response.getResultFlag() == 1) {
                showInquiry(presenter.parsePromotion(response.getJsonData(), response.getJsonData1()));
                stateLayout.showContentView();
            } else if (response.getResultFlag() == 2) {
                showErrorToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25!");
                stateLayout.showErrorView();
            }
        } else {
            showErrorToast("\u8bf7\u6c42\u9519\u8bef\u8bf7\u91cd\u8bd5!");
            stateLayout.showErrorView();
        }
    }

    /**
     * 显示促销信息
     */
    private void showInquiry(PromotionInquiryBean entity) {
        //促销
        if (depreAdapter != null) {
            // Both lists are refilled from the same parsed bean on every successful load.
            depreAdapter.addItems(entity.getDepre(), true);
        }
        //扣分项
        if (condtnAdapter != null) {
            condtnAdapter.addItems(entity.getCondtns(), true);
        }
    }

    /**
     * 促销
     */
    protected LBaseAdapter<PromotionDepreBean> createDepreAdapter() {
        return new LBaseAdapter(R.layout.item_promotion_inquiry) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindDepre(holder, position, (PromotionDepreBean) item);
            }

            public void bindDepre(BaseHolder holder, int position, PromotionDepreBean depreBean) {
                // The planID goes in the row's name field, and the start/end dates go in the date
                // field.
                holder.setText(R.id.id_shortName_textview, depreBean.getPlanID());
                holder.setText(R.id.id_data_textview, depreBean.getStartDate_EndDate());
                if (StrUtils.isNotEmpty(depreBean.getPromoPrice())) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("\uffe5");
                    builder.append(InputUtils.formatPrice(depreBean.getPromoPrice()));
                    SpannableString spannableString = new SpannableString(builder.toString());
                    // The text is split at the first "." with end indexes exclusive. E.g. for the
                    // prefix character plus "12.50", indexOf(".") is 3. InquiryTextStyle1 covers
                    // indices 0 to 2, and InquiryTextStyle2 covers 3 to 4.
                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.InquiryTextStyle1), 0,
                            builder.toString().indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.InquiryTextStyle2),
                            builder.toString().indexOf("."), builder.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(R.id.id_promoPrice_textview)).setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    holder.setText(R.id.id_promoPrice_textview, "");
                }
                // INVISIBLE keeps the memo's space in the row. Both branches set visibility, so a
                // recycled row is always reset.
                if (StrUtils.isEmpty(depreBean.getPromoMemo())) {
                    holder.getView(R.id.id_promoMemo_textview).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.id_promoMemo_textview).setVisibility(View.VISIBLE);
                    holder.setText(R.id.id_promoMemo_textview, depreBean.getPromoMemo());
                }
                // The weilai_icon is hidden on the first row and shown on every later row.
                if (position == 0) {
                    holder.getView(R.id.weilai_icon).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.weilai_icon).setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * 扣分项
     */
    protected LBaseAdapter<PromotionCondtnBean> createCondtnAdapter() {
        // Reuses item_promotion_inquiry: short name in the name field, date range in the date
        // field and scoreDeductValue in the memo field. This adapter never writes the price field.
        return new LBaseAdapter(R.layout.item_promotion_inquiry) {

            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindCondtn(holder, position, (PromotionCondtnBean) item);
            }

            public void bindCondtn(BaseHolder holder, int position, PromotionCondtnBean condtnBean) {
                holder.setText(R.id.id_shortName_textview, condtnBean.getShortName());
                holder.setText(R.id.id_data_textview, condtnBean.getStartDate_EndDate());
                if (StrUtils.isEmpty(condtnBean.getScoreDeductValue())) {
                    holder.getView(R.id.id_promoMemo_textview).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.id_promoMemo_textview).setVisibility(View.VISIBLE);
                    holder.setText(R.id.id_promoMemo_textview, condtnBean.getScoreDeductValue());
                }
                if (position == 0) {
                    holder.getView(R.id.weilai_icon).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.weilai_icon).setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void showLoading() {
        // The view's showLoading callback is answered by switching the state layout to its empty
        // view.
        stateLayout.showEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view when the fragment is destroyed.
        presenter.detach();
    }
}
