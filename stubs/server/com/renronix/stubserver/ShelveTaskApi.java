package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: put-away tasks (menu 602, item 3013): the open tasks of the shop floor (suppleType "1") and of the
 * back room ("2"), putting goods away on a task, manual shop-floor replenishment (suppleType "3") and the shop-floor
 * locations of a goods.
 * Data: shelveTasks.json [{taskId, siteNo, suppleType, sku, storageLocNo (several joined with "," or ";"; a turnover
 * task's contains 周转仓), stockQty}] (an open task is listed, a done one removed). The stock is that of the locations
 * as StorageApi keeps them (storageLocs.json), so every area reads and writes one figure. Goods come from goods.json; a
 * location is on the shop floor when its shelf (shelves.json) is a shelf (storageLoc "1").
 */
class ShelveTaskApi {
    private final StubServer server;
    private final StorageApi storage;

    ShelveTaskApi(StubServer server) {
        this.server = server;
        this.storage = new StorageApi(server);
    }

    void register() {
        server.rest("/soa/receive/searchTaskList", this::searchTaskList);
        server.rest("/soa/receive/searchMerchTaskList", this::searchMerchTaskList);
        server.rest("/soa/receive/putOnMerch", this::putOnMerch);
        server.rest("/soa/receive/searchStoreMerchStock", this::searchStoreMerchStock);
    }

    /** {siteNo, suppleType, merchCode (may be "")} -> [TaskListBean]: each goods with open tasks of the type, its task quantities summed. */
    Object searchTaskList(StubServer.Req req) {
        JsonObject g = server.goods(req.str("merchCode"));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject task : tasks(req, g == null ? req.str("merchCode").trim() : text(g, "SKU"))) {
            JsonObject row = rows.computeIfAbsent(text(task, "sku"), sku -> StorageApi.merch(server.goods(sku, "商品不存在")));
            row.addProperty("stockQty", StorageApi.plain(StorageApi.stock(row).add(StorageApi.stock(task))));
        }
        return new ArrayList<>(rows.values());
    }

    /** {siteNo, suppleType, merchCode} -> MerchTaskBean: the goods and its open tasks of the type as items. */
    Object searchMerchTaskList(StubServer.Req req) {
        JsonObject bean = StorageApi.merch(server.goods(req.str("merchCode"), "商品不存在"));
        JsonArray items = new JsonArray();
        for (JsonObject task : tasks(req, text(bean, "sku"))) {
            JsonObject item = task.deepCopy();
            item.addProperty("stockUnit", text(bean, "stockUnit"));
            items.add(item);
        }
        if (items.size() == 0) {
            throw new StubServer.Refused("该商品没有上架任务");
        }
        bean.add("items", items);
        return bean;
    }

    /**
     * {siteNo, suppleType, SKU, putOnQty; for types 1 and 2 taskId, isCreateNewTask, and for type 2 the scanned storageLocNo}:
     * adds the quantity to the stock of the location, which must hold the goods (type 1: the task's first, type 2: the task's,
     * or the scanned one for a turnover task or one without a location, type 3: the goods' first shop-floor location). The task is done; with
     * isCreateNewTask "1" the rest becomes a new task.
     */
    Object putOnMerch(StubServer.Req req) {
        String type = req.str("suppleType"), site = req.str("siteNo");
        String sku = text(server.goods(req.str("SKU"), "商品不存在"), "SKU");
        BigDecimal qty = StorageApi.qty(req.str("putOnQty"), "3".equals(type) ? "实际数量必须大于0" : null);
        JsonObject at;
        if ("3".equals(type)) {
            at = storage.bound(floorLocs(sku).get(0), sku);
        } else {
            JsonObject task = server.find("shelveTasks", "siteNo", site, "suppleType", type, "sku", sku, "taskId", req.str("taskId"));
            if (task == null) {
                throw new StubServer.Refused("上架任务不存在或已完成");
            }
            BigDecimal rest = StorageApi.stock(task).subtract(qty);
            if (rest.signum() < 0) {
                throw new StubServer.Refused("实际数量不能大于上架数量");
            }
            String loc = text(task, "storageLocNo").split("[,;]")[0];
            if ("2".equals(type) && (loc.isEmpty() || loc.contains("周转仓")) && !req.str("storageLocNo").isEmpty()) {
                loc = req.str("storageLocNo");
            }
            at = storage.bound(loc, sku);
            server.list("shelveTasks").remove(task);
            if ("1".equals(req.str("isCreateNewTask")) && rest.signum() > 0) {
                JsonObject next = task.deepCopy();
                next.addProperty("taskId", text(task, "taskId") + "-1");
                next.addProperty("stockQty", StorageApi.plain(rest));
                server.list("shelveTasks").add(next);
            }
        }
        at.addProperty("stockQty", StorageApi.plain(StorageApi.stock(at).add(qty)));
        return null;
    }

    /** {siteNo, merchCode} -> shelvetask.MerchStockBean: the goods with its shop-floor locations in the store, joined with ",". */
    Object searchStoreMerchStock(StubServer.Req req) {
        JsonObject bean = StorageApi.merch(server.goods(req.str("merchCode"), "商品不存在"));
        bean.addProperty("storageLocNo", String.join(",", floorLocs(text(bean, "sku"))));
        return bean;
    }

    /** The open tasks of the request's store and suppleType, of the goods sku unless it is empty. */
    private List<JsonObject> tasks(StubServer.Req req, String sku) {
        List<JsonObject> tasks = server.rows("shelveTasks", "siteNo", req.str("siteNo"), "suppleType", req.str("suppleType"));
        tasks.removeIf(task -> !sku.isEmpty() && !sku.equals(text(task, "sku")));
        return tasks;
    }

    /** The locations of the goods that are on the shop floor; refused when there are none. */
    private List<String> floorLocs(String sku) {
        List<String> locs = new ArrayList<>();
        for (JsonObject loc : server.rows("storageLocs", "sku", sku)) {
            if ("1".equals(text(server.find("shelves", "shelfNo", text(loc, "shelfNo")), "storageLoc"))) {
                locs.add(text(loc, "storageLocNo"));
            }
        }
        if (locs.isEmpty()) {
            throw new StubServer.Refused("该商品在卖场没有仓位");
        }
        return locs;
    }
}
