/*
 * Exercises the boost screen and the feature cards it shares with settings. The boost tests fake
 * memory and running processes, wait for the usage figure, press boost, and check which packages
 * were killed, the reported RAM freed, and that the pulse animation ends with the screen. Other
 * tests cover the manage-apps list opening an app's system details, card visibility from the main
 * preferences, and the enable buttons writing flags that the settings screen then reads.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.BoostActivity;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.SettingsActivity;
import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.ReceiversAndServices.ScreenOnOffService;
import com.fenvivio.antivirus.lite.utils.CardViewPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BoostActivityTest extends AppTest {
    /**
     * One gibibyte, 2^30 bytes; memory is given in multiples of it so the percentages and the
     * freed amount come out whole.
     */
    private static final long GB = 1L << 30;

    @Test
    public void boostKillsBackgroundAppsAndReportsFreedRam() throws Exception {
        // Eight launchable apps are installed, but only two of them are set as running below.
        for (int i = 0; i < 8; i++) {
            installApp("com.example.app" + i, "App " + i);
        }
        // 4 GB total with 1 GB available gives (4 − 1) × 100 / 4 = 75, the figure the test waits
        // for.
        setMemory(4 * GB, GB);
        // The expected kills are com.example.app1 and com.example.app2, so the :remote suffix must
        // be dropped to reach the package, and the app's own process must be left out.
        setRunning("com.example.app1", "com.example.app2:remote", context.getPackageName());
        final BoostActivity activity = Robolectric.setupActivity(BoostActivity.class);
        final TextView percent = (TextView) activity.findViewById(R.id.bateryPercentage);
        waitFor(() -> text(percent).equals("75"));
        assertEquals("75", text(percent));

        activity.findViewById(R.id.boost_btn).performClick();
        // Kills happen after the click returns, so the test waits until both are recorded;
        // killed() keeps every call, in order.
        waitFor(() -> killed().size() == 2);
        assertEquals(Arrays.asList("com.example.app1", "com.example.app2"), killed());
        // Available memory is raised only after the kills, so the later reading sees 1.5 GB − 1 GB
        // = GB / 2 freed.
        setMemory(4 * GB, GB + GB / 2);

        final TextView result = (TextView) activity.findViewById(R.id.total_killed_process);
        waitFor(() -> result.length() > 0);
        // Both the result text and the latest toast must carry this exact string, including the
        // lack of a space after RAM FREE and the count of 2.
        String expected = "RAM FREE" + Formatter.formatShortFileSize(activity, GB / 2) + "\nApps Killed:2";
        assertEquals(expected, text(result));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boostWithFewAppsFinishesAndItsPulsesEndWithTheScreen() throws Exception {
        // Only one app is installed and no processes are set as running, so the boost has little
        // to do.
        installApp("com.example.app0", "App 0");
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).setup();
        BoostActivity activity = controller.get();
        activity.findViewById(R.id.boost_btn).performClick();
        final TextView result = (TextView) activity.findViewById(R.id.total_killed_process);
        waitFor(() -> result.length() > 0);
        assertTrue(result.length() > 0);

        // Destroying the activity must end its repeating pulses; idle() then runs anything the
        // teardown posted.
        controller.pause().stop().destroy();
        idle();
        View line = activity.findViewById(R.id.blue_line);
        // The current animation is cleared, so any animation found on the line afterwards was
        // started after the screen was destroyed.
        line.clearAnimation();
        // A real 1.5 s sleep and 1.5 s of looper time let any pending restart of the pulse, from a
        // background thread or a delayed message, come due before the check.
        Thread.sleep(1500);
        idleFor(1500);
        assertNull(line.getAnimation());
    }

    @Test
    public void manageAppsOpensTheDetailsOfTheTappedApp() throws Exception {
        installApp("com.example.notes", "Notes");
        AppTaskActivity activity = Robolectric.setupActivity(AppTaskActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        int position = 0;
        // The row's position depends on the other launchable apps, so it is searched for rather
        // than fixed.
        while (!((ListInstalledAppModel) list.getItemAtPosition(position)).getPkgName().equals("com.example.notes")) {
            position++;
        }
        // With a null view, performItemClick still calls the list's item click listener with the
        // given position and id.
        list.performItemClick(null, position, position);
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The tapped app must open the system's app details screen, addressed by a package: URI
        // for that package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), details.getData());
    }

    @Test
    public void cardsShowOnlyWhileTheirFeatureIsOff() {
        // Cards built in code are enough, since getCardPreference only changes their visibility.
        CardView screenLock = new CardView(context), smartCharge = new CardView(context);
        // With nothing stored, both flags default to true, so both cards start hidden.
        CardViewPreferences.getCardPreference(context, screenLock, smartCharge);
        assertEquals(View.GONE, screenLock.getVisibility());
        assertEquals(View.GONE, smartCharge.getVisibility());

        SharedPreferences mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        CardViewPreferences.getCardPreference(context, screenLock, smartCharge);
        assertEquals(View.VISIBLE, screenLock.getVisibility());
        assertEquals(View.GONE, smartCharge.getVisibility());

        // Each step writes every key it relies on; commit writes synchronously, so the next read
        // sees the change.
        mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, true).putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        CardViewPreferences.getCardPreference(context, screenLock, smartCharge);
        assertEquals(View.GONE, screenLock.getVisibility());
        assertEquals(View.VISIBLE, smartCharge.getVisibility());
    }

    @Test
    public void enableCardsTurnTheirFeatureOnInAFreshStart() {
        SharedPreferences mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        // Both features start off, so the boost screen shows both enable cards before they are
        // clicked.
        mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        // a new process: Settings has not been opened since the app started
        SettingsActivity.mainDb = null;
        SettingsActivity.screen_lock_switch = null;
        SettingsActivity.smart_charge_switch = null;

        BoostActivity boost = Robolectric.setupActivity(BoostActivity.class);
        boost.findViewById(R.id.enable_screen_lock_btn).performClick();
        boost.findViewById(R.id.enable_smart_charg_btn).performClick();
        // The clicks must write true to the main preferences themselves, because no settings
        // switch exists to flip.
        assertTrue(mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
        assertTrue(mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, false));
        // Turning screen lock on must start ScreenOnOffService.
        assertEquals(ScreenOnOffService.class.getName(),
                shadowOf(boost.getApplication()).getNextStartedService().getComponent().getClassName());
        // The cards hide as soon as their feature is on, matching the rule in CardViewPreferences.
        assertEquals(View.GONE, boost.findViewById(R.id.screen_lock_card).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.smart_charge_card).getVisibility());

        // A settings screen built afterwards must read the new flags and show both switches
        // checked.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.screen_lock_switch)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.smart_charge_switch)).isChecked());
    }
}
