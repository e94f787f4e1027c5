/*
 * Lists this site's soon-arriving orders as the first tab of OrderManageAct. Each row shows the
 * order number, name, plate number and five counts, plus a phone icon. Tapping the icon checks the
 * row's phone number: it shows a toast when the number is empty or not all digits, and otherwise
 * offers a one-item sheet that opens the dialer. Tapping the row opens SoonArriveDetailAct with
 * the order number under "strokeNo". A pull-to-refresh posts the site number, hands results to a
 * PageLoader and then calls reload().
 */
package com.renronix.wumartpda.ui.ordermanage;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.BaseHolder;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.R;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.base.BaseRecyclerFragment;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.ordermanage.SoonArriveBean;
import com.renronix.wumartpda.utils.PageLoader;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.widgets.StockTextView;
import com.renronix.wumartpda.widgets.WuSheetDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 即将到货
 */
public class SoonArriveFragment extends BaseRecyclerFragment {
    private final int pageSize = 50;
    private PageLoader loadPageUtil;
    /**
     * The number from the most recent phone-icon tap; the sheet item reads this field when chosen,
     * not a per-row copy.
     */
    private String phoneNo;
    /**
     * Created on the first valid tap and reused for every later one.
     */
    private WuSheetDialog phoneDialog;
    /**
     * With matches() the whole string must be digits, so the lazy quantifier changes nothing:
     * "12345" passes, while "123-45" or one with a leading plus fails.
     */
    private static Pattern numberPattern = Pattern.compile("\\d+?");

    @Override
    protected void initWidgets() {
        super.initWidgets();
        loadPageUtil = new PageLoader<>();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Load-more goes through the loader created in initWidgets, which must run first.
        loadPageUtil.attachLoadMore(recyclerView, adapter);
    }

    @Override
    protected LBaseAdapter createAdapter() {
        return new LBaseAdapter(R.layout.item_soon_arrive) {
            @Override
            public void onBindItem(BaseHolder holder, int position, Object item) {
                bindBean(holder, position, (SoonArriveBean) item);
            }

            @Override
            protected void onItemClick(Object item, int position) {
                // A tap anywhere on the row outside the phone icon opens the detail screen.
                openDetail((SoonArriveBean) item, position);
            }

            protected void openDetail(SoonArriveBean bean, int position) {
                Intent intent = new Intent(getActivity(), SoonArriveDetailAct.class);
                // SoonArriveDetailAct reads this "strokeNo" key and closes when it is empty.
                intent.putExtra("strokeNo", bean.getStrokeNo());
                startActivity(intent);
            }

            public void bindBean(BaseHolder holder, int position, SoonArriveBean bean) {
                // The totalItemsNum view shows getTotalItemsNum, and yourGoodsNum shows
                // getYourGoodsNum.
                StockTextView itemsNum = holder.getView(R.id.totalItemsNum);
                StockTextView deliveryNum = holder.getView(R.id.deliveryNum);
                StockTextView trayNum = holder.getView(R.id.trayNum);
                StockTextView turnoverBoxNum = holder.getView(R.id.turnoverBoxNum);
                StockTextView youGoodsNum = holder.getView(R.id.yourGoodsNum);
                ImageView tel = holder.getView(R.id.tel);
                itemsNum.setRightText(bean.getTotalItemsNum());
                deliveryNum.setRightText(bean.getDeliveryNum());
                trayNum.setRightText(bean.getTrayNum());
                turnoverBoxNum.setRightText(bean.getTurnoverBoxNum());
                youGoodsNum.setRightText(bean.getYourGoodsNum());
                holder.setText(R.id.strokeNo, bean.getStrokeNo());
                holder.setText(R.id.name, bean.getName());
                holder.setText(R.id.plateNo, bean.getPlateNo());
                // The listener is replaced on every bind, so a recycled view calls the number of
                // the row now shown.
                tel.setOnClickListener(v -> {
                    phoneNo = bean.getTel();
                    // Null or empty numbers get an informational toast, while non-digit numbers
                    // get an error toast.
                    if (!TextUtils.isEmpty(phoneNo)) {
                        if (!numberPattern.matcher(phoneNo).matches()) {
                            showErrorToast("号码不对");
                        } else {
                            if (phoneDialog == null) {
                                phoneDialog = new WuSheetDialog(getActivity());
                            }
                            // ACTION_DIAL only opens the dialer with the number filled in, so it
                            // needs no call permission; the sheet label and the URI both use the
                            // phoneNo field.
                            phoneDialog.addSheetItems(which -> startActivity(new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phoneNo))), new String[]{"拨打 " + phoneNo}).create().show();
                        }
                    } else {
                        showToast("号码为空");
                    }
                });

            }
        };
    }

    @Override
    public void onBGARefresh(boolean pullDownRefresh) {
        ArrayMap<Object, Object> map = new ArrayMap<>();
        // Only the site number is sent, so the list covers every soon-arriving order of the site.
        map.put("siteNo", PdaApplication.getInstance().getSiteNo());
        OkGo.<PdaRespBean<ArrayList<SoonArriveBean>>>post("https://pda.example/app-server/siteMangSoa/soonArriveMain").headers("authInfo", PdaApplication.getInstance().getSiteNoJson()).tag(this).upJson(new Gson().toJson(map))
                .execute(new PdaJsonCallback<PdaRespBean<ArrayList<SoonArriveBean>>>((BaseActivity) getActivity()) {
                    @Override
                    public void handleData(PdaRespBean<ArrayList<SoonArriveBean>> data) {
                        // The full list goes to the loader, then loadInitialItems receives its
                        // size and the fragment's adapter.
                        loadPageUtil.setItems(data.data);
                        loadPageUtil.loadInitialItems(data.data.size(), adapter, data.data);
                    }

                    @Override
                    public void onFinish() {
                        // reload() runs before the base onFinish, after success and failure alike.
                        reload();
                        super.onFinish();
                    }
                });
    }
}
