/*
 * Scans in the background and then shows the results on the UI thread. onCreate starts
 * GetPackegeData. Its onPreExecute looks up loadingIndicator, doInBackground fills junkApps
 * through collectCacheData, and onPostExecute hands that list to showResults. The two fields are
 * the only state the task and the activity share, and junkApps is also the list that the clean
 * button empties.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.Adapters.AppListAdapter;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

/**
 * Junk clean: finds the cache files that this app may reach for each installed app (its folder
 * Android/data/<package>/cache under external storage), lists the apps that have any with their
 * sizes and the total, and deletes those files on the clean button.
 */
public class CacheScanningActivity extends AppCompatActivity {
    AVLoadingIndicatorView loadingIndicator;
    ArrayList<ListInstalledAppModel> junkApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_scanning);
        new GetPackegeData().execute();
    }

    private static File cacheFolder(String packageName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
    }

    /** The bytes of the files under folder; with delete, those files and subfolders go too. */
    private static long sweep(File folder, boolean delete) {
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? sweep(child, delete) : child.length();
                if (delete) {
                    child.delete();
                }
            }
        }
        return size;
    }

    static void collectCacheData(CacheScanningActivity activity) {
        PackageManager pm = activity.getPackageManager();
        ArrayList<ListInstalledAppModel> found = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Sizing only, so a scan never removes anything; apps with no cache folder give 0 and
            // are left out.
            long size = sweep(cacheFolder(info.packageName), false);
            if (size > 0) {
                ListInstalledAppModel app = new ListInstalledAppModel();
                app.setPkgName(info.packageName);
                app.setAppName(info.loadLabel(pm).toString());
                app.setIcon(info.loadIcon(pm));
                app.setSize(size);
                found.add(app);
            }
        }
        // Built in a local list and assigned once, so junkApps never holds a half-finished scan.
        activity.junkApps = found;
    }

    static void showResults(final CacheScanningActivity activity) {
        final TextView summary = (TextView) activity.findViewById(R.id.summary_text);
        // On an empty list the clean button keeps whatever state the layout gives it.
        if (activity.junkApps.isEmpty()) {
            summary.setText("No junk files found");
            return;
        }
        long total = 0;
        for (ListInstalledAppModel app : activity.junkApps) {
            total += app.getSize();
        }
        // Example: sizes 150 and 2048 give a total of 2198 bytes, printed in the platform's short
        // size format.
        summary.setText("Junk found: " + Utils.formatShortFileSize(activity, total));
        final AppListAdapter adapter = new AppListAdapter(activity, activity.junkApps, false);
        ((ListView) activity.findViewById(R.id.app_list)).setAdapter(adapter);
        final Button clean = (Button) activity.findViewById(R.id.action_btn);
        clean.setText("Clean");
        clean.setVisibility(View.VISIBLE);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sums the sizes measured by each sweep just before its deletes, on the UI thread;
                // the button is then hidden, so the clean runs at most once per scan.
                long freed = 0;
                for (ListInstalledAppModel app : activity.junkApps) {
                    freed += sweep(cacheFolder(app.getPkgName()), true);
                }
                adapter.clear();
                clean.setVisibility(View.GONE);
                summary.setText("Cleaned " + Utils.formatShortFileSize(activity, freed) + " of junk");
            }
        });
    }

    /**
     * Keeps the outer activity in a field so the static helpers can reach its views and lists.
     */
    class GetPackegeData extends AsyncTask<Void, Void, Void> {
        final CacheScanningActivity activity;

        private GetPackegeData() {
            super();
            this.activity = CacheScanningActivity.this;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CacheScanningActivity.collectCacheData(activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only show the results once, while the loading indicator is still visible
            if (activity.loadingIndicator.isShown()) {
                activity.loadingIndicator.setVisibility(View.GONE);
                CacheScanningActivity.showResults(activity);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so onPostExecute finds the
            // indicator already set.
            activity.loadingIndicator = (AVLoadingIndicatorView) activity.findViewById(R.id.avi);
        }
    }
}
