package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: the site's goods lists of the SOAP service.
 * FuncID 10050 (FID Query, Add, Del), goods missing at the front (menu 609): emptyGoods.json [{OrgNO, SKU, InputDT}].
 * FuncID 10130 (FID QueryAll, QueryMerchInfo, Add, Del, DelAll), price-tag check (menu 611): tagChecks.json [{OrgNO, SKU,
 * CheckPrice, InputDT, UserCode}], one row a goods (a new price replaces the old one).
 * FuncID 10180 (OperateType 1 list, 2 add, 3 delete, 4 delete all, 5 look up), donation collection (menu 613):
 * donations.json [{OrgNO, SKU, Quantity}], at most the goods' stock (EndQuantity) per goods.
 * Rows are kept per site (OrgNO) and joined with goods.json (SimpleName, BarCode, EndQuantity).
 */
class ShopSoap {
    private final StubServer server;

    ShopSoap(StubServer server) {
        this.server = server;
    }

    void register() {
        server.soap(10050, "FID", "Query", this::emptyQuery);
        server.soap(10050, "FID", "Add", this::emptyAdd);
        server.soap(10050, "FID", "Del", call -> remove("emptyGoods", call));
        server.soap(10130, "FID", "QueryAll", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : server.rows("tagChecks", "OrgNO", call.orgNo)) {
                rows.add(tagRow(server.goods(text(row, "SKU")), row));
            }
            return StubServer.SoapResult.ok("成功", rows);
        });
        server.soap(10130, "FID", "QueryMerchInfo", call -> {
            JsonArray rows = new JsonArray();
            rows.add(tagRow(server.goods(call.str("MerchCode"), "无此商品!"), new JsonObject()));
            return StubServer.SoapResult.ok("成功", rows);
        });
        server.soap(10130, "FID", "Add", this::tagAdd);
        server.soap(10130, "FID", "Del", call -> remove("tagChecks", call));
        server.soap(10130, "FID", "DelAll", call -> clear("tagChecks", call));
        server.soap(10180, "OperateType", "1", this::donations);
        server.soap(10180, "OperateType", "2", this::donationAdd);
        server.soap(10180, "OperateType", "3", call -> remove("donations", call));
        server.soap(10180, "OperateType", "4", call -> clear("donations", call));
        server.soap(10180, "OperateType", "5", this::donationGoods);
    }

    /** Query -> [EmptyGoodsBean]; flag 2 when the list is empty. */
    StubServer.SoapResult emptyQuery(StubServer.SoapCall call) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : server.rows("emptyGoods", "OrgNO", call.orgNo)) {
            rows.add(goodsRow(server.goods(text(row, "SKU"))));
        }
        return rows.size() == 0 ? StubServer.SoapResult.fail("暂无数据") : StubServer.SoapResult.ok("成功", rows);
    }

    /** Add {MerchCode = barcode}: lists the goods once. */
    StubServer.SoapResult emptyAdd(StubServer.SoapCall call) {
        JsonObject merch = server.goods(call.str("MerchCode"), "无此商品!");
        if (row("emptyGoods", call, text(merch, "SKU")) != null) {
            return StubServer.SoapResult.fail("该商品已在前无后有列表中");
        }
        JsonObject row = siteRow(call, merch);
        row.addProperty("InputDT", StubServer.now());
        server.list("emptyGoods").add(row);
        return new StubServer.SoapResult(1, "添加成功");
    }

    /** 10130 Add {MerchCode, Price}: the price must be a number above 0. */
    StubServer.SoapResult tagAdd(StubServer.SoapCall call) {
        JsonObject merch = server.goods(call.str("MerchCode"), "无此商品!");
        BigDecimal price;
        try {
            price = new BigDecimal(call.str("Price").trim());
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        if (price.signum() <= 0) {
            return StubServer.SoapResult.fail("价签价格有误");
        }
        JsonObject row = row("tagChecks", call, text(merch, "SKU"));
        if (row == null) {
            row = siteRow(call, merch);
            server.list("tagChecks").add(row);
        }
        row.addProperty("CheckPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("InputDT", StubServer.now());
        row.addProperty("UserCode", call.userCode);
        return new StubServer.SoapResult(1, "上传成功");
    }

    /** 1 -> [{SKU, MerchName, Quantity}]; flag 2 with mesg 成功 when the list is empty. */
    StubServer.SoapResult donations(StubServer.SoapCall call) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : server.rows("donations", "OrgNO", call.orgNo)) {
            JsonObject bean = goodsRow(server.goods(text(row, "SKU")));
            bean.addProperty("Quantity", text(row, "Quantity"));
            rows.add(bean);
        }
        return rows.size() == 0 ? StubServer.SoapResult.fail("成功") : StubServer.SoapResult.ok("成功", rows);
    }

    /** 5 {MerchCode} -> [{SKU, MerchName, StockQuantity}]. */
    StubServer.SoapResult donationGoods(StubServer.SoapCall call) {
        JsonObject bean = goodsRow(server.goods(call.str("MerchCode"), "无此商品!"));
        bean.addProperty("StockQuantity", bean.remove("EndQuantity").getAsString());
        JsonArray rows = new JsonArray();
        rows.add(bean);
        return StubServer.SoapResult.ok("成功", rows);
    }

    /** 2 {MerchCode, Quantity}: adds to the goods' row; the total must stay above 0 and within the stock. */
    StubServer.SoapResult donationAdd(StubServer.SoapCall call) {
        JsonObject merch = server.goods(call.str("MerchCode"), "无此商品!");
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

    /** Del / 3 {MerchCode = SKU}: removes the goods from the site's list. */
    private StubServer.SoapResult remove(String name, StubServer.SoapCall call) {
        JsonObject row = row(name, call, call.str("MerchCode").trim());
        if (row == null) {
            return StubServer.SoapResult.fail("列表中没有该商品");
        }
        server.list(name).remove(row);
        return new StubServer.SoapResult(1, "删除成功");
    }

    /** DelAll / 4: clears the site's list. */
    private StubServer.SoapResult clear(String name, StubServer.SoapCall call) {
        for (JsonObject row : server.rows(name, "OrgNO", call.orgNo)) {
            server.list(name).remove(row);
        }
        return new StubServer.SoapResult(1, "清空成功");
    }

    private static JsonObject goodsRow(JsonObject merch) {
        JsonObject bean = new JsonObject();
        for (String[] field : new String[][]{{"SKU", "SKU"}, {"MerchName", "SimpleName"}, {"BarCode", "BarCode"},
                {"EndQuantity", "EndQuantity"}}) {
            bean.addProperty(field[0], text(merch, field[1]));
        }
        return bean;
    }

    /** A PriceTagBean as the screen reads it: the goods' name, SKU and stock with the check row's price. */
    private static JsonObject tagRow(JsonObject merch, JsonObject row) {
        JsonObject bean = goodsRow(merch);
        bean.addProperty("StockQty", bean.remove("EndQuantity").getAsString());
        bean.addProperty("CheckPrice", text(row, "CheckPrice"));
        return bean;
    }

    private static JsonObject siteRow(StubServer.SoapCall call, JsonObject merch) {
        JsonObject row = new JsonObject();
        row.addProperty("OrgNO", call.orgNo);
        row.addProperty("SKU", text(merch, "SKU"));
        return row;
    }

    private JsonObject row(String name, StubServer.SoapCall call, String sku) {
        return server.find(name, "OrgNO", call.orgNo, "SKU", sku);
    }
}
