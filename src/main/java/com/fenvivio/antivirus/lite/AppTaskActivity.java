/*
 * Loads the app list on the UI thread in onCreate through Utils.initListInstalledApps and shows it
 * without checks. On a tap, it builds a package: URI from that row's package name and opens the
 * system's application details screen for that app.
 */
package com.fenvivio.antivirus.lite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvivio.antivirus.lite.Adapters.AppListAdapter;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

/** Manage apps: lists the launchable apps and opens the system's details screen of the one tapped. */
public class AppTaskActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        // Declared final so the click listener can read it. The adapter and the listener share
        // this one list, so a row position indexes both alike.
        final ArrayList<ListInstalledAppModel> apps = new ArrayList<>();
        Utils.initListInstalledApps(this, apps);
        ListView list = (ListView) findViewById(R.id.app_list);
        list.setAdapter(new AppListAdapter(this, apps, false));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, the package com.example.app gives the URI package:com.example.app.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + apps.get(position).getPkgName())));
            }
        });
    }
}
