/*
 * Lists the direct bus routes found on a trip planner results page whose address arrives in the
 * intent under URL_TO_LOAD. onCreate starts a LoadWebView task and sets up an adapter over the
 * shared list. The task downloads the page with Jsoup in the background, then on the main thread
 * parses each result cell into a DirectRouteData in drData while adding its route label to list.
 * Tapping a row passes the DirectRouteData at the same position to RouteDetailActivity, flagged as
 * direct, and onDestroy cancels a task still running.
 */
package com.calvoto.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calvoto.R;
import com.calvoto.data.DirectRouteData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DirectRouteListActivity extends SherlockFragmentActivity {
	
	String[] values = new String[] { "" };
	ArrayList<String> list;
	LoadWebView loadView;
	public static String URL_TO_LOAD = "url";
	ArrayAdapter<String> adapter;
	SmoothProgressBar progress;
	DirectRouteData[] drData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_route_list);
		progress = (SmoothProgressBar)findViewById(R.id.progress);
		loadView = new LoadWebView();
		// The task starts before list and adapter exist; this works because onPostExecute, the
		// first step to touch them, is posted to the main thread and runs only after onCreate
		// returns, while onPreExecute needs only progress, set just above.
		loadView.execute(getIntent().getStringExtra(URL_TO_LOAD));		
		list = new ArrayList<String>();
	
		ActionBar actionBar;
		actionBar = getSupportActionBar();
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);

		adapter = new ArrayAdapter<String>(this,
				R.layout.route_list_item, R.id.route_label, list);

		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The "No Routes Found" entry has no route data behind it
				if (drData == null || position >= drData.length) {
					return;
				}
				Intent i = new Intent(DirectRouteListActivity.this, RouteDetailActivity.class);
				i.putExtra("route",drData[position]);
				i.putExtra("route_type_direct",true);
				startActivity(i);
				
			}
		});
		
		AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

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
		this.finish();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		 if(loadView != null)
	        	loadView.cancel(true);
		super.onDestroy();
	}

	private class LoadWebView extends AsyncTask<String, Integer, Document> {

		
		
		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Document doInBackground(String... urls) {
			
			Document doc = null;
			try {
				doc = Jsoup.connect(urls[0]).timeout(0).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
				
			return doc;
		}

		@Override
		protected void onPostExecute(Document result) {
			super.onPostExecute(result);
			progress.setVisibility(View.INVISIBLE);
			if (result != null) {
				Elements temp = result.select("td.tripplanner-bottomborder");
				 // One slot per result cell; counter advances once per cell, so drData[n] belongs
				 // to the n-th cell and, as long as each cell yields one label, to the n-th list
				 // row.
				 drData = new DirectRouteData[temp.size()];
				int counter = 0;

				if (temp.size() != 0) {
					for (Element e : temp) {

						Elements i = e.select("table > tbody > tr:first-child > td:first-child");
						for (Element f : i) {
							list.add(f.select("span.trip-route-label").text());
							drData[counter] = new DirectRouteData();
							drData[counter].setRouteNumber(f.select("span.trip-route-label").text());
							// The arrow image, aligned either way, becomes "to" and the text is split on
							// " to ". For example, "X to Y" gives ["X", "Y"], so both parts must be present.
							String[] fromTo = f.select("span.subheader-label").toString().replace("</span>", "").replace("<span class=\"subheader-label\">", "").replace("<img align=\"abstop\" src=\"http://www.mybmtc.com/sites/all/images/toicon.png\" />", "to").replace("<img align=\"absmiddle\" src=\"http://www.mybmtc.com/sites/all/images/toicon.png\" />", "to").split(" to ");
							drData[counter].setFrom(fromTo[0]);
							drData[counter].setTo(fromTo[1]);
						}
						i = e.select("table > tbody > tr:first-child > td:nth-child(2) > p");
						int tempCounter =0;
						for(Element f:i){
							// Paragraphs in the second column are read by position: distance,
							// time, then service type. Both the third and the fourth set the
							// service type, so a fourth paragraph replaces the third; later ones
							// are ignored.
							switch (tempCounter) {
							case 0:
								drData[counter].setDistance(f.text());
								break;
							case 1:
								drData[counter].setTime(f.text());
								break;
							case 2:
							case 3:
								drData[counter].setServiceType(f.text());
							default:
								break;
							}
							tempCounter++;
						}
						i = e.select("table > tbody > tr:nth-child(2) > td > p > a");
				        // The first link is the timings link; the part left after the schedule
				        // prefix is cut at its first slash to get the route key, so a remainder
				        // "K/x/y" gives "K".
				        String key = i.first().attr("href").replace("http://www.mybmtc.com/route/schedule/","");
				        key = key.substring(0,key.indexOf('/'));
						String mapURL = i.get(2).attr("href");
						String stopsURL = i.get(1).attr("href");
						String timingsURL = i.get(0).attr("href");
						// Link order in this row is timings, stops, map. The map and stops links
						// are cut before "/print" and the timings link before "?width", so each
						// must contain its marker.
						drData[counter].setMapURL(mapURL.substring(0, mapURL.indexOf("/print")));
						drData[counter].setStopsURL(stopsURL.substring(0,stopsURL.indexOf("/print")));
						drData[counter].setTimingsURL(timingsURL.substring(0, timingsURL.indexOf("?width")));
				        drData[counter].setRoute_key(key);
				       i = e.select("table > tbody > tr:first-child > td:nth-child(2) > ul > li");
				       // The fare is the text of every list item in the second column with the
				       // "Ordinary Fare" label removed.
				       drData[counter].setFare(i.text().replace("Ordinary Fare", ""));
				       counter++;
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty result shows one placeholder row; drData then has length zero,
					// which the click listener checks.
					list.add("No Routes Found");					
				adapter.notifyDataSetChanged();
				}
			}
		}

	}

}
