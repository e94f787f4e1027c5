// Stand-in for OkGo (com.lzy.okgo.OkGo), which no registry serves: only the members the app calls,
// handing the work on to OkHttp. System property "pda.server" (e.g. http://127.0.0.1:8000), when
// set, replaces scheme, host and port of every request URL; path and query stay.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The URL as written, or with scheme, host and port taken from "pda.server" when it is set. */
    public static HttpUrl serverUrl(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("pda.server");
        if (server == null || server.trim().isEmpty()) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server.trim());
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
