/*
 * Accessibility service that, while MainActivity.isappForground is set, presses buttons in the
 * system Settings app by itself. Each focus or window event from Settings goes to
 * forceStopApplication. That method searches the event's source node tree for a Button labelled
 * FORCE STOP and clicks it when it is enabled, or presses Back when it is not. It then clicks any
 * Button whose text matches the fourth text item of the event. The static isEnabled flag tells
 * other screens whether the service is currently connected.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;
import com.fenvivio.antivirus.lite.Pref_DB;

import java.util.List;

public class MyAccessibilityService extends AccessibilityService {
    public static final String TAG = "BatterySaver";
    /**
     * Set true in onServiceConnected and false in onDestroy; SmartActivity reads it to choose
     * between opening accessibility settings and opening Smart_Advanced_Saving.
     */
    public static boolean isEnabled = false;

    /**
     * Returns the activity info for the component, or null when the package manager has no such
     * component.
     */
    private ActivityInfo tryGetActivity(ComponentName componentName) {
        try {
            return getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void forceStopApplication(AccessibilityEvent event) {
        // An event without a source node has no view tree to search, so there is nothing to click.
        // Each getSource call hands out a node of its own, so it is fetched once and recycled.
        AccessibilityNodeInfo source = event.getSource();
        if (source == null) {
            return;
        }
        // Only screens of the system Settings app are acted on; events from every other package
        // are ignored.
        if (!event.getPackageName().equals("com.android.settings")) {
           source.recycle();
           return;
            }
        List<AccessibilityNodeInfo> nodes = source.findAccessibilityNodeInfosByText("FORCE STOP");
        if (nodes != null && !nodes.isEmpty()) {
            for (int i = 0; i < nodes.size(); i++) {
                AccessibilityNodeInfo node = nodes.get(i);
                if (node.getClassName().equals("android.widget.Button")) {
                    // A disabled FORCE STOP button cannot be pressed, so the service presses Back
                    // to leave the screen instead.
                    if (node.isEnabled()) {
                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);

                    } else {
                        performGlobalAction(GLOBAL_ACTION_BACK);
                    }
                }
                node.recycle();
            }
        }
        nodes = null;
        // The second pass runs only for events carrying exactly four text items and clicks every
        // Button matching the fourth. With any other count, nodes stays null and the loop below is
        // skipped.
        if (event.getText()!=null && event.getText().size()==4) {
            nodes = source.findAccessibilityNodeInfosByText(event.getText().get(3).toString());
        }
        if (nodes != null && !nodes.isEmpty()) {
            for (int i = 0; i < nodes.size(); i++) {
                AccessibilityNodeInfo node = nodes.get(i);
                if (node.getClassName().equals("android.widget.Button")) {
                    node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    Log.d("action", "click ok");
                }
                node.recycle();
            }
        }
        source.recycle();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events are handled only while MainActivity reports itself in the foreground; at other
        // times the service does nothing with them.
        if (MainActivity.isappForground){
            boolean forceStop;
            Pref_DB db = new Pref_DB(this);
            forceStop = db.getBoolean("forcestop");
            forceStopApplication(event);
            Log.v(TAG, "Got event from: "+event.getPackageName());
            Toast.makeText(getApplicationContext(), "Got event from: "+event.getPackageName(), Toast.LENGTH_LONG).show();

        }
    }
    @Override
    public void onInterrupt() {
        Log.v(TAG, "onInterrupt");
    }


    @Override
    public void onDestroy() {
        isEnabled = false;
    }

    @Override
    public void onServiceConnected() {
        isEnabled = true;
        Log.v(TAG, "onServiceConnected");
        AccessibilityServiceInfo info = getServiceInfo();
        // Limits delivery to focus changes and window state changes. The 100 ms
        // notificationTimeout delivers at most one event of each type per 100 ms.
        info.eventTypes = AccessibilityEvent.TYPE_VIEW_FOCUSED | AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ;

                info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
                info.notificationTimeout = 100;
        setServiceInfo(info);
    }

}
