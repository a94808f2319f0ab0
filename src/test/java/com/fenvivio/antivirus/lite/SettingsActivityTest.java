/*
 * Tests of settings. One test opens SettingsActivity from the second main tab and flips each of
 * six rows twice. It checks each switch and the matching boolean in the main preferences file,
 * plus the screen-lock service stop and starts. The other test starts ScreenOnOffService and sends
 * screen-off broadcasts under three preference combinations, checking which apps are killed and
 * whether a result toast shows.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.SettingsActivity;
import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.ReceiversAndServices.ScreenOnOffService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SettingsActivityTest extends AppTest {
    @Test
    public void rowsFlipTheirSwitchAndStoredValue() {
        MainActivity main = openTab(1);
        main.findViewById(R.id.settings_row).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // Mode 0 is MODE_PRIVATE, the same file the activity writes, so stored values can be read
        // back here.
        SharedPreferences mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        // Each entry holds the clickable row id, its switch id and the preference key the row
        // writes.
        Object[][] rows = {
                {R.id.screenlock_boost_div, R.id.screenlock_boost_Switch, Constant.SCREEN_LOCK_BOOST},
                {R.id.show_result_div, R.id.show_result_switch, Constant.SHOW_RESULT_BOOST},
                {R.id.scan_cache_div, R.id.scan_cache_Switch, Constant.SCAN_MEMORY_CACHE},
                {R.id.auto_clean_cache_div, R.id.auto_clean_cache_Switch, Constant.AUTO_CLEAN_CACHE},
                {R.id.screen_lock_Div, R.id.screen_lock_switch, Constant.ENABLE_SCREEN_LOCK},
                {R.id.smart_charge_div, R.id.smart_charge_switch, Constant.ENABLE_SMART_CHARGE}};
        for (Object[] row : rows) {
            SwitchCompat toggle = (SwitchCompat) settings.findViewById((Integer) row[1]);
            // Every switch starts checked, so each setting defaults to on.
            assertTrue(toggle.isChecked());
            // The first click must turn the setting off and store false; the second must turn it
            // back on and store true.
            for (boolean expected : new boolean[]{false, true}) {
                settings.findViewById((Integer) row[0]).performClick();
                assertEquals(row[2].toString(), expected, toggle.isChecked());
                // The default is the opposite of the expected value, so a key that was never
                // written fails instead of passing by default.
                assertEquals(row[2].toString(), expected, mainDb.getBoolean((String) row[2], !expected));
            }
        }
        // the screen-lock row stopped and then started the service again
        ShadowApplication app = shadowOf(settings.getApplication());
        // Stopped and started services are read from separate queues, so this checks one stop and
        // two starts but not their order relative to each other.
        assertEquals(ScreenOnOffService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(ScreenOnOffService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(ScreenOnOffService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        clickArrow((Toolbar) settings.findViewById(R.id.settings_toolbar));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void screenOffBoostsAsTheSettingsSay() throws Exception {
        SharedPreferences mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        setRunning("com.example.game", "com.example.video");
        // The service is started first, so it can react to the screen-off broadcasts sent below.
        Robolectric.setupService(ScreenOnOffService.class);

        mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, false).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(500);
        // With screen-lock boost off, nothing is killed even after 500 ms.
        assertEquals(Arrays.asList(), killed());

        mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, true).putBoolean(Constant.SHOW_RESULT_BOOST, false).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> killed().size() == 2);
        // Idling after the kills gives a toast time to appear, so the null check below means the
        // result toast was really suppressed.
        idleFor(100);
        assertNull(ShadowToast.getLatestToast());

        mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, true).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast counts only this broadcast's two apps, while killed() keeps all four kills
        // from both boosts.
        assertEquals("Screen lock boost: 2 apps stopped", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("com.example.game", "com.example.video", "com.example.game", "com.example.video"), killed());
    }
}
