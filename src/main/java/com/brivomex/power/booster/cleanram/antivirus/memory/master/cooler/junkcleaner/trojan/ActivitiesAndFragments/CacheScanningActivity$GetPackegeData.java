package com.brivomex.power.booster.cleanram.antivirus.memory.master.cooler.junkcleaner.trojan.ActivitiesAndFragments;

import android.os.AsyncTask;
import android.view.View;

import com.fenvivio.antivirus.lite.R;
import com.wang.avi.AVLoadingIndicatorView;

class GetPackegeData extends AsyncTask<Void, Void, Void> {
    final CacheScanningActivity activity;

    private GetPackegeData() {
        super();
        // Binds the task to the enclosing activity instance whose views it updates.
        this.activity = CacheScanningActivity.this;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs off the UI thread; the results are shown only later, in onPostExecute on the UI
        // thread.
        CacheScanningActivity.collectCacheData(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Only show the results once, while the loading indicator is still visible
        if (activity.loadingIndicator.isShown()) {
            activity.loadingIndicator.setVisibility(View.GONE);
            CacheScanningActivity.showResults(activity);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the indicator is bound before
        // onPostExecute reads it; without this, onPostExecute would dereference an unset field.
        activity.loadingIndicator = (AVLoadingIndicatorView) activity.findViewById(R.id.avi);
    }
}
