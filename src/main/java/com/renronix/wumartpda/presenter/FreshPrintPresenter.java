/*
 * Turns an 18-character weighed-goods barcode into a half-price relabel record and uploads a log
 * of each printed label. printFreshLabel checks the barcode, then fetchMerchInfo looks the goods
 * up on the site service (command 10000) on a background thread, derives weight, price, half price
 * and a new barcode, and posts a FreshMerchBean on the EventBus. The posted flag tells the screen
 * the outcome: 1 for goods with the accepted status, 3 when the service answers resultFlag 2, and
 * 0 for a bad barcode, another status or any failure. uploadPrintLog posts the finished record to
 * the label service through OkGo and reports the server's answer to the view.
 */
package com.renronix.wumartpda.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.renronix.lib.common.StrUtils;
import com.renronix.wumartpda.PdaApplication;
import com.renronix.wumartpda.net.SiteApi;
import com.renronix.wumartpda.entity.PdaRespBean;
import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.renronix.wumartpda.entity.freshprint.FreshMerchBean;
import com.renronix.wumartpda.exception.PdaCode200Exception;
import com.renronix.wumartpda.exception.PdaCode201Exception;
import com.renronix.wumartpda.view.FreshPrintView;
import com.renronix.wumartpda.base.BaseActivity;
import com.renronix.wumartpda.utils.DecimalUtils;
import com.renronix.wumartpda.utils.InputUtils;
import com.renronix.wumartpda.utils.PdaJsonCallback;
import com.renronix.wumartpda.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

public class FreshPrintPresenter implements Presenter<FreshPrintView> {
    private FreshPrintView view;
    private BaseActivity activity;

    @Override
    public void attachView(FreshPrintView view) {
        this.view = view;
        // The view's activity must be a BaseActivity; the cast fails otherwise.
        this.activity = (BaseActivity) view.getActivity();
    }

    public void printFreshLabel(String barcode) {
        // Only a non-empty, exactly 18-character barcode starting with '2' gets a lookup; every
        // other input posts flag 0 at once.
        if (StrUtils.isEmpty(barcode) || barcode.length() != 18) {
            EventBus.getDefault().post(new FreshMerchBean(0));
        } else {
            if (barcode.charAt(0) != '2') {
                EventBus.getDefault().post(new FreshMerchBean(0));
            } else {
                // substring(1, 7) takes the six characters after the leading '2', e.g.
                // "2123456..." gives merch code "123456".
                fetchMerchInfo(barcode, barcode.substring(1, 7));
            }
        }
    }

    // Barcode layout: '2', merch code (1-7), weight (7-12), price (12-17), last digit (17).
    private void fetchMerchInfo(String barcode, String merchCode) {
        // The loading view is shown on the caller's thread before the background lookup starts.
        view.showLoadingView(true);
        ThreadUtils.execute(() -> {

            FreshMerchBean merch;
            String[] keys = new String[]{"MerchCode", "PageNo"};
            String[] values = new String[]{merchCode, "0"};
            SiteMangBean bean;
            try {
                String jsonData = SiteApi.toJsonObject(values, keys);
                bean = SiteApi.request(PdaApplication.getInstance().getSiteIp(),
                        PdaApplication.getInstance().getSiteNo(),
                        PdaApplication.getInstance().getLoginUser(), "10000", jsonData);

                // A reply counts as found only when it is non-null and carries resultFlag 1.
                if (bean != null && bean.getResultFlag() == 1) {
                    merch = parseMerchInfo(bean.getJsonData());
                    // A reply body of "[]" parses to null and is reported as flag 0.
                    if (merch == null) {
                        EventBus.getDefault().post(new FreshMerchBean(0));
                        return;
                    }
                    // Only this one status gets flag 1 and the computed fields; any other status
                    // is still posted, with flag 0.
                    if (TextUtils.equals("正常", merch.getStatus())) {
                        merch.setFlag(1);
                        merch.setRetailCode(barcode);

                        // Weight digits are characters 7 to 11; "01250" gives 1250, which is 1.25
                        // for EA packages and 12.5 otherwise.
                        String weightStr = barcode.substring(7, 12);
                        Double weight = InputUtils.parseDouble(weightStr, 0.0);
                        if (TextUtils.equals("EA", merch.getPackageID())) {
                            merch.setMerchWeight(DecimalUtils.divide(weight, 1000));
                        } else {
                            merch.setMerchWeight(DecimalUtils.divide(weight, 100));
                        }

                        String retailPrice = barcode.substring(12, 17);
                        // Price digits are characters 12 to 16, read as cents: "01999" becomes
                        // 19.99 after the division by 100 to two places.
                        merch.setRetailPrice(InputUtils.parseDouble(InputUtils.formatPrice(DecimalUtils.divide(Double.valueOf(InputUtils.parseDouble(retailPrice, 0D)), 100.00, 2)), 0D));

                        // The count price is half the retail price rounded to two places, e.g.
                        // 20.00 gives 10.00.
                        String priceHalf = DecimalUtils.round(merch.getRetailPrice() * 0.5, 2);
                        String priceHalfnew = InputUtils.formatPrice(priceHalf);
                        merch.setCountPrice(InputUtils.parseDouble(priceHalfnew, 0D));
                        // The new code reuses the barcode layout: '1', the six-character merch
                        // code, the same five weight digits, the half price in cents padded to
                        // five digits (10.00 gives "01000") and the original last character, 18
                        // characters in all.
                        merch.setCountCode(new StringBuilder("1").append(merchCode).append(weightStr).
                                append(String.format("%05d", Math.round(merch.getCountPrice() * 100)))
                                .append(barcode.charAt(17)).toString());
                    } else {
                        merch.setFlag(0);
                    }
                    EventBus.getDefault().post(merch);
                } else if (bean.getResultFlag() == 2) {
                    // resultFlag 2 is passed on as flag 3 with no goods data.
                    EventBus.getDefault().post(new FreshMerchBean(3));
                } else {
                    EventBus.getDefault().post(new FreshMerchBean(0));
                }
            } catch (Throwable e) {
                // Any throwable, parse errors included, is reported and still posts flag 0 so the
                // screen gets an answer.
                CrashReport.postCatchedException(e);
                EventBus.getDefault().post(new FreshMerchBean(0));
            }
        });
    }

    /**
     * A message shorter than two characters makes substring throw; the lookup's catch turns that
     * into flag 0.
     */
    public FreshMerchBean parseMerchInfo(String msg) {
        // Strips the enclosing brackets and turns null values into empty strings.
        String json = msg.substring(1, msg.length() - 1).replaceAll(":\\s*null(?=\\s*[,}])", ":\"\"");
        FreshMerchBean merch = null;
        // Empty text after stripping means no goods, so null is returned instead of parsing.
        if (StrUtils.isNotEmpty(json)) {
            merch = new Gson().fromJson(json, new TypeToken<FreshMerchBean>() {
            }.getType());
        }
        return merch;
    }

    public void uploadPrintLog(FreshMerchBean bean, String discountRate, String currentTime) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orgNo", PdaApplication.getInstance().getSiteNo());
        params.put("orgName", StrUtils.isEmpty(PdaApplication.getInstance().getSiteName()) ? "" : PdaApplication.getInstance().getSiteName());
        params.put("sku", bean.getSKU());
        // The simple name is sent with the count code appended directly after it.
        params.put("simpleName", bean.getSimpleName() + bean.getCountCode());
        params.put("packageId", bean.getPackageID());
        params.put("price", String.valueOf(bean.getNormalPrice()));
        // The quantity logged is the weight derived from the barcode.
        params.put("quantity", String.valueOf(bean.getMerchWeight()));
        params.put("oldPrice", String.valueOf(bean.getRetailPrice()));
        // "50%" becomes 0.5; text without '%' sends 0, and because the conditional mixes Float and
        // long the result is a float, so the sent value reads "0.0".
        params.put("discountRate", String.valueOf((discountRate.contains("%") ? Float.valueOf(discountRate.replaceAll("%", "")) / 100 : 0L)));
        params.put("discountPrice", String.valueOf(bean.getCountPrice()));
        params.put("printer", StrUtils.isEmpty(PdaApplication.getInstance().getUserName()) ? "" : PdaApplication.getInstance().getUserName());
        params.put("printDt", currentTime);
        OkGo.<PdaRespBean<String>>post("http://label.example/offlabel/add").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new PdaJsonCallback<PdaRespBean<String>>(view, true) {
                    @Override
                    public void handleData(PdaRespBean<String> respBean) {
                        if (respBean != null) {
                            // Only code "0000" counts as a logged label; any other code passes the
                            // server message to addLogError, and a null body is ignored.
                            if ("0000".equals(respBean.code)) {
                                view.addLogSuccess(respBean.msg);
                            } else {
                                view.addLogError(respBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PdaRespBean<String>> response) {
                        CrashReport.postCatchedException(response.getException());
                        // Code-200 and code-201 failures end the app after a toast; other failures
                        // only show a toast.
                        if (response.getException() instanceof PdaCode200Exception
                                || response.getException() instanceof PdaCode201Exception) {
                            activity.showCommonErrorToast("服务异常");
                            activity.exitApplication();
                        } else {
                            activity.showCommonErrorToast("日志推送服务异常");
                        }
                    }
                });
    }

    @Override
    public void detach() {

    }
}
