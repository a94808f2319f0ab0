/*
 * Checks the cooling screen: it shows the battery temperature from the last battery broadcast, and
 * its button stops the running background apps and reports how many it stopped.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.CoolingActivity;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CoolingActivityTest extends AppTest {
    @Test
    public void showsTheBatteryTemperatureAndStopsBackgroundApps() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // EXTRA_TEMPERATURE is in tenths of a degree, so 412 shows as 41.2°C. Because the
        // broadcast is sticky, a receiver registered later still gets it.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 412));
        idleFor(100);
        // Neither package is installed; they exist only as running processes, and both must be
        // stopped in the order they are set.
        setRunning("com.example.game", "com.example.video");

        CoolingActivity activity = Robolectric.setupActivity(CoolingActivity.class);
        assertEquals("41.2°C", text((TextView) activity.findViewById(R.id.task_title)));
        activity.findViewById(R.id.task_btn).performClick();
        final TextView status = (TextView) activity.findViewById(R.id.task_status);
        // The result comes after the click returns, so the test waits for the status to begin with
        // Cooled.
        waitFor(() -> text(status).startsWith("Cooled"));
        assertEquals("Cooled: 2 apps stopped", text(status));
        assertEquals(Arrays.asList("com.example.game", "com.example.video"), killed());
    }
}
