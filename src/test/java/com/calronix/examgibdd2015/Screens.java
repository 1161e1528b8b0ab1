package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: starts screens the way Android does and reads what they show. Background tasks
 * run in place, and their results are delivered when the main looper idles.
 */
final class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        // Must match the file name the app uses. Mode 0 is MODE_PRIVATE.
        return context().getSharedPreferences("settings", 0);
    }

    /** Checks that the activity started the given screen with the given "number" extra. */
    static void assertStarts(Activity from, Class<?> screen, int number) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A missing "number" extra reads as 0, so an expected 0 cannot tell a missing extra from
        // one set to 0.
        assertEquals(number, started.getIntExtra("number", 0));
    }

    /** Starts the manifest's launcher activity and lets its first-start work finish. */
    static MainActivity launch() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return (MainActivity) start(intent);
    }

    /** Starts the activity that the intent names, as startActivity would. */
    static Activity start(Intent intent) throws Exception {
        // AsyncTasks run on the calling thread, and their results wait in the main looper until
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a real start
        // would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during startup finish before the caller looks at the screen.
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent. If nothing was started, it returns null and
        // start fails.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The click's posted effects are run so that callers can check the result at once.
        idle();
    }

    /** The action bar's title and subtitle and every text the screen shows, one per line. */
    static String show(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Only support action bar activities get the "[title | subtitle]" first line.
        if (activity instanceof ActionBarActivity) {
            android.support.v7.app.ActionBar bar = ((ActionBarActivity) activity).getSupportActionBar();
            out.append("[").append(bar.getTitle()).append(" | ").append(bar.getSubtitle()).append("]\n");
        }
        texts(activity.findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children, whether it is INVISIBLE or
        // GONE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no line, so line positions count only non-empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
