/*
 * Lets the user pick a bus route from autocomplete suggestions, then either open the route's
 * detail screen or load its stops inline. Picking a suggestion stores its text in route and its
 * adapter key in key, and enables both buttons. The details button sends them as a BusNumberData
 * extra with bus_detail set to true. The stops button runs LoadStopsView, which fetches the stops
 * page with jsoup on a background thread and appends each stop name to list, the list backing
 * adapter.
 */
package com.calvoto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvoto.R;
import com.calvoto.adapters.PlacesAutoCompleteAdapter;
import com.calvoto.data.BusNumberData;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RouteNumberSearchFragment extends Fragment{

	SmoothProgressBar progress;
	AutoCompleteTextView atvRoute;
	PlacesAutoCompleteAdapter placesAdapter;
	String route;
	String key;
	BusNumberData bNumData;
	TextView detail,alternatives;
	ListView stopList;
	/**
	 * Stop names are appended to this same list in place, because adapter holds it directly;
	 * swapping in a new list would detach it from the ListView.
	 */
	ArrayList<String> list;
	static String URL = "http://www.mybmtc.com/route/search/"; 
	ArrayAdapter<String> adapter;
	Button stopButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.route_number_search, container,false);
		list = new ArrayList<String>();
		stopList = (ListView) rootView.findViewById(R.id.stopsListInRouteDetail);
		adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.route_list_item, R.id.route_label, list);
		stopList.setAdapter(adapter);
		final Button btn = (Button) rootView.findViewById(R.id.button1);
		stopButton = (Button) rootView.findViewById(R.id.stopsBtn);
		 detail = (TextView) rootView.findViewById(R.id.detail);
		 alternatives = (TextView) rootView.findViewById(R.id.alternatives);
		 progress = (SmoothProgressBar)rootView.findViewById(R.id.progress);
		 progress.setInterpolator(new DecelerateInterpolator());
		 // Both stay disabled until a real suggestion is picked, so key and route are set before the
		 // details screen opens or the stops load.
		 btn.setEnabled(false);
		 stopButton.setEnabled(false);
		 atvRoute = (AutoCompleteTextView)rootView.findViewById(R.id.atvRoute);
		 // A threshold of 1 asks for suggestions after the first typed character.
		 atvRoute.setThreshold(1);
		 placesAdapter = new PlacesAutoCompleteAdapter(getActivity().getApplicationContext(), R.layout.suggestion_item,PlacesAutoCompleteAdapter.ROUTES);
		 atvRoute.setAdapter(placesAdapter);
		 atvRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				route = placesAdapter.getItem(position);
				// Picking the "Sorry, no results found" item sets no key and clears the field, and
				// the buttons keep their state. matches() treats the text as a regex, but it has
				// no special characters, so this behaves as an exact comparison.
				if(!route.matches("Sorry, no results found")){
					key = placesAdapter.getKey(position);
					btn.setEnabled(true);
					stopButton.setEnabled(true);
				}
				else{
					atvRoute.setText("");
				}
			}
		});
		 btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(atvRoute.getWindowToken(), 0);
				bNumData = new BusNumberData();
				bNumData.setRoute_key(key);
				bNumData.setRouteNumber(route);
				// The extras match what RouteMapFragment and StopsFragment read from their
				// activity's intent in their bus_detail branch.
				Intent i = new Intent(getActivity().getApplicationContext(),BusNumberDetailActivity.class);
				i.putExtra("bus_number", bNumData);
				i.putExtra("bus_detail", true);
				startActivity(i);
			}
		});
		 stopButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hidden after one tap so the stops are fetched once; a second fetch would append
				// duplicates to the list. It comes back only when the fetch fails.
				stopButton.setVisibility(View.INVISIBLE);
				// Key and route are joined into the path as they are, in the same form
				// StopsFragment builds from a BusNumberData.
				new LoadStopsView().execute("http://www.mybmtc.com/route/busstops/"+key+"/print/"+route);
			}
		});
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private class LoadStopsView extends AsyncTask<String, Integer, Document>{

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Document doInBackground(String... urls) {
			Document doc = null;
			try {
				// In jsoup, timeout(0) means no timeout, so the task waits until the server
				// answers or the connection fails. An IOException leaves doc null.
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
			// On null the list keeps its contents and the stops button is shown again to retry.
			if(result!=null){
				// Only spans directly inside list items of a ul with class liststops are read, in
				// document order. A page with no match adds nothing, but the adapter is still
				// notified.
				Elements temp = result.select("ul.liststops > li > span");
				for(Element e:temp){
					list.add(e.text());
				}
				adapter.notifyDataSetChanged();
			}
			else{
				stopButton.setVisibility(View.VISIBLE);
			}
		}
		
	}

}
