/*
 * Rebuilds the list of installed apps that have posted notifications. It clears
 * Utils.noti_app_filter and drops repeated entries from Utils.noti_app_list. For every remaining
 * package it copies the icon, name and package of the matching installed app into a new selected
 * model and appends that model to filterlist. Notification_Service passes Utils.noti_app_filter
 * itself, so the list is rebuilt from scratch on every call.
 */
package com.fenvivio.antivirus.lite.Smart;

import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

public class Noti_Listener_filter {
    public static void Noti_Listener_filters(ArrayList<ListInstalledAppModel> filterlist, String postedPkg) {
        Utils.noti_app_filter.clear();
        // Looping over a snapshot array lets the live list shrink without disturbing the
        // iteration. Each pass removes the last copy of a repeated package, e.g. [a, a, a] becomes
        // [a, a], then [a], and the third pass finds nothing to remove.
        for (Object i : Utils.noti_app_list.toArray()) {
            if (Utils.noti_app_list.indexOf(i) != Utils.noti_app_list.lastIndexOf(i)) {
                Utils.noti_app_list.remove(Utils.noti_app_list.lastIndexOf(i));
            }
        }
        for (String pkg : Utils.noti_app_list) {
            for (ListInstalledAppModel app : Utils.installed_app) {
                ListInstalledAppModel smart = new ListInstalledAppModel();
                if (pkg.equals(app.getPkgName())) {
                    smart.setIcon(app.icon);
                    smart.setAppName(app.getAppName());
                    smart.setPkgName("Pushed notification");
                    smart.setPkgName(app.getPkgName());
                    smart.setSelected(true);

                    filterlist.add(smart);
                }
            }
        }

    }
}
