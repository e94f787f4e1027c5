/*
 * Shows a three-column staggered grid under a title, with two text views and a button bound from
 * the layout. initData builds the adapter first and then fills it from testList, which holds nine
 * empty strings. bindItem sets nothing on a row, so each cell shows item_select_menu_normal as
 * inflated.
 */
package com.renronix.wumartpda.ui.replenish.auto;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.widget.EmptyView;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;

import java.util.ArrayList;

public class SelectOpKeAct extends BaseActivity {

    @BindView(R.id.check_all)
    TextView selectAllTv;
    @BindView(R.id.check_only)
    TextView selectOtherTv;
    @BindView(R.id.chek_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_tag_upload)
    AppCompatButton saveBtn;
    /**
     * Created only when recyclerView is bound; initData calls addItems on it right after creating
     * it.
     */
    private LBaseAdapter<String> mBaseAdapter;
    private ArrayList<String> testList = new ArrayList<>();

    @Override
    public int loadLayoutId() {
        return R.layout.act_replenish_opke;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setTitleStr("课组明细选择");
        // The adapter must exist before addItems below, so this call comes first.
        initDateOperLBaseAdapter();
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        mBaseAdapter.addItems(testList, true);
    }


    private void initDateOperLBaseAdapter() {
        if (recyclerView != null) {
            // 设置瀑布流布局(3列)
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            mBaseAdapter = getLBaseAdapter();
            if (mBaseAdapter != null) {
                // An EmptyView is attached to the adapter before the adapter is set on the list.
                EmptyView emptyView = new EmptyView(this);
                mBaseAdapter.setEmptyView(emptyView);
                recyclerView.setAdapter(mBaseAdapter);
            }
        }
    }

    private LBaseAdapter<String> getLBaseAdapter() {
        return new LBaseAdapter<String>(R.layout.item_select_menu_normal) {
            @Override
            public void onBindItem(BaseHolder holder, int position, String data) {
                bindItem(holder, position, data);
            }

            /**
             * 绑定操作项
             */
            public void bindItem(BaseHolder holder, int position, String data) {

            }
        };
    }
}
