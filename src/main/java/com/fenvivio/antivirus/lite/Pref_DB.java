package com.fenvivio.antivirus.lite;

import android.content.Context;
import android.content.SharedPreferences;

/** Small boolean store shared by the smart-saving screens and services; a missing key is false. */
public class Pref_DB {
    private final SharedPreferences prefs;

    public Pref_DB(Context context) {
        prefs = context.getSharedPreferences("pref_db", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
