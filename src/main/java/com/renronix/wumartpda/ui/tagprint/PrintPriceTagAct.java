/*
 * Shows one product's name and SKU/barcode and lets the user send big, small or missing-item price
 * tag print requests through GoodsTagPresenter. Each time the screen resumes it asks the presenter
 * to load tag info. Results come back as SiteMangBean events on the main thread, and
 * onEventTagInfo uses typeFlag to tell a lookup ("tagInfo") from a print outcome ("tagPrint"). The
 * StateLayout switches between loading, content, empty and error views to match each lookup
 * outcome.
 */
package com.renronix.wumartpda.ui.tagprint;

import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.presenter.GoodsTagPresenter;
import com.renronix.wumartpda.view.GoodsTagView;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.goods.GoodsOverviewBean;
import com.renronix.wumartpda.widgets.statelayout.StateLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打印价签(显示商品信息界面)
 */
public class PrintPriceTagAct extends BaseActivity<GoodsTagPresenter> implements GoodsTagView<GoodsTagPresenter> {
    @BindView(R.id.sl_tag_state)
    StateLayout stateLayout;
    @BindView(R.id.tv_tag_name)
    TextView goodsNameTv;
    @BindView(R.id.tv_tag_barcode)
    TextView goodsCodeTv;
    @BindView(R.id.tv_tag_big)
    TextView bigTagTv;
    @BindView(R.id.tv_tag_small)
    TextView smallTagTv;
    @BindView(R.id.tv_tag_que)
    TextView queTagTv;

    private final int REQUEST_CODE = 0x02;

    @Override
    public int loadLayoutId() {
        return R.layout.act_tagprint_show;
    }

    @Override
    public void initData() {
        setTitleStr("打印价签");
        setMoreStr(getIntent().getStringExtra("siteName"));
    }

    /**
     * Each button passes a fixed type code ("1", "2" or "3") to printTag. The outcome is not
     * returned here; it arrives later as a "tagPrint" event handled in onEventTagInfo.
     */
    @Override
    public void bindListener() {
        // 打印大标
        bigTagTv.setOnClickListener(v -> getPresenter().printTag("1"));
        // 打印小标
        smallTagTv.setOnClickListener(v -> getPresenter().printTag("2"));
        // 打印缺标
        queTagTv.setOnClickListener(v -> getPresenter().printTag("3"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrashReport.setUserSceneTag(this, 54458);
    }

    @Override
    public GoodsTagPresenter newPresenter() {
        return new GoodsTagPresenter();
    }

    /**
     * Loading in onResume rather than initData repeats the lookup every time the screen comes back
     * to the foreground, so the shown product reflects the latest server answer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().loadTagInfo();
    }

    /**
     * Returning true makes this activity receive EventBus events, which is how onEventTagInfo gets
     * the presenter's results.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTagInfo(SiteMangBean tagBean) {
        // A null event means the request produced no result at all, so the error view replaces
        // whatever was shown.
        if (tagBean == null) {
            showFailToast("请求错误请重试!");
            stateLayout.showErrorView();
        } else if ("tagInfo".equals(tagBean.getTypeFlag())) {
            // For a lookup, resultFlag 1 is success, 2 means the product does not exist, and any
            // other value is treated as a server failure.
            if (tagBean.getResultFlag() == 1) {
                // 商品信息
                GoodsOverviewBean goods = getPresenter().parseGoodsOverview(tagBean.getJsonData());
                if (goods == null) {
                    // 空列表同无此商品
                    showFailToast("无此商品!");
                    stateLayout.showEmptyView();
                    return;
                }
                // 设置商品信息
                String goodsName = goods.getSimpleName();
                String barCode = goods.getBarCode();
                // If either the name or the barcode is empty, the labels keep their previous text,
                // yet the content view is still shown below. The code line reads SKU, slash,
                // barcode, for example "100234/6901234567890".
                if (StrUtils.isNotEmpty(goodsName) && StrUtils.isNotEmpty(barCode)) {
                    goodsNameTv.setText(goodsName);
                    goodsCodeTv.setText(goods.getSKU() + "/" + barCode);
                }
                stateLayout.showContentView();
            } else if (tagBean.getResultFlag() == 2) {
                showFailToast("无此商品!");
                stateLayout.showEmptyView();
            } else {
                showFailToast("服务器异常,获取数据失败!");
                stateLayout.showErrorView();
            }
        } else if ("tagPrint".equals(tagBean.getTypeFlag())) {
            // Print results only produce a toast and leave the StateLayout on its current view, so
            // the product info stays visible after printing.
            hideLoadingView();
            if (tagBean.getResultFlag() == 1) {
                showSuccessToast("价签打印成功！");
            } else {
                showFailToast("价签打印失败！");
            }
        }
    }

    /**
     * Progress on this screen is the StateLayout's loading view, which stays until onEventTagInfo
     * switches to the content, empty or error view.
     */
    @Override
    public void showProgressView() {
        stateLayout.showLoadingView();
    }
}
