package com.renronix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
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
        JsonObject user = server.find("users", "userCode", req.str("userCode"), "password", req.str("password"));
        if (user == null) {
            throw new StubServer.Refused("用户名或密码错误");
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("siteNo", StubServer.text(user, "siteNo"));
        auth.put("siteName", StubServer.text(user, "siteName"));
        auth.put("siteIP", StubServer.HOST);
        auth.put("userName", StubServer.text(user, "userName"));
        auth.put("items", server.list("menus"));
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
