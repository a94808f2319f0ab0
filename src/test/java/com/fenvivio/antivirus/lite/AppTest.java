/*
 * Base for the app's Robolectric tests. It installs an ActivityManager shadow that records each
 * killed package, pauses frame callbacks before every test, and offers helpers that fake device
 * state: launchable packages, running processes and memory figures. Tests set that state, start an
 * activity, then use idleFor or waitFor to let posted and background work finish before asserting
 * on views or on killed(). Other helpers open a main-screen tab or click a toolbar's navigation
 * arrow.
 */
package com.fenvivio.antivirus.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests. The home screen's scan image animates for as long as it lives, so
 * frames only come as the test moves the clock; otherwise idle() would draw frames for ever.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingActivityManager.class)
public abstract class AppTest {
    /** Records every package whose background processes were killed, not only the last. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static, so shared by every test; pauseFrames clears it before each test so the list
         * starts empty.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // The package goes onto the list before super runs, so each call is kept in order
            // while the base shadow still gets the call.
            killed.add(packageName);
            super.killBackgroundProcesses(packageName);
        }
    }

    /**
     * The Robolectric application, used by the helpers to reach the package manager, the activity
     * manager and preferences.
     */
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        // A superclass's @Before methods run before the subclass's own, so a subclass set-up such
        // as CompletedActivityTest's openHome already runs with frames paused.
        ShadowChoreographer.setPaused(true);
        RecordingActivityManager.killed.clear();
    }

    protected static List<String> killed() {
        return RecordingActivityManager.killed;
    }

    protected static void idle() {
        // Runs only the tasks already due on the main looper without moving its clock, so delayed
        // messages stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis, running each message that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while background work finishes, until done or 20 s have passed. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds of a real 10 ms sleep give background threads about 20 s. Each round
        // also moves the looper clock 20 ms, so posted results and delayed messages are delivered.
        // On timeout the loop just ends, and the caller's assertion then reports the failure.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleFor(20);
        }
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    /** Starts the app and selects the tab at this position. */
    protected static MainActivity openTab(int position) {
        // setupActivity takes the activity through create, start and resume; the 100 ms that
        // follow let the pager and tabs lay out before a tab is chosen.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idleFor(100);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // A second 100 ms lets the page switch finish, so views on the new page report isShown.
        idleFor(100);
        return main;
    }

    /** Clicks a toolbar's navigation arrow. */
    protected static void clickArrow(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every ImageButton among the toolbar's direct children is clicked, not only the
            // first.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** Installs a package with a launcher activity. */
    protected void installApp(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // installPackage registers the package alone. Without the launcher activity and filter
        // added below, a MAIN/LAUNCHER query such as the one in Utils.initListInstalledApps would
        // not return it.
        pm.installPackage(info);
        // The activity is named after the package plus .Main, for example com.example.one.Main;
        // only its launcher filter matters.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    protected ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    }

    /** Sets one running process for each package given. */
    protected void setRunning(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            // Each package gets a pid counting up from 2000, so three packages get 2000, 2001 and
            // 2002. The null package list leaves the process name as the only place that names the
            // package.
            processes.add(new ActivityManager.RunningAppProcessInfo(packages[i], 2000 + i, null));
        }
        activityManager().setProcesses(processes);
    }

    protected void setMemory(long total, long available) {
        // getMemoryInfo then returns these figures. Given total 4 GB and available 1 GB,
        // Utils.ramUsagePercentage gives (4 − 1) × 100 / 4 = 75.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        activityManager().setMemoryInfo(info);
    }
}
