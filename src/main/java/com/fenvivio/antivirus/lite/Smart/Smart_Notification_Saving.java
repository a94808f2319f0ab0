/*
 * Lists the apps held in Utils.noti_app_filter, with a message shown in place of the list while it
 * is empty.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.Adapters.AppListAdapter;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

/** Notification saving: the installed apps that have posted notifications, once each. */
public class Smart_Notification_Saving extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        ListView list = (ListView) findViewById(R.id.app_list);
        // The adapter gets a copy of noti_app_filter made here, so apps added to the shared list
        // later appear only when the screen is created again.
        list.setAdapter(new AppListAdapter(this, new ArrayList<>(Utils.noti_app_filter), false));
        TextView empty = (TextView) findViewById(R.id.empty_text);
        empty.setText("No app has posted a notification yet");
        // setEmptyView hides the list and shows this text whenever the adapter has no items.
        list.setEmptyView(empty);
    }
}
