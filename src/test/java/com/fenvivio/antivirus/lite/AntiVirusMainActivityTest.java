/*
 * Checks the antivirus screen: a scan counts the installed apps and reports whether a su binary
 * was found, and HomeFragment.findBinary matches a file present in a folder it searches.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.AntiVirusMainActivity;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class AntiVirusMainActivityTest extends AppTest {
    @Test
    public void scanCountsTheInstalledAppsAndReportsTheDevice() throws Exception {
        installApp("com.example.one", "One");
        installApp("com.example.two", "Two");
        AntiVirusMainActivity activity = Robolectric.setupActivity(AntiVirusMainActivity.class);
        activity.findViewById(R.id.task_btn).performClick();
        final TextView status = (TextView) activity.findViewById(R.id.task_status);
        // The result comes after the click returns, so waitFor keeps running the main looper until
        // the status reports a count.
        waitFor(() -> text(status).contains("apps scanned"));
        // the two installed apps and this app itself
        assertEquals("3 apps scanned\n" + (HomeFragment.findBinary("su")
                ? "1 threat found: the device is rooted (su binary)" : "No threats found"), text(status));
    }

    @Test
    public void findBinaryLooksInItsFolders() {
        // Takes the first file name found in /sbin on the machine running the test as a binary
        // that findBinary must find.
        String present = new File("/sbin").list()[0];
        assertTrue(HomeFragment.findBinary(present));
        assertFalse(HomeFragment.findBinary("no-such-binary-here"));
    }
}
