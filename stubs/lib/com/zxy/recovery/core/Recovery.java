// Stand-in for Recovery (com.zxy.recovery.core.Recovery), which no registry serves: an uncaught
// exception handler that restarts the app at its main page (and, with recoverStack outside silent
// mode, reopens the activities that were open, less the skipped ones), then ends the crashed
// process. Without recoverEnabled, or in the background without recoverInBackground, the previous
// handler runs.
package com.zxy.recovery.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.zxy.recovery.callback.RecoveryCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Recovery implements Thread.UncaughtExceptionHandler {

    public enum SilentMode {
        /** Restart at the main page only. */
        RESTART
    }

    private static final Recovery INSTANCE = new Recovery();

    private boolean debug;
    private boolean recoverInBackground;
    private boolean recoverStack;
    private boolean recoverEnabled;
    private Class<?> mainPage;
    private RecoveryCallback callback;
    private boolean silent;
    private final List<Class<?>> skip = new ArrayList<>();
    private Context context;
    private Thread.UncaughtExceptionHandler previous;
    private final List<Activity> open = new ArrayList<>();
    private int started;

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    public Recovery recoverEnabled(boolean recoverEnabled) {
        this.recoverEnabled = recoverEnabled;
        return this;
    }

    public Recovery callback(RecoveryCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The mode argument is ignored, and this stub's enum has only RESTART. Here silent only stops
     * recoverStack from reopening activities. The library's SilentMode also offers recovering the
     * activity stack or only the top activity.
     */
    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        return this;
    }

    public Recovery skip(Class<?>... activities) {
        skip.addAll(Arrays.asList(activities));
        return this;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                open.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }
        });
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (debug) {
            Log.e("Recovery", "crash in " + thread.getName(), throwable);
        }
        if (!recoverEnabled || mainPage == null || (started <= 0 && !recoverInBackground)) {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
            return;
        }
        if (callback != null) {
            callback.exception(thread, throwable);
        }
        // Outside silent mode the library first shows its own recovery screen and lets the user
        // choose. This stub builds the restart intents at once instead, main page first, leaving
        // out the main page's class and skipped activities.
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(context, mainPage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (recoverStack && !silent) {
            for (Activity activity : open) {
                if (activity.getClass() != mainPage && !skip.contains(activity.getClass())) {
                    intents.add(new Intent(context, activity.getClass()));
                }
            }
        }
        context.startActivities(intents.toArray(new Intent[0]));
        Process.killProcess(Process.myPid());
    }
}
