package com.renronix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: goods lookups of the SOAP service (FuncID 10000, one method per PageNo).
 * Data: goods.json, one object per goods with the fields of GoodsOverviewBean / FreshMerchBean
 * (SKU, BarCode, PLU, MerchID, SimpleName, Status, PackageID, NormalPrice, RetailPrice, ...);
 * sales.json [{MerchID, WeekNO ("0" this week .. "7"), HistoryDate, SaleQuantity, SaleAmt, Margin}], one row a day;
 * promotions.json [{MerchID, PlanID, StartDate, EndDate, PromoPrice, PromoMemo}];
 * scoreDeducts.json [{MerchID, PromoID, ShortName, StartDate, EndDate, ScoreDeductValue}].
 */
class GoodsSoap {
    private final StubServer server;

    GoodsSoap(StubServer server) {
        this.server = server;
    }

    void register() {
        server.soap(10000, "PageNo", "0", this::overview);
        server.soap(10000, "PageNo", "5", this::weekSales);
        server.soap(10000, "PageNo", "6", call -> StubServer.SoapResult.ok("成功", rows("sales", call, "WeekNO")));
        server.soap(10000, "PageNo", "7", call -> StubServer.SoapResult.ok("成功", rows("promotions", call),
                rows("scoreDeducts", call)));
    }

    /** The goods whose SKU, barcode, PLU or MerchID is code, or null. */
    JsonObject goods(String code) {
        if (code.isEmpty()) {
            return null;
        }
        for (JsonElement element : server.list("goods")) {
            JsonObject goods = element.getAsJsonObject();
            for (String field : new String[]{"SKU", "BarCode", "PLU", "MerchID"}) {
                if (code.equals(StubServer.text(goods, field))) {
                    return goods;
                }
            }
        }
        return null;
    }

    /** PageNo 0 {MerchCode} -> data [ {goods} ] (exactly one object); flag 2 when no goods has that code. */
    StubServer.SoapResult overview(StubServer.SoapCall call) {
        JsonObject goods = goods(call.str("MerchCode").trim());
        if (goods == null) {
            return StubServer.SoapResult.fail("无此商品!");
        }
        return StubServer.SoapResult.ok("成功", Collections.singletonList(goods));
    }

    /** PageNo 5 {MerchCode} -> one HistorySalesBean a week, "0" to "7": the sums of its days (AddCol1 is the margin). */
    StubServer.SoapResult weekSales(StubServer.SoapCall call) {
        List<JsonObject> days = rows("sales", call);
        List<Map<String, String>> weeks = new ArrayList<>();
        for (int week = 0; week <= 7; week++) {
            BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (JsonObject day : days) {
                if (String.valueOf(week).equals(StubServer.text(day, "WeekNO"))) {
                    String[] values = {StubServer.text(day, "SaleQuantity"), StubServer.text(day, "SaleAmt"), StubServer.text(day, "Margin")};
                    for (int i = 0; i < sums.length; i++) {
                        sums[i] = sums[i].add(new BigDecimal(values[i]));
                    }
                }
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("MerchID", StubServer.text(days.isEmpty() ? null : days.get(0), "MerchID"));
            row.put("OrgNO", call.orgNo);
            row.put("WeekNO", String.valueOf(week));
            row.put("SaleQuantity", sums[0].stripTrailingZeros().toPlainString());
            row.put("SaleAmt", sums[1].setScale(2).toPlainString());
            row.put("AddCol1", sums[2].setScale(2).toPlainString());
            weeks.add(row);
        }
        return StubServer.SoapResult.ok("成功", weeks);
    }

    /**
     * The rows of data/NAME.json for the goods of ParamStr's MerchCode whose keys equal ParamStr's values, each with
     * "StartDate-EndDate" when it has dates; refused with 无此商品! when no goods has that code.
     */
    private List<JsonObject> rows(String name, StubServer.SoapCall call, String... keys) {
        JsonObject goods = goods(call.str("MerchCode").trim());
        if (goods == null) {
            throw new StubServer.Refused("无此商品!");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.list(name)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            boolean match = StubServer.text(goods, "MerchID").equals(StubServer.text(row, "MerchID"));
            for (String key : keys) {
                match &= call.str(key).equals(StubServer.text(row, key));
            }
            if (match) {
                if (row.has("StartDate")) {
                    row.addProperty("StartDate-EndDate", StubServer.text(row, "StartDate") + "-" + StubServer.text(row, "EndDate"));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
