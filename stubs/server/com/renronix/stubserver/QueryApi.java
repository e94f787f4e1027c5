package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: the query screens (menu 604): a goods' stock by location, a shelf's stock list, the stock
 * correction of a location and the function rights. Data: funcAuths.json {userCode: [funcId]}; locations, shelves
 * and goods as StorageApi keeps them (its location rows carry the field names of the app's beans).
 */
class QueryApi {
    private final StubServer server;
    private final StorageApi storage;

    QueryApi(StubServer server) {
        this.server = server;
        this.storage = new StorageApi(server);
    }

    void register() {
        server.rest("/soa/sys/isHasFuncAuth", this::isHasFuncAuth);
        server.rest("/soa/search/searchMerchStockList", this::searchMerchStockList);
        server.rest("/soa/search/searchShelfStockList", this::searchShelfStockList);
        server.rest("/soa/search/updateStock", this::updateStock);
    }

    /** {loginUser, funcId} -> "1" when the user holds the function right, otherwise "0". */
    Object isHasFuncAuth(StubServer.Req req) {
        JsonElement funcs = server.object("funcAuths").get(req.str("loginUser"));
        return funcs != null && funcs.getAsJsonArray().contains(new JsonPrimitive(req.str("funcId"))) ? "1" : "0";
    }

    /** {merchCode} -> StorageLocBean: the goods with its total stock, and the rows of the locations holding it as items. */
    Object searchMerchStockList(StubServer.Req req) {
        String sku = text(server.goods(req.str("merchCode"), "商品不存在"), "SKU");
        JsonObject bean = storage.row(null, sku);
        bean.add("items", rows("sku", sku));
        return bean;
    }

    /** {shelfNo} -> ShelfNoBean whose items are the rows of the shelf's locations that hold goods. */
    Object searchShelfStockList(StubServer.Req req) {
        JsonObject bean = server.need("shelves", "shelfNo", req.str("shelfNo"), "货架号不存在").deepCopy();
        bean.add("items", rows("shelfNo", req.str("shelfNo")));
        return bean;
    }

    /** {storageLocNo, SKU, factStockQty}: sets the stock of the location, which must hold the goods. */
    Object updateStock(StubServer.Req req) {
        StorageApi.setStock(storage.bound(req.str("storageLocNo"), req.str("SKU")), StorageApi.qty(req.str("factStockQty"), null));
        return null;
    }

    /** The rows of the locations whose field is value and that hold goods. */
    private JsonArray rows(String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonObject loc : server.rows("storageLocs", field, value)) {
            if (!text(loc, "sku").isEmpty()) {
                rows.add(storage.row(loc, text(loc, "sku")));
            }
        }
        return rows;
    }
}
