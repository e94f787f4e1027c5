package com.renronix.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Collections;

import static com.renronix.stubserver.StubServer.text;

/**
 * Stub server area: Bluetooth label printing (menu 617).
 * SOAP 10184 {plu, orgNo, newPrice, type, packQty}: the goods of pluGoods.json whose plu or sku is plu, as
 * [JointCodeBean] (an empty list when none). With type "1" and a newPrice it assigns the joint-operation code for
 * that price (poolCode), with type "2" and a packQty the package code for that quantity (packCode); both are kept
 * on the goods, so a later lookup shows them.
 * Print logs: /poolplu/add, /packplu/add, /offlabel/add append the request body to printLogs.json {path: [rows]}.
 * Data: pluGoods.json [{sku, plu, simpleName, retailPrice, endQuantity, canSale, isSteelyardSale, operationMode,
 * supplierCode, supplierName, orgNo, orgName, poolCode, packCode}]; printLogs.json.
 */
class PrintApi {
    private final StubServer server;

    PrintApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.soap(10184, this::pluCode);
        for (String log : new String[]{"poolplu", "packplu", "offlabel"}) {
            server.rest("/" + log + "/add", req -> {
                server.object("printLogs").getAsJsonArray(log).add(req.body);
                return null;
            });
        }
    }

    StubServer.SoapResult pluCode(StubServer.SoapCall call) {
        JsonObject goods = server.find("pluGoods", "plu", call.str("plu"));
        if (goods == null) {
            goods = server.find("pluGoods", "sku", call.str("plu"));
        }
        if (goods == null) {
            return StubServer.SoapResult.ok("成功", Collections.emptyList());
        }
        if ("1".equals(call.str("type")) && !call.str("newPrice").isEmpty()) {
            int cents = new BigDecimal(call.str("newPrice")).movePointRight(2).intValueExact();
            goods.addProperty("poolCode", code("2" + text(goods, "sku") + String.format("%05d", cents)));
        } else if ("2".equals(call.str("type")) && !call.str("packQty").isEmpty()) {
            goods.addProperty("packCode", code("9" + text(goods, "sku") + String.format("%02d", Integer.parseInt(call.str("packQty")))));
        }
        return StubServer.SoapResult.ok("成功", Collections.singletonList(goods));
    }

    /** digits followed by their EAN check digit. */
    private static String code(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(digits.length() - 1 - i) - '0') * (i % 2 == 0 ? 3 : 1);
        }
        return digits + (10 - sum % 10) % 10;
    }
}
