package com.renronix.wumartpda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.renronix.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the stand-in server on 127.0.0.1:8000 (pda.server is set in surefire's argLine).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("pda.server", "http://127.0.0.1:8000");
        server = new StubServer(8000).start();
    }

    /** Screens of earlier tests stay subscribed to EventBus's static default instance: each test starts with a new one. */
    @Before
    public void newEventBus() throws Exception {
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits until no call is in flight (OkGo's on OkHttp, the SOAP calls on the app's pool), then runs what they posted. */
    protected static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) PdaApplication.getThreadPool();
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: the HTTP calls run on worker threads and post back. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
