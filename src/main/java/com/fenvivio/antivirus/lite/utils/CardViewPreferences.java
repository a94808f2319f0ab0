/*
 * Sets two cards' visibility from flags in the main preferences file: each card is hidden while
 * its feature flag is true and shown while it is false.
 */
package com.fenvivio.antivirus.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.View;

import com.fenvivio.antivirus.lite.Constant.Constant;

/** Offers the screen-lock and smart-charge cards only while that feature is off. */
public class CardViewPreferences {
    public static void getCardPreference(Context context, CardView screenLockCard, CardView smartChargeCard) {
        SharedPreferences mainDb =
                context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // A flag that was never stored reads as true, so both cards start hidden; only an explicit
        // false shows a card.
        screenLockCard.setVisibility(mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, true) ? View.GONE : View.VISIBLE);
        smartChargeCard.setVisibility(mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true) ? View.GONE : View.VISIBLE);
    }
}
