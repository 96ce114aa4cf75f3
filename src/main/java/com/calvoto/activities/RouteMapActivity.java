/*
 * Shows a route map or timing page in a WebView with JavaScript on, a progress bar while each page
 * loads, and a banner ad below. The URL comes from the launching intent: the map_url extra, or
 * timing_url when show_timing is true. After each page finishes, a script hides one element of
 * that page by its id. Any menu item, including home-as-up, closes the activity.
 */
package com.calvoto.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.calvoto.R;
import com.calvoto.data.BusNumberData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class RouteMapActivity extends SherlockActivity{
	
	WebView mapView;
	BusNumberData bNumData;
	SmoothProgressBar progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_map);
		progress = (SmoothProgressBar) findViewById(R.id.progress);
		mapView = (WebView) findViewById(R.id.mapView);
		ActionBar actionBar = getSupportActionBar();
		 getSupportActionBar().setDisplayOptions(
				 ActionBar.DISPLAY_SHOW_HOME |
			        ActionBar.DISPLAY_SHOW_CUSTOM);
		 getSupportActionBar().setCustomView(R.layout.action_bar);
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 // The javascript: URL loaded in onPageFinished only runs while JavaScript is enabled
		 // here.
		 mapView.getSettings().setJavaScriptEnabled(true);
		 mapView.setWebViewClient(new WebViewClient(){
			 @Override
			 public void onPageFinished(WebView view, String url) {
				// The bar is shown in onPageStarted and hidden here, so it is visible exactly
				// while a page is loading.
				progress.setVisibility(View.INVISIBLE);
				// Hide the directions form embedded in the loaded page
				mapView.loadUrl("javascript:(function() { document.getElementById('getdirections_directions_custom').style.display = 'none'; })()");
				super.onPageFinished(view, url);
			}
			 @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		 });
		 // Defaults to map_url; timing_url replaces it only when the show_timing extra is true.
		 String url = getIntent().getStringExtra("map_url");
		 if(getIntent().getBooleanExtra("show_timing", false))
			 url = getIntent().getStringExtra("timing_url");
		 mapView.loadUrl(url);
		
		// Look up the AdView as a resource and load a request.
		    AdView adView = (AdView)this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Finishes on every selected item, not only the up button, before the superclass sees the
		// item.
		finish();
		return super.onOptionsItemSelected(item);
}

}
