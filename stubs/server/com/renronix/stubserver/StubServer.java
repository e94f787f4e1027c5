package com.renronix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the store's back-end servers, for the tests and the start command (not part of the app).
 *
 * One HTTP server on 127.0.0.1 (port 8000 by default; 0 picks a free one) that answers:
 * - the REST calls of the app (POST, JSON body), routed on the path only, since the app's OkGo stand-in keeps
 *   path and query and swaps scheme, host and port for the pda.server setting. Every reply is the PdaRespBean
 *   envelope {code, msg, data}: "0000" success; when a business rule refuses (throw {@link Refused}) its message for
 *   the user with the code it names, else "201" on the paths of {@link #OWN_201} and "200" on the others; "200" for
 *   any other failure;
 * - the SOAP service /GoldSoft.Mmis.WCF/GoldSoft.Mmis.WCF.WCFServices (method WCFService of http://tempuri.org/,
 *   as net/SiteApi builds it), dispatched on FuncID and optionally one key of ParamStr; the WCFServiceResult
 *   element holds the JSON string {flag, mesg, data, data1} that SiteApi parses;
 * - downloads (GET /pda/...) from data/pda/.
 * The store's data is loaded at start from the JSON files in stubs/server/data and kept in memory: submissions change it.
 * Requests are handled one at a time.
 *
 * Handlers live in one class per area (CoreApi, GoodsSoap, ...), each registered in {@link #routes()}.
 *
 * Run: java com.renronix.stubserver.StubServer [port]
 * In a test: StubServer server = new StubServer(8000).start(); ... server.stop();
 */
public class StubServer {
    public static final String HOST = "127.0.0.1";
    public static final String SOAP_PATH = "/GoldSoft.Mmis.WCF/GoldSoft.Mmis.WCF.WCFServices";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The REST paths whose app callers handle a 201 themselves (show its message or a dialog); PdaJsonCallback shows no
     * 201, so every other path answers a refusal with "200", whose message it shows as a toast. viewMerchStockDetail is
     * not one: ManualReplenishAct does not handle 201, and its other callers show the message either way. On
     * mangStorage's create (operType 1) only an existing location answers "201": the app reads any 201 there as
     * 仓位码已存在.
     */
    private static final Set<String> OWN_201 = new HashSet<>(Arrays.asList("/soa/sys/login", "/soa/storage/checkStorage",
            "/soa/storage/mangStorage", "/soa/storage/mangMerchBind"));

    /** A business rule refuses the request: REST code "201" or "200" (see {@link #OWN_201}) with this message for the user. */
    public static class Refused extends RuntimeException {
        /** The REST code to answer, or null for the one of the path. */
        final String code;

        public Refused(String msg) {
            this(msg, null);
        }

        public Refused(String msg, String code) {
            super(msg);
            this.code = code;
        }
    }

    /** One REST request: the JSON body (an empty object when none) and the request headers. */
    public static class Req {
        public final JsonObject body;
        public final Headers headers;

        Req(JsonObject body, Headers headers) {
            this.body = body;
            this.headers = headers;
        }

        /** The body's value for key as text, "" when missing or null. */
        public String str(String key) {
            return text(body, key);
        }
    }

    /** One SOAP call: the properties SiteApi sends, with ParamStr parsed (its first element when an array). */
    public static class SoapCall {
        public final String orgNo;
        public final String userCode;
        public final int funcId;
        public final JsonObject params;

        SoapCall(String orgNo, String userCode, int funcId, JsonObject params) {
            this.orgNo = orgNo;
            this.userCode = userCode;
            this.funcId = funcId;
            this.params = params;
        }

        /** ParamStr's value for key as text, "" when missing or null. */
        public String str(String key) {
            return text(params, key);
        }
    }

    /** The JSON that WCFServiceResult carries; data and data1 are JSON text ("" when none). */
    public static class SoapResult {
        public int flag;
        public String mesg;
        public String data = "";
        public String data1;

        public SoapResult(int flag, String mesg) {
            this.flag = flag;
            this.mesg = mesg;
        }

        /** Flag 1 with data (and data1 when not null) serialized as JSON text. */
        public static SoapResult ok(String mesg, Object data, Object data1) {
            SoapResult result = new SoapResult(1, mesg);
            result.data = data == null ? "" : GSON.toJson(data);
            result.data1 = data1 == null ? null : GSON.toJson(data1);
            return result;
        }

        public static SoapResult ok(String mesg, Object data) {
            return ok(mesg, data, null);
        }

        /** Flag 2: "no such record" or a refusal, with the message to show. */
        public static SoapResult fail(String mesg) {
            return new SoapResult(2, mesg);
        }
    }

    public interface RestHandler {
        Object handle(Req req) throws Exception;
    }

    public interface SoapHandler {
        SoapResult handle(SoapCall call) throws Exception;
    }

    private static class SoapRoute {
        final String key;
        final String value;
        final SoapHandler handler;

        SoapRoute(String key, String value, SoapHandler handler) {
            this.key = key;
            this.value = value;
            this.handler = handler;
        }
    }

    private final int requestedPort;
    private final File dataDir = new File("stubs/server/data");
    private final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, RestHandler> restRoutes = new HashMap<>();
    private final Map<Integer, List<SoapRoute>> soapRoutes = new HashMap<>();
    private HttpServer server;

    public StubServer(int port) {
        this.requestedPort = port;
        routes();
    }

    /** The dispatch tables: each area registers its paths and FuncIDs here. */
    private void routes() {
        new CoreApi(this).register();
        new GoodsSoap(this).register();
        new StorageApi(this).register();
        new QueryApi(this).register();
        new InventoryApi(this).register();
        new OrderApi(this).register();
        new ShopSoap(this).register();
        new ReceiptSoap(this).register();
        new PrintApi(this).register();
        new ShelveTaskApi(this).register();
    }

    /** Routes a REST path (POST, JSON body) to handler. */
    public void rest(String path, RestHandler handler) {
        restRoutes.put(path, handler);
    }

    /** Routes every call of funcId to handler. */
    public void soap(int funcId, SoapHandler handler) {
        soap(funcId, null, null, handler);
    }

    /** Routes the calls of funcId whose ParamStr has key = value to handler. */
    public void soap(int funcId, String key, String value, SoapHandler handler) {
        soapRoutes.computeIfAbsent(funcId, k -> new ArrayList<>()).add(new SoapRoute(key, value, handler));
    }

    /** Loads the data folder and starts listening. */
    public StubServer start() throws IOException {
        loadData();
        server = HttpServer.create(new InetSocketAddress(HOST, requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The address for the pda.server setting, e.g. http://127.0.0.1:8000. */
    public String getAddress() {
        return "http://" + HOST + ":" + server.getAddress().getPort();
    }

    public File getDataDir() {
        return dataDir;
    }

    /** The in-memory content of data/NAME.json (changes are kept until the server restarts). */
    public synchronized JsonElement data(String name) {
        JsonElement element = data.get(name);
        if (element == null) {
            throw new IllegalStateException("缺少数据文件 " + name + ".json");
        }
        return element;
    }

    public JsonArray list(String name) {
        return data(name).getAsJsonArray();
    }

    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    /** The objects of data/NAME.json whose fields have the values given in fieldValues (field, value, field, value, ...). */
    public List<JsonObject> rows(String name, String... fieldValues) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : list(name)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1].equals(text(element.getAsJsonObject(), fieldValues[i]));
            }
            if (match) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first of {@link #rows}, or null. */
    public JsonObject find(String name, String... fieldValues) {
        List<JsonObject> rows = rows(name, fieldValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The object of data/NAME.json whose field is value (not empty); refused with msg when none. */
    public JsonObject need(String name, String field, String value, String msg) {
        JsonObject found = value.isEmpty() ? null : find(name, field, value);
        if (found == null) {
            throw new Refused(msg);
        }
        return found;
    }

    /** The goods of goods.json whose SKU, barcode, PLU or MerchID is code (trimmed), or null. */
    public JsonObject goods(String code) {
        for (JsonElement goods : list("goods")) {
            for (String field : new String[]{"SKU", "BarCode", "PLU", "MerchID"}) {
                if (!code.trim().isEmpty() && code.trim().equals(text(goods.getAsJsonObject(), field))) {
                    return goods.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The goods of code; refused with msg when there is none. */
    public JsonObject goods(String code, String msg) {
        JsonObject goods = goods(code);
        if (goods == null) {
            throw new Refused(msg);
        }
        return goods;
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private void loadData() throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("数据目录不存在: " + dataDir.getAbsolutePath());
        }
        synchronized (this) {
            data.clear();
            for (File file : files) {
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    data.put(file.getName().substring(0, file.getName().length() - 5), JsonParser.parseReader(reader));
                }
            }
        }
    }

    /** The value of key in object as text, "" when missing or null. */
    public static String text(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                if (path.equalsIgnoreCase(SOAP_PATH) && "POST".equals(method)) {
                    answerSoap(exchange, body);
                } else if (restRoutes.containsKey(path) && "POST".equals(method)) {
                    answerRest(exchange, path, body);
                } else if (path.startsWith("/pda/") && "GET".equals(method) && new File(dataDir, path).isFile()) {
                    send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(dataDir, path).toPath()));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", ("没有这个接口: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void answerRest(HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Object result = restRoutes.get(path).handle(new Req(json, exchange.getRequestHeaders()));
            reply.put("code", "0000");
            reply.put("msg", "成功");
            reply.put("data", result);
        } catch (Refused e) {
            reply.put("code", e.code != null ? e.code : OWN_201.contains(path) ? "201" : "200");
            reply.put("msg", e.getMessage());
        } catch (Exception e) {
            reply.put("code", "200");
            reply.put("msg", "服务器异常：" + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void answerSoap(HttpExchange exchange, byte[] body) throws IOException {
        SoapResult result;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            Element request = (Element) document.getElementsByTagNameNS("*", "WCFService").item(0);
            result = dispatchSoap(new SoapCall(child(request, "OrgNO"), child(request, "UserCode"),
                    Integer.parseInt(child(request, "FuncID").trim()), parseParams(child(request, "ParamStr"))));
        } catch (Refused e) {
            result = SoapResult.fail(e.getMessage());
        } catch (Exception e) {
            result = new SoapResult(0, "服务器异常：" + e);
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body><WCFServiceResponse xmlns=\"http://tempuri.org/\"><WCFServiceResult>" + escapeXml(GSON.toJson(result))
                + "</WCFServiceResult></WCFServiceResponse></s:Body></s:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private SoapResult dispatchSoap(SoapCall call) throws Exception {
        List<SoapRoute> routes = soapRoutes.get(call.funcId);
        if (routes == null) {
            return new SoapResult(0, "不支持的功能号：" + call.funcId);
        }
        for (SoapRoute route : routes) {
            if (route.key == null || route.value.equals(call.str(route.key))) {
                return route.handler.handle(call);
            }
        }
        return new SoapResult(0, "功能号" + call.funcId + "不支持参数" + call.params);
    }

    /** ParamStr is {"k":"v",...} or [{...}] (then its first element); blank gives an empty object. */
    private static JsonObject parseParams(String paramStr) {
        if (paramStr.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(paramStr);
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            return array.size() == 0 ? new JsonObject() : array.get(0).getAsJsonObject();
        }
        return element.getAsJsonObject();
    }

    private static String child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName() != null ? node.getLocalName() : node.getNodeName())) {
                return node.getTextContent();
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8000).start();
        System.out.println("Stub server on " + server.getAddress() + ", data " + server.getDataDir().getAbsolutePath());
    }
}
