/*
 * Supplies a view pager with four timetable pages: each position gets a new TimeTableFragment set
 * up with a page address and the element id to load, and CONTENT gives the tab titles in the same
 * order.
 */
package com.calvoto.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvoto.activities.TimeTableFragment;

public class TimeTableFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets getCount, so pager positions stay within 0 to 3, and its order must match
     * the cases in getItem.
     */
    protected static final String[] CONTENT = new String[] { "General", "AC", "Special", "KIA Services"};

    public TimeTableFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	TimeTableFragment ttf;
    	switch(position) {
    	case 0:
    		ttf = new TimeTableFragment();
    		ttf.setUrl("http://www.mybmtc.com/service/timings/gns/General%20Services");
			ttf.setElementToLoad("block-system-main");
            return ttf;
    	case 1:
    		ttf = new TimeTableFragment();
    		ttf.setUrl("http://www.mybmtc.com/service/timings/acs/A-C%20Services");
			ttf.setElementToLoad("block-system-main");
            return ttf;
    	case 2:
    		ttf = new TimeTableFragment();
    		ttf.setUrl("http://www.mybmtc.com/service/timings/spl/Special%20Services/ats");
			ttf.setElementToLoad("block-system-main");
            return ttf;
    	case 3:
    		ttf = new TimeTableFragment();
    		ttf.setUrl("http://www.mybmtc.com/airportservices");
			ttf.setElementToLoad("block-system-main");
            return ttf;
    	}
    	// Reached only for a position outside 0 to 3.
    	return null;
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any index, e.g. position 5 gives 5 % 4 = 1, "AC".
        return CONTENT[position % CONTENT.length];
    }
}
