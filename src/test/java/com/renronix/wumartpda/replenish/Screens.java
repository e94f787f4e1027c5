package com.renronix.wumartpda.replenish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renronix.lib.adapter.LBaseAdapter;
import com.renronix.stubserver.StubServer;
import com.renronix.wumartpda.ServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the replenishment and adjust-task tests: each test starts on the data files as they are, and these helpers follow
 * a started screen and read rows, texts, toasts and dialogs.
 */
public abstract class Screens extends ServerTestBase {

    @Before
    public void freshData() throws Exception {
        server.stop();
        server = new StubServer(8000).start();
    }

    /** Runs action on from, then builds the screen it started, which must be cls. */
    protected static <A extends Activity> A open(Activity from, Class<A> cls, Runnable action) {
        action.run();
        ShadowActivity shadow = shadowOf(from);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until child has finished and hands its result back to the screen that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The row view at position, after laying the list out. */
    protected static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows the list holds (its empty view is no row). */
    protected static int count(RecyclerView rows) {
        LBaseAdapter<?> adapter = (LBaseAdapter<?>) rows.getAdapter();
        return adapter.isEmpty() ? 0 : adapter.getItemCount();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void set(View view, String value) {
        ((TextView) view).setText(value);
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void waitToast(String expected) {
        waitUntil(() -> expected.equals(toast()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog shown last, null when that is no message dialog. */
    protected static String dialogMsg() {
        View msg = dialog() == null ? null : dialog().findViewById(com.renronix.lib.R.id.lib_dialog_msg);
        return msg == null ? null : text(msg);
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirm() {
        dialog().findViewById(com.renronix.lib.R.id.lib_dialog_positive).performClick();
    }
}
