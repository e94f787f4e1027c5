package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: storage locations (menu 605), replenishment (menu 603) and adjust tasks (menu 607).
 * Data: subMenus.json {menuId: [SecMenuBean groups]}; areas.json [{areaNo, wareNo, areaName}];
 * shelves.json [{shelfNo, areaNo, wareNo, storageLoc ("1" shelf, "2" warehouse, "3" turnover box)}];
 * storageLocs.json [{storageLocNo, shelfNo, layerNo, colNo, priceTagId, sku, stockQty}] (one goods per location);
 * priceTags.json [{priceTagId}]; suppleTasks.json {taskTime, items [{storageLocNo, sku, stockQty}]};
 * suppleParams.json [{sku, totalStockQty}]; shiftTasks.json [{taskId, kind (off, on or adjust), taskType
 * ("1" add, "2" adjust, "3" delete), storageLocNo, sku, maxStockQty}] (an open task is listed, a confirmed one removed).
 * Goods come from goods.json; their department (部类) is BuyerParentDeptCode. Replies use the field names of the
 * app's beans: a location's row joins its shelf, area and goods.
 */
class StorageApi {
    private final StubServer server;

    StorageApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.rest("/soa/sys/findMenus", this::findMenus);
        server.rest("/soa/storage/mangStorage", this::mangStorage);
        server.rest("/soa/storage/checkStorage", this::checkStorage);
        server.rest("/soa/storage/mangMerchBind", this::mangMerchBind);
        server.rest("/soa/storage/manualMangStock", this::manualMangStock);
        server.rest("/soa/comm/viewMerchStockDetail", this::viewMerchStockDetail);
        server.rest("/soa/comm/viewMerchDetail", req -> merch(server.goods(req.str("merchCode"), "商品不存在")));
        server.rest("/soa/pricetag/controlLamp", this::controlLamp);
        server.rest("/soa/supple/searchSuppleTaskList", this::searchSuppleTaskList);
        server.rest("/soa/supple/putOffMerch", this::putOffMerch);
        server.rest("/soa/supple/viewSuppleParam", this::viewSuppleParam);
        server.rest("/soa/supple/adjustSuppleParam", this::adjustSuppleParam);
        server.rest("/soa/shift/searchDeptList", this::searchDeptList);
        server.rest("/soa/shift/searchAreaList", this::searchAreaList);
        server.rest("/soa/shift/countShiftNum", this::countShiftNum);
        server.rest("/soa/shift/searchShiftOffTaskList", req -> tasks("off", req, "areaNo", "wareNo", "deptNo"));
        server.rest("/soa/shift/batchControlLamp", req -> {
            openTasks(req.str("taskId"), null);
            return null;
        });
        server.rest("/soa/shift/shiftOffConfirm", this::shiftOffConfirm);
        server.rest("/soa/shift/searchShiftOnTaskList", this::searchShiftOnTaskList);
        server.rest("/soa/shift/shiftOnConfirm", req -> confirm("on", req));
        server.rest("/soa/adjust/searchAdjustShelfList", this::searchAdjustShelfList);
        server.rest("/soa/adjust/searchAdjustTaskList", this::searchAdjustTaskList);
        server.rest("/soa/adjust/adjustTaskConfirm", req -> confirm("adjust", req));
    }

    /** {menuId} -> the submenu groups of that menu (605: items 1-7, the screen codes of StorageLocMainAct.toPage). */
    Object findMenus(StubServer.Req req) {
        JsonElement menus = server.object("subMenus").get(req.str("menuId"));
        if (menus == null) {
            throw new StubServer.Refused("该菜单没有子菜单");
        }
        return menus;
    }

    /** operType 1 {shelfNo, layerNo, colNo, priceTagId} creates location "shelf-layer-col"; 2 {storageLocNo} deletes an unbound one. */
    Object mangStorage(StubServer.Req req) {
        JsonArray locs = server.list("storageLocs");
        if ("1".equals(req.str("operType"))) {
            String storageLocNo = req.str("shelfNo") + "-" + req.str("layerNo") + "-" + req.str("colNo");
            if (server.find("storageLocs", "storageLocNo", storageLocNo) != null) {
                throw new StubServer.Refused("仓位码已存在");
            }
            JsonObject loc = new JsonObject();
            try {  // the app reads any 201 on create as 仓位码已存在
                server.need("shelves", "shelfNo", req.str("shelfNo"), "货架号不存在");
                loc.addProperty("priceTagId", checkTag(req.str("priceTagId"), loc));
            } catch (StubServer.Refused e) {
                throw new StubServer.Refused(e.getMessage(), "200");
            }
            loc.addProperty("storageLocNo", storageLocNo);
            for (String key : new String[]{"shelfNo", "layerNo", "colNo"}) {
                loc.addProperty(key, req.str(key));
            }
            loc.addProperty("sku", "");
            loc.addProperty("stockQty", "0");
            locs.add(loc);
        } else if ("2".equals(req.str("operType"))) {
            JsonObject loc = loc(req.str("storageLocNo"));
            check(loc, "2");
            locs.remove(loc);
        } else {
            throw new IllegalArgumentException("operType " + req.str("operType"));
        }
        return null;
    }

    /** {storageLocNo, operType[, merchCode]}: the check before a delete (2) or an unbind (4). */
    Object checkStorage(StubServer.Req req) {
        check(loc(req.str("storageLocNo")), req.str("operType"));
        return null;
    }

    /** operType 2: the location may be deleted (no goods bound); 4: its goods may be unbound (no stock). */
    private static void check(JsonObject loc, String operType) {
        if ("2".equals(operType) && !text(loc, "sku").isEmpty()) {
            throw new StubServer.Refused("仓位还有商品绑定，请先解除绑定关系");
        }
        if ("4".equals(operType) && stock(loc).signum() > 0) {
            throw new StubServer.Refused("仓位上还有商品库存，请先将商品下架");
        }
    }

    /** {storageLocNo, SKU}: operType 3 binds, 4 unbinds (empty location only), 5 moves goods and stock to targetLocNo. */
    Object mangMerchBind(StubServer.Req req) {
        String op = req.str("operType");
        if ("3".equals(op)) {
            JsonObject loc = loc(req.str("storageLocNo"));
            String sku = text(server.goods(req.str("SKU"), "商品不存在"), "SKU");
            if (!text(loc, "sku").isEmpty()) {
                throw new StubServer.Refused(sku.equals(text(loc, "sku")) ? "该商品已绑定此仓位" : "该仓位已绑定其他商品");
            }
            loc.addProperty("sku", sku);
            loc.addProperty("stockQty", "0");
            return null;
        }
        JsonObject loc = bound(req.str("storageLocNo"), req.str("SKU"));
        if ("4".equals(op)) {
            check(loc, op);
            loc.addProperty("sku", "");
        } else if ("5".equals(op)) {
            JsonObject target = server.need("storageLocs", "storageLocNo", req.str("targetLocNo"), "目标仓位不存在");
            if (target == loc || !text(target, "sku").isEmpty()) {
                throw new StubServer.Refused(target == loc ? "目标仓位与原仓位相同" : "目标仓位已绑定商品");
            }
            target.addProperty("sku", text(loc, "sku"));
            target.addProperty("stockQty", text(loc, "stockQty"));
            loc.addProperty("sku", "");
            loc.addProperty("stockQty", "0");
        } else {
            throw new IllegalArgumentException("operType " + op);
        }
        return null;
    }

    /** {storageLocNo, SKU, stockQty}: operType 1 puts the quantity away on the location, 2 takes it off. */
    Object manualMangStock(StubServer.Req req) {
        JsonObject loc = bound(req.str("storageLocNo"), req.str("SKU"));
        BigDecimal qty = qty(req.str("stockQty"), "数量不能为0");
        if (!"1".equals(req.str("operType")) && !"2".equals(req.str("operType"))) {
            throw new IllegalArgumentException("operType " + req.str("operType"));
        }
        setStock(loc, "1".equals(req.str("operType")) ? stock(loc).add(qty) : stock(loc).subtract(qty));
        return null;
    }

    /** {storageLocNo} or {priceTagId} -> MerchStockBean of the location (goods fields empty when none is bound). */
    Object viewMerchStockDetail(StubServer.Req req) {
        JsonObject loc = req.str("storageLocNo").isEmpty() && !req.str("priceTagId").isEmpty()
                ? server.need("storageLocs", "priceTagId", req.str("priceTagId"), "该价签未绑定仓位") : loc(req.str("storageLocNo"));
        return row(loc, text(loc, "sku"));
    }

    /** {storageLocNo, operType "1"}: lights the price tag of the location. */
    Object controlLamp(StubServer.Req req) {
        if (text(loc(req.str("storageLocNo")), "priceTagId").isEmpty()) {
            throw new StubServer.Refused("该仓位未绑定电子价签");
        }
        return null;
    }

    /** -> AutoReplenishBean {taskTime, items}: each open task's location row with the quantity to take off as stockQty; no data when none is open. */
    Object searchSuppleTaskList(StubServer.Req req) {
        JsonObject tasks = server.object("suppleTasks");
        if (tasks.getAsJsonArray("items").size() == 0) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement task : tasks.getAsJsonArray("items")) {
            JsonObject row = row(server.find("storageLocs", "storageLocNo", text(task.getAsJsonObject(), "storageLocNo")),
                    text(task.getAsJsonObject(), "sku"));
            merge(row, task.getAsJsonObject());
            items.add(row);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("taskTime", text(tasks, "taskTime"));
        bean.add("items", items);
        return bean;
    }

    /** {storageLocNo, SKU, putOffQty[, taskTime]}: lowers the stock and closes the task (required when taskTime is sent). */
    Object putOffMerch(StubServer.Req req) {
        JsonObject loc = bound(req.str("storageLocNo"), req.str("SKU"));
        BigDecimal qty = qty(req.str("putOffQty"), "下架数量不能为0");
        JsonObject tasks = server.object("suppleTasks");
        JsonElement task = null;
        for (JsonElement item : tasks.getAsJsonArray("items")) {
            if (text(loc, "storageLocNo").equals(text(item.getAsJsonObject(), "storageLocNo"))
                    && text(loc, "sku").equals(text(item.getAsJsonObject(), "sku"))) {
                task = item;
            }
        }
        if (req.body.has("taskTime") && (task == null || !req.str("taskTime").equals(text(tasks, "taskTime")))) {
            throw new StubServer.Refused("补货任务不存在或已完成");
        }
        setStock(loc, stock(loc).subtract(qty));
        tasks.getAsJsonArray("items").remove(task);
        return null;
    }

    /** {merchCode} -> StorageLocBean / AdjustParameBean: the goods with its replenishment parameter as totalStockQty. */
    Object viewSuppleParam(StubServer.Req req) {
        JsonObject merch = merch(server.goods(req.str("merchCode"), "商品不存在"));
        JsonObject param = server.need("suppleParams", "sku", text(merch, "sku"), "该商品未设置补货参数");
        merch.addProperty("totalStockQty", text(param, "totalStockQty"));
        return merch;
    }

    /** {merchCode (the sku), stockQty}: sets the goods' replenishment parameter. */
    Object adjustSuppleParam(StubServer.Req req) {
        String sku = text(server.goods(req.str("merchCode"), "商品不存在"), "SKU");
        BigDecimal qty = qty(req.str("stockQty"), "调整参数不能为0");
        JsonObject param = server.find("suppleParams", "sku", sku);
        if (param == null) {
            param = new JsonObject();
            param.addProperty("sku", sku);
            server.list("suppleParams").add(param);
        }
        param.addProperty("totalStockQty", plain(qty));
        return null;
    }

    /** -> [DeptBean {deptNo, deptName}]: the departments of the goods. */
    Object searchDeptList(StubServer.Req req) {
        Map<String, Map<String, String>> depts = new LinkedHashMap<>();
        for (JsonElement element : server.list("goods")) {
            JsonObject g = element.getAsJsonObject();
            Map<String, String> dept = new LinkedHashMap<>();
            dept.put("deptNo", text(g, "BuyerParentDeptCode"));
            dept.put("deptName", text(g, "BuyerParentDeptName"));
            depts.putIfAbsent(dept.get("deptNo"), dept);
        }
        return new ArrayList<>(depts.values());
    }

    /** {deptNo} -> [AreaBean {areaNo, wareNo, areaName}]: the areas holding goods of the department. */
    Object searchAreaList(StubServer.Req req) {
        Set<String> areaNos = new LinkedHashSet<>();
        for (JsonElement loc : server.list("storageLocs")) {
            JsonObject row = row(loc.getAsJsonObject(), text(loc.getAsJsonObject(), "sku"));
            if (!text(row, "sku").isEmpty() && matches(row, req, "deptNo")) {
                areaNos.add(text(row, "areaNo"));
            }
        }
        List<JsonElement> areas = new ArrayList<>();
        for (JsonElement area : server.list("areas")) {
            if (areaNos.contains(text(area.getAsJsonObject(), "areaNo"))) {
                areas.add(area);
            }
        }
        return areas;
    }

    /** {areaNo, wareNo, deptNo} -> [CountShiftNumBean {offNum, onNum, allNum}]: open shift-off, shift-on and adjust tasks. */
    Object countShiftNum(StubServer.Req req) {
        Map<String, String> counts = new LinkedHashMap<>();
        counts.put("offNum", String.valueOf(tasks("off", req, "areaNo", "wareNo", "deptNo").size()));
        counts.put("onNum", String.valueOf(tasks("on", req, "areaNo", "wareNo", "deptNo").size()));
        counts.put("allNum", String.valueOf(tasks("adjust", req, "areaNo", "wareNo", "deptNo").size()));
        return Collections.singletonList(counts);
    }

    /** {taskId: ids joined with ","}: closes the shift-off tasks; a delete task (type 3) clears goods, stock and tag of its location. */
    Object shiftOffConfirm(StubServer.Req req) {
        for (JsonObject task : openTasks(req.str("taskId"), "off")) {
            if ("3".equals(text(task, "taskType"))) {
                clear(loc(text(task, "storageLocNo")));
            }
            server.list("shiftTasks").remove(task);
        }
        return null;
    }

    /** {wareNo, areaNo, deptNo, merchCode} -> ShelfOnTaskBean: the goods, its locations' kind and its open shift-on tasks. */
    Object searchShiftOnTaskList(StubServer.Req req) {
        JsonObject bean = merch(server.goods(req.str("merchCode"), "商品不存在"));
        JsonArray items = new JsonArray();
        for (JsonObject task : tasks("on", req, "areaNo", "wareNo", "deptNo")) {
            if (text(bean, "sku").equals(text(task, "sku"))) {
                items.add(task);
            }
        }
        bean.addProperty("storageLoc", items.size() == 0 ? "1" : text(items.get(0).getAsJsonObject(), "storageLoc"));
        bean.add("items", items);
        return bean;
    }

    /** {shelfNo (may be ""), areaNo, wareNo, deptNo} -> [AdjustShelfListBean {area, shelfNo, taskNum}] of the shelves with open adjust tasks. */
    Object searchAdjustShelfList(StubServer.Req req) {
        Map<String, Map<String, Object>> shelves = new LinkedHashMap<>();
        for (JsonObject task : tasks("adjust", req, "shelfNo", "areaNo", "wareNo", "deptNo")) {
            Map<String, Object> shelf = shelves.computeIfAbsent(text(task, "shelfNo"), k -> new LinkedHashMap<>());
            shelf.put("area", text(task, "area"));
            shelf.put("shelfNo", text(task, "shelfNo"));
            shelf.put("taskNum", String.valueOf(shelf.containsKey("taskNum") ? Integer.parseInt((String) shelf.get("taskNum")) + 1 : 1));
        }
        return new ArrayList<>(shelves.values());
    }

    /**
     * {shelfNo, deptNo, priceTagId} -> [AdjustTaskListBean] of the shelf: all of them for no price tag, those of the location
     * that holds the tag, or the add tasks (type 1) for a tag that no location holds yet.
     */
    Object searchAdjustTaskList(StubServer.Req req) {
        List<JsonObject> tasks = tasks("adjust", req, "shelfNo", "deptNo");
        String tag = req.str("priceTagId");
        if (!tag.isEmpty()) {
            server.need("priceTags", "priceTagId", tag, "价签不存在");
            JsonObject at = server.find("storageLocs", "priceTagId", tag);
            tasks.removeIf(task -> at == null ? !"1".equals(text(task, "taskType"))
                    : !text(at, "storageLocNo").equals(text(task, "storageLocNo")));
        }
        return tasks;
    }

    /**
     * shiftOnConfirm / adjustTaskConfirm {taskId, taskType, priceTagId, stockQty}: type 1 binds the goods (and the price tag,
     * which a shift-on needs) to the location, type 3 clears goods, stock and tag; stockQty, when sent, is deducted from
     * the location. The task is closed.
     */
    private Object confirm(String kind, StubServer.Req req) {
        JsonObject task = openTasks(req.str("taskId"), kind).get(0);
        String type = text(task, "taskType");
        if (!type.equals(req.str("taskType"))) {
            throw new StubServer.Refused("任务类型不符");
        }
        JsonObject loc = loc(text(task, "storageLocNo"));
        if ("1".equals(type)) {
            if (!text(loc, "sku").isEmpty() && !text(loc, "sku").equals(text(task, "sku"))) {
                throw new StubServer.Refused("该仓位已绑定其他商品");
            }
            if ("on".equals(kind) && req.str("priceTagId").isEmpty()) {
                throw new StubServer.Refused("请扫描电子价签");
            }
            if (!req.str("priceTagId").isEmpty()) {
                loc.addProperty("priceTagId", checkTag(req.str("priceTagId"), loc));
            }
            loc.addProperty("sku", text(task, "sku"));
        } else if ("3".equals(type)) {
            clear(loc);
        }
        if (!req.str("stockQty").isEmpty()) {
            setStock(loc, stock(loc).subtract(qty(req.str("stockQty"), null)));
        }
        server.list("shiftTasks").remove(task);
        return null;
    }

    /** A delete task's end: the location holds no goods, stock or price tag. */
    private static void clear(JsonObject loc) {
        loc.addProperty("sku", "");
        loc.addProperty("stockQty", "0");
        loc.addProperty("priceTagId", "");
    }

    /** The open tasks of kind as rows, those matching the request's non-empty values of keys. */
    private List<JsonObject> tasks(String kind, StubServer.Req req, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.list("shiftTasks")) {
            JsonObject task = element.getAsJsonObject();
            JsonObject row = row(server.find("storageLocs", "storageLocNo", text(task, "storageLocNo")), text(task, "sku"));
            merge(row, task);
            if (kind.equals(text(task, "kind")) && matches(row, req, keys)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The stored tasks named in ids (joined with ","), each open and of kind (any when null); refused otherwise. */
    private List<JsonObject> openTasks(String ids, String kind) {
        List<JsonObject> tasks = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject task = id.trim().isEmpty() ? null : server.find("shiftTasks", "taskId", id.trim());
            if (task == null || (kind != null && !kind.equals(text(task, "kind")))) {
                throw new StubServer.Refused("任务不存在或已完成");
            }
            tasks.add(task);
        }
        return tasks;
    }

    private static boolean matches(JsonObject row, StubServer.Req req, String... keys) {
        for (String key : keys) {
            if (!req.str(key).isEmpty() && !req.str(key).equals(text(row, key))) {
                return false;
            }
        }
        return true;
    }

    /** A location (or nothing) as the beans read it, with the goods sku: shelf, area name, goods and the goods' total stock. */
    JsonObject row(JsonObject loc, String sku) {
        JsonObject row = loc == null ? new JsonObject() : loc.deepCopy();
        JsonObject shelf = server.find("shelves", "shelfNo", text(row, "shelfNo"));
        merge(row, shelf);
        JsonObject area = shelf == null ? null : server.find("areas", "areaNo", text(shelf, "areaNo"));
        row.addProperty("area", text(area, "areaName"));
        JsonObject g = server.goods(sku);
        merge(row, g == null ? null : merch(g));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject other : sku.isEmpty() ? Collections.<JsonObject>emptyList() : server.rows("storageLocs", "sku", sku)) {
            total = total.add(stock(other));
        }
        row.addProperty("totalStockQty", plain(total));
        return row;
    }

    /** The goods under the beans' names: sku, cnBarCode, merchName, its unit (stockUnit, totalStockUnit, puunit) and deptNo. */
    static JsonObject merch(JsonObject g) {
        JsonObject merch = new JsonObject();
        merch.addProperty("sku", text(g, "SKU"));
        merch.addProperty("cnBarCode", text(g, "BarCode"));
        merch.addProperty("merchName", text(g, "SimpleName"));
        for (String unit : new String[]{"stockUnit", "totalStockUnit", "puunit"}) {
            merch.addProperty(unit, text(g, "PackageID"));
        }
        merch.addProperty("deptNo", text(g, "BuyerParentDeptCode"));
        return merch;
    }

    private static void merge(JsonObject into, JsonObject from) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
                into.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    private JsonObject loc(String storageLocNo) {
        return server.need("storageLocs", "storageLocNo", storageLocNo, "仓位不存在");
    }

    /** The location, which must hold the goods sku. */
    JsonObject bound(String storageLocNo, String sku) {
        JsonObject loc = loc(storageLocNo);
        if (sku.isEmpty() || !sku.equals(text(loc, "sku"))) {
            throw new StubServer.Refused("该仓位未绑定此商品");
        }
        return loc;
    }

    /** tag itself when empty, or a known price tag that no location but loc holds; refused otherwise. */
    private String checkTag(String tag, JsonObject loc) {
        if (!tag.isEmpty()) {
            server.need("priceTags", "priceTagId", tag, "价签不存在");
            JsonObject holder = server.find("storageLocs", "priceTagId", tag);
            if (holder != null && holder != loc) {
                throw new StubServer.Refused("该价签已绑定其他仓位");
            }
        }
        return tag;
    }

    /** The stockQty of a row, 0 when empty. */
    static BigDecimal stock(JsonObject row) {
        String qty = text(row, "stockQty");
        return qty.isEmpty() ? BigDecimal.ZERO : new BigDecimal(qty);
    }

    static void setStock(JsonObject loc, BigDecimal qty) {
        if (qty.signum() < 0) {
            throw new StubServer.Refused("数量不能大于仓位库存");
        }
        loc.addProperty("stockQty", plain(qty));
    }

    static String plain(BigDecimal qty) {
        return qty.stripTrailingZeros().toPlainString();
    }

    /** A quantity sent as text: a number, not negative, and not 0 unless zeroMsg is null. */
    static BigDecimal qty(String text, String zeroMsg) {
        BigDecimal qty;
        try {
            qty = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refused("数量格式不正确");
        }
        if (qty.signum() < 0 || (qty.signum() == 0 && zeroMsg != null)) {
            throw new StubServer.Refused(qty.signum() < 0 ? "数量格式不正确" : zeroMsg);
        }
        return qty;
    }
}
