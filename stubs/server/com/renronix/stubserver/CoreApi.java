package com.renronix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: login (with the user's site and menus) and the app version check.
 * Data: users.json [{userCode, password, userName, siteNo, siteName}], menus.json [{menuId, menuName}],
 * version.json {appType: {verCode, verInfo}}; the APK itself is data/pda/PdaApp.apk.
 */
class CoreApi {
    private final StubServer server;

    CoreApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.rest("/soa/sys/login", this::login);
        server.rest("/soa/verCheck/checkAppVersion", this::checkAppVersion);
    }

    /** {ip, userCode, password} -> AuthInfoBean: site, user name, the SOAP host (this server) and the menu rows. */
    Object login(StubServer.Req req) {
        JsonObject user = server.find("users", "userCode", req.str("userCode"));
        if (user == null || req.str("userCode").isEmpty() || !req.str("password").equals(StubServer.text(user, "password"))) {
            throw new StubServer.Refused("用户名或密码错误");
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (JsonElement menu : server.list("menus")) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("menuId", StubServer.text(menu.getAsJsonObject(), "menuId"));
            item.put("menuName", StubServer.text(menu.getAsJsonObject(), "menuName"));
            items.add(item);
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("siteNo", StubServer.text(user, "siteNo"));
        auth.put("siteName", StubServer.text(user, "siteName"));
        auth.put("siteIP", StubServer.HOST);
        auth.put("userName", StubServer.text(user, "userName"));
        auth.put("items", items);
        return auth;
    }

    /** {appType} -> UpdateBean {verCode, verInfo} of the newest published version. */
    Object checkAppVersion(StubServer.Req req) {
        JsonElement version = server.object("version").get(req.str("appType"));
        if (version == null) {
            throw new StubServer.Refused("未找到该应用的版本信息");
        }
        return version;
    }
}
