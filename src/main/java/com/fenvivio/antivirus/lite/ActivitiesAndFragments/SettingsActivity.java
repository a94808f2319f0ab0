/*
 * Six on/off settings backed by the mainDb preferences file. Tapping a row flips its stored
 * boolean, where a missing key counts as true, and sets that row's switch to match. onCreate reads
 * each value back to set the switches when the screen opens. The screen-lock and smart-charge
 * toggles are static and check their switches for null, so they can run while this screen is not
 * open. The screen-lock toggle also starts or stops ScreenOnOffService.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.ReceiversAndServices.ScreenOnOffService;
import com.fenvivio.antivirus.lite.utils.Adds;

public class SettingsActivity extends AppCompatActivity {
    /**
     * These are static so that smartCharge() and screenLock() can be called without an instance.
     * BoostActivity also sets mainDb, so those methods work from there; the switches exist only
     * while this activity does, and onCreate reads their state back from mainDb.
     */
    public static SharedPreferences mainDb;
    public static SwitchCompat screen_lock_boost_switch;
    public static SwitchCompat show_result_switch;
    public static SwitchCompat scan_memory_cache_switch;
    public static SwitchCompat auto_clean_cache_switch;
    public static SwitchCompat screen_lock_switch;
    public  static SwitchCompat smart_charge_switch;
    RelativeLayout screenLockBoostDiv;
    RelativeLayout showResultDiv;
    RelativeLayout scanCacheDiv;
    RelativeLayout autoCleanCacheDiv;
    RelativeLayout screenLockDiv;
    RelativeLayout smartChargeDiv;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key and the toolbar navigation both call Adds.InterstitialAdd before closing, so
        // leaving the screen behaves the same either way.
        Adds.InterstitialAdd(getApplicationContext());
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static switches would keep this closed screen alive; onCreate binds them again.
        screen_lock_boost_switch = show_result_switch = scan_memory_cache_switch = null;
        auto_clean_cache_switch = screen_lock_switch = smart_charge_switch = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adds.InterstitialAdd(getApplicationContext());
                finish();
            }
        });
        // mainDb has to be assigned before the switch states are read below and before any toggle
        // runs, since every toggle reads and writes it.
        mainDb = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);
        screenLockBoostDiv = (RelativeLayout) findViewById(R.id.screenlock_boost_div);
        showResultDiv = (RelativeLayout) findViewById(R.id.show_result_div);
        scanCacheDiv = (RelativeLayout) findViewById(R.id.scan_cache_div);
        autoCleanCacheDiv = (RelativeLayout) findViewById(R.id.auto_clean_cache_div);
        screenLockDiv = (RelativeLayout) findViewById(R.id.screen_lock_Div);
        smartChargeDiv= (RelativeLayout) findViewById(R.id.smart_charge_div);
        screen_lock_boost_switch = (SwitchCompat) findViewById(R.id.screenlock_boost_Switch);
        show_result_switch = (SwitchCompat) findViewById(R.id.show_result_switch);
        scan_memory_cache_switch = (SwitchCompat) findViewById(R.id.scan_cache_Switch);
        auto_clean_cache_switch = (SwitchCompat) findViewById(R.id.auto_clean_cache_Switch);
        screen_lock_switch = (SwitchCompat) findViewById(R.id.screen_lock_switch);
        smart_charge_switch=(SwitchCompat)findViewById(R.id.smart_charge_switch);


        // Each setting reads as true when no value is stored, so with an empty file all six
        // switches start on.
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
            screen_lock_boost_switch.setChecked(true);
        } else {
            screen_lock_boost_switch.setChecked(false);
        }
        // Each row's click handler, rather than a switch listener, flips the stored value and sets
        // the switch.
        screenLockBoostDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenLockBoost();
            }
        });


        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
            show_result_switch.setChecked(true);
        } else {
            show_result_switch.setChecked(false);
        }
        showResultDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResult();
            }
        });

        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, true)) {
            scan_memory_cache_switch.setChecked(true);
        } else {
            scan_memory_cache_switch.setChecked(false);
        }
        scanCacheDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanMemoryCache();
            }
        });

        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, true)) {
            auto_clean_cache_switch.setChecked(true);
        } else {
            auto_clean_cache_switch.setChecked(false);
        }

        autoCleanCacheDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoCleanCache();
            }
        });

        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            screen_lock_switch.setChecked(true);
        } else {
            screen_lock_switch.setChecked(false);
        }

        screenLockDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // screenLock uses the context it is given to start or stop the service, so the
                // application context is passed.
                screenLock(getApplicationContext());
            }
        });

        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            smart_charge_switch.setChecked(true);
        } else {
            smart_charge_switch.setChecked(false);
        }

        smartChargeDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartCharge();
            }
        });


    }


    /**
     * Flips ENABLE_SMART_CHARGE, so a stored true, or a missing key, becomes false and false
     * becomes true. The switch is only updated when onCreate has bound it; outside this screen's
     * lifetime it is null.
     */
    public static   void smartCharge()
    {
        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, true)) {
            if (smart_charge_switch != null) smart_charge_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, false).commit();
        } else {
            if (smart_charge_switch != null) smart_charge_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, true).commit();
        }
    }



    /**
     * Turning the setting off stops ScreenOnOffService and then stores false; turning it on starts
     * the service and stores true. Example: with no stored value the read gives true, so the first
     * call stops the service and writes false.
     */
    public static void screenLock(Context context)
    {
        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK,true)) {
            if (screen_lock_switch != null) screen_lock_switch.setChecked(false);
            context.stopService(new Intent(context, ScreenOnOffService.class));
            mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).commit();
        } else {
            if (screen_lock_switch != null) screen_lock_switch.setChecked(true);
            context.startService(new Intent(context, ScreenOnOffService.class));
            mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, true).commit();
        }
    }

    /**
     * Needs auto_clean_cache_switch to be bound by onCreate; it is called from that row's click
     * handler while the screen is open.
     */
    public void autoCleanCache() {
        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, true)) {
            auto_clean_cache_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.AUTO_CLEAN_CACHE, false).commit();
        } else {
            auto_clean_cache_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.AUTO_CLEAN_CACHE, true).commit();
        }
    }

    /**
     * Flips SCAN_MEMORY_CACHE and its switch, in the same way as the other toggles, with a missing
     * key read as true.
     */
    public void scanMemoryCache() {
        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, true)) {
            scan_memory_cache_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SCAN_MEMORY_CACHE, false).commit();
        } else {
            scan_memory_cache_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SCAN_MEMORY_CACHE, true).commit();
        }
    }

    /**
     * Flips SCREEN_LOCK_BOOST and sets its switch to the new value; commit writes synchronously
     * before the method returns.
     */
    public void screenLockBoost() {
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, true)) {
            screen_lock_boost_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, false).commit();
        } else {
            screen_lock_boost_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, true).commit();
        }
    }

    /**
     * Flips SHOW_RESULT_BOOST and its switch. Like the other instance toggles, it relies on
     * onCreate having bound the switch.
     */
    public void showResult() {
        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, true)) {
            show_result_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, false).commit();
        } else {
            show_result_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, true).commit();
        }
    }
}
