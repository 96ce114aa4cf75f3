/*
 * Inflates the route map layout into a fragment and loads one page into its WebView, showing the
 * progress bar from page start to page finish. The URL is chosen from the host activity's intent.
 * When bus_detail is true, it is built from the route key of the BusNumberData extra. Otherwise it
 * is the map URL of the route extra, read as DirectRouteData when route_type_direct is true and as
 * TransitRouteData otherwise.
 */
package com.calvoto.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvoto.R;
import com.calvoto.data.BusNumberData;
import com.calvoto.data.DirectRouteData;
import com.calvoto.data.TransitRouteData;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class RouteMapFragment extends Fragment{

	WebView mapView;
	BusNumberData bNumData;
	SmoothProgressBar progress;
	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.route_map, container,false);
		progress = (SmoothProgressBar) rootView.findViewById(R.id.progress);
		 mapView = (WebView) rootView.findViewById(R.id.mapView);
		 mapView.getSettings().setJavaScriptEnabled(true);
		 mapView.setWebViewClient(new WebViewClient(){
			 @Override
			 public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}
			 @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		 });
		 String url;
		// The extras are read through getActivity() during view creation, so the fragment must
		// already be attached to an activity started with them.
		if(getActivity().getIntent().getBooleanExtra("bus_detail", false)){
			bNumData = (BusNumberData)getActivity().getIntent().getSerializableExtra("bus_number");
			// The route key is the only varying path segment here; the segments after it are
			// fixed.
			url = "http://www.mybmtc.com/tripplanner/route/location_via/"+bNumData.getRoute_key()+"/0/0/U/0/";
		}
		else{
			if(getActivity().getIntent().getBooleanExtra("route_type_direct",false)){
				DirectRouteData route =  (DirectRouteData)getActivity().getIntent().getSerializableExtra("route");
				url = route.getMapURL();
			}
			else{
				// A false or missing route_type_direct means the route extra must have been stored
				// as a TransitRouteData, or this cast fails.
				TransitRouteData route =  (TransitRouteData)getActivity().getIntent().getSerializableExtra("route");
				url = route.getMapURL();
			}
		}
		 mapView.loadUrl(url);
		return rootView;
	}
}
