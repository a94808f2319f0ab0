package com.fenvivio.antivirus.lite.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.Formatter;

import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.ProcessManager.ProcessManager;
import com.fenvivio.antivirus.lite.ProcessManager.SysRamCleanTask;
import com.fenvivio.antivirus.lite.callback.ICleanCallback;

import java.util.ArrayList;
import java.util.List;

/** Memory figures, the installed and running app lists, and the lists the smart screens share. */
public class Utils {
    /** The running processes that the next clean kills. */
    public static List<ProcessManager.Process> pmanager = new ArrayList<>();
    /** Packages that posted notifications, repeats included until Noti_Listener_filter runs. */
    public static ArrayList<String> noti_app_list = new ArrayList<>();
    public static ArrayList<ListInstalledAppModel> noti_app_filter = new ArrayList<>();
    public static ArrayList<ListInstalledAppModel> installed_app = new ArrayList<>();
    /** The apps that Advanced Saving force-stops, in order. */
    public static ArrayList<ListInstalledAppModel> smartCheckedData = new ArrayList<>();

    /** Adds one entry for each installed package that the launcher can open, system apps too. */
    public static void initListInstalledApps(Context context, ArrayList<ListInstalledAppModel> apps) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<String> seen = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (seen.contains(pkg)) {
                continue;
            }
            seen.add(pkg);
            ListInstalledAppModel app = new ListInstalledAppModel();
            app.setPkgName(pkg);
            app.setAppName(info.activityInfo.applicationInfo.loadLabel(pm).toString());
            app.setIcon(info.activityInfo.applicationInfo.loadIcon(pm));
            apps.add(app);
        }
    }

    /**
     * True where ActivityManager lists other apps' processes (up to KitKat) or where /proc is
     * closed to apps (from Nougat); in between, ProcessManager reads /proc.
     */
    public static boolean getVersion() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Fills pmanager from ActivityManager's running app processes, this app's own left out. */
    public static void kitkat_runningprocess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ProcessManager.Process> processes = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                ProcessManager.Process process = new ProcessManager.Process(info.processName, info.pid, info.uid);
                if (!process.getPackageName().equals(context.getPackageName())) {
                    processes.add(process);
                }
            }
        }
        pmanager = processes;
    }

    /**
     * Finds the running apps the way the boost does, then kills them with SysRamCleanTask; the
     * callback hears the clean's steps.
     */
    public static void cleanRunningApps(final Context context, final ICleanCallback callback) {
        if (getVersion()) {
            kitkat_runningprocess(context);
            new SysRamCleanTask(callback, context).execute();
        } else {
            new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override
                protected List<ProcessManager.Process> doInBackground(Void... voids) {
                    return ProcessManager.getRunningApps();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> processes) {
                    pmanager = processes;
                    new SysRamCleanTask(callback, context).execute();
                }
            }.execute();
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long RAM_Capacity(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long free_RAM(Context context) {
        return memoryInfo(context).availMem;
    }

    /** Used RAM as a whole percentage of the total. */
    public static long ramUsagePercentage(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info.totalMem == 0 ? 0 : (info.totalMem - info.availMem) * 100 / info.totalMem;
    }

    public static String formatShortFileSize(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }
}
