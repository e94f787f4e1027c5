// Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback). PostRequest.execute calls
// onStart, then convertResponse on an OkHttp thread, then onSuccess or onError and onFinish on the
// main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public abstract class AbsCallback<T> {

    public void onStart(PostRequest<T> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
