package com.renronix.wumartpda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.entity.common.AuthInfoBean;
import com.renronix.wumartpda.widgets.StockTextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the stand-in server on 127.0.0.1:8000 (pda.server is set in surefire's argLine),
 * with the helpers the tests share: log in, follow started screens, read views, lists, toasts and dialogs, find stored rows.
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

    /** Reloads the data files, so the test starts on them as they are. */
    protected static void freshData() throws Exception {
        server.stop();
        server = new StubServer(8000).start();
    }

    /** Logged in at store siteNo as user: the fields of the stored login that the screens read. */
    protected static void login(String siteNo, String user) {
        PdaApplication.getInstance().setAuthInfo(new Gson().fromJson("{\"siteNo\":\"" + siteNo + "\",\"siteName\":\"惠佳测试一店\","
                + "\"siteIP\":\"127.0.0.1\",\"loginUser\":\"" + user + "\"}", AuthInfoBean.class));
    }

    /** The first object of data/NAME.json whose fields hold the values (field, value, field, value...), or null. */
    protected static JsonObject stored(String name, String... fieldValues) {
        for (JsonElement element : server.list(name)) {
            JsonObject object = element.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) all &= fieldValues[i + 1].equals(StubServer.text(object, fieldValues[i]));
            if (all) return object;
        }
        return null;
    }

    protected static Intent nextStarted(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    /** Waits until act starts a screen, which must be screen; returns its Intent. */
    protected static Intent waitForStart(Activity act, Class<?> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(act)) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Runs action on from, then builds the screen it started, which must be cls. */
    protected static <A extends Activity> A open(Activity from, Class<A> cls, Runnable action) {
        action.run();
        return launch(cls, waitForStart(from, cls)).get();
    }

    /**
     * Builds, starts and shows the screen while the stand-in server holds its replies (it answers under its own lock): on a
     * store's network a reply never comes back before onStart, where a screen registers for the replies posted on EventBus.
     */
    protected static <A extends Activity> ActivityController<A> launch(Class<A> cls, Intent intent) {
        synchronized (server) {
            return Robolectric.buildActivity(cls, intent).setup();
        }
    }

    /** Waits until child has finished and hands its result back to the screen that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The view of the screen's page (fragment) of that type, once it has one. */
    protected static View page(FragmentActivity act, Class<? extends Fragment> type) {
        View[] found = new View[1];
        waitUntil(() -> {
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity act, int id) {
        return text(act.findViewById(id));
    }

    /** The left, center and right texts of a StockTextView. */
    protected static String left(View root, int id) {
        return text(((StockTextView) root.findViewById(id)).leftText);
    }

    protected static String center(View root, int id) {
        return text(((StockTextView) root.findViewById(id)).centerText);
    }

    protected static String center(Activity act, int id) {
        return center(act.getWindow().getDecorView(), id);
    }

    protected static String right(View root, int id) {
        return text(((StockTextView) root.findViewById(id)).rightText);
    }

    protected static void set(View view, String value) {
        ((TextView) view).setText(value);
    }

    protected static void set(Activity act, int id, String value) {
        set(act.findViewById(id), value);
    }

    /** The scanner's Enter key. */
    protected static void enter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The rows the list's adapter holds. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(RecyclerView rv) {
        return ((LBaseAdapter<T>) rv.getAdapter()).getmDatas();
    }

    /** Lays the list out tall enough for all its rows. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** Waits until the list holds n rows, and lays it out. */
    protected static RecyclerView rows(RecyclerView rv, int n) {
        waitUntil(() -> items(rv) != null && items(rv).size() == n);
        return laidOut(rv);
    }

    /** The view of row i, the list laid out. */
    protected static View row(RecyclerView rv, int i) {
        return laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lays the list out and taps the row that shows text. */
    protected static void tap(RecyclerView rv, String text) {
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (showing(rv.getChildAt(i), text) != null) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The first view in root's tree (root too) that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text view in root's tree that is shown and shows text, or null. */
    protected static View showing(View root, String text) {
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(text(v)));
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void waitToast(String expected) {
        waitUntil(() -> expected.equals(toast()));
    }

    /** The showing message dialog (the loading dialog has no message), or null. */
    protected static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.lib_dialog_msg) != null) return shown.get(i);
        }
        return null;
    }

    /** The message of the showing message dialog, or null. */
    protected static String dialogMsg() {
        return alert() == null ? null : text(alert().findViewById(R.id.lib_dialog_msg));
    }

    protected static void waitAlert(String msg) {
        waitUntil(() -> msg.equals(dialogMsg()));
    }

    /** Taps 确定 (the positive button) of the showing message dialog. */
    protected static void confirm() {
        alert().findViewById(R.id.lib_dialog_positive).performClick();
    }
}
