package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvivio.antivirus.lite.Constant.Constant;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.ReceiversAndServices.ScreenOnOffService;

/**
 * The launcher: shows the three-tab pager and starts the screen-lock boost while that setting is
 * on. isappForground stays true while this activity lives, so MyAccessibilityService acts on the
 * system screens that the app opens over it.
 */
public class MainActivity extends AppCompatActivity {
    public static boolean FLAG_MAIN = false;
    public static boolean isappForground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLAG_MAIN = true;
        isappForground = true;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new PagerMainActivity()).commit();
        }
        if (getSharedPreferences(Constant.MAIN_DB_PREFERENCE, MODE_PRIVATE)
                .getBoolean(Constant.ENABLE_SCREEN_LOCK, true)) {
            startService(new Intent(this, ScreenOnOffService.class));
        }
    }

    @Override
    protected void onDestroy() {
        isappForground = false;
        super.onDestroy();
    }
}
