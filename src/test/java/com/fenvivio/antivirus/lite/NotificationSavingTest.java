/*
 * Robolectric tests of notification saving. The first test goes from SmartActivity's second row,
 * through the notification-listener permission prompt, into Smart_Notification_Saving, and checks
 * which apps that screen lists and in what order. The second test calls Noti_Listener_filter
 * directly on the shared Utils lists. Both tests work on static lists in Utils, so each test
 * starts from lists emptied by clearLists.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.Smart.Noti_Listener_filter;
import com.fenvivio.antivirus.lite.Smart.Notification_Service;
import com.fenvivio.antivirus.lite.Smart.SmartActivity;
import com.fenvivio.antivirus.lite.Smart.Smart_Notification_Saving;
import com.fenvivio.antivirus.lite.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSavingTest extends AppTest {
    /**
     * noti_app_list and noti_app_filter are static and outlive a test, so without this, packages
     * left by an earlier test would appear in the next test's expected lists; Utils.installed_app
     * is not cleared here.
     */
    @Before
    public void clearLists() {
        Utils.noti_app_list.clear();
        Utils.noti_app_filter.clear();
    }

    /**
     * Keeps order and duplicates, so the assertions also check ordering and that no package is
     * repeated.
     */
    private static List<String> packages(List<ListInstalledAppModel> apps) {
        List<String> packages = new ArrayList<>();
        for (ListInstalledAppModel app : apps) {
            packages.add(app.getPkgName());
        }
        return packages;
    }

    /**
     * The package is used as both the posting and the op package, with id 1, no tag, uid 10001,
     * pid 0, an empty Notification, the current user and post time 0; the assertions only look at
     * the package.
     */
    private static StatusBarNotification posted(String packageName) {
        return new StatusBarNotification(packageName, packageName, 1, null, 10001, 0,
                new Notification(), Process.myUserHandle(), null, 0);
    }

    @Test
    public void appsThatPostNotificationsAreListedOnceEach() throws Exception {
        installApp("com.example.news", "News");
        installApp("com.example.shop", "Shop");
        installApp("com.example.quiet", "Quiet");
        // The service is set up before the screen opens, so the shop notification is already
        // active when SmartActivity asks for it.
        Notification_Service service = Robolectric.setupService(Notification_Service.class);
        shadowOf(service).addActiveNotification(posted("com.example.shop"));
        // opening the screen asks the service for the apps whose notifications are showing
        SmartActivity smart = Robolectric.setupActivity(SmartActivity.class);
        // The RecyclerView must have laid out its rows before tapRow, which finds a row by child
        // position.
        idleFor(100);
        RecyclerView rows = (RecyclerView) smart.findViewById(R.id.smart_rv);
        // The listener is not enabled yet, so the first tap must only open the listener-access
        // settings.
        SmartSavingTest.tapRow(rows, 1);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(smart).getNextStartedActivity().getAction());
        // The value takes the "package/ComponentClass" form that Android uses to grant listener
        // access, so the second tap gets through to the saving screen.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + Notification_Service.class.getName());
        SmartSavingTest.tapRow(rows, 1);
        Intent saving = shadowOf(smart).getNextStartedActivity();

        // News is posted twice after the screen was left, which checks that repeat posts from one
        // app give one row.
        service.onNotificationPosted(posted("com.example.news"));
        service.onNotificationPosted(posted("com.example.news"));

        // The screen is built from the intent SmartActivity started, so it gets whatever extras
        // were sent.
        Smart_Notification_Saving activity = Robolectric.buildActivity(Smart_Notification_Saving.class, saving).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        List<ListInstalledAppModel> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add((ListInstalledAppModel) list.getItemAtPosition(i));
        }
        // Shop was active before the screen opened and comes first, then news; quiet never posted
        // and is absent.
        assertEquals(Arrays.asList("com.example.shop", "com.example.news"), packages(shown));
        // The row's name is the label given to installApp, so rows are matched to installed apps
        // by package.
        assertEquals("News", shown.get(1).getAppName());
    }

    @Test
    public void filterDropsRepeatsAndUnknownPackages() {
        Utils.installed_app.clear();
        for (String pkg : new String[]{"a.one", "b.two", "c.three"}) {
            ListInstalledAppModel app = new ListInstalledAppModel();
            app.setPkgName(pkg);
            Utils.installed_app.add(app);
        }
        Utils.noti_app_list.addAll(Arrays.asList("b.two", "x.unknown", "b.two", "a.one", "b.two"));
        // Worked case: the input is [b.two, x.unknown, b.two, a.one, b.two]. noti_app_list keeps
        // first occurrences as [b.two, x.unknown, a.one], while the filter keeps only installed
        // packages, [b.two, a.one].
        Noti_Listener_filter.Noti_Listener_filters(Utils.noti_app_filter, "b.two");
        assertEquals(Arrays.asList("b.two", "x.unknown", "a.one"), Utils.noti_app_list);
        assertEquals(Arrays.asList("b.two", "a.one"), packages(Utils.noti_app_filter));

        // a.one is already in the filter, so a second call adds nothing.
        Noti_Listener_filter.Noti_Listener_filters(Utils.noti_app_filter, "a.one");
        assertEquals(Arrays.asList("b.two", "a.one"), packages(Utils.noti_app_filter));
    }
}
