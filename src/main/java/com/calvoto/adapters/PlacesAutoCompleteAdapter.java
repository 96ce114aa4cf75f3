package com.calvoto.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Backs both autocomplete modes; the type passed in picks which endpoint the lookups query.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
	

	String url;
	

	static String PLACES_URL = "http://www.mybmtc.com/busstopname/autocomplete/";
	static String ROUTES_URL = "http://www.mybmtc.com/public/route/autocomplete/";
	public static int PLACES = 99;
	public static int ROUTES = 109;
	private ArrayList<String> resultList;
	private ArrayList<String> resultKeys;

	public PlacesAutoCompleteAdapter(Context context, int textViewResourceId
					, int type) {
		super(context, textViewResourceId);
		// Any type other than PLACES, not just ROUTES, selects the routes endpoint.
		if(type == PLACES)
		{
			url = PLACES_URL;
		}
		else
		{
			url = ROUTES_URL;
		}
	}
	
	


	@Override
	public int getCount() {
		// No results yet, or the last lookup failed
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public String getItem(int index) {
		return resultList.get(index);
	}
	
	/**
	 * Indexes line up with getItem, except after an empty lookup: the "no results" message has no
	 * key.
	 */
	public String getKey(int index) {
		return resultKeys.get(index);
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// Filter runs this on a worker thread; the lists are only handed on, and
				// publishResults replaces them on the UI thread.
				if (constraint != null) {
					// Retrieve the autocomplete results.
					ArrayList<String> keys = new ArrayList<String>();
					ArrayList<String> list = autoComplete(constraint.toString(), keys);
					
					// Assign the data to the FilterResults
					if (list != null) {
						filterResults.values = Pair.create(list, keys);
						filterResults.count = list.size();
					}
				}
				return filterResults;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				Pair<ArrayList<String>, ArrayList<String>> lists = (Pair<ArrayList<String>, ArrayList<String>>) results.values;
				resultList = lists == null ? null : lists.first;
				resultKeys = lists == null ? null : lists.second;
				// The "no results" message counts as one entry, so it is shown rather than
				// invalidating the list.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				}
				else {
					notifyDataSetInvalidated();
				}
			}};
		return filter;
	}
	
	/**
	 * Returns null on URL or connection errors. On a JSON error it returns null or the entries
	 * added so far. The keys are added to resultKeys.
	 */
	@SuppressLint("NewApi")
	private ArrayList<String> autoComplete(String input, ArrayList<String> resultKeys) {
		ArrayList<String> resultList = null;
		
		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			// Create a URL connection and attempt to retrieve autocomplete results from the given stream.
			URL url = new URL(this.url + Uri.encode(input));

			conn = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(conn.getInputStream());
			
			// Read the response.
			int read;
			char[] buff = new char[1024];
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e("something", "Error processing Places API URL", e);
			return resultList;
		} catch (IOException e) {
			Log.e("something", "Error connecting to Places API", e);
			return resultList;
		} finally {
			// The finally block runs before the early returns in the catch blocks, so the
			// connection is always released.
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		try {
			// Create a JSON object hierarchy from the results (skipping the first two characters of the response).
			JSONArray predsJsonArray = new JSONArray(jsonResults.toString().substring(2));

			// Extract the Place descriptions from the results.
			resultList = new ArrayList<String>(predsJsonArray.length());
			
			// Send a "no results" message if nothing was found
			if(predsJsonArray.length() == 0)
			{
				resultList.add("Sorry, no results found");
			}
			else
			{
				// Extract the keys and values from the JSONArray
				for (int i = 0; i < predsJsonArray.length(); i++) {
					// One entry per key in each object, with key and value added together so
					// indexes match. For example, [{"12":"A"},{"34":"B","56":"C"}] gives three
					// entries.
					Iterator<String> temp = predsJsonArray.getJSONObject(i).keys();
					while(temp.hasNext()) {
						String key = temp.next();
						resultKeys.add(key);
						resultList.add(predsJsonArray.getJSONObject(i).getString(key));
					}
				}
			}
		} catch (JSONException e) {
			Log.e("something", "Cannot process JSON results", e);
		}
		
		return resultList;
	}
}
