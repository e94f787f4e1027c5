package com.renronix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * Stub server area: goods lookups of the SOAP service (FuncID 10000, one method per PageNo).
 * Data: goods.json, one object per goods with the fields of GoodsOverviewBean / FreshMerchBean
 * (SKU, BarCode, PLU, MerchID, SimpleName, Status, PackageID, NormalPrice, RetailPrice, ...).
 */
class GoodsSoap {
    private final StubServer server;

    GoodsSoap(StubServer server) {
        this.server = server;
    }

    void register() {
        server.soap(10000, "PageNo", "0", this::overview);
    }

    /** The goods whose SKU, barcode, PLU or MerchID is code, or null. */
    JsonObject goods(String code) {
        if (code.isEmpty()) {
            return null;
        }
        for (JsonElement element : server.list("goods")) {
            JsonObject goods = element.getAsJsonObject();
            for (String field : new String[]{"SKU", "BarCode", "PLU", "MerchID"}) {
                if (code.equals(StubServer.text(goods, field))) {
                    return goods;
                }
            }
        }
        return null;
    }

    /** PageNo 0 {MerchCode} -> data [ {goods} ] (exactly one object); flag 2 when no goods has that code. */
    StubServer.SoapResult overview(StubServer.SoapCall call) {
        JsonObject goods = goods(call.str("MerchCode").trim());
        if (goods == null) {
            return StubServer.SoapResult.fail("无此商品!");
        }
        return StubServer.SoapResult.ok("成功", Collections.singletonList(goods));
    }
}
