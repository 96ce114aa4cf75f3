/*
 * Hosts a ViewPager whose pages come from TimeTableFragmentAdapter. A TitlePageIndicator bound to
 * the pager draws the page titles and a triangle footer marker. The action bar shows the home
 * icon, the custom action_bar layout and an up affordance. Any menu item closes the activity.
 */
package com.calvoto.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.calvoto.R;
import com.calvoto.adapters.TimeTableFragmentAdapter;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class TimeTableActivity extends SherlockFragmentActivity {
	 private ActionBar actionBar;
	 private ViewPager viewPager;
	 private TimeTableFragmentAdapter mAdapter;
	 PageIndicator mIndicator;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.time_table_layout);
	        viewPager = (ViewPager) findViewById(R.id.pager);
	        actionBar = getSupportActionBar();
	        actionBar.setHomeButtonEnabled(true);
	        mAdapter = new TimeTableFragmentAdapter(getSupportFragmentManager());
	        // The cast requires the indicator view in time_table_layout to be a
	        // TitlePageIndicator; it is cast again below to set the footer style.
	        mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
	        // The pager gets its adapter before setViewPager binds the indicator, which needs the
	        // adapter already in place.
	        viewPager.setAdapter(mAdapter); 
	        getSupportActionBar().setDisplayOptions(
					 ActionBar.DISPLAY_SHOW_HOME |
				        ActionBar.DISPLAY_SHOW_CUSTOM);
			 getSupportActionBar().setCustomView(R.layout.action_bar);
			 actionBar.setDisplayHomeAsUpEnabled(true);
	        mIndicator.setViewPager(viewPager); 
	        ((TitlePageIndicator)mIndicator).setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
	}
	 
	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return super.onOptionsItemSelected(item);
}
}
