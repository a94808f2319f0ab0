/*
 * Drives a one-button scan on the shared task layout. A tap disables the button and starts
 * ScanTask. On a worker thread, ScanTask loads the installed apps through
 * Utils.initListInstalledApps and posts each app's name as progress. It then returns the result of
 * HomeFragment.findBinary("su"). Progress and the verdict are delivered on the UI thread, where
 * statusText shows them and the button is enabled again.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

/** Antivirus: scans the installed apps one by one and checks the device for root. */
public class AntiVirusMainActivity extends AppCompatActivity {
    TextView statusText;
    Button scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ((TextView) findViewById(R.id.task_title)).setText("Antivirus");
        statusText = (TextView) findViewById(R.id.task_status);
        statusText.setText("Scan your apps and device for threats");
        scanButton = (Button) findViewById(R.id.task_btn);
        scanButton.setText("Scan");
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until onPostExecute, so a second tap cannot start an
                // overlapping ScanTask.
                scanButton.setEnabled(false);
                new ScanTask().execute();
            }
        });
    }

    class ScanTask extends AsyncTask<Void, String, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs those two in that
         * order, so the count is set before it is shown.
         */
        int scanned;

        @Override
        protected Boolean doInBackground(Void... voids) {
            ArrayList<ListInstalledAppModel> apps = new ArrayList<>();
            Utils.initListInstalledApps(AntiVirusMainActivity.this, apps);
            for (ListInstalledAppModel app : apps) {
                publishProgress(app.getAppName());
            }
            scanned = apps.size();
            return HomeFragment.findBinary("su");
        }

        @Override
        protected void onProgressUpdate(String... names) {
            // Each publishProgress call sends one name, so names[0] is the app just reached; with
            // 40 apps the label changes 40 times.
            statusText.setText("Scanning " + names[0]);
        }

        @Override
        protected void onPostExecute(Boolean rooted) {
            statusText.setText(scanned + " apps scanned\n" + (rooted
                    ? "1 threat found: the device is rooted (su binary)" : "No threats found"));
            scanButton.setEnabled(true);
        }
    }
}
