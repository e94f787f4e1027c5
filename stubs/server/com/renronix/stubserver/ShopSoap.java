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
 * Stub server area: the site's goods lists of the SOAP service.
 * FuncID 10050 (FID Query, Add, Del), goods missing at the front (menu 609): emptyGoods.json [{OrgNO, SKU, InputDT}].
 * FuncID 10180 (OperateType 1 list, 2 add, 3 delete, 4 delete all, 5 look up), donation collection (menu 613):
 * donations.json [{OrgNO, SKU, Quantity}], at most the goods' stock (EndQuantity) per goods.
 * Rows are kept per site (OrgNO) and joined with goods.json (SimpleName, BarCode, EndQuantity).
 */
class ShopSoap {
    private final StubServer server;
    private final GoodsSoap goods;

    ShopSoap(StubServer server) {
        this.server = server;
        this.goods = new GoodsSoap(server);
    }

    void register() {
        server.soap(10050, "FID", "Query", this::emptyQuery);
        server.soap(10050, "FID", "Add", this::emptyAdd);
        server.soap(10050, "FID", "Del", call -> remove("emptyGoods", call, "删除成功"));
        server.soap(10180, "OperateType", "1", this::donations);
        server.soap(10180, "OperateType", "2", this::donationAdd);
        server.soap(10180, "OperateType", "3", call -> remove("donations", call, "删除成功"));
        server.soap(10180, "OperateType", "4", this::donationClear);
        server.soap(10180, "OperateType", "5", this::donationGoods);
    }

    /** Query -> [EmptyGoodsBean]; flag 2 when the list is empty. */
    StubServer.SoapResult emptyQuery(StubServer.SoapCall call) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : rows("emptyGoods", call)) {
            JsonObject merch = goods.goods(text(row, "SKU"));
            JsonObject bean = goodsRow(merch);
            bean.addProperty("InputDT", text(row, "InputDT"));
            bean.addProperty("HistoryDate", text(row, "InputDT"));
            rows.add(bean);
        }
        return rows.size() == 0 ? StubServer.SoapResult.fail("暂无数据") : StubServer.SoapResult.ok("成功", rows);
    }

    /** Add {MerchCode = barcode}: lists the goods once. */
    StubServer.SoapResult emptyAdd(StubServer.SoapCall call) {
        JsonObject merch = merch(call);
        if (row("emptyGoods", call, text(merch, "SKU")) != null) {
            return StubServer.SoapResult.fail("该商品已在前无后有列表中");
        }
        JsonObject row = siteRow(call, merch);
        row.addProperty("InputDT", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.list("emptyGoods").add(row);
        return new StubServer.SoapResult(1, "添加成功");
    }

    /** 1 -> [{SKU, MerchName, Quantity}]; flag 2 with mesg 成功 when the list is empty. */
    StubServer.SoapResult donations(StubServer.SoapCall call) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : rows("donations", call)) {
            JsonObject bean = goodsRow(goods.goods(text(row, "SKU")));
            bean.addProperty("Quantity", text(row, "Quantity"));
            rows.add(bean);
        }
        return rows.size() == 0 ? StubServer.SoapResult.fail("成功") : StubServer.SoapResult.ok("成功", rows);
    }

    /** 5 {MerchCode} -> [{SKU, MerchName, StockQuantity}]. */
    StubServer.SoapResult donationGoods(StubServer.SoapCall call) {
        JsonObject bean = goodsRow(merch(call));
        bean.addProperty("StockQuantity", bean.remove("EndQuantity").getAsString());
        JsonArray rows = new JsonArray();
        rows.add(bean);
        return StubServer.SoapResult.ok("成功", rows);
    }

    /** 2 {MerchCode, Quantity}: adds to the goods' row; the total must stay above 0 and within the stock. */
    StubServer.SoapResult donationAdd(StubServer.SoapCall call) {
        JsonObject merch = merch(call);
        BigDecimal quantity;
        try {
            quantity = new BigDecimal(call.str("Quantity").trim());
        } catch (NumberFormatException e) {
            return StubServer.SoapResult.fail("无效的转赠数量！");
        }
        JsonObject row = row("donations", call, text(merch, "SKU"));
        BigDecimal total = row == null ? quantity : quantity.add(new BigDecimal(text(row, "Quantity")));
        if (quantity.signum() <= 0 || total.compareTo(new BigDecimal(text(merch, "EndQuantity"))) > 0) {
            return StubServer.SoapResult.fail("转赠数量必须大于0且不超过库存数量");
        }
        if (row == null) {
            row = siteRow(call, merch);
            server.list("donations").add(row);
        }
        row.addProperty("Quantity", total.stripTrailingZeros().toPlainString());
        return new StubServer.SoapResult(1, "保存成功");
    }

    /** 4: clears the site's list. */
    StubServer.SoapResult donationClear(StubServer.SoapCall call) {
        for (JsonObject row : rows("donations", call)) {
            server.list("donations").remove(row);
        }
        return new StubServer.SoapResult(1, "清空成功");
    }

    /** Del / 3 {MerchCode = SKU}: removes the goods from the site's list. */
    private StubServer.SoapResult remove(String name, StubServer.SoapCall call, String mesg) {
        JsonObject row = row(name, call, call.str("MerchCode").trim());
        if (row == null) {
            return StubServer.SoapResult.fail("列表中没有该商品");
        }
        server.list(name).remove(row);
        return new StubServer.SoapResult(1, mesg);
    }

    /** The goods of MerchCode; refused (flag 2) when there is none. */
    private JsonObject merch(StubServer.SoapCall call) {
        JsonObject merch = goods.goods(call.str("MerchCode").trim());
        if (merch == null) {
            throw new StubServer.Refused("无此商品!");
        }
        return merch;
    }

    private static JsonObject goodsRow(JsonObject merch) {
        JsonObject bean = new JsonObject();
        for (String[] field : new String[][]{{"SKU", "SKU"}, {"MerchName", "SimpleName"}, {"BarCode", "BarCode"},
                {"EndQuantity", "EndQuantity"}}) {
            bean.addProperty(field[0], text(merch, field[1]));
        }
        return bean;
    }

    private static JsonObject siteRow(StubServer.SoapCall call, JsonObject merch) {
        JsonObject row = new JsonObject();
        row.addProperty("OrgNO", call.orgNo);
        row.addProperty("SKU", text(merch, "SKU"));
        return row;
    }

    private List<JsonObject> rows(String name, StubServer.SoapCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.list(name)) {
            if (call.orgNo.equals(text(element.getAsJsonObject(), "OrgNO"))) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private JsonObject row(String name, StubServer.SoapCall call, String sku) {
        for (JsonObject row : rows(name, call)) {
            if (sku.equals(text(row, "SKU"))) {
                return row;
            }
        }
        return null;
    }
}
