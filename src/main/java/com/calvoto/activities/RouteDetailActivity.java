/*
 * Builds the route detail screen: a ViewPager filled by RouteDetailFragmentAdapter, a title
 * indicator bound to that pager, an action bar showing only a custom layout, the home icon and an
 * up arrow, and a banner ad. The activity itself never reads its intent.
 */
package com.calvoto.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.calvoto.R;
import com.calvoto.adapters.RouteDetailFragmentAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

/**
 * Hosts the route detail, stops and map pages of the route in the "route" extra ("route_type_direct"
 * tells a DirectRouteData from a TransitRouteData) in a ViewPager with a title indicator.
 */
public class RouteDetailActivity extends SherlockFragmentActivity {

	private ViewPager viewPager;
	private ActionBar actionBar;
	private RouteDetailFragmentAdapter mAdapter;
	/**
	 * Typed as the interface, so the triangle footer style needs a cast back to
	 * TitlePageIndicator.
	 */
	PageIndicator mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_detail_fragment);
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getSupportActionBar();
		mAdapter = new RouteDetailFragmentAdapter(getSupportFragmentManager());
		mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
		// The adapter must be set before mIndicator.setViewPager runs, since TitlePageIndicator
		// rejects a pager that has no adapter.
		viewPager.setAdapter(mAdapter);
		// setDisplayOptions replaces every option flag, so it must come before
		// setDisplayHomeAsUpEnabled, whose flag it would otherwise clear; the default title is
		// hidden because DISPLAY_SHOW_TITLE is not in the mask.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		mIndicator.setViewPager(viewPager);
		((TitlePageIndicator)mIndicator).setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Any menu item, including the home/up button, closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return super.onOptionsItemSelected(item);
	}
}
