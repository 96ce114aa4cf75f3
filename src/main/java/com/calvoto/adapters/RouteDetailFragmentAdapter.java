/*
 * Replaces only the first tab with RouteDetailFragment; the count, the titles and the other tabs
 * come from BusNumberDetailFragmentAdapter.
 */
package com.calvoto.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calvoto.activities.RouteDetailFragment;

/**
 * The route detail tabs: the same stops and map tabs as a bus number's, with the route panels
 * first.
 */
public class RouteDetailFragmentAdapter extends BusNumberDetailFragmentAdapter {

    public RouteDetailFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new RouteDetailFragment() : super.getItem(position);
    }
}
