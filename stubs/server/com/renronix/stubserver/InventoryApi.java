package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: stock count (menu 606).
 * Data: checkBatches.json [{siteNo, batchNo, checkTitle, checkDesc, planCheckDate, isFixPosCheck}];
 * checks.json [{checkNo, batchNo, checkDesc, items [{sku, storageLocNo, storageLocDesc, factCheckQty}]}]: the goods
 * each check number counts, one row per storage location, with the counted quantity saved ("" until counted).
 * Goods come from goods.json.
 */
class InventoryApi {
    private final StubServer server;
    private final GoodsSoap goods;

    InventoryApi(StubServer server) {
        this.server = server;
        this.goods = new GoodsSoap(server);
    }

    void register() {
        server.rest("/soa/check/searchCheckBatchList", this::searchCheckBatchList);
        server.rest("/soa/check/verifyCheckNoValid", req -> {
            checkOfBatch(req);
            return null;
        });
        server.rest("/soa/check/searchCheckItemList", this::searchCheckItemList);
        server.rest("/soa/check/viewMerchCheckDetail", this::viewMerchCheckDetail);
        server.rest("/soa/check/saveCheckResult", this::saveCheckResult);
    }

    /** {siteNo} -> the count batches of the site. */
    Object searchCheckBatchList(StubServer.Req req) {
        JsonArray batches = new JsonArray();
        for (JsonElement batch : server.list("checkBatches")) {
            if (req.str("siteNo").equals(text(batch.getAsJsonObject(), "siteNo"))) {
                batches.add(batch);
            }
        }
        return batches;
    }

    /** {checkNo} -> {checkNo, checkDesc, items [{batchNo, merchCode, storageLocDesc, factCheckQty}]}. */
    Object searchCheckItemList(StubServer.Req req) {
        JsonObject check = check(req);
        JsonObject bill = new JsonObject();
        bill.addProperty("checkNo", text(check, "checkNo"));
        bill.addProperty("checkDesc", text(check, "checkDesc"));
        JsonArray items = new JsonArray();
        for (JsonElement element : check.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("batchNo", text(check, "batchNo"));
            item.add("merchCode", item.remove("sku"));
            items.add(item);
        }
        bill.add("items", items);
        return bill;
    }

    /** {merchCode[, checkNo]} -> the goods with its count rows in that check (without checkNo: in every check of the site). */
    Object viewMerchCheckDetail(StubServer.Req req) {
        JsonObject g = goods.goods(req.str("merchCode").trim());
        if (g == null) {
            throw new StubServer.Refused("商品不存在");
        }
        JsonObject merch = new JsonObject();
        merch.addProperty("sku", text(g, "SKU"));
        merch.addProperty("merchName", text(g, "SimpleName"));
        merch.addProperty("cnBarCode", text(g, "BarCode"));
        merch.addProperty("spec", text(g, "PackageID"));
        merch.addProperty("salePrice", text(g, "RetailPrice"));
        JsonArray items = new JsonArray();
        for (JsonElement check : req.str("checkNo").isEmpty() ? siteChecks(req) : single(check(req))) {
            for (JsonElement item : check.getAsJsonObject().getAsJsonArray("items")) {
                if (text(g, "SKU").equals(text(item.getAsJsonObject(), "sku"))) {
                    items.add(item);
                }
            }
        }
        merch.add("items", items);
        return merch;
    }

    /** {batchNo, checkNo, merchCode, items [{storageLocNo, factCheckQty}]}: keeps the counted quantities. */
    Object saveCheckResult(StubServer.Req req) {
        JsonObject check = checkOfBatch(req);
        JsonArray rows = req.body.getAsJsonArray("items");
        for (JsonElement row : rows) {
            String qty = text(row.getAsJsonObject(), "factCheckQty").trim();
            if (!qty.isEmpty() && !qty.matches("\\d+(\\.\\d+)?")) {
                throw new StubServer.Refused("实盘量格式不正确");
            }
            row(check, req.str("merchCode"), text(row.getAsJsonObject(), "storageLocNo"));
        }
        for (JsonElement row : rows) {
            row(check, req.str("merchCode"), text(row.getAsJsonObject(), "storageLocNo"))
                    .addProperty("factCheckQty", text(row.getAsJsonObject(), "factCheckQty").trim());
        }
        return null;
    }

    /** The check of {checkNo} in a batch of the site {siteNo}; refused when none. */
    private JsonObject check(StubServer.Req req) {
        JsonObject check = server.find("checks", "checkNo", req.str("checkNo").trim());
        if (check == null || !siteChecks(req).contains(check)) {
            throw new StubServer.Refused("盘点单号不存在");
        }
        return check;
    }

    /** The check of {checkNo}, which must belong to the batch {batchNo}. */
    private JsonObject checkOfBatch(StubServer.Req req) {
        JsonObject check = check(req);
        if (!text(check, "batchNo").equals(req.str("batchNo"))) {
            throw new StubServer.Refused("盘点单号不属于当前批次");
        }
        return check;
    }

    private JsonArray siteChecks(StubServer.Req req) {
        JsonArray checks = new JsonArray();
        for (JsonElement check : server.list("checks")) {
            JsonObject batch = server.find("checkBatches", "batchNo", text(check.getAsJsonObject(), "batchNo"));
            if (batch != null && req.str("siteNo").equals(text(batch, "siteNo"))) {
                checks.add(check);
            }
        }
        return checks;
    }

    private static JsonArray single(JsonObject check) {
        JsonArray one = new JsonArray();
        one.add(check);
        return one;
    }

    /** The row of the check for goods sku at storageLocNo; refused when the check does not count it. */
    private static JsonObject row(JsonObject check, String sku, String storageLocNo) {
        for (JsonElement item : check.getAsJsonArray("items")) {
            JsonObject row = item.getAsJsonObject();
            if (sku.equals(text(row, "sku")) && storageLocNo.equals(text(row, "storageLocNo"))) {
                return row;
            }
        }
        throw new StubServer.Refused("仓位" + storageLocNo + "不在此盘点单内");
    }
}
