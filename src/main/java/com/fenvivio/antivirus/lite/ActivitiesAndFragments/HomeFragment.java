/*
 * Builds the home screen. It inflates the layout, registers a battery-change receiver that keeps
 * the static temperature field current, and loops two animations on the scan image. It also routes
 * taps on the boost button and five tiles to their screens. Boost, battery saving, junk and cool
 * store their last launch time in the "duration" preferences. A repeat tap within a minute opens
 * CompletedActivity instead and raises the matching static FLAG_ field. The antivirus tile and the
 * scan image open the antivirus screen every time.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.Smart.SmartActivity;

import java.io.File;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    FloatingActionButton boostButton;
    LinearLayout junkLayout;
    LinearLayout coolLayout;
    LinearLayout antivirusLayout;
    LinearLayout batterySavingLayout;
    /**
     * Latest battery temperature in degrees Celsius, written by the receiver set up in
     * onCreateView. Being public static, it can be read without a reference to this fragment. It
     * holds the float default 0 until the first battery broadcast arrives.
     */
    public static float temp;
    BroadcastReceiver batteryReceiver;
    IntentFilter batteryFilter;
    SharedPreferences durationPrefs;
    /**
     * Each flag is set to true just before CompletedActivity is started for a tap that falls
     * inside that feature's one-minute cooldown. This class only ever sets the flags to true.
     */
    public static boolean FLAG_BOOST = false;
    public static boolean FLAG_COOL = false;
    public static boolean FLAG_CACHE = false;
    public static boolean FLAG_Battery = false;
    private FragmentActivity fragmentActivity;
    AppCompatImageView scanGif;

    /**
     * Reports whether a file named binaryName exists in any of eight fixed directories, checked in
     * order and stopping at the first hit; it returns false when none has it. The name is appended
     * straight after each directory's trailing slash, so "su" is first looked for as /sbin/su.
     */
    public static boolean findBinary(String binaryName)
    {
        boolean found = false;
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + binaryName).exists()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Treats the device as rooted when a file named su exists in one of findBinary's directories.
     */
    private static boolean isRooted()
    {
        return findBinary("su");
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Keeps the host as a FragmentActivity; the cast throws ClassCastException if the host is
        // a plain Activity.
        fragmentActivity = (FragmentActivity) activity;
    }

    @Override
    public void onAttachFragment(Fragment childFragment)
    {
        super.onAttachFragment(childFragment);
        // Runs each time a child fragment attaches, installing MultiDex with this fragment's
        // context.
        MultiDex.install(getContext());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering the receiver delivers the
        // current battery state at once. temp is therefore filled in as soon as the view is
        // created and then refreshed on each later change. Example: a reading of 352 becomes 35.2.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The battery reports its temperature in tenths of a degree Celsius.
                temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            }
        };
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, batteryFilter);
        // Private preferences file holding the last-launch times, in milliseconds since the epoch,
        // that onClick uses for its one-minute cooldowns.
        durationPrefs = getContext().getSharedPreferences("duration", Context.MODE_PRIVATE);
        boostButton = (FloatingActionButton) view.findViewById(R.id.fab_boost);
        junkLayout = (LinearLayout) view.findViewById(R.id.junk_btn);
        coolLayout = (LinearLayout) view.findViewById(R.id.cool_btn);
        batterySavingLayout = (LinearLayout) view.findViewById(R.id.battery_saving_btn);
        antivirusLayout = (LinearLayout) view.findViewById(R.id.antivirus_btn);
        final Animation animPulse = AnimationUtils.loadAnimation(getContext(), R.anim.main_pulse);
        final Animation animRotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
        try {
            scanGif = (AppCompatImageView) view.findViewById(R.id.scan_main_gif);
            // Rotate and pulse chain through their end listeners. When rotate ends, pulse starts,
            // and when pulse ends, rotate starts again, so the image alternates between the two
            // for as long as the view is alive.
            scanGif.startAnimation(animRotate);
            animRotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scanGif.startAnimation(animPulse);
                    animPulse.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            scanGif.startAnimation(animRotate);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (InflateException e) {
            e.getCause();
        }

        // The fragment is the single click listener for all six views; onClick tells them apart by
        // view id.
        boostButton.setOnClickListener(this);
        junkLayout.setOnClickListener(this);
        coolLayout.setOnClickListener(this);
        batterySavingLayout.setOnClickListener(this);
        antivirusLayout.setOnClickListener(this);
        scanGif.setOnClickListener(this);
        // The boost button slides in with the bottom-to-top animation each time the view is
        // created.
        Animation animBottomTop = AnimationUtils.loadAnimation(getContext(), R.anim.bottomtop);
        boostButton.startAnimation(animBottomTop);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Boost starts its screen inside this block. None of the cases in the chain below match
        // its id, so control ends at the final else's return and the screen is not started a
        // second time.
        if (v.getId() == R.id.fab_boost) {
            long duration = durationPrefs.getLong("click_time_boost", 0);
            long currentTime = System.currentTimeMillis();
            // The screen opens only if more than 60,000 ms have passed since the stored time.
            // Example: with a stored time of 1,000,000 and now at 1,050,000, the test 1,060,000 <
            // 1,050,000 fails, so CompletedActivity opens; at 1,060,001 the test passes. A missing
            // key reads as 0, so the first tap opens the screen.
            if (duration + 60 * 1000 < currentTime) {
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_boost", currentTime);
                // commit writes synchronously, so the new time is saved before the next screen
                // starts.
                editor.commit();
                intent = new Intent(getContext(), BoostActivity.class);
            } else {
                FLAG_BOOST = true;
                intent = new Intent(getContext(), CompletedActivity.class);
            }
            getContext().startActivity(intent);
        }
        // Battery saving reads and writes the same click_time_boost key as the boost button. A tap
        // on either one within a minute of the other therefore leads to CompletedActivity.
        if (v.getId() ==R.id.battery_saving_btn){
            long duration = durationPrefs.getLong("click_time_boost", 0);
            long currentTime = System.currentTimeMillis();
            if (duration + 60 * 1000 < currentTime) {
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_boost", currentTime);
                editor.commit();
                intent = new Intent(getContext(), SmartActivity.class);
            } else {
                FLAG_Battery = true;
                intent = new Intent(getContext(), CompletedActivity.class);
            }

        } else if (v.getId() == R.id.junk_btn) {
            long duration = durationPrefs.getLong("click_time_cache", 0);
            long currentTime = System.currentTimeMillis();
            if (duration + 60 * 1000 < currentTime) {
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_cache", currentTime);
                editor.commit();
                intent = new Intent(getContext(), CacheScanningActivity.class);
            } else {
                FLAG_CACHE = true;
                intent = new Intent(getContext(), CompletedActivity.class);
            }

        } else if (v.getId() ==R.id.cool_btn) {
            long duration = durationPrefs.getLong("click_time_cool", 0);
            long currentTime = System.currentTimeMillis();
            if (duration + 60 * 1000 < currentTime) {
                SharedPreferences.Editor editor = durationPrefs.edit();
                editor.putLong("click_time_cool", currentTime);
                editor.commit();
                intent = new Intent(getContext(), CoolingActivity.class);
            } else {
                FLAG_COOL = true;
                intent = new Intent(getContext(), CompletedActivity.class);
            }
        } else if (v.getId() == R.id.antivirus_btn) {
            // Neither the antivirus tile nor the scan image has a cooldown; both open
            // AntiVirusMainActivity.
            intent = new Intent(getContext(), AntiVirusMainActivity.class);
        } else if (v.getId() == R.id.scan_main_gif) {
            intent = new Intent(getContext(), AntiVirusMainActivity.class);
        } else {
            return;
        }
        // Every branch that reaches this line has set an intent; taps on unknown ids have already
        // returned above.
        getContext().startActivity(intent);
    }
}
