/*
 * Fetches a stops page with jsoup and fills two lists with the stop names it finds, plus up to two
 * header labels. The URL comes from the host activity's intent. When bus_detail is true, it is
 * built from the BusNumberData extra; otherwise it is the stops URL of the route extra, read as
 * DirectRouteData or TransitRouteData according to route_type_direct. In the bus and direct cases,
 * the first list gets a wrap-content width and 5-pixel margins; the transit case keeps the
 * layout's own params. LoadWebView splits the parsed stops between the two lists by table.
 */
package com.calvoto.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvoto.R;
import com.calvoto.data.BusNumberData;
import com.calvoto.data.DirectRouteData;
import com.calvoto.data.TransitRouteData;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StopsFragment extends Fragment{
	
	BusNumberData bNumData;
	ListView busStopsList,busStopsList2;
	TextView header1,header2;
	/**
	 * list backs adapter and busStopsList; list1 backs adapter2 and busStopsList2; header gets one
	 * label per parsed table.
	 */
	ArrayList<String> list,list1,header;
	View rootView;
	SmoothProgressBar progress;
	ArrayAdapter<String> adapter,adapter2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bus_stops, container,false);
		progress = (SmoothProgressBar)rootView.findViewById(R.id.progress);
		list = new ArrayList<String>();
		list1 = new ArrayList<String>();
		header = new ArrayList<String>();
		busStopsList = (ListView)rootView.findViewById(R.id.stopsList);
		busStopsList2 = (ListView)rootView.findViewById(R.id.stopsList2);
		header1 = (TextView) rootView.findViewById(R.id.header1);
		header2 = (TextView) rootView.findViewById(R.id.header2);
		adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.route_list_item,R.id.route_label,list);
		adapter2 = new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.route_list_item,R.id.route_label,list1);
		busStopsList.setAdapter(adapter);
		busStopsList2.setAdapter(adapter2);
		if(getActivity().getIntent().getBooleanExtra("bus_detail", false)){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(5, 5, 5, 5);
			busStopsList.setLayoutParams(params);
			bNumData = (BusNumberData)getActivity().getIntent().getSerializableExtra("bus_number");
			new LoadWebView().execute("http://www.mybmtc.com/route/busstops/"+bNumData.getRoute_key()+"/print/"+bNumData.getRouteNumber());
		}
		else{
			if(getActivity().getIntent().getBooleanExtra("route_type_direct",false)){
				DirectRouteData route =  (DirectRouteData)getActivity().getIntent().getSerializableExtra("route");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(5, 5, 5, 5);
				busStopsList.setLayoutParams(params);
				new LoadWebView().execute(route.getStopsURL());
			}
			else{
				TransitRouteData route =  (TransitRouteData)getActivity().getIntent().getSerializableExtra("route");
				new LoadWebView().execute(route.getStopsURL());
			}
		}
		return rootView;
	}
	private class LoadWebView extends AsyncTask<String, Integer, Document>{

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Document doInBackground(String... urls) {
			Document doc = null;
			try {
				// With no timeout, the request waits for the server or a connection failure. An
				// IOException returns null, which leaves the lists and headers empty.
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
			int counter = 0;
			if(result!=null){
				// Each table with id routes adds one header: its first-row header cell text plus a
				// colon. For example, three tables give three headers, and the second and third
				// tables' stops are merged into list1.
				Elements temp = result.select("table#routes");
				for(Element e:temp){
					header.add(e.select("tr:first-child > td#routes-result-header").text()+":");
					Elements f = e.select("tr:nth-child(2) > td > table > tbody > tr > td > ul.liststops > li > span");
					// Stops of the first table go to the first list, all later tables to the second
					for(Element g:f){
						if(counter==0)
							list.add(g.text());
						else
							list1.add(g.text());
					}
					counter++;
				}
				adapter2.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				// Only the first two headers are shown. With a single table, header2 is left
				// untouched.
				for(int i = 0;i<2&&i<header.size();i++){
					switch(i){
					case 0:
						header1.setText(header.get(0));
						break;
					case 1:
						header2.setText(header.get(1));
						break;
					}
				}
			}
		}
		
	}

}
