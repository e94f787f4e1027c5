// Stand-in for Recovery's callback type (com.zxy.recovery.callback.RecoveryCallback): told of each
// crash before the stand-in Recovery restarts the app.
package com.zxy.recovery.callback;

public interface RecoveryCallback {
    void exception(Thread thread, Throwable throwable);
}
