/*
 * Shows a RAM boost screen. On open it counts the current RAM usage percentage up from zero and
 * runs idle ring and wave animations. A tap on the boost button gathers running processes, starts
 * a RAM clean task and plays a timed sequence of app-icon animations. A background thread posts
 * one batch of eight icons from installedApps to the UI thread every 1550 ms; displayData moves
 * each batch to the center and LightAnimation sweeps the lights. After the last batch the thread
 * posts the result: used RAM recorded in the clean callback's onBegin minus used RAM measured
 * then, and the size of Utils.pmanager as the killed-app count, shown in a toast and, after a
 * chain of completion animations, in the card layout. The UI thread, the clean callback and the
 * worker threads share iconIndex, batchCount, ramUsedBefore and ramUsedAfter, and onDestroy
 * interrupts the two stored threads.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gelitenight.waveview.library.WaveView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fenvivio.antivirus.lite.AppTaskActivity;
import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.ProcessManager.ProcessManager;
import com.fenvivio.antivirus.lite.ProcessManager.SysRamCleanTask;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.callback.ICleanCallback;
import com.fenvivio.antivirus.lite.utils.Adds;
import com.fenvivio.antivirus.lite.utils.CardViewPreferences;
import com.fenvivio.antivirus.lite.utils.Utils;
import com.fenvivio.antivirus.lite.waterwave_progress.WaveHelper;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view is a field looked up in onCreate, so each other method assumes onCreate has already
 * run.
 */
public class BoostActivity extends AppCompatActivity {


    private AdView mAdView;
    RippleBackground rippleBackground;
    /**
     * Filled once in onCreate by Utils.initListInstalledApps; boostAppAnim shows entries 0 to 7
     * and animateImages walks the list in groups of eight through iconIndex, and its size fixes
     * batchCount.
     */
    ArrayList<ListInstalledAppModel>installedApps;
    /**
     * delayHandler only receives the post from the clean task's onFinish; progressHandler is made
     * on the UI thread in onCreate and carries the percentage updates from cleanMemory's thread
     * back to that thread.
     */
    Handler delayHandler,progressHandler;
    WaveHelper waveHelper;
    WaveView waveView;
    ImageView blueLine,redLine,purpleLine,flashImage, scanImage,
              lightImage,lightImage2,lightImage3,fanRotateImage,
              leftStar1,leftStar2,rightStar,completeMark,
              topCenterImage, topLeftImage,topRightImage,rightImage,
              leftImage,bottomImage,bottomLeftImage,bottomRightImage,
              ramOptimizeDoneImage;

    LinearLayout bottomTopLayout;
    TextView statusText,totalKilledText,optimizeStatusText,
            batteryPercentageText, batteryPercentSignText;
    /**
     * Completion-chain animations loaded in afterBoostCompleteAnim; they are fields so the zoom-in
     * listener can start completeAnimation, whose own listener then shows the totals.
     */
    Animation bottomTopAnimation,completeAnimation,zoomInAnimation;
    RelativeLayout ramDivLayout ,cardViewLayout,fanContainer,
                   optimizeDoneLayout, overlayLayout;
    Button boostButton, manageAppButton, enableSmartChargeButton,
            enableScreenLockButton;
    Toolbar topToolbar, boostToolbar;
    /**
     * Next installedApps entry for an icon batch. It grows by one per icon set, is touched only
     * inside runnables run on the UI thread, and goes back to 0 when the result fade ends.
     */
    public int iconIndex;
    /**
     * Number of full groups of eight in installedApps, set by boostAppAnim; animateImages runs
     * batchCount + 1 passes, or none at all when it is 0.
     */
    int batchCount;
    /**
     * Pulse thread from the boost click and icon-batch thread from animateImages are kept in
     * fields so onDestroy can interrupt them; each returns on InterruptedException.
     */
    private Thread thread;
    private Thread animationThread;
    /**
     * Used RAM in the units that Utils.RAM_Capacity and Utils.free_RAM return: before cleaning
     * (set in onBegin, 0 until then) and after (set when the result is posted); their difference
     * is the freed amount shown in the toast and the totals text.
     */
    long ramUsedBefore=0,ramUsedAfter;
    /**
     * Both values feed waveView.setBorder in onCreate; the color is reassigned there before that
     * call, while the width stays 2.
     */
    private int mBorderColor = Color.parseColor("#b8f1ed");
    private int mBorderWidth = 2;

    CardView smartChargeCard, screenLockCard, manageAppCard, boostCard;
    /**
     * Hides the percentage counter and plays one light sweep: scanImage turns anticlockwise, the
     * fan rotates, and three light images play in a chain where each end listener hides its own
     * image and starts the next, so at most one light shows at a time. Called once per icon batch,
     * each call loads fresh Animation objects with new listeners.
     */
    private void LightAnimation(){
        batteryPercentSignText.setVisibility(View.GONE);
        batteryPercentageText.setVisibility(View.GONE);
        final Animation lightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.light_anim);
        final Animation scanAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_anim);
        final Animation lightAnimSec = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.light_anim_sec);
        final Animation lightAnimThird = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.light_anim_third);
        final Animation scanAntiClock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_anti_clock);

        scanImage.setVisibility(View.VISIBLE);
        scanImage.startAnimation(scanAntiClock);
        fanRotateImage.setVisibility(View.VISIBLE);
        fanRotateImage.startAnimation(scanAnim);
        lightImage.setVisibility(View.VISIBLE);
        lightImage.startAnimation(lightAnim);
        lightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lightImage.clearAnimation();
                lightImage.setVisibility(View.GONE);
                lightImage2.setVisibility(View.VISIBLE);
                lightImage2.startAnimation(lightAnimSec);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lightAnimSec.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The third light is made visible before it starts so it is drawn; its own end
                // listener only clears and hides it.
                lightImage3.setVisibility(View.VISIBLE);
                lightImage2.clearAnimation();
                lightImage2.setVisibility(View.GONE);
                lightImage3.startAnimation(lightAnimThird);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lightAnimThird.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lightImage3.clearAnimation();
                lightImage3.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Finds views, wires the buttons and toolbars, starts ads, the percentage counter and the idle
     * animations, fills installedApps and arms the boost button; the boost itself runs only after
     * that button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the framework rejects requestWindowFeature once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_boost);

        // The ripple runs while the screen is idle and is stopped by the boost click.
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        ramDivLayout = (RelativeLayout) findViewById(R.id.boost_ram_div);
        topCenterImage = (ImageView) findViewById(R.id.img_top_center);
        topLeftImage = (ImageView) findViewById(R.id.img_top_left);
        topRightImage = (ImageView) findViewById(R.id.img_top_right);
        rightImage = (ImageView) findViewById(R.id.img_right);
        leftImage = (ImageView) findViewById(R.id.img_left);
        bottomImage = (ImageView) findViewById(R.id.img_bottom);
        bottomLeftImage = (ImageView) findViewById(R.id.img_bottom_left);
        bottomRightImage = (ImageView)findViewById(R.id.img_bottom_right);
        ramOptimizeDoneImage = (ImageView) findViewById(R.id.ram_optimize_done);
        optimizeDoneLayout = (RelativeLayout)findViewById(R.id.optmize_done_div);
        optimizeStatusText = (TextView) findViewById(R.id.optimize_status);
        fanContainer = (RelativeLayout) findViewById(R.id.fan_container);
        purpleLine  =   (ImageView) findViewById(R.id.purple_line);
        redLine     =   (ImageView) findViewById(R.id.red_line);
        blueLine    =   (ImageView) findViewById(R.id.blue_line);
        fanRotateImage =(ImageView) findViewById(R.id.fan_rotate);

        lightImage     =(ImageView) findViewById(R.id.light);
        lightImage2    =(ImageView) findViewById(R.id.light2);
        lightImage3    =(ImageView) findViewById(R.id.light3);
        scanImage      =(ImageView) findViewById(R.id.scan);
        statusText     =(TextView) findViewById(R.id.status_txt);
        bottomTopLayout =(LinearLayout)  findViewById(R.id.bottomTopLay);
        cardViewLayout =(RelativeLayout) findViewById(R.id.cardView_lay);
        leftStar1      =(ImageView) findViewById(R.id.left_star1);
        leftStar2      =(ImageView) findViewById(R.id.left_star2);
        rightStar      =(ImageView) findViewById(R.id.right_star);
        completeMark   =(ImageView) findViewById(R.id.complete_mark);
        overlayLayout  =(RelativeLayout) findViewById(R.id.overlaymain_div);

        smartChargeCard = (CardView) findViewById(R.id.smart_charge_card);
        screenLockCard =  (CardView) findViewById(R.id.screen_lock_card);
        manageAppCard  =  (CardView) findViewById(R.id.manage_app_card);
        boostCard     =  (CardView) findViewById(R.id.boost_card);

        // The boost card stays hidden here; cardViewsAnim animates only the smart-charge,
        // manage-app and screen-lock cards.
        boostCard.setVisibility(View.GONE);

        enableSmartChargeButton = (Button)   findViewById(R.id.enable_smart_charg_btn);
        enableScreenLockButton  = (Button)   findViewById(R.id.enable_screen_lock_btn);
        manageAppButton         = (Button)   findViewById(R.id.manage_app_btn);

        // CardViewPreferences receives the screen-lock and smart-charge cards before their enable
        // buttons are wired; each of those buttons hides its own card after calling into
        // SettingsActivity.
        CardViewPreferences.getCardPreference(getApplicationContext(), screenLockCard, smartChargeCard);
        // Assigns the static SettingsActivity.mainDb to the private preferences store named by
        // Constant.MAIN_DB_PREFERENCE, ahead of the click handlers below that call
        // SettingsActivity's static methods.
        SettingsActivity.mainDb = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE);

        manageAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AppTaskActivity.class);
                startActivity(intent);
            }
        });
        enableSmartChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.smartCharge();
                smartChargeCard.setVisibility(View.GONE);
            }
        });
        enableScreenLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.screenLock(getApplicationContext());
                screenLockCard.setVisibility(View.GONE);
            }
        });

        mAdView = (AdView) findViewById(R.id.BannerAdd);
        // The ads SDK is initialized with the app id string before Adds.BannerAdd loads the banner
        // into mAdView.
        MobileAds.initialize(this, getString(R.string.appId));
        Adds.BannerAdd(mAdView);

        batteryPercentageText = (TextView) findViewById(R.id.bateryPercentage);
        batteryPercentSignText =(TextView) findViewById(R.id.bateryPercentageSign);
        // progressHandler must exist before cleanMemory starts its thread, which posts through it
        // at once; made here on the UI thread, it uses the main looper, so its posts can update
        // batteryPercentageText.
        progressHandler = new Handler();
        cleanMemory();
        topToolbar = (Toolbar) findViewById(R.id.toolbar_boost_);
        // The navigation buttons of both toolbars just close the activity; once the result shows,
        // topToolbar is hidden and boostToolbar is retitled.
        topToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        boostToolbar = (Toolbar) findViewById(R.id.boost_toolbar);
        boostToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalKilledText = (TextView) findViewById(R.id.total_killed_process);
        boostButton = (Button) findViewById(R.id.boost_btn);

        //Animations on startup
        final Animation flashAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flash_anim);
        // Idle animations: the flash pulse and the three ring lines. The boost click clears the
        // line animations, and the pulse thread then replays imgZoominAnim on the same lines.
        final Animation purpleLineAnim  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.purple_line_anim);
        final Animation blueLineAnim    = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blue_line_anim);
        final Animation rotateLinesAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_lines);
        flashImage                      = (ImageView) findViewById(R.id.flashImg);
        flashImage.startAnimation(flashAnim);
        purpleLine.startAnimation(rotateLinesAnim);
        redLine.startAnimation(purpleLineAnim);
        blueLine.startAnimation(blueLineAnim);

        //Shape with color code
        waveView = (WaveView) findViewById(R.id.wave);
        // A circular two-color wave whose motion WaveHelper drives from here on; the boost click
        // hides the view.
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(
                Color.parseColor("#3CABEF"),
                Color.parseColor("#8D1D9A"));
        mBorderColor    =   Color.parseColor("#4D9CD6");
        waveView.setBorder(mBorderWidth, mBorderColor);
        waveView.setWaveShiftRatio(100);

        waveHelper = new WaveHelper(waveView);
        waveHelper.start();

        // Must be filled before a boost tap, since boostAppAnim reads its size and its first eight
        // entries.
        installedApps = new ArrayList<>();
        // installedApps is filled here; the boost animation shows its first eight icons.
        Utils.initListInstalledApps(getApplicationContext(), installedApps);

        // Made on the UI thread, so the runnable from executeNext's onFinish also runs there.
        delayHandler = new Handler();


        // Order matters: boostAppAnim sets batchCount and starts the icon chain that reads it
        // later, and Execute starts the clean task whose onBegin records ramUsedBefore. The result
        // screen is timed by animateImages and does not wait for the clean task to finish.
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusText.setText("Your phone is boosting...");
                boostAppAnim();
                Execute();
                waveView.setVisibility(View.GONE);
                rippleBackground.stopRippleAnimation();
                // An INVISIBLE view receives no clicks, so the boost cannot start a second time,
                // and the button keeps its layout space.
                boostButton.setVisibility(View.INVISIBLE);
                purpleLine.clearAnimation();
                blueLine.clearAnimation();
                redLine.clearAnimation();
                // Each pass sleeps first, so the first imgZoominAnim comes 1400 ms after the tap;
                // every pulse is posted through runOnUiThread because animations must start on the
                // UI thread.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs up to 1001 pulses, one every 1400 ms, about 23 minutes in total,
                        // or until onDestroy interrupts it.
                        for (int i=0;i<=1000;i++){
                            try {
                                Thread.sleep(1400);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imgZoominAnim();

                                    }
                                });

                            }
                            catch (InterruptedException e) {
                                // An interrupt from onDestroy ends the loop here instead of
                                // sleeping and posting again.
                                return;
                            }

                        }
                    }
                });

                thread.start();


            }
        });

    }
    /* Execute right after boost button is clicked.
     * Boost related activities executed here. */
    public void Execute(){
        // When Utils.getVersion() is true, Utils.kitkat_runningprocess runs right here on the UI
        // thread and executeNext follows at once; otherwise ProcessManager.getRunningApps runs on
        // a worker thread and its list is stored in Utils.pmanager first. In both branches the
        // clean task starts only after the process-list step.
        if(Utils.getVersion()){
            Utils.kitkat_runningprocess(getApplicationContext());
            executeNext();
        }
        else{

            // doInBackground runs on a worker thread and onPostExecute on the UI thread;
            // onRunningAppsLoaded is a plain helper called from onPostExecute, not a framework
            // callback.
            new AsyncTask<Void,List<ProcessManager.Process>, List<ProcessManager.Process>>() {
                protected List<ProcessManager.Process> doInBackground(Void... drawables) {
                    return ProcessManager.getRunningApps();
                }

                protected void onRunningAppsLoaded(List<ProcessManager.Process> pmanagers) {
                    // The size of this list is what the result toast and totals text show as apps
                    // killed.
                    Utils.pmanager=pmanagers;
                    executeNext();
                }

                @Override
                protected void onPostExecute(List<ProcessManager.Process> pmanagers) {
                    onRunningAppsLoaded(pmanagers);
                }
            }.execute();
        }


    }

/*  Runs the RAM clean task; the callback records the used RAM
 *  before cleaning starts. */
    private void executeNext() {
        // Runs SysRamCleanTask with the application context; only onBegin records anything for the
        // result screen.
        new SysRamCleanTask(new ICleanCallback() {
            @Override
            public void onBegin() {
                // Used RAM is total capacity minus free RAM, both from Utils; for example a
                // capacity of 3000 with 1200 free gives 1800, which the result step later reduces
                // by ramUsedAfter.
                ramUsedBefore = Utils.RAM_Capacity(BoostActivity.this) - Utils.free_RAM(BoostActivity.this);
            }

            @Override
            public void onFinish() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                // The posted runnable has an empty body, so this only schedules a no-op on
                // delayHandler 15000 ms later; nothing on screen waits for onFinish.
                delayHandler.postDelayed(runnable, 15000);
                
            }

            @Override
            public void onProgress() {

            }
        },getApplicationContext()).execute();

    }


    @Override
    public void onDestroy(){
        // The pulse and icon threads end with the screen rather than post to it once it is gone.
        if (thread != null) thread.interrupt();
        if (animationThread != null) animationThread.interrupt();
        // super.onDestroy runs after the interrupts; cleanMemory's thread and the Handler posts
        // from displayData are not kept in fields and are not stopped here.
        super.onDestroy();
    }
    // For animating stars in boost completed.
    private void imgStarAnim(){

        // Stars fade in with offsets of 500, 1000 and 1500 ms; the id comes from viewArray[counter
        // - 1], so counter sets both the offset and the view.
        int [] viewArray={R.id.left_star1,R.id.left_star2,R.id.right_star};
        int counter=1;
        for(int i: viewArray){
            final Animation starAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
            starAnim.setStartOffset(counter* 500);
            ImageView star=(ImageView)  findViewById(viewArray[counter-1]);
            star.startAnimation(starAnim);
            counter++;
        }
    }

    private void cardViewsAnim(){

        // Cards slide in from the left in this order, at 500, 1000 and 1500 ms; a card already
        // hidden by its enable button still gets the animation but stays GONE.
        int [] viewArray={R.id.smart_charge_card,R.id.manage_app_card,R.id.screen_lock_card};
        int counter=1;
        for(int i: viewArray){
            final Animation cardViewAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right_card);
            cardViewAnim.setStartOffset(counter* 500);
            CardView cardView=(CardView)  findViewById(viewArray[counter-1]);
            cardView.startAnimation(cardViewAnim);
            counter++;
        }
    }


    private void imgZoominAnim(){

        // Blue, red and purple lines zoom in at 250, 500 and 750 ms; each pulse of the boost-click
        // thread starts fresh animations on the same three views every 1400 ms.
        int [] viewArray={R.id.blue_line,R.id.red_line,R.id.purple_line};
        int counter=1;
        for(int i: viewArray){
            final Animation lineAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_lines);
            lineAnim.setStartOffset(counter* 250);
            ImageView line=(ImageView)  findViewById(viewArray[counter-1]);
            line.startAnimation(lineAnim);
            counter++;
        }
    }

    /**
     * Gives true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /* Animations after boost is complete. */
    public void afterBoostCompleteAnim(){
        // The RAM area goes away, then three chained stages follow: the check mark zooms in; at
        // its end the mark plays the completion animation while bottomTopLayout slides up; at the
        // completion end the cards appear with the totals. The result runnable in animateImages
        // sets ramUsedAfter before this method is reached.
        ramDivLayout.setVisibility(View.GONE);
        completeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);
        bottomTopAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        completeMark.setVisibility(View.VISIBLE);
        completeMark.startAnimation(zoomInAnimation);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                completeMark.startAnimation(completeAnimation);
                bottomTopLayout.setVisibility(View.VISIBLE);
                bottomTopLayout.startAnimation(bottomTopAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        completeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardViewLayout.setVisibility(View.VISIBLE);
                // Freed RAM is ramUsedBefore minus ramUsedAfter, for example 1800 minus 1500 gives
                // 300, formatted by Utils.formatShortFileSize; the app count is the size of
                // Utils.pmanager.
                String ram =  Utils.formatShortFileSize(BoostActivity.this,ramUsedBefore-ramUsedAfter);
                totalKilledText.setText("RAM FREE"+ram +"\n"+"Apps Killed:"+ Utils.pmanager.size());
                cardViewsAnim();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Starts the icon fade-ins and then the batch thread; the fade offsets run from 300 ms to 2400
     * ms in steps of 300 across the eight slots in the order listed.
     */
    public void animateImages(){
        // Fade in the app icons one after another
        int [] viewArray={R.id.img_bottom,R.id.img_bottom_left,R.id.img_left,R.id.img_right,R.id.img_top_center,
                R.id.img_top_left,R.id.img_bottom_right,R.id.img_top_right};

        int counter=1;
        for(int i: viewArray){
            final Animation fadeAimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
            fadeAimation.setStartOffset(counter* 300);
            ImageView icon=(ImageView)  findViewById(viewArray[counter-1]);
            icon.startAnimation(fadeAimation);
            counter++;
        }
        final Animation  progressFadeIn     = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
        final Animation  shakeAnimation     = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        // The worker only sleeps and posts; every view change, and every iconIndex update, happens
        // in runnables on the UI thread.
        animationThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Each pass waits 1550 ms before posting a batch to the UI thread, so with
                // batchCount 5 the result screen appears roughly 6 x 1550 = 9300 ms after this
                // thread starts. An interrupt from onDestroy ends the thread before the result.
                if(batchCount!=0) {
                    // i runs from 0 to batchCount inclusive, so there are batchCount + 1 passes;
                    // for example 20 apps give batchCount 2 and three passes.
                    for (int i = 0; i <= batchCount; i++) {
                        try {
                            Thread.sleep(1550);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // displayData starts moving the current icons inward, then the
                                    // slots below receive the next eight icons.
                                    displayData();
                                    try {
                                        fanContainer.setVisibility(View.VISIBLE);
                                        // iconIndex starts at 0, so the first pass sets the same
                                        // eight icons boostAppAnim set. With 20 apps the passes
                                        // assign entries 0 to 7, then 8 to 15, then 16 to 19 to
                                        // the first four slots; get(20) then throws before its
                                        // increment, so iconIndex stays at 20.
                                        topCenterImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        topLeftImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        topRightImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        leftImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        rightImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        bottomImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        bottomLeftImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                        bottomRightImage.setImageDrawable(installedApps.get(iconIndex).getIcon());
                                        iconIndex++;
                                    }catch(IndexOutOfBoundsException e){
                                        // The exception only ends this pass's assignments; the
                                        // slots not reached keep their earlier icons, and
                                        // LightAnimation still runs below.
                                        e.getMessage();
                                    }
                                    LightAnimation();
                                }
                            });
                        }
                        catch (InterruptedException e) {
                            // Returning here also skips the result runnable below, so an
                            // interrupted thread posts nothing more.
                            return;
                        }
                    }
                }

                 // Posted after the last pass, or at once without any sleep when batchCount is 0,
                 // as with fewer than eight apps.
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // Show the boost result once all icon batches are done
                         imgStarAnim();
                         fanContainer.setVisibility(View.GONE);
                         optimizeDoneLayout.setVisibility(View.VISIBLE);
                         optimizeDoneLayout.startAnimation(progressFadeIn);
                         // Measured at this point, after the batches, and read again later by the
                         // totals text in afterBoostCompleteAnim.
                         ramUsedAfter  = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());
                         Toast.makeText(getApplicationContext(),"RAM FREE"+
                                 Utils.formatShortFileSize(BoostActivity.this,ramUsedBefore-ramUsedAfter)+
                                 "\nApps Killed:"+ Utils.pmanager.size(), Toast.LENGTH_LONG).show();

                         statusText.setText("Your phone has been boosted");
                         // Its end shows the shaking status text, resets iconIndex to 0, swaps the
                         // toolbars and starts afterBoostCompleteAnim, so the completion chain
                         // follows this fade.
                         progressFadeIn.setAnimationListener(new Animation.AnimationListener() {
                             @Override
                             public void onAnimationStart(Animation animation) {

                             }

                             @Override
                             public void onAnimationEnd(Animation animation) {
                                 optimizeStatusText.setVisibility(View.VISIBLE);
                                 optimizeStatusText.startAnimation(shakeAnimation);
                                 iconIndex = 0;
                                 overlayLayout.setVisibility(View.VISIBLE);
                                 topToolbar.setVisibility(View.GONE);
                                 boostToolbar.setTitle("Boost");
                                 afterBoostCompleteAnim();
                                 
                             }

                             @Override
                             public void onAnimationRepeat(Animation animation) {

                             }
                         });

                        }
                 });
            }
        });
        animationThread.start();

    }
    /**
     * First stage of the boost: the RAM area fades in, and animateImages starts only from the end
     * listener of that fade.
     */
    public void boostAppAnim(){
        //RAM Boost animations
        ramDivLayout.setVisibility(View.VISIBLE);
        // Integer division: 23 apps give 2 and 7 apps give 0.
        batchCount      = installedApps.size()/8;
        final Animation fadeAimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
        ramDivLayout.startAnimation(fadeAimation);
        fadeAimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // With fewer than eight entries in installedApps, the catch leaves the remaining
                // slots with their previous icons, as the batches in animateImages do.
                try {
                    topCenterImage.setImageDrawable(installedApps.get(0).getIcon());
                    topLeftImage.setImageDrawable(installedApps.get(1).getIcon());
                    topRightImage.setImageDrawable(installedApps.get(2).getIcon());
                    leftImage.setImageDrawable(installedApps.get(3).getIcon());
                    rightImage.setImageDrawable(installedApps.get(4).getIcon());
                    bottomImage.setImageDrawable(installedApps.get(5).getIcon());
                    bottomLeftImage.setImageDrawable(installedApps.get(6).getIcon());
                    bottomRightImage.setImageDrawable(installedApps.get(7).getIcon());
                }catch(IndexOutOfBoundsException e){
                    e.getMessage();
                }
                // Icons are hidden at the start of the fade and shown at its end, so they appear
                // with fanContainer once the RAM area is in place.
                topCenterImage.setVisibility(View.INVISIBLE);
                topLeftImage.setVisibility(View.INVISIBLE);
                topRightImage.setVisibility(View.INVISIBLE);
                leftImage.setVisibility(View.INVISIBLE);
                rightImage.setVisibility(View.INVISIBLE);
                bottomRightImage.setVisibility(View.INVISIBLE);
                bottomImage.setVisibility(View.INVISIBLE);
                bottomLeftImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                fanContainer.setVisibility(View.VISIBLE);
                topCenterImage.setVisibility(View.VISIBLE);
                topLeftImage.setVisibility(View.VISIBLE);
                topRightImage.setVisibility(View.VISIBLE);
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                bottomRightImage.setVisibility(View.VISIBLE);
                bottomImage.setVisibility(View.VISIBLE);
                bottomLeftImage.setVisibility(View.VISIBLE);
                // Starting the icon chain here ties its whole timing to the end of the fade.
                animateImages();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /* Counts the shown RAM usage percentage up from zero. */
    public void cleanMemory(){

        // Counts from 0 up to the usage percentage inclusive with one post every 50 ms; for
        // example 60 gives 61 updates over about 3050 ms. An interrupt is printed and the loop
        // carries on.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                long   i=0;
                // Read once, so the count stops at the value seen when the thread starts.
                long   ramPercentage =     Utils.ramUsagePercentage(getApplicationContext());
                while(i<=ramPercentage) {
                    // Copied into a final local because the posted runnable captures it while i
                    // keeps changing.
                    final long progress = i;
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                           batteryPercentageText.setText(""+progress);
                        }
                    });
                    try {
                         Thread.sleep(50);
                    } catch (InterruptedException e) {
                    e.printStackTrace();
                    }
                    i++;
                }
            }
        });
        t.start();
        
    }

    /* Moves the eight app icons to the center, each after its own delay. */
    public void displayData() {
        // Eight animations are loaded fresh on each call, one per slot, each matched to its slot's
        // direction toward the center.
        final Animation topRightAnim     = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_right_to_center);
        final Animation topCenterAnim    = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_center);
        final Animation topLeftAnim      = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_left_to_center);
        final Animation leftAnim         = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
        final Animation rightAnim        = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_center);
        final Animation bottomLeftAnim   = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_left_to_center);
        final Animation bottomCenterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_center);
        final Animation bottomRightAnim  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_right_to_center);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topRightImage.startAnimation(topRightAnim);
                    }
                });
            }
        };
        // new Handler() uses the calling thread's looper, and displayData is only called inside
        // runOnUiThread, so these posts run on the main thread and the inner runOnUiThread runs
        // its body at once. Slots start at topCenter 50, topRight 100, topLeft 200, right 300,
        // bottom 350, bottomRight 450, left 500 and bottomLeft 600 ms.
        new Handler().postDelayed(runnable, 100);

        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topCenterImage.startAnimation(topCenterAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable1, 50);

        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topLeftImage.startAnimation(topLeftAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable2, 200);

        Runnable runnable3 = new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leftImage.startAnimation(leftAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable3, 500);

        Runnable runnable4 = new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rightImage.startAnimation(rightAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable4, 300);
        Runnable runnable5 = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomLeftImage.startAnimation(bottomLeftAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable5, 600);

        Runnable runnable6 = new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomImage.startAnimation(bottomCenterAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable6, 350);

        Runnable runnable7 = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomRightImage.startAnimation(bottomRightAnim);
                    }
                });
            }
        };
        new Handler().postDelayed(runnable7, 450);
    }
    @Override
    public void onPause() {
        // Only the superclass work; threads and animations keep running while paused, and only
        // onDestroy interrupts the two stored threads.
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

    }




}
