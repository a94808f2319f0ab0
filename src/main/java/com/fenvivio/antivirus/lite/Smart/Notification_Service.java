/*
 * Notification listener that records which packages post notifications. Each posted notification
 * is rebroadcast inside this app under the action Constant.PKG_NAME, with the package in the
 * Notification Code extra. The package is also appended to Utils.noti_app_list, and the filtered
 * app list is rebuilt through Noti_Listener_filter. A receiver lives from onCreate to onDestroy
 * and answers a list command by adding the package of every active notification to that same
 * shared list.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.utils.Utils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Notification_Service extends NotificationListenerService {

    private String TAG = this.getClass().getSimpleName();
    private ServiceReceiver servicereciver;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Utils.installed_app.clear();
        Utils.initListInstalledApps(this, Utils.installed_app);

        servicereciver = new ServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.PKG_NAME + ".broad");
        registerReceiver(servicereciver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver has to be unregistered before the
        // service is gone.
        unregisterReceiver(servicereciver);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Intent i = new Intent(Constant.PKG_NAME);
        // Limiting the broadcast to this app's own package keeps the posting package name away
        // from other apps; SmartActivity's NotificationReceiver is the listener in this app.
        i.setPackage(getPackageName());
        i.putExtra("Notification Code", sbn.getPackageName());

        sendBroadcast(i);
        // A package that posts often is added again here, and the call on the next line removes
        // the repeats.
        Utils.noti_app_list.add(sbn.getPackageName());
        Noti_Listener_filter.Noti_Listener_filters(Utils.noti_app_filter,sbn.getPackageName());

    }

    /**
     * Does the same collection as the list command in ServiceReceiver, but can be called directly
     * on the service instance.
     */
    public void getActNotificationApp() {
        for (StatusBarNotification l : getActiveNotifications()) {
            Utils.noti_app_list.add(l.getPackageName());
        }
    }

    class ServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the .broad action that SmartActivity sends with command list is handled; it
            // tops up the package list from the currently active notifications.
            if (intent.getAction().equalsIgnoreCase(Constant.PKG_NAME + ".broad")) {
                String command = intent.getExtras().getString("command");
                if (command.equals("list")) {

                    for (StatusBarNotification l : getActiveNotifications()) {
                        Utils.noti_app_list.add(l.getPackageName());

                    }

                }
            }
        }
    }

}
