/*
 * Robolectric tests of advanced saving. The first test goes from SmartActivity's first row, past
 * the accessibility prompt, into Smart_Advanced_Saving. It checks apps there and follows
 * OverlayShowingService as it opens each checked app's details screen in turn. The second test
 * feeds MyAccessibilityService made-up window events and checks when it presses force stop and
 * when it goes back. SearchableNode imitates a system screen's node search and records clicks;
 * tapRow is also used by NotificationSavingTest.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.Smart.MyAccessibilityService;
import com.fenvivio.antivirus.lite.Smart.OverlayShowingService;
import com.fenvivio.antivirus.lite.Smart.SmartActivity;
import com.fenvivio.antivirus.lite.Smart.Smart_Advanced_Saving;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shadows apply to every test in the class; RecordingActivityManager comes from AppTest.
 */
@Config(shadows = {AppTest.RecordingActivityManager.class, SmartSavingTest.SearchableNode.class})
public class SmartSavingTest extends AppTest {
    /** Finds child nodes by text, as the system's screens would answer, and records clicks. */
    @Implements(AccessibilityNodeInfo.class)
    public static class SearchableNode extends ShadowAccessibilityNodeInfo {
        /**
         * This list is static, so it keeps clicks across tests; each check clears it first.
         */
        static final List<String> clicked = new ArrayList<>();
        /**
         * Robolectric fills this with the AccessibilityNodeInfo that this shadow is attached to.
         */
        @RealObject
        AccessibilityNodeInfo node;

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            // Only direct children are searched, and a child matches when its text contains the
            // query, so every child must have text set.
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < node.getChildCount(); i++) {
                if (node.getChild(i).getText().toString().contains(text)) {
                    found.add(node.getChild(i));
                }
            }
            return found;
        }

        @Implementation
        @Override
        protected boolean performAction(int action) {
            // Any action counts as a click, and the node's text is recorded; success is always
            // reported.
            clicked.add(node.getText().toString());
            return true;
        }
    }

    /** Taps the row at this position of a RecyclerView. */
    static void tapRow(RecyclerView list, int position) {
        // getChildAt counts laid-out children, so the position is among visible rows, not adapter
        // positions.
        View row = list.getChildAt(position);
        // getX and getY are relative to the list, so this is the row's centre in the list's own
        // coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share downTime "now" and the same point, 50 ms apart, so the list sees them
        // as one tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void advancedSavingOpensTheDetailsOfTheCheckedAppsInTurn() throws Exception {
        installApp("com.example.chat", "Chat");
        installApp("com.example.radio", "Radio");
        installApp("com.example.keep", "Keep");
        SmartActivity smart = Robolectric.setupActivity(SmartActivity.class);
        idleFor(100);
        RecyclerView rows = (RecyclerView) smart.findViewById(R.id.smart_rv);
        // The static flag is what the row checks. When it is false, the first tap only opens
        // accessibility settings; when it is true, the next tap starts the advanced screen.
        MyAccessibilityService.isEnabled = false;
        tapRow(rows, 0);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(smart).getNextStartedActivity().getAction());
        MyAccessibilityService.isEnabled = true;
        tapRow(rows, 0);
        Intent advanced = shadowOf(smart).getNextStartedActivity();

        Smart_Advanced_Saving activity = Robolectric.buildActivity(Smart_Advanced_Saving.class, advanced).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            String pkg = ((ListInstalledAppModel) list.getItemAtPosition(i)).getPkgName();
            // Chat, radio and this app itself are checked, and keep is left unchecked. This app is
            // checked but must never get a details screen, so expected holds only
            // package:com.example.chat and package:com.example.radio, in list order.
            if (Arrays.asList("com.example.chat", "com.example.radio", context.getPackageName()).contains(pkg)) {
                list.performItemClick(null, i, i);
                if (!pkg.equals(context.getPackageName())) {
                    expected.add("package:" + pkg);
                }
            }
        }
        // The action button must start OverlayShowingService and set the forcestop flag in
        // Pref_DB.
        activity.findViewById(R.id.action_btn).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(OverlayShowingService.class.getName(), service.getComponent().getClassName());
        assertEquals(true, new Pref_DB(context).getBoolean("forcestop"));

        // SmartActivity asked for the overlay that the service draws
        List<String> asked = new ArrayList<>();
        // Every activity start queued on the application is drained; only the presence of the
        // overlay permission request is checked, not its order.
        for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            asked.add(next.getAction());
        }
        assertTrue(asked.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));

        // Only onCreate runs here, so the service's work has to begin there, using the same
        // intent.
        Robolectric.buildService(OverlayShowingService.class, service).create();
        List<String> opened = new ArrayList<>();
        // There are three rounds of draining and then waiting 3000 ms. Each round may open a
        // details screen, and each opened intent must be an app-details request whose data is
        // "package:" plus the package name.
        for (int i = 0; i < 3; i++) {
            for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
                opened.add(next.getDataString());
            }
            idleFor(3000);
        }
        assertEquals(expected, opened);
        // Once the run has ended, the service has cleared forcestop again.
        assertEquals(false, new Pref_DB(context).getBoolean("forcestop"));
    }

    // Builds a window-state-changed event from the given package. Its source screen has one Button
    // child with the text "FORCE STOP", enabled or not, which SearchableNode then finds by text.
    private static AccessibilityEvent settingsEvent(String packageName, boolean forceStopEnabled) {
        AccessibilityNodeInfo screen = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText("FORCE STOP");
        button.setClassName("android.widget.Button");
        button.setEnabled(forceStopEnabled);
        shadowOf(screen).addChild(button);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        shadowOf(event).setSourceNode(screen);
        return event;
    }

    @Test
    public void accessibilityServicePressesForceStopOnlyOnSettingsScreens() {
        MainActivity.isappForground = true;
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        // Clicks left by an earlier test must not count.
        SearchableNode.clicked.clear();

        // A settings-package event with an enabled button gets exactly one click and no global
        // action.
        service.onAccessibilityEvent(settingsEvent("com.android.settings", true));
        assertEquals(Arrays.asList("FORCE STOP"), SearchableNode.clicked);
        assertEquals(Arrays.asList(), shadowOf(service).getGlobalActionsPerformed());

        SearchableNode.clicked.clear();
        service.onAccessibilityEvent(settingsEvent("com.android.settings", false));
        assertEquals(Arrays.asList(), SearchableNode.clicked);
        // A disabled button gets no click; the service goes back instead.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        service.onAccessibilityEvent(settingsEvent("com.example.other", true));
        assertEquals(Arrays.asList(), SearchableNode.clicked);
        // Global actions add up across calls, so a count that stays at 1 means another package's
        // screen got neither a click nor a back.
        assertEquals(1, shadowOf(service).getGlobalActionsPerformed().size());
    }
}
