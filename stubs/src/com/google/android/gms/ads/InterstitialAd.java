/*
 * Stand-in for Google's ads SDK, an ad service that is not rebuilt here: it serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad whose every load fails with no fill, so it never shows. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
    }
}
