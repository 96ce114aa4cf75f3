/*
 * Builds a trip-planner query URL from two place fields and two radio groups, then opens either
 * the direct or the transit result list with it. Both place fields share one autocomplete adapter.
 * Picking a real suggestion in one field enables the search button once the other field has text,
 * while picking the "no results" entry clears that field.
 */
package com.calvoto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.calvoto.R;
import com.calvoto.adapters.PlacesAutoCompleteAdapter;

public class TripPlannerFragment extends Fragment {

	/**
	 * These are URL pieces: the site, then the planner path, then the places, then a service
	 * segment, and last a route-type segment.
	 */
	static String SITE = "http://www.mybmtc.com", TRIP_PLANNER = "/trip-planner", DIRECT_ROUTE = "D/0/0",
			TRANSIT_ROUTE = "A/0/0", GEN_SERVICE = "/0/0/0/gns/", AC_SERVICE = "/0/0/0/acs/", VV_SERVICE = "/0/0/0/vvs/";
	View rootView;
	AutoCompleteTextView atvFrom, atvTo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.trip_planner, container, false);

		final Button btn1 = (Button) this.rootView.findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RadioGroup group1 = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
				int routeTypeId = group1.getCheckedRadioButtonId();

				RadioGroup group2 = (RadioGroup) rootView.findViewById(R.id.radioGroup2);
				int serviceTypeId = group2.getCheckedRadioButtonId();

				// Only spaces and square brackets are percent-escaped; every other character
				// passes through unchanged, e.g. "Stop [A]" becomes "Stop%20%5BA%5D".
				String from = atvFrom.getText().toString().replace(" ", "%20").replace("[", "%5B")
						.replace("]", "%5D");
				String to = atvTo.getText().toString().replace(" ", "%20").replace("[", "%5B").replace("]", "%5D");

				// Each place is followed by a percent-escaped "(0)".
				String urlToLoad = SITE + TRIP_PLANNER + "/" + from + "%280%29" + "/" + to + "%280%29";

				// If no service button is checked, no service segment is added and the route-type
				// segment follows the destination directly.
				if (serviceTypeId == R.id.radioGeneral) {
					urlToLoad += GEN_SERVICE;
				} else if (serviceTypeId == R.id.radioACBus) {
					urlToLoad += AC_SERVICE;
				} else if (serviceTypeId == R.id.radioVV) {
					urlToLoad += VV_SERVICE;
				}

				Intent i;
				// Any selection other than radioDirect, including none at all, opens the transit
				// list.
				if (routeTypeId == R.id.radioDirect) {
					urlToLoad += DIRECT_ROUTE;
					i = new Intent(getActivity().getApplicationContext(), DirectRouteListActivity.class);
				} else {
					urlToLoad += TRANSIT_ROUTE;
					i = new Intent(getActivity().getApplicationContext(), TransitRouteListActivity.class);
				}

				i.putExtra(DirectRouteListActivity.URL_TO_LOAD, urlToLoad);
				startActivity(i);
			}
		});

		atvFrom = (AutoCompleteTextView) this.rootView.findViewById(R.id.atvFrom);
		// Suggestions appear only after three characters are typed.
		atvFrom.setThreshold(3);
		final PlacesAutoCompleteAdapter placesAdapter = new PlacesAutoCompleteAdapter(getActivity()
				.getApplicationContext(), R.layout.suggestion_item, PlacesAutoCompleteAdapter.PLACES);
		atvFrom.setAdapter(placesAdapter);
		atvFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String route = placesAdapter.getItem(position);
				// matches takes a regex, but the phrase has no special characters, so this acts as
				// an exact comparison; enabling also requires the other field to be non-empty.
				if (!route.matches("Sorry, no results found") && atvTo.length() != 0) {
					btn1.setEnabled(true);
				} else if (route.matches("Sorry, no results found")) {
					atvFrom.setText("");
				}
			}
		});

		atvTo = (AutoCompleteTextView) this.rootView.findViewById(R.id.atvTo);
		atvTo.setThreshold(3);
		atvTo.setAdapter(placesAdapter);
		atvTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String route = placesAdapter.getItem(position);
				if (!route.matches("Sorry, no results found") && atvFrom.length() != 0) {
					btn1.setEnabled(true);
				} else if (route.matches("Sorry, no results found")) {
					atvTo.setText("");
				}
			}
		});

		return this.rootView;
	}

	public void onClick(View button) {
	}
}
