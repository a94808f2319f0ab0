/*
 * Tests the junk scan: files under each app's external Android/data/<package>/cache folder must be
 * found, totalled per app and overall, listed, and deleted by the action button. With no such
 * files, the summary must say that nothing was found.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.CacheScanningActivity;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class CacheScanningActivityTest extends AppTest {
    /**
     * Writes a file of zero bytes of the given length. The name may contain subfolders, such as
     * tiles/a.bin, which mkdirs creates, so nested cache files are covered too.
     */
    private static File writeCache(String packageName, String name, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private static TextView scan(CacheScanningActivity activity) throws Exception {
        final TextView summary = (TextView) activity.findViewById(R.id.summary_text);
        // The summary begins with Scanning while the scan runs; waitFor returns once that changes
        // or after 20 s.
        waitFor(() -> !text(summary).startsWith("Scanning"));
        return summary;
    }

    @Test
    public void listsAndCleansTheAppsCacheFiles() throws Exception {
        installApp("com.example.maps", "Maps");
        installApp("com.example.mail", "Mail");
        // Clean has no cache files, so it must not appear; the list holds only the two apps with
        // junk.
        installApp("com.example.clean", "Clean");
        File maps = writeCache("com.example.maps", "tiles/a.bin", 3000);
        File mail = writeCache("com.example.mail", "b.bin", 2000);
        CacheScanningActivity activity = Robolectric.setupActivity(CacheScanningActivity.class);

        TextView summary = scan(activity);
        // 3000 + 2000 = 5000 bytes across both apps, formatted the same way the app formats sizes.
        assertEquals("Junk found: " + Formatter.formatShortFileSize(activity, 5000), text(summary));
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        assertEquals(2, list.getCount());
        for (int i = 0; i < 2; i++) {
            ListInstalledAppModel app = (ListInstalledAppModel) list.getItemAtPosition(i);
            // Each row's size is its own app's byte total: 3000 for maps and 2000 for mail.
            assertEquals(app.getPkgName().equals("com.example.maps") ? 3000 : 2000, app.getSize());
        }

        // The clean completes within the click: the files are gone, the summary reports 5000 bytes
        // and the list is empty, with no waiting.
        activity.findViewById(R.id.action_btn).performClick();
        assertFalse(maps.exists());
        assertFalse(mail.exists());
        assertEquals("Cleaned " + Formatter.formatShortFileSize(activity, 5000) + " of junk", text(summary));
        assertEquals(0, list.getCount());
    }

    @Test
    public void saysSoWhenNothingIsFound() throws Exception {
        installApp("com.example.clean", "Clean");
        CacheScanningActivity activity = Robolectric.setupActivity(CacheScanningActivity.class);
        // An app with no cache folder at all leaves the total at zero.
        assertEquals("No junk files found", text(scan(activity)));
    }
}
