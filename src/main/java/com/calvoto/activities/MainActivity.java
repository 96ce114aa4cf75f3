/*
 * Home screen: a ViewPager fed by MainFragmentAdapter with a title indicator, an ad banner, and a
 * menu entry that opens TimeTableActivity. It also counts its own creations in activity-private
 * preferences and, once the count passes ten, shows a dialog asking the user to rate the app and
 * resets the count.
 */
package com.calvoto.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.calvoto.R;
import com.calvoto.adapters.MainFragmentAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class MainActivity extends SherlockFragmentActivity {

	private ViewPager viewPager;
	private ActionBar actionBar;
	private MainFragmentAdapter mAdapter;
    PageIndicator mIndicator;
    SharedPreferences mPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_detail_fragment);
		mPref = getPreferences(Context.MODE_PRIVATE);
		// The count rises on every onCreate, so an activity recreated by the system counts too.
		// From a stored 10, this run stores 11, shows the prompt, and promptToRate sets it back to
		// 0, so the prompt appears on every eleventh creation.
		int counter = mPref.getInt("counter", 0);
		SharedPreferences.Editor editor = mPref.edit();		
		counter++;
		editor.putInt("counter", counter).commit();
		if(counter > 10){
			promptToRate();
		}
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getSupportActionBar();
		mAdapter = new MainFragmentAdapter(getSupportFragmentManager());
		mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
		viewPager.setAdapter(mAdapter);
		// The home icon is not clickable here, and unlike the detail screens no up arrow is
		// enabled.
		actionBar.setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        mIndicator.setViewPager(viewPager);
		((TitlePageIndicator)mIndicator).setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.main, menu);
	
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
	
		switch (item.getItemId()) {
		case R.id.time_table:
			// After starting the timetable the case falls into default, which only breaks, so
			// every item still reaches the superclass call.
			Intent i = new Intent(this, TimeTableActivity.class);
			startActivity(i);
		default:
			break;
		}
	
		return super.onOptionsItemSelected(item);
	}
	
	
    private void promptToRate() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rate");
        alert.setMessage("Please rate this app");
        final Context activity = this;
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                        // Opens the store listing for this package through a market URI; if no app
                        // handles it, the ActivityNotFoundException is swallowed and nothing
                        // happens.
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                            activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                    } 
                }
            });
        alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                }
            });

        alert.show();
        // The reset happens as soon as the dialog is shown, whichever button is pressed later, so
        // Ok and Later alike restart the count.
        mPref = getPreferences(Context.MODE_PRIVATE);
		mPref.edit().putInt("counter", 0).commit();
    }

}
