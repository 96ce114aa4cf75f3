/*
 * Loads and shows details for one bus route number taken from the host activity's intent.
 * onCreateView wires the views and starts a LoadWebView task on the route search address. The task
 * fetches the page with Jsoup off the main thread, then on the main thread builds the route
 * description, stores the timing and map links in the shared BusNumberData and fills the
 * alternatives text. The map and timing buttons open RouteMapActivity with those stored links, and
 * the task makes them visible only after a successful load.
 */
package com.calvoto.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvoto.R;
import com.calvoto.data.BusNumberData;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BusNumberDetailFragment extends Fragment{

	TextView detail;
	SmoothProgressBar progress;
	TextView alternatives;
	static String URL = "http://www.mybmtc.com/route/search/";
	LoadWebView loadView;
	View rootView;
	BusNumberData bNumData;
	Button mapButton, timingButton ; 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
				
		loadView = new LoadWebView();
		rootView = inflater.inflate(R.layout.bus_number_detail, container, false);
		// Read from the intent of whichever activity hosts this fragment; it must carry a
		// BusNumberData under "bus_number", since the request and both click listeners dereference
		// it.
		bNumData = (BusNumberData)getActivity().getIntent().getSerializableExtra("bus_number");
		detail = (TextView)rootView.findViewById(R.id.details);
		progress = (SmoothProgressBar)rootView.findViewById(R.id.progress);
		alternatives = (TextView)rootView.findViewById(R.id.alternatives);
		mapButton = (Button)rootView.findViewById(R.id.map_button);
		timingButton = (Button)rootView.findViewById(R.id.timings_button);
		mapButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), RouteMapActivity.class);
				i.putExtra("map_url", bNumData.getMapURL());			
				startActivity(i);
			}
		});
		
		timingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), RouteMapActivity.class);
				i.putExtra("show_timing", true);
				i.putExtra("timing_url", bNumData.getTimingURL());
				startActivity(i);
			}
		});
		// The request path is the route number, a slash, then the route key.
		loadView.execute(URL + bNumData.getRouteNumber()+"/"+bNumData.getRoute_key());
		return rootView;		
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
				// A timeout of 0 means Jsoup waits indefinitely. An IOException returns null, and
				// onPostExecute then leaves the detail views unfilled and the buttons hidden.
				doc = Jsoup.connect(urls[0]).timeout(0).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
				
			return doc;
		}

		@Override
		protected void onPostExecute(Document result) {
			super.onPostExecute(result);
			String detailRoute = "";
			progress.setVisibility(View.INVISIBLE);
			if (result != null) {
				mapButton.setVisibility(View.VISIBLE);
				timingButton.setVisibility(View.VISIBLE);
				
				Elements temp = result.select("span.subheader-label");
				int i=0;
				String c;
					// Spans are joined in document order, with the separator added only after the
					// first. For spans "A to B" and "B to A" this gives "A to B\n and \nB to A"; a
					// third span would follow with no separator.
					for(Element e:temp){
						if(i==0){
							c = e.toString().replace("</span>", "").replace("<span class=\"subheader-label\">", "").replace("<img align=\"abstop\" src=\"http://www.mybmtc.com/sites/all/images/toicon.png\" />", "to").replace("<img align=\"absmiddle\" src=\"http://www.mybmtc.com/sites/all/images/toicon.png\" />", "to");
							detailRoute = detailRoute+c+"\n and \n";
							}else {
								c = e.toString().replace("</span>", "").replace("<span class=\"subheader-label\">", "").replace("<img align=\"abstop\" src=\"http://www.mybmtc.com/sites/all/images/toicon.png\" />", "to").replace("<img align=\"absmiddle\" src=\"http://www.mybmtc.com/sites/all/images/toicon.png\" />", "to");
								detailRoute = detailRoute+c;
							}
					i++;
				}
				temp = result.select("td.bottomborder > p > a");
				// Needs at least three matching links: the first is stored as the timing link and
				// the third as the map link, and the second is skipped.
				bNumData.setTimingURL(temp.get(0).attr("href"));
				bNumData.setMapURL(temp.get(2).attr("href"));
				bNumData.setDetailRoute(detailRoute);
				detail.setText(detailRoute);
				detail.setVisibility(View.VISIBLE);
				String alterRoutes = "";
				for(Element e:result.select("ul.relatedroutes > li")){
					alterRoutes+=e.text()+", ";
				}
				
				alternatives.setText(alterRoutes);		
			}
		
		}

	}

}
