/*
 * Hosts the main tabbed screen, where three icon tabs on a TabLayout drive a ViewPager whose pages
 * come from AdapterPager. Selecting a tab moves the pager and swaps the tab's icon between the two
 * icon arrays. Swiping the pager selects the matching tab through TabLayoutOnPageChangeListener.
 * The static MainActivity.FLAG_MAIN chooses the starting icon set and is cleared here.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvivio.antivirus.lite.Adapters.AdapterPager;
import com.fenvivio.antivirus.lite.R;

public class PagerMainActivity extends Fragment
{
    AdapterPager pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Both arrays are indexed by tab position 0 to 2. They must be at least as long as the tab
     * count, or the icon lookups in the listener and the loops below go out of bounds.
     */
    private int[] selectedIcons = {
            R.drawable.home,
            R.drawable.tools,
            R.drawable.about
    };
    private int[] unselectedIcons = {
            R.drawable.home_fill,
            R.drawable.tools_fill,
            R.drawable.about_fill
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =inflater.inflate(R.layout.activity_pager, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.home));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tools));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.about));
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter's page count comes from the tabs added just above, so it is 3. The pages are
        // this fragment's children, so they are kept and restored with it.
        pagerAdapter = new AdapterPager
                (getChildFragmentManager(), tabLayout.getTabCount());
        pagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // When FLAG_MAIN is set, tab 0 gets the home icon, tabs 1 and 2 get their unselectedIcons
        // entries, and the flag is cleared so later views take the else branch. Otherwise every
        // tab gets its selectedIcons entry.
        if (MainActivity.FLAG_MAIN) {
            for (int item = 1; item < selectedIcons.length; item++) {
                tabLayout.getTabAt(0).setIcon(R.drawable.home);
                tabLayout.getTabAt(item).setIcon(unselectedIcons[item]);
                MainActivity.FLAG_MAIN = false;
            }
        } else {
            for (int item = 0; item < selectedIcons.length; item++) {
                tabLayout.getTabAt(item).setIcon(selectedIcons[item]);
            }
        }
        // Each tab then gets the tab_icon custom layout; getTabAt can return null for a position
        // with no tab, hence the check.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(R.layout.tab_icon);
        }
        // Tab taps drive the pager; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab takes its icon from selectedIcons, and a tab that loses selection
                // takes its icon from unselectedIcons. Both arrays are indexed by tab position.
                tab.setIcon(selectedIcons[tab.getPosition()]);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(unselectedIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
