/*
 * Base class for receipt detail screens that share one layout: a clearable scan field, a commit
 * button and the list from BaseRecyclerActivity. bindListener routes the scan field's editor
 * actions to this activity's onEditorAction, which subclasses implement. The protected fields are
 * state for subclasses to fill and read.
 */
package com.renronix.wumartpda.ui.shelves.recept;

import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.shelves.recept.GRItemBean;
import com.renronix.wumartpda.entity.shelves.recept.PluVsSkuBean;
import com.renronix.wumartpda.presenter.Presenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 收货明细列表基类：扫码输入框 + 提交按钮 + 列表
 */
public abstract class BaseReceiptListAct<P extends Presenter> extends BaseRecyclerActivity<P>
        implements TextView.OnEditorActionListener {

    @BindView(R.id.id_query_clearEt)
    ClearEditText orderCt;
    @BindView(R.id.id_commit_btn)
    AppCompatButton commitOrderBtn;
    /**
     * 订单号
     */
    protected String sapNo;
    /**
     * 去掉换行后的扫码结果
     */
    protected String newResult;
    /**
     * 业务类型
     */
    protected String businessType;
    /**
     * 未确认的行项目
     */
    protected List<GRItemBean> grItemNoBeans;
    /**
     * 国条码与商品对照
     */
    protected List<PluVsSkuBean> pluVsSkuList = new ArrayList<>();

    @Override
    public int loadLayoutId() {
        return R.layout.act_receipt_list;
    }

    @Override
    public void bindListener() {
        // Keeps the base class's listener setup and adds the scan field on top of it.
        super.bindListener();
        orderCt.setOnEditorActionListener(this);
    }

    /**
     * 去重，保持原顺序
     */
    protected List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet drops later duplicates and keeps first-seen order, so [a, b, a, c] gives
        // [a, b, c]. A null list throws NullPointerException.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
