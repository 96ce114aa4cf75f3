/*
 * Shows a bus number's details as swipeable pages: a ViewPager fed by
 * BusNumberDetailFragmentAdapter, with a title indicator bound to it that draws a triangle under
 * the current title. The action bar shows the shared custom layout with an up arrow, and selecting
 * any options item closes the screen.
 */
package com.calvoto.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calvoto.R;
import com.calvoto.adapters.BusNumberDetailFragmentAdapter;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class BusNumberDetailActivity extends SherlockFragmentActivity {

	private ViewPager viewPager;
	private ActionBar actionBar;
	private BusNumberDetailFragmentAdapter mAdapter;
    PageIndicator mIndicator;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_detail_fragment);
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getSupportActionBar();
		mAdapter = new BusNumberDetailFragmentAdapter(getSupportFragmentManager());
		mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
		viewPager.setAdapter(mAdapter);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        getSupportActionBar().setCustomView(R.layout.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// ViewPagerIndicator's setViewPager requires the pager to already have its adapter, so
		// this must follow setAdapter.
		mIndicator.setViewPager(viewPager);
		((TitlePageIndicator)mIndicator).setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.homeAsUp:

			break;

		default:
			break;
		}
		// Reached for every item, home-as-up or not, because both switch branches only break.
		this.finish();
		return super.onOptionsItemSelected(item);
	}
}
