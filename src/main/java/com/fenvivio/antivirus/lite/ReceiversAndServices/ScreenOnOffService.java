/*
 * Registers one receiver for ACTION_SCREEN_OFF in onCreate and unregisters it in onDestroy, so
 * screen-off events are heard only while the service lives. Each event rereads the main settings
 * store, then runs Utils.cleanRunningApps with a callback. That callback's onFinish may toast the
 * size of Utils.pmanager.
 */
package com.fenvivio.antivirus.lite.ReceiversAndServices;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.callback.ICleanCallback;
import com.fenvivio.antivirus.lite.utils.Utils;

/**
 * Runs while the screen-lock setting is on. When the screen turns off it stops the background
 * apps, if "screen lock boost" is on, and toasts how many it stopped, if "show result" is on too.
 */
public class ScreenOnOffService extends Service {
    /**
     * Registered at run time because ACTION_SCREEN_OFF reaches only receivers registered in code,
     * not ones declared in the manifest.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final SharedPreferences mainDb = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
            // A missing key counts as on, because the default is true.
            if (!mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
                return;
            }
            Utils.cleanRunningApps(ScreenOnOffService.this, new ICleanCallback() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onFinish() {
                    // Read inside onFinish, so a change to this setting made during the clean
                    // still applies to the toast.
                    if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
                        Toast.makeText(ScreenOnOffService.this, "Screen lock boost: "
                                + Utils.pmanager.size() + " apps stopped", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onProgress() {
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. Recreation runs
        // onCreate again, which registers the receiver anew.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
