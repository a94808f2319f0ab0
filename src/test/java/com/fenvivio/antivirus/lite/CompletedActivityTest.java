/*
 * Checks the home buttons' one-minute rule: each tool opens its own screen when pressed once, and
 * a second press within a minute opens CompletedActivity with a message instead. Each press time
 * is kept in the duration preferences file, and boost and battery saving share one time. The
 * antivirus button and the scan image always open the antivirus screen.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.CompletedActivity;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CompletedActivityTest extends AppTest {
    /**
     * Home screen, built again before each test.
     */
    private MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.setupActivity(MainActivity.class);
        // 100 ms of looper time lets the home page lay out before buttons are clicked.
        idleFor(100);
    }

    /** Presses a home button: the opened screen's name, or CompletedActivity's words. */
    private String press(int button) {
        home.findViewById(button).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest recorded intent, so each press is read exactly once.
        Intent opened = shadowOf(home).getNextStartedActivity();
        if (!opened.getComponent().getClassName().equals(CompletedActivity.class.getName())) {
            // Short class names are relative to the app package, such as
            // .ActivitiesAndFragments.BoostActivity.
            return opened.getComponent().getShortClassName();
        }
        // The screen is built from the recorded intent, so it receives the same intent the home
        // screen sent.
        CompletedActivity completed = Robolectric.buildActivity(CompletedActivity.class, opened).setup().get();
        return text((TextView) completed.findViewById(R.id.task_status));
    }

    @Test
    public void batteryButtonWithinAMinuteOfABoostSaysThePhoneWasOptimised() {
        // A boost press starts the shared minute, so pressing battery saving right afterwards
        // reports the phone as optimised.
        assertEquals(".ActivitiesAndFragments.BoostActivity", press(R.id.fab_boost));
        assertEquals("Your phone was optimised a moment ago", press(R.id.battery_saving_btn));
    }

    @Test
    public void eachButtonKeepsItsOwnMinute() {
        assertEquals(".ActivitiesAndFragments.CacheScanningActivity", press(R.id.junk_btn));
        assertEquals(".ActivitiesAndFragments.CoolingActivity", press(R.id.cool_btn));
        assertEquals(".Smart.SmartActivity", press(R.id.battery_saving_btn));
        // boost and battery share one minute; the flags are cleared after each visit
        assertEquals("Your phone was optimised a moment ago", press(R.id.fab_boost));
        assertEquals("Your phone was optimised a moment ago", press(R.id.battery_saving_btn));
        assertEquals("Junk files were cleaned a moment ago", press(R.id.junk_btn));
        assertEquals("Your phone was cooled a moment ago", press(R.id.cool_btn));
        // Neither this button nor the scan image follows the minute rule, even when pressed twice
        // in a row.
        assertEquals(".ActivitiesAndFragments.AntiVirusMainActivity", press(R.id.antivirus_btn));
        assertEquals(".ActivitiesAndFragments.AntiVirusMainActivity", press(R.id.scan_main_gif));

        // a minute after the last cool
        context.getSharedPreferences("duration", 0).edit()
                .putLong("click_time_cool", System.currentTimeMillis() - 61000).commit();
        // The cool time was set back by 61000 ms, one second past the minute, so this press counts
        // as fresh and opens CoolingActivity again.
        assertEquals(".ActivitiesAndFragments.CoolingActivity", press(R.id.cool_btn));
    }
}
