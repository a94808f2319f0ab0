/*
 * Supplies the main pager's fragments by position. It also keeps a map from position to each live
 * fragment, filled in instantiateItem and emptied in destroyItem. That map lets
 * getRegisteredFragment reach a page the pager currently holds.
 */
package com.fenvivio.antivirus.lite.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.AboutFragment;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.HomeFragment;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.ToolsFragment;

/** The main pager's pages: home, tools and about, in tab order. */
public class AdapterPager extends FragmentStatePagerAdapter {
    private final int tabCount;
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public AdapterPager(FragmentManager fm, int tabCount) {
        super(fm);
        // getCount returns this value. Any position from 2 up falls to the default branch and gets
        // an AboutFragment.
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ToolsFragment();
            default:
                return new AboutFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored from saved state instead of calling getItem.
        // Recording the returned one keeps the map on the instance actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before super destroys the fragment, so the map never hands out a
        // page the pager has released.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page at this position while it is alive, else null. */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
