/*
 * Lets the user scan a price tag id on a shelf and lists the adjustment tasks the server returns
 * for it. Three things call beginRefreshing on mBGARefreshLayout: input that passes
 * MinFourCharWatcher, an enter action in the field, and a cancelled return from AdjustShelfAct.
 * The search itself lives in onBGARefresh, which posts shelfNo, deptNo and the field text and
 * passes the result to addItems. Rows are drawn by task type, and a tap opens AdjustShelfAct for
 * that task.
 */
package com.renronix.wumartpda.ui.adjusttask.shelfalltask;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.lib.common.ArrayUtils;
import com.renronix.lib.common.StrUtils;
import com.renronix.lib.widget.ClearEditText;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseRecyclerActivity;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.storageloc.AdjustTaskListBean;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.MinFourCharWatcher;
import com.renronix.wumartpda.utils.PdaJsonCallback;

import java.util.ArrayList;

/**
 * 扫码价签获取调整任务
 */
public class ScanPriceTagIdAct extends BaseRecyclerActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.tv_adjust_storageLocNo) TextView storageLocTv;
    @BindView(R.id.ct_adjust_priceId) ClearEditText priceIdCt;
    /**
     * Request code for AdjustShelfAct; onActivityResult reacts to no other code.
     */
    private final int REQUEST_CODE = 3423;
    /**
     * shelfNo and deptNo are read from the intent in initData and sent with every search.
     */
    private String shelfNo;
    private String deptNo;

    @Override
    public int loadLayoutId() {
        return R.layout.act_adjusttask_adjustshelf_add;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The base setup runs before the title and extras are set; a missing "shelfNo" shows as
        // "null" in the header.
        super.initData();
        setTitleStr("请扫描价签ID条码");
        shelfNo = getIntent().getStringExtra("shelfNo");
        deptNo = getIntent().getStringExtra("deptNo");
        storageLocTv.setText(shelfNo + "待调整货架");
    }

    @Override
    public void bindListener() {
        // Typing that passes the watcher's check calls beginRefreshing() on the refresh layout, as the keyboard
        // action does.
        priceIdCt.addTextChangedListener(new MinFourCharWatcher(priceIdCt) {
            @Override
            public void onTextInput(int count, String inputStr) {
                // The count and text from the watcher are ignored; the search reads the field
                // directly.
                mBGARefreshLayout.beginRefreshing();
            }
        });
        // Keyboard enter actions are handled in onEditorAction; super.bindListener runs after both
        // listeners are attached.
        priceIdCt.setOnEditorActionListener(this);
        super.bindListener();
    }

    @Override
    public void onBGARefresh(boolean isRefresh) {
        if (isRefresh) {
            // priceTagId is the field text as typed, untrimmed, and is read when the refresh runs,
            // so the field must be filled before beginRefreshing is called.
            ArrayMap<String, Object> mMap = new ArrayMap<>();
            mMap.put("loginUser", PdaApplication.getInstance().getLoginUser());
            mMap.put("siteNo", PdaApplication.getInstance().getSiteNo());
            mMap.put("shelfNo", shelfNo);
            mMap.put("deptNo", deptNo);
            mMap.put("priceTagId", priceIdCt.getText().toString());
            OkGo.<PdaRespBean<ArrayList<AdjustTaskListBean>>>post("http://api.example/soa/adjust/searchAdjustTaskList").tag(this)
                    .upJson(new Gson().toJson(mMap))
                    .execute(new PdaJsonCallback<PdaRespBean<ArrayList<AdjustTaskListBean>>>(this, false) {

                        @Override
                        public void handleData(PdaRespBean<ArrayList<AdjustTaskListBean>> response) {
                            // An empty or null list only adds a toast asking for a rescan. There
                            // is no early return, so addItems still receives response.data with
                            // true.
                            if (ArrayUtils.isEmpty(response.data)) {
                                showFailToast("该仓位无调整任务\n请重新扫描");
                            }
                            addItems(response.data, true);
                        }

                        @Override
                        public void onFinish() {
                            // OkGo calls onFinish after success or error, so the refresh indicator
                            // stops and focus returns to the scan field for the next scan.
                            stopRefreshing();
                            priceIdCt.requestFocus();
                            super.onFinish();
                        }
                    });
        }
    }

    /**
     * 初始化适配器
     */
    @Override
    protected LBaseAdapter getLBaseAdapter() {
        return new LBaseAdapter(R.layout.item_adjusttask_shelf_add) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                AdjustTaskListBean listBean = (AdjustTaskListBean) item;
                bindShelfAddItem(holder, position, listBean);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                onTaskItemClick((AdjustTaskListBean) item, position);
            }

            public void bindShelfAddItem(BaseHolder holder, int pos, AdjustTaskListBean item) {
                RelativeLayout layout = holder.getView(R.id.layout_scan_id);
                // Types "1" and "2" fill the location, name and code the same way and differ only
                // in icon and background colour. Type "3" shows a fixed prompt to clear the goods
                // and remove the electronic price tag, and hides the code line. Rows of any other
                // type get no view set here.
                if ("1".equals(item.getTaskType())) {
                    holder.setText(R.id.text_storageLocNo, item.getStorageLocNo());
                    holder.setText(R.id.text_merchName, InputUtils.formatName(item.getMerchName()));
                    // Set visible explicitly, since the type "3" branch hides this view.
                    holder.getView(R.id.text_merchCode).setVisibility(View.VISIBLE);
                    // Code text: "barcode/SKU" when both exist, e.g. 6901 and 1001 give
                    // "6901/1001"; else the one that is present; else left as is.
                    if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getCnBarCode() + "/" + item.getSku());
                    } else if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getCnBarCode());
                    } else if (StrUtils.isEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getSku());
                    }
                    holder.setImageResource(R.id.image, R.drawable.ic_zeng_task);
                    layout.setBackgroundColor(ContextCompat.getColor(ScanPriceTagIdAct.this, R.color.shelf_org));
                } else if ("2".equals(item.getTaskType())) {
                    holder.setText(R.id.text_storageLocNo, item.getStorageLocNo());
                    holder.setText(R.id.text_merchName, InputUtils.formatName(item.getMerchName()));
                    holder.getView(R.id.text_merchCode).setVisibility(View.VISIBLE);
                    if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getCnBarCode() + "/" + item.getSku());
                    } else if (StrUtils.isNotEmpty(item.getCnBarCode()) && StrUtils.isEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getCnBarCode());
                    } else if (StrUtils.isEmpty(item.getCnBarCode()) && StrUtils.isNotEmpty(item.getSku())) {
                        holder.setText(R.id.text_merchCode, item.getSku());
                    }
                    holder.setImageResource(R.id.image, R.drawable.ic_tiao_task);
                    layout.setBackgroundColor(ContextCompat.getColor(ScanPriceTagIdAct.this, R.color.shelf_green));
                } else if ("3".equals(item.getTaskType())) {
                    holder.setText(R.id.text_storageLocNo, item.getStorageLocNo());
                    holder.setImageResource(R.id.image, R.drawable.ic_delete_task);
                    layout.setBackgroundColor(ContextCompat.getColor(ScanPriceTagIdAct.this, R.color.shelf_red));
                    holder.setText(R.id.text_merchName, "请清空商品摘除电子价签");
                    holder.getView(R.id.text_merchCode).setVisibility(View.GONE);
                }
            }

            protected void onTaskItemClick(AdjustTaskListBean item, int position) {
                // The whole task is passed along with the current field text; AdjustShelfAct shows
                // that text only for type "1" tasks.
                Intent scanIntent = new Intent(ScanPriceTagIdAct.this, AdjustShelfAct.class);
                scanIntent.putExtra("taskListBean", item);
                scanIntent.putExtra("priceTagId", priceIdCt.getText().toString());
                startActivityForResult(scanIntent, REQUEST_CODE);
            }
        };
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Enter starts a search only once mBGARefreshLayout exists. Returning false leaves the
        // event unconsumed, so the view's default handling still runs.
        if (InputUtils.isEnterAction(actionId, keyEvent) && mBGARefreshLayout != null) {
            mBGARefreshLayout.beginRefreshing();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled return clears the scan field and calls beginRefreshing() again. Any other result leaves
        // the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // The reload that follows reads this now-empty field as priceTagId.
            priceIdCt.setText("");
            mBGARefreshLayout.beginRefreshing();
        }
    }
}
