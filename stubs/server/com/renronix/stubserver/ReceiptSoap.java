package com.renronix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: receiving (menu 602) of the SOAP service, FuncID 10120 told apart by taskId: delivery receipt
 * (1 shipments of a truck, 2 one shipment, 3 sign a shipment off) and direct receipt (4 load an order, 5 confirm
 * received quantities, 7 reject a line, 8 post the order).
 * Data: receipts.json [{orgNo, sapNo, businessType, posted, GRItem [{itemId, sku, itemStatus ("0" pending, "1" received,
 * "3" rejected), orderPackageID, orderPkgQty, receivePkgQty, receiveQty, costPrice, orderCost, orderCost1, batchNO,
 * ProductionDate, reason}]}]; a line's merchName, merchId and barcode and the order's PLUvsSKU table come from goods.json
 * by sku. shipments.json [{truckId, ShipmentID, MakeOrgNO, OrgName, OrderOrgNO, DCOrgNO, DCOrgName, Status ("99" not
 * arrived, "13" arrived, "4" received), StatusName, ItemCount, BoxQty, SAPNO, ChkReceiveSAPNO}].
 */
class ReceiptSoap {
    private final StubServer server;

    ReceiptSoap(StubServer server) {
        this.server = server;
    }

    void register() {
        // the shipments of this store (taskId 2 sends no orgNo: the envelope's OrgNO); none: the app says 该门店无此单据
        server.soap(10120, "taskId", "1", call -> StubServer.SoapResult.ok("成功",
                server.rows("shipments", "truckId", call.str("truckId"), "OrderOrgNO", call.str("orgNo"))));
        server.soap(10120, "taskId", "2", call -> StubServer.SoapResult.ok("成功",
                server.rows("shipments", "ShipmentID", call.str("shipmentId"), "OrderOrgNO", call.orgNo)));
        server.soap(10120, "taskId", "3", this::signShipment);
        server.soap(10120, "taskId", "4", this::loadOrder);
        server.soap(10120, "taskId", "5", this::confirmLines);
        server.soap(10120, "taskId", "7", this::rejectLine);
        server.soap(10120, "taskId", "8", this::postOrder);
    }

    /** {makeOrgNo, shipmentId}: an arrived shipment (status 13) becomes received (4) and gets its receipt number. */
    private StubServer.SoapResult signShipment(StubServer.SoapCall call) {
        JsonObject shipment = server.find("shipments", "ShipmentID", call.str("shipmentId"), "MakeOrgNO", call.str("makeOrgNo"));
        if (shipment == null) {
            throw new StubServer.Refused("该门店无此单据");
        }
        if (!"13".equals(text(shipment, "Status"))) {
            throw new StubServer.Refused("该单据不是待收货状态");
        }
        shipment.addProperty("Status", "4");
        shipment.addProperty("StatusName", "已收货");
        shipment.addProperty("ChkReceiveSAPNO", "50" + text(shipment, "ShipmentID"));
        return StubServer.SoapResult.ok("签收成功", null);
    }

    /** {orgNo, sapNo} -> ReceiveListBean {GRHead [{businessType}], GRItem, PLUvsSKU}. */
    private StubServer.SoapResult loadOrder(StubServer.SoapCall call) {
        JsonObject order = openOrder(call);
        JsonArray lines = new JsonArray();
        Map<String, JsonObject> plus = new LinkedHashMap<>();
        for (JsonElement element : order.getAsJsonArray("GRItem")) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            JsonObject g = server.goods(text(line, "sku"));
            if (g != null) {
                line.addProperty("merchName", text(g, "SimpleName"));
                line.addProperty("merchId", text(g, "MerchID"));
                line.addProperty("barcode", text(g, "BarCode"));
                JsonObject plu = new JsonObject();
                plu.addProperty("PLU", text(g, "PLU"));
                plu.addProperty("MerchID", text(g, "MerchID"));
                plus.put(text(g, "SKU"), plu);
            }
            lines.add(line);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("GRHead", Collections.singletonList(Collections.singletonMap("businessType", text(order, "businessType"))));
        bean.put("GRItem", lines);
        bean.put("PLUvsSKU", plus.values());
        return StubServer.SoapResult.ok("成功", bean);
    }

    /** ChkReceiveInfos [{itemId, chkQuantity, ProductionDate, batchNO}]: each line is received with that quantity. */
    private StubServer.SoapResult confirmLines(StubServer.SoapCall call) {
        JsonObject order = openOrder(call);
        List<JsonObject> infos = new ArrayList<>();
        for (JsonElement element : call.params.getAsJsonArray("ChkReceiveInfos")) {
            JsonObject info = element.getAsJsonObject();
            BigDecimal qty;
            try {
                qty = new BigDecimal(text(info, "chkQuantity").trim());
            } catch (NumberFormatException e) {
                throw new StubServer.Refused("实收数量有误");
            }
            if (qty.signum() < 0 || qty.compareTo(new BigDecimal(text(line(order, text(info, "itemId")), "orderPkgQty"))) > 0) {
                throw new StubServer.Refused("实收数量不能大于订货数量");
            }
            info.addProperty("chkQuantity", qty.setScale(3, RoundingMode.HALF_UP).toPlainString());
            infos.add(info);
        }
        for (JsonObject info : infos) {
            JsonObject line = line(order, text(info, "itemId"));
            setReceived(line, "1", text(info, "chkQuantity"));
            line.addProperty("ProductionDate", text(info, "ProductionDate"));
            line.addProperty("batchNO", text(info, "batchNO"));
        }
        return StubServer.SoapResult.ok("收货成功", null);
    }

    /** poChkReceiveRejects [{itemid, reason}]: the line is rejected, received 0. */
    private StubServer.SoapResult rejectLine(StubServer.SoapCall call) {
        JsonObject order = openOrder(call);
        for (JsonElement element : call.params.getAsJsonArray("poChkReceiveRejects")) {
            JsonObject reject = element.getAsJsonObject();
            if (text(reject, "reason").isEmpty()) {
                throw new StubServer.Refused("请选择拒收原因");
            }
            JsonObject line = line(order, text(reject, "itemid"));
            setReceived(line, "3", "0.000");
            line.addProperty("reason", text(reject, "reason"));
        }
        return StubServer.SoapResult.ok("拒收成功", null);
    }

    /** Posts (过账) an order whose lines are all confirmed; data [{Msg}]. */
    private StubServer.SoapResult postOrder(StubServer.SoapCall call) {
        JsonObject order = openOrder(call);
        for (JsonElement line : order.getAsJsonArray("GRItem")) {
            if ("0".equals(text(line.getAsJsonObject(), "itemStatus"))) {
                throw new StubServer.Refused("存在未确认的行项目，不能过账");
            }
        }
        order.addProperty("posted", true);
        String msg = text(order, "sapNo") + ":过账成功，验收单号50" + text(order, "sapNo");
        return StubServer.SoapResult.ok("过账成功", Collections.singletonList(Collections.singletonMap("Msg", msg)));
    }

    /** The store's order {orgNo, sapNo} that is not posted yet. */
    private JsonObject openOrder(StubServer.SoapCall call) {
        JsonObject order = server.find("receipts", "sapNo", call.str("sapNo"), "orgNo", call.str("orgNo"));
        if (order == null) {
            throw new StubServer.Refused("该门店无此单据");
        }
        if ("true".equals(text(order, "posted"))) {
            throw new StubServer.Refused("该单据已过账");
        }
        return order;
    }

    private static JsonObject line(JsonObject order, String itemId) {
        for (JsonElement line : order.getAsJsonArray("GRItem")) {
            if (itemId.equals(text(line.getAsJsonObject(), "itemId"))) {
                return line.getAsJsonObject();
            }
        }
        throw new StubServer.Refused("行项目不存在：" + itemId);
    }

    private static void setReceived(JsonObject line, String status, String qty) {
        line.addProperty("itemStatus", status);
        line.addProperty("receivePkgQty", qty);
        line.addProperty("receiveQty", qty);
    }
}
