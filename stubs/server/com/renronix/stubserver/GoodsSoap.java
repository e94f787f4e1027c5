package com.renronix.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: goods lookups of the SOAP service (FuncID 10000, told apart by PageNo).
 * Data: goods.json, one object per goods with the fields of GoodsOverviewBean / FreshMerchBean
 * (SKU, BarCode, PLU, MerchID, SimpleName, Status, PackageID, NormalPrice, RetailPrice, ...);
 * sales.json [{MerchID, WeekNO ("0" this week .. "7"), HistoryDate, SaleQuantity, SaleAmt, Margin}], one row a day;
 * promotions.json [{MerchID, PlanID, StartDate, EndDate, PromoPrice, PromoMemo}];
 * scoreDeducts.json [{MerchID, PromoID, ShortName, StartDate, EndDate, ScoreDeductValue}].
 * PageNo 8 {MerchCode = MerchID, SelectLabelID (1 big, 2 small, 3 missing tag), PrintQty} prints a shelf price tag (menu 610):
 * the request is kept in tagPrints.json [{OrgNO, UserCode, MerchID, SKU, SelectLabelID, PrintQty, PrintDT}].
 */
class GoodsSoap {
    private final StubServer server;

    GoodsSoap(StubServer server) {
        this.server = server;
    }

    void register() {
        server.soap(10000, "PageNo", "0", call -> StubServer.SoapResult.ok("成功",
                Collections.singletonList(server.goods(call.str("MerchCode"), "无此商品!"))));
        server.soap(10000, "PageNo", "5", this::weekSales);
        server.soap(10000, "PageNo", "6", call -> StubServer.SoapResult.ok("成功", rows("sales", call, "WeekNO", call.str("WeekNO"))));
        server.soap(10000, "PageNo", "7", call -> StubServer.SoapResult.ok("成功", rows("promotions", call),
                rows("scoreDeducts", call)));
        server.soap(10000, "PageNo", "8", this::print);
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
            row.put("WeekNO", String.valueOf(week));
            row.put("SaleQuantity", sums[0].stripTrailingZeros().toPlainString());
            row.put("SaleAmt", sums[1].setScale(2).toPlainString());
            row.put("AddCol1", sums[2].setScale(2).toPlainString());
            weeks.add(row);
        }
        return StubServer.SoapResult.ok("成功", weeks);
    }

    StubServer.SoapResult print(StubServer.SoapCall call) {
        JsonObject merch = server.goods(call.str("MerchCode"), "无此商品!");
        JsonObject print = new JsonObject();
        print.addProperty("OrgNO", call.orgNo);
        print.addProperty("UserCode", call.userCode);
        print.addProperty("MerchID", StubServer.text(merch, "MerchID"));
        print.addProperty("SKU", StubServer.text(merch, "SKU"));
        print.addProperty("SelectLabelID", call.str("SelectLabelID"));
        print.addProperty("PrintQty", call.str("PrintQty"));
        print.addProperty("PrintDT", StubServer.now());
        server.list("tagPrints").add(print);
        return new StubServer.SoapResult(1, "打印成功");
    }

    /**
     * The rows of data/NAME.json for the goods of ParamStr's MerchCode (and with the fieldValues given), each with
     * "StartDate-EndDate" when it has dates; refused with 无此商品! when no goods has that code.
     */
    private List<JsonObject> rows(String name, StubServer.SoapCall call, String... fieldValues) {
        String[] query = Arrays.copyOf(fieldValues, fieldValues.length + 2);
        query[fieldValues.length] = "MerchID";
        query[fieldValues.length + 1] = StubServer.text(server.goods(call.str("MerchCode"), "无此商品!"), "MerchID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.rows(name, query)) {
            row = row.deepCopy();
            if (row.has("StartDate")) {
                row.addProperty("StartDate-EndDate", StubServer.text(row, "StartDate") + "-" + StubServer.text(row, "EndDate"));
            }
            rows.add(row);
        }
        return rows;
    }
}
