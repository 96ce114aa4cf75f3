/*
 * Supplies the three tabs of a route-number detail pager and their titles;
 * RouteDetailFragmentAdapter reuses its stops and map tabs and its titles.
 */
package com.calvoto.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvoto.activities.BusNumberDetailFragment;
import com.calvoto.activities.RouteMapFragment;
import com.calvoto.activities.StopsFragment;

public class BusNumberDetailFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles are in the same order as the cases in getItem.
     */
    protected static final String[] CONTENT = new String[] { "Details", "Stops", "Map" };

    public BusNumberDetailFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	// The stops and map tabs read the host activity's extras themselves.
    	switch(position) {
    	case 0:
            return new BusNumberDetailFragment();
    	case 1:
            return new StopsFragment();
    	case 2:
            return new RouteMapFragment();
    	}
    	// The pager never reaches this, since getCount keeps positions in 0..2.
    	return null;
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any index, so position 4 gives "Stops".
        return CONTENT[position % CONTENT.length];
    }
}
