/*
 * Service that covers the screen with a translucent animated overlay and opens the system app
 * details screen of each checked app in turn, three seconds apart. MyAccessibilityService presses
 * FORCE STOP on those screens. onCreate takes the list from Utils.smartCheckedData, adds the
 * overlay and calls forcestopAll. Each step shows the app's icon animation, launches its details
 * screen and schedules the next step until stopCounter reaches the list size; then the service
 * stops itself. The close button ends the run early by stopping the service and moving stopCounter
 * to the end, and both paths clear the forcestop preference.
 */
package com.fenvivio.antivirus.lite.Smart;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.Pref_DB;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.ArrayList;

public class OverlayShowingService extends Service implements View.OnClickListener {

    private View topLeftView;
    private Button overlayedButton;
    private float offsetX, offsetY;
    private int originalXPos, originalYPos;
    private boolean moving;
    private WindowManager wm;
    private ImageView closeimage, closeimage1, closeimage2, closeimage3;
    private Button btn;
    private View lay;
    /**
     * Refers to Utils.smartCheckedData itself rather than a copy; its order is the order in which
     * apps are visited.
     */
    private ArrayList<ListInstalledAppModel> forceStopApp;
    /**
     * Index of the next app to visit; it equals forceStopApp.size() once the run has finished or
     * been cancelled.
     */
    private int stopCounter;

/**
 * Builds the intent for one package's system details screen. From API 9 it uses the
 * APPLICATION_DETAILS_SETTINGS action with a package: URI; below that it targets the
 * InstalledAppDetails activity and passes the package as an extra.
 */
private Intent AppDetailsIntent(Context context, String packagename) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // NEW_TASK is needed because the activity is started from a service context.
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the visited details screens out of the back
            // stack and the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setData(Uri.parse("package:" + packagename));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", packagename);

        }
        return intent;

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Starts the pulse on closeimage and rotations on closeimage1 and closeimage2; it runs once,
     * after the first app has been opened.
     */
    public void End_Animation_Close() {
        Animation Rotate = AnimationUtils.loadAnimation(OverlayShowingService.this, R.anim.force_stop_rotate);
        Animation Rotate1 = AnimationUtils.loadAnimation(OverlayShowingService.this, R.anim.force_stop_rotate);
        Animation Pulse = AnimationUtils.loadAnimation(OverlayShowingService.this, R.anim.force_stop_pulse);
        closeimage.setAnimation(Pulse);
        closeimage1.setAnimation(Rotate);
        closeimage2.setAnimation(Rotate1);
    }

    /**
     * Puts the current app's icon in closeimage3 and plays loading1, then loading2 from loading1's
     * end listener; when loading2 ends, the image is hidden with GONE, and it is shown again for
     * the next app. Clearing first drops any animation left from the previous app.
     */
    public void End_Animation_Icon(Drawable icon) {
        Animation load = AnimationUtils.loadAnimation(OverlayShowingService.this, R.anim.force_stop_loading1);
        final Animation unload = AnimationUtils.loadAnimation(OverlayShowingService.this, R.anim.force_stop_loading2);

        closeimage3.clearAnimation();
        closeimage3.setImageDrawable(icon);
        closeimage3.setVisibility(View.VISIBLE);
        closeimage3.setAnimation(load);

        load.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                closeimage3.clearAnimation();
                closeimage3.setAnimation(unload);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        unload.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                closeimage3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    public void forcestopAll() {

        // Precondition: stopCounter is below forceStopApp.size(), because both reads use get
        // without a bounds check. Both ways back in here, past this app's own entry and the
        // delayed step, compare the counter with the size first.
        final String pkg = forceStopApp.get(stopCounter).getPkgName();
        Drawable icon = forceStopApp.get(stopCounter).getIcon();
        // This app's own package is never opened; the counter moves past it and the next entry is
        // handled at once, or the service stops when it was the last.
        if (pkg.equals(getPackageName())) {
            stopCounter++;
            if (stopCounter != forceStopApp.size()) {
                forcestopAll();
            } else {
                stopSelf();
            }
        } else {
            stopCounter++;
            End_Animation_Icon(icon);
            Intent force_Stop_Intent = AppDetailsIntent(OverlayShowingService.this, pkg);
            force_Stop_Intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(force_Stop_Intent);
            // After 3000 ms the next app is handled if stopCounter has not reached the size;
            // otherwise the service stops. With three apps, the screens open at about 0, 3 and 6 s
            // and the service stops at about 9 s. If the close button moved stopCounter to the
            // size meanwhile, this run only calls stopSelf.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (stopCounter != forceStopApp.size()) {
                        forcestopAll();
                    } else {
                        OverlayShowingService.this.stopSelf();
                    }
                    Pref_DB d = new Pref_DB(OverlayShowingService.this);
                    // The preference is cleared after every step, not only when the run ends.
                    d.putBoolean("forcestop", false);



                }
            }, 3000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopCounter = 0;
        // Utils.smartCheckedData must be filled before the service starts, because onCreate begins
        // visiting apps straight away.
        forceStopApp = Utils.smartCheckedData;
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lay = inflater.inflate(R.layout.activity_smart__close, null);
        closeimage = (ImageView) lay.findViewById(R.id.closeimage);
        closeimage1 = (ImageView) lay.findViewById(R.id.closeimage1);
        closeimage2 = (ImageView) lay.findViewById(R.id.closeimage2);
        closeimage3 = (ImageView) lay.findViewById(R.id.closeimage3);
        btn = (Button) lay.findViewById(R.id.closebtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayShowingService.this.stopForeground(true);
                OverlayShowingService.this.stopSelf();
                // Setting stopCounter to the list size makes a pending delayed step stop the
                // service instead of opening another screen.
                stopCounter = forceStopApp.size();

                Pref_DB d = new Pref_DB(OverlayShowingService.this);

                d.putBoolean("forcestop",false);

            }
        });
        // TYPE_PHONE needs the draw-over-other-apps permission, which SmartActivity.overlayperm
        // requests on API 23 and later. FLAG_NOT_FOCUSABLE keeps key input away from the overlay,
        // and FLAG_LAYOUT_NO_LIMITS lets it extend past the screen edges.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);

        wm.addView(lay, params);


        // The first app is opened before the closing animations are started.
        forcestopAll();
        End_Animation_Close();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check stops removeView from running twice for the same view.
        if (lay != null) {
            wm.removeView(lay);
            lay = null;

        }
    }
}
