package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    InventoryApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.rest("/soa/check/searchCheckBatchList", req -> server.rows("checkBatches", "siteNo", req.str("siteNo")));
        server.rest("/soa/check/verifyCheckNoValid", req -> {
            checkOfBatch(req);
            return null;
        });
        server.rest("/soa/check/searchCheckItemList", this::searchCheckItemList);
        server.rest("/soa/check/viewMerchCheckDetail", this::viewMerchCheckDetail);
        server.rest("/soa/check/saveCheckResult", this::saveCheckResult);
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
        JsonObject g = server.goods(req.str("merchCode"), "商品不存在");
        JsonObject merch = StorageApi.merch(g);
        merch.addProperty("spec", text(g, "PackageID"));
        merch.addProperty("salePrice", text(g, "RetailPrice"));
        JsonArray items = new JsonArray();
        for (JsonObject check : req.str("checkNo").isEmpty() ? siteChecks(req) : Collections.singletonList(check(req))) {
            for (JsonElement item : check.getAsJsonArray("items")) {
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

    private List<JsonObject> siteChecks(StubServer.Req req) {
        List<JsonObject> checks = new ArrayList<>();
        for (JsonObject batch : server.rows("checkBatches", "siteNo", req.str("siteNo"))) {
            checks.addAll(server.rows("checks", "batchNo", text(batch, "batchNo")));
        }
        return checks;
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
