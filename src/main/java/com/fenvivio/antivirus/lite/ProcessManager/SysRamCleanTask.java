package com.fenvivio.antivirus.lite.ProcessManager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.antivirus.lite.callback.ICleanCallback;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

/**
 * Kills the background processes of every package in Utils.pmanager off the UI thread. The
 * callback hears onBegin before, onProgress after each package and onFinish at the end, all on
 * the UI thread.
 */
public class SysRamCleanTask extends AsyncTask<Void, Void, Void> {
    private final ICleanCallback callback;
    private final ActivityManager activityManager;

    public SysRamCleanTask(ICleanCallback callback, Context context) {
        this.callback = callback;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        callback.onBegin();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (ProcessManager.Process process : new ArrayList<>(Utils.pmanager)) {
            activityManager.killBackgroundProcesses(process.getPackageName());
            publishProgress();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        callback.onProgress();
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onFinish();
    }
}
