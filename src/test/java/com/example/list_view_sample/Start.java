/*
 * Holds the launcher run and settle, which MainActivityTest and SettingsTest call after starting
 * an activity. The run finds the launcher class through the package manager's launch intent rather
 * than naming it. It builds the activity with setup and prints each row's nob and textView text
 * joined by two spaces, skipping rows that are empty once trimmed.
 */
package com.example.list_view_sample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start, not a test: Robolectric stands in for the phone. It launches the manifest's launcher
 * activity, lets the asset parse finish and prints the action bar's title and the rows that show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher is not an Activity; the cast below
        // further requires an AppCompatActivity for getSupportActionBar.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        System.out.println(activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String shown = (((TextView) row.findViewById(R.id.nob)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.textView)).getText()).trim();
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
    }

    /** Runs the main looper until the background parse tasks are done and their results shown. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.idle();
            Thread.sleep(10);
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !main.isIdle());
    }
}
