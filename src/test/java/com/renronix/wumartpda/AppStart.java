/*
 * Builds the launcher login screen under Robolectric and prints each visible text view's text, or
 * its hint in brackets, depth-first to standard output. It then checks that the common-login
 * button is visible.
 */
package com.renronix.wumartpda;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renronix.wumartpda.ui.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: PdaApplication, then the launcher LoginAct, against the stand-in server; prints what the login screen shows.
 */
public class AppStart extends ServerTestBase {

    @Test
    public void showsLoginScreen() {
        // setup() runs create, start and resume, so the layout is inflated and visible before it
        // is walked.
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        StringBuilder screen = new StringBuilder();
        print(act.getWindow().getDecorView(), screen);
        System.out.println("== " + act.getClass().getSimpleName() + "\n" + screen);
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_common_login).getVisibility());
    }

    private static void print(View view, StringBuilder out) {
        // A hidden view prunes its whole subtree, so children of a gone container are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty view falls back to its hint, and one with no hint either prints "[null]"
            // through string concatenation.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : "[" + tv.getHint() + "]";
            out.append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the dump follows the layout's document
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
