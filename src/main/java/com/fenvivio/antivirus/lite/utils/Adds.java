package com.fenvivio.antivirus.lite.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvivio.antivirus.lite.R;

/** Asks the ad service for a banner, or for a full-screen ad that shows once it has loaded. */
public class Adds {
    public static void BannerAdd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void InterstitialAdd(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitialId));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
