/*
 * Screen listing the smart saving features in a RecyclerView above a banner ad. Taps are routed by
 * row position. Row 0 opens accessibility settings until MyAccessibilityService reports itself
 * connected, and Smart_Advanced_Saving after that. Row 1 opens notification listener settings
 * until this package is an enabled listener, and Smart_Notification_Saving after that. On creation
 * the screen broadcasts a list command so Notification_Service tops up the shared package list. A
 * receiver for the listener's per-notification broadcasts is registered in onResume and
 * unregistered in onDestroy.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.Main_Style;
import com.fenvivio.antivirus.lite.Models.smartModel;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Adds;

import java.util.ArrayList;

public class SmartActivity extends AppCompatActivity {
    RecyclerView smartRecyclerView;
    Toolbar toolbar;
    ArrayList<smartModel> smartModels;
    SmartAdaptor adaptor;
    NotificationReceiver notificationReceiver;
    IntentFilter intentFilter;
    AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The list is built before the adapter below is created, and the adapter keeps a reference
        // to this same list.
        initializeData();
        setContentView(R.layout.activity_smart);
        smartRecyclerView = (RecyclerView) findViewById(R.id.smart_rv);
        toolbar = (Toolbar) findViewById(R.id.smarttoolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartActivity.this.finish();
            }
        });
        setTitle("Smart");
        Main_Style.Main_Toolbars(this,toolbar);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        smartRecyclerView.setLayoutManager(llm);
        smartRecyclerView.setHasFixedSize(true);

        adaptor = new SmartAdaptor(this, smartModels);
        smartRecyclerView.setAdapter(adaptor);




//        Banner Add
        bannerAdView = (AdView) findViewById(R.id.BannerAdd);
        Adds.BannerAdd(bannerAdView);

       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(SmartActivity.this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {

                // Request code 10 is the one matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(SmartActivity.this, new String[]{Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 10);
            } else {

                Toast.makeText(getApplicationContext(), "Already Granted", Toast.LENGTH_SHORT).show();
            }
        }

        overlayperm();
        // The receiver is only created here; it is registered in onResume.
        notificationReceiver = new NotificationReceiver();
        // Notification_Service's receiver answers only the .broad action carrying command list.
        // setPackage keeps this broadcast inside the app.
        Intent i = new Intent(Constant.PKG_NAME + ".broad");
        i.setPackage(getPackageName());
        i.putExtra("command", "list");
        sendBroadcast(i);

        smartRecyclerView.addOnItemTouchListener(new SmartAdaptor.RecyclerTouchListener(this, smartRecyclerView, new SmartAdaptor.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent;
                // Positions are adapter positions reported by RecyclerTouchListener; position 2
                // does nothing.
                switch (position) {
                    case 0:
                        if (!MyAccessibilityService.isEnabled) {
                            intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            startActivityForResult(intent, Smart_Advanced_Saving.ACCESSIBILITY_REQUEST_CODE);
                        } else {
                            intent = new Intent(SmartActivity.this, Smart_Advanced_Saving.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // notification listener access
                        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
                        if (enabledListeners == null || !enabledListeners.contains(
                                getPackageName())) {
                            intent = new Intent(
                                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivity(intent);
                        } else {
                            intent = new Intent(SmartActivity.this, Smart_Notification_Saving.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onResume.
        unregisterReceiver(notificationReceiver);
    }

    /**
     * Builds the two rows; type 1 makes SmartAdaptor inflate the custom_main_smart1 layout and
     * bind its text and icon, and the type 2 row shows custom_main_smart2's own text.
     */
    private void initializeData() {
        smartModels = new ArrayList<>();
        smartModels.add(new smartModel("Advanced Saving", "Stop stealthy power\nconsumption.", R.drawable.ic_deep_advance_mode_smart, null, 1));
        smartModels.add(new smartModel("Notification Saving", "", R.drawable.ic_deep_advance_mode_smart, null, 2));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 10:
                // An empty result array means the request was cancelled, so the toast appears only
                // for a non-empty, granted first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                }
        }
    }

    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives the broadcast Notification_Service sends for each posted notification; the
            // posting package arrives in the Notification Code extra.
            if (intent.getAction().equalsIgnoreCase(Constant.PKG_NAME)) {
                String pkg = intent.getExtras().getString("Notification Code");

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.PKG_NAME);
        // Registered each time the screen resumes, for the action Notification_Service sends on
        // every posted notification.
        registerReceiver(notificationReceiver, intentFilter);
    }

    /**
     * On API 23 and later, opens the overlay permission screen for this package when drawing over
     * other apps is not yet allowed. The result returns with
     * Smart_Advanced_Saving.OVERLAY_REQUEST_CODE. Earlier versions have no runtime overlay grant,
     * so nothing is asked.
     */
    public void overlayperm() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(SmartActivity.this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), Smart_Advanced_Saving.OVERLAY_REQUEST_CODE);

            }

        }
    }
}
