package com.fenvivio.antivirus.lite;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;

/** Gives a screen's toolbar the app's look: the activity's title in white and a back arrow. */
public class Main_Style {
    public static void Main_Toolbars(Activity activity, Toolbar toolbar) {
        toolbar.setTitle(activity.getTitle());
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    }
}
