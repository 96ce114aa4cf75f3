/*
 * Fetches the trip-planner results page named by the URL in the launching intent and turns each
 * transfer itinerary in its HTML into a pair of leg records, listing each pair as "first and
 * second". onCreate sets up the empty list and adapter and starts the background load. The task
 * then fills trData and list in the same order, so a list position indexes straight into trData.
 * Tapping an entry sends that itinerary to the detail screen with the direct-route flag set to
 * false.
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
import com.actionbarsherlock.view.MenuItem;
import com.calvoto.R;
import com.calvoto.data.DirectRouteData;
import com.calvoto.data.TransitRouteData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TransitRouteListActivity extends SherlockFragmentActivity {
	SmoothProgressBar progress;
	ArrayList<String> list;
	ArrayAdapter<String> adapter;
	/**
	 * Holds one entry per matched result cell, in the same order as list, and stays null until a
	 * page has been parsed.
	 */
	TransitRouteData[] trData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transit_route_list);

		ActionBar actionBar = getSupportActionBar();
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		actionBar.setDisplayHomeAsUpEnabled(true);

		progress = (SmoothProgressBar) findViewById(R.id.progress);
		// onPostExecute is delivered on the main thread after onCreate returns, so list and
		// adapter created below already exist when results arrive.
		new LoadWebView().execute(getIntent().getStringExtra(
				DirectRouteListActivity.URL_TO_LOAD));

		list = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(TransitRouteListActivity.this,
				R.layout.route_list_item, R.id.route_label, list);
		ListView lv = (ListView) findViewById(R.id.listView_transit);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The "No Routes Found" entry has no route data behind it
				if (trData == null || position >= trData.length) {
					return;
				}

				Intent i = new Intent(TransitRouteListActivity.this,
						RouteDetailActivity.class);
				// Positions line up with trData indexes because onPostExecute appends list rows in
				// the same order it fills the array.
				TransitRouteData data = trData[position];
				i.putExtra("route", data);
				i.putExtra("route_type_direct", false);
				startActivity(i);
			}
		});

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the home-as-up arrow, closes this screen.
		this.finish();
		return super.onOptionsItemSelected(item);
	}

	private class LoadWebView extends AsyncTask<String, Integer, Document> {

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Document doInBackground(String... url) {
			Document doc = null;
			try {
				// A timeout of zero means Jsoup waits with no limit; on failure doc stays null,
				// and onPostExecute then only hides the progress bar and adds no rows.
				doc = Jsoup.connect(url[0]).timeout(0).get();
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

				Elements tempNode = null, temp = null;

				temp = result.select("td.tripplanner-bottomborder");
				// Each bordered cell is one itinerary, and the array is sized to the cell count so
				// counter never runs past its end.
				trData = new TransitRouteData[temp.size()];

				int counter = 0, tempCounter = 0;
				if (temp.size() != 0) {
					for (Element e : temp) {
						// The first row of the cell's table holds leg one: its route label and two
						// subheader labels, read as origin then destination.
						tempNode = e
								.select("table > tbody > tr:first-child > td:first-child");
						DirectRouteData route1 = new DirectRouteData();
						for (Element f : tempNode) {
							route1.setRouteNumber(f.select(
									"span.trip-route-label").text());
							tempNode = f.select("span.subheader-label");
							route1.setFrom(tempNode.get(0).text());
							route1.setTo(tempNode.get(1).text());
						}

						tempNode = e
								.select("table > tbody > tr:first-child > td:nth-child(2) > p");
						tempCounter = 0;
						// The second-column paragraphs are read by position: first is distance,
						// second is time, and third and fourth both set service type, so a fourth
						// paragraph overwrites the third; any further ones are ignored.
						for (Element f : tempNode) {
							switch (tempCounter) {
							case 0:
								route1.setDistance(f.text());
								break;
							case 1:
								route1.setTime(f.text());
								break;
							case 2:
							case 3:
								route1.setServiceType(f.text());
								break;
							}
							tempCounter++;
						}

						// The fare text has its "Ordinary Fare" label removed.
						route1.setFare(e
								.select("table > tbody > tr:first-child > td:nth-child(2) > ul > li")
								.text().replace("Ordinary Fare", ""));

						// The fourth row holds leg two and is parsed the same way as leg one.
						tempNode = e
								.select("table > tbody > tr:nth-child(4) > td:first-child");
						DirectRouteData route2 = new DirectRouteData();
						for (Element f : tempNode) {
							route2.setRouteNumber(f.select(
									"span.trip-route-label").text());
							tempNode = f.select("span.subheader-label");
							route2.setFrom(tempNode.get(0).text());
							route2.setTo(tempNode.get(1).text());
						}

						tempNode = e
								.select("table > tbody > tr:nth-child(4) > td:nth-child(2) > p");
						tempCounter = 0;
						for (Element f : tempNode) {
							switch (tempCounter) {
							case 0:
								route2.setDistance(f.text());
								break;
							case 1:
								route2.setTime(f.text());
								break;
							case 2:
							case 3:
								route2.setServiceType(f.text());
								break;
							}
							tempCounter++;
						}

						// In the sixth row, the first link's href becomes the stops URL and the
						// second's the map URL, each cut just before "/print", e.g. "x/y/print/z"
						// becomes "x/y".
						tempNode = e
								.select("table > tbody > tr:nth-child(6) > td > p > a");
						String key = tempNode.first().attr("href");
						key = key.substring(0, key.indexOf("/print"));

						String mapURL = tempNode.get(1).attr("href");

						trData[counter] = new TransitRouteData();
						trData[counter].setMapURL(mapURL.substring(0,
								mapURL.indexOf("/print")));

						route2.setFare(e
								.select("table > tbody > tr:nth-child(4) > td:nth-child(2) > ul > li")
								.text().replace("Ordinary Fare", ""));

						trData[counter].setStopsURL(key);
						trData[counter].setRoute1(route1);
						trData[counter].setRoute2(route2);

						// Builds the visible label, e.g. legs "A" and "B" give "A and B".
						list.add(trData[counter].getRoute1().getRouteNumber()
								+ " and "
								+ trData[counter].getRoute2().getRouteNumber());
						counter++;
					}
					adapter.notifyDataSetChanged();
				} else {
					// This placeholder row has no itinerary behind it; trData is empty here, so
					// the click handler ignores it.
					list.add("No Routes Found");
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
