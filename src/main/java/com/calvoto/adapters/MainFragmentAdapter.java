/*
 * Supplies the main screen's two tabs, the trip planner and the route-number search, with their
 * titles.
 */
package com.calvoto.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvoto.activities.RouteNumberSearchFragment;
import com.calvoto.activities.TripPlannerFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles are in the same order as the cases in getItem.
     */
    protected static final String[] CONTENT = new String[] { "Trip Planner", "Route Number" };

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	switch(position) {
    	case 0:
            return new TripPlannerFragment();
    	case 1:
            return new RouteNumberSearchFragment();
    	}
    	// Only reached for positions beyond getCount's range of 0..1.
    	return null;
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps by the title count, so position 3 gives "Route Number".
        return CONTENT[position % CONTENT.length];
    }
}
