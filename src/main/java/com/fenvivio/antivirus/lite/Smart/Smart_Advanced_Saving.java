/*
 * Lists the installed apps with checks; a row tap flips that app's selected flag and redraws the
 * list. The button copies the checked apps into the shared Utils.smartCheckedData, and stops with
 * a toast when none is checked. Otherwise it stores the forcestop flag through Pref_DB and then
 * starts OverlayShowingService.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvivio.antivirus.lite.Adapters.AppListAdapter;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.Pref_DB;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

/**
 * Advanced saving: the user checks installed apps, and the button hands them to
 * OverlayShowingService, which opens their details screens for MyAccessibilityService to force
 * stop.
 */
public class Smart_Advanced_Saving extends AppCompatActivity {
    public static final int ACCESSIBILITY_REQUEST_CODE = 101;
    public static final int OVERLAY_REQUEST_CODE = 102;
    final ArrayList<ListInstalledAppModel> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        Utils.initListInstalledApps(this, apps);
        final AppListAdapter adapter = new AppListAdapter(this, apps, true);
        ListView list = (ListView) findViewById(R.id.app_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag lives on the model rather than the view, so the check survives row
                // recycling once notifyDataSetChanged redraws it.
                apps.get(position).setSelected(!apps.get(position).isSelected());
                adapter.notifyDataSetChanged();
            }
        });
        Button stop = (Button) findViewById(R.id.action_btn);
        stop.setText("Force stop checked apps");
        stop.setVisibility(View.VISIBLE);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first, so the shared list holds only this press's picks and none from an
                // earlier press.
                Utils.smartCheckedData.clear();
                for (ListInstalledAppModel app : apps) {
                    if (app.isSelected()) {
                        Utils.smartCheckedData.add(app);
                    }
                }
                // Returns before the flag is written and the service starts, so nothing is
                // launched with an empty list.
                if (Utils.smartCheckedData.isEmpty()) {
                    Toast.makeText(Smart_Advanced_Saving.this, "Check the apps to stop", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Pref_DB commits synchronously, and this runs before startService, so the flag is
                // already stored when the service starts.
                new Pref_DB(Smart_Advanced_Saving.this).putBoolean("forcestop", true);
                startService(new Intent(Smart_Advanced_Saving.this, OverlayShowingService.class));
            }
        });
    }
}
