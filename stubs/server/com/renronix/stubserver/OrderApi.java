package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: order management (menu 608), three lists of the site's orders, each with its detail:
 * soonArrive (arriving soon), notArrive (due but not arrived) and rushOrders (rush orders).
 * Data: orders.json [{kind (one of the three), siteNo, strokeNo, orderDate, planDate, name, plateNo, tel, deliveryNum,
 * trayNum, turnoverBoxNum, yourGoodsNum, items}]. A soonArrive order's items are delivery lines {puunit, deliveryNum,
 * itemsNum, deliveryItemNum}; the others' are goods {goodsCode, data [{status, time, unit}]}, named from goods.json.
 * The lists count the items (itemsNum, totalItemsNum). Every call must carry the authInfo header: the site number as a
 * JSON string, the same site as the body's siteNo.
 */
class OrderApi {
    private final StubServer server;

    OrderApi(StubServer server) {
        this.server = server;
    }

    void register() {
        for (String kind : new String[]{"soonArrive", "notArrive", "rushOrders"}) {
            server.rest("/app-server/siteMangSoa/" + kind + "Main", req -> orders(kind, req));
            server.rest("/app-server/siteMangSoa/" + kind + "Detail", req -> detail(kind, req));
        }
    }

    /** {siteNo} -> the site's orders of that kind, without their items (always an array). */
    Object orders(String kind, StubServer.Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : server.rows("orders", "kind", kind, "siteNo", siteOf(req))) {
            JsonObject row = order.deepCopy();
            String count = String.valueOf(row.remove("items").getAsJsonArray().size());
            row.addProperty("itemsNum", count);
            row.addProperty("totalItemsNum", count);
            rows.add(row);
        }
        return rows;
    }

    /** {siteNo, orderNo} -> the order's items, goods named; refused when the site has no such order of that kind. */
    Object detail(String kind, StubServer.Req req) {
        JsonObject order = server.find("orders", "kind", kind, "siteNo", siteOf(req), "strokeNo", req.str("orderNo"));
        if (order == null) {
            throw new StubServer.Refused("订单不存在");
        }
        JsonArray items = order.getAsJsonArray("items").deepCopy();
        for (JsonElement item : items) {
            JsonObject merch = server.goods(text(item.getAsJsonObject(), "goodsCode"));
            if (merch != null) {
                item.getAsJsonObject().addProperty("goodsName", text(merch, "SimpleName"));
            }
        }
        return items;
    }

    private static String siteOf(StubServer.Req req) {
        String site = req.str("siteNo");
        if (!StubServer.GSON.toJson(site).equals(req.headers.getFirst("authInfo"))) {
            throw new StubServer.Refused("登录信息无效");
        }
        return site;
    }
}
