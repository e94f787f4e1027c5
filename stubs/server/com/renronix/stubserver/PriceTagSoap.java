package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: shelf price tags.
 * SOAP 10000 PageNo 8 {MerchCode = MerchID, SelectLabelID (1 big, 2 small, 3 missing tag), PrintQty}, print (menu 610):
 * the print request is kept in tagPrints.json [{OrgNO, UserCode, MerchID, SKU, SelectLabelID, PrintQty, PrintDT}].
 * SOAP 10130 {MerchCode, [Price,] RID, FID}, price-tag check (menu 611): FID QueryAll -> [PriceTagBean] of the site,
 * QueryMerchInfo -> [PriceTagBean] with the goods' stock, Add (one row a goods; a new price replaces the old one),
 * Del {MerchCode = SKU}, DelAll. Data: tagChecks.json [{OrgNO, SKU, CheckPrice, InputDT, UserCode}], joined with goods.json.
 */
class PriceTagSoap {
    private final StubServer server;
    private final GoodsSoap goods;

    PriceTagSoap(StubServer server) {
        this.server = server;
        this.goods = new GoodsSoap(server);
    }

    void register() {
        server.soap(10000, "PageNo", "8", this::print);
        server.soap(10130, "FID", "QueryAll", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : checks(call)) {
                rows.add(bean(goods.goods(text(row, "SKU")), row));
            }
            return StubServer.SoapResult.ok("成功", rows);
        });
        server.soap(10130, "FID", "QueryMerchInfo", call -> {
            JsonArray rows = new JsonArray();
            rows.add(bean(merch(call), new JsonObject()));
            return StubServer.SoapResult.ok("成功", rows);
        });
        server.soap(10130, "FID", "Add", this::add);
        server.soap(10130, "FID", "Del", call -> {
            JsonObject row = check(call, call.str("MerchCode").trim());
            if (row == null) {
                return StubServer.SoapResult.fail("列表中没有该商品");
            }
            server.list("tagChecks").remove(row);
            return new StubServer.SoapResult(1, "删除成功");
        });
        server.soap(10130, "FID", "DelAll", call -> {
            for (JsonObject row : checks(call)) {
                server.list("tagChecks").remove(row);
            }
            return new StubServer.SoapResult(1, "清空成功");
        });
    }

    StubServer.SoapResult print(StubServer.SoapCall call) {
        JsonObject merch = merch(call);
        JsonObject print = new JsonObject();
        print.addProperty("OrgNO", call.orgNo);
        print.addProperty("UserCode", call.userCode);
        print.addProperty("MerchID", text(merch, "MerchID"));
        print.addProperty("SKU", text(merch, "SKU"));
        print.addProperty("SelectLabelID", call.str("SelectLabelID"));
        print.addProperty("PrintQty", call.str("PrintQty"));
        print.addProperty("PrintDT", now());
        server.list("tagPrints").add(print);
        return new StubServer.SoapResult(1, "打印成功");
    }

    /** Add {MerchCode, Price}: the price must be a number above 0. */
    StubServer.SoapResult add(StubServer.SoapCall call) {
        JsonObject merch = merch(call);
        BigDecimal price;
        try {
            price = new BigDecimal(call.str("Price").trim());
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        if (price.signum() <= 0) {
            return StubServer.SoapResult.fail("价签价格有误");
        }
        JsonObject row = check(call, text(merch, "SKU"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("OrgNO", call.orgNo);
            row.addProperty("SKU", text(merch, "SKU"));
            server.list("tagChecks").add(row);
        }
        row.addProperty("CheckPrice", price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        row.addProperty("InputDT", now());
        row.addProperty("UserCode", call.userCode);
        return new StubServer.SoapResult(1, "上传成功");
    }

    /** A PriceTagBean: the goods' fields with the check row's. */
    private static JsonObject bean(JsonObject merch, JsonObject row) {
        JsonObject bean = new JsonObject();
        for (String[] field : new String[][]{{"MerchID", "MerchID"}, {"MerchName", "SimpleName"}, {"SKU", "SKU"},
                {"StockQty", "EndQuantity"}, {"RetailPrice", "RetailPrice"}}) {
            bean.addProperty(field[0], text(merch, field[1]));
        }
        for (String field : new String[]{"OrgNO", "CheckPrice", "InputDT", "UserCode"}) {
            bean.addProperty(field, text(row, field));
        }
        bean.addProperty("RID", "1405");
        return bean;
    }

    /** The goods of MerchCode; refused (flag 2) when there is none. */
    private JsonObject merch(StubServer.SoapCall call) {
        JsonObject merch = goods.goods(call.str("MerchCode").trim());
        if (merch == null) {
            throw new StubServer.Refused("无此商品!");
        }
        return merch;
    }

    private List<JsonObject> checks(StubServer.SoapCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.list("tagChecks")) {
            if (call.orgNo.equals(text(element.getAsJsonObject(), "OrgNO"))) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private JsonObject check(StubServer.SoapCall call, String sku) {
        for (JsonObject row : checks(call)) {
            if (sku.equals(text(row, "SKU"))) {
                return row;
            }
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
