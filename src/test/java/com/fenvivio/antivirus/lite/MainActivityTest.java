/*
 * Checks the main screen's tabs. There must be three, with home selected and all five home buttons
 * visible, and each tab's icon must switch between its filled and outline forms on selection. The
 * screen-lock service must start, and the page shown must survive the activity being rebuilt from
 * saved state.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;
import com.fenvivio.antivirus.lite.ReceiversAndServices.ScreenOnOffService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {
    /**
     * Reads the resource id that the tab's icon drawable was created from, through the custom
     * view's android.R.id.icon image, so tests compare ids rather than images.
     */
    static int iconOf(TabLayout.Tab tab) {
        Drawable icon = ((ImageView) tab.getCustomView().findViewById(android.R.id.icon)).getDrawable();
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void startShowsThreeTabsWithHomeAndSwapsIconsOnSelect() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // 100 ms of looper time lets the tabs and pager finish layout, so isShown gives a real
        // answer.
        idleFor(100);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(0, pager.getCurrentItem());
        for (int id : new int[]{R.id.fab_boost, R.id.junk_btn, R.id.cool_btn, R.id.battery_saving_btn, R.id.antivirus_btn}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // While home is selected, home shows R.drawable.home and tools shows tools_fill; selecting
        // tools swaps them to home_fill and tools.
        assertEquals(R.drawable.home, iconOf(tabs.getTabAt(0)));
        assertEquals(R.drawable.tools_fill, iconOf(tabs.getTabAt(1)));
        // the screen-lock setting is on by default, so the launcher starts its service
        assertEquals(ScreenOnOffService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        tabs.getTabAt(1).select();
        idleFor(100);
        assertEquals(1, pager.getCurrentItem());
        // settings_row belongs to page 1, so it shows only once the pager has moved there.
        assertTrue(activity.findViewById(R.id.settings_row).isShown());
        assertEquals(R.drawable.tools, iconOf(tabs.getTabAt(1)));
        assertEquals(R.drawable.home_fill, iconOf(tabs.getTabAt(0)));

        // a rotation rebuilds the pager, which shows the page it was on
        Bundle state = new Bundle();
        // State is saved before teardown, so the next activity starts from it as it would after a
        // rotation.
        controller.saveInstanceState(state).pause().stop().destroy();
        // With the saved state, the new pager opens on page 1, where settings_row shows without
        // any tab being pressed.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        idleFor(100);
        assertTrue(again.findViewById(R.id.settings_row).isShown());
        ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Selecting home on the rebuilt screen must still move the pager back, so fab_boost is
        // shown again.
        idleFor(100);
        assertTrue(again.findViewById(R.id.fab_boost).isShown());
    }
}
