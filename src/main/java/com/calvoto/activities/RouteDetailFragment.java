/*
 * Shows one or two legs of a bus route chosen on a previous screen. onCreateView looks up the
 * views of both groups, then reads the host activity's intent. With route_type_direct true, the
 * "route" extra is a DirectRouteData shown in the first group only; otherwise it is a
 * TransitRouteData whose two legs fill both groups. In each case one map button is revealed and
 * opens RouteMapActivity with that data's map link.
 */
package com.calvoto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvoto.R;
import com.calvoto.data.DirectRouteData;
import com.calvoto.data.TransitRouteData;

public class RouteDetailFragment extends Fragment{

	View rootView;
	TextView routeNumber1;
	TextView from1;
	TextView to1;
	TextView distance1;
	TextView time1;
	TextView fare1;
	TextView serviceType1;	
	
	TextView routeNumber2;
	TextView from2;
	TextView to2;
	TextView distance2;
	TextView time2;
	TextView fare2;
	TextView serviceType2;
	Button mapsButton1;
	Button mapsButton2;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
				
		
		rootView = inflater.inflate(R.layout.route_detail, container, false);
		
		routeNumber1 = (TextView)rootView.findViewById(R.id.routeNumber1);
		from1 = (TextView)rootView.findViewById(R.id.from1);
		to1 = (TextView)rootView.findViewById(R.id.to1);
		distance1 = (TextView)rootView.findViewById(R.id.distance1);
		time1 = (TextView)rootView.findViewById(R.id.time1);
		fare1 = (TextView)rootView.findViewById(R.id.fare1);
		serviceType1 = (TextView)rootView.findViewById(R.id.serviceType1);
		
		routeNumber2 = (TextView)rootView.findViewById(R.id.routeNumber2);
		from2 = (TextView)rootView.findViewById(R.id.from2);
		to2 = (TextView)rootView.findViewById(R.id.to2);
		distance2 = (TextView)rootView.findViewById(R.id.distance2);
		time2 = (TextView)rootView.findViewById(R.id.time2);
		fare2 = (TextView)rootView.findViewById(R.id.fare2);
		serviceType2 = (TextView)rootView.findViewById(R.id.serviceType2);
		
		// The flag defaults to false, so an intent without it is treated as a transit route and
		// the extra is cast to TransitRouteData.
		if(getActivity().getIntent().getBooleanExtra("route_type_direct",false)){
			final DirectRouteData data = (DirectRouteData)getActivity().getIntent().getSerializableExtra("route");
			// INVISIBLE hides the second group but keeps its space in the layout, unlike GONE.
			rootView.findViewById(R.id.second_route_group).setVisibility(View.INVISIBLE);
			routeNumber1.setText(data.getRouteNumber());
			from1.setText("From: "+data.getFrom());		
			to1.setText("To: "+data.getTo());
			distance1.setText(data.getDistance());
			time1.setText(data.getTime());
			fare1.setText("Fare: "+data.getFare());
			serviceType1.setText(data.getServiceType());
			// Only the first map button is looked up and shown for a direct route.
			mapsButton1 = (Button)rootView.findViewById(R.id.button1);
			mapsButton1.setVisibility(View.VISIBLE);
			mapsButton1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), RouteMapActivity.class);
					// data is final so the listener can capture it; the link is read when the
					// button is clicked.
					i.putExtra("map_url", data.getMapURL());
					startActivity(i);
					
				}
			});
			
		}else {
			final TransitRouteData data = (TransitRouteData)getActivity().getIntent().getSerializableExtra("route");
			// Leg one fills the first group and leg two the second, with the same label prefixes
			// as in the direct case.
			routeNumber1.setText(data.getRoute1().getRouteNumber());
			from1.setText("From: "+data.getRoute1().getFrom());		
			to1.setText("To: "+data.getRoute1().getTo());
			distance1.setText(data.getRoute1().getDistance());
			time1.setText(data.getRoute1().getTime());
			fare1.setText("Fare: "+data.getRoute1().getFare());
			serviceType1.setText(data.getRoute1().getServiceType());
			
			routeNumber2.setText(data.getRoute2().getRouteNumber());
			from2.setText("From: "+data.getRoute2().getFrom());		
			to2.setText("To: "+data.getRoute2().getTo());
			distance2.setText(data.getRoute2().getDistance());
			time2.setText(data.getRoute2().getTime());
			fare2.setText("Fare: "+data.getRoute2().getFare());
			serviceType2.setText(data.getRoute2().getServiceType());
			// Only the second button is revealed here; mapsButton1 stays unassigned on this path.
			mapsButton2 = (Button) rootView.findViewById(R.id.button2);
			mapsButton2.setVisibility(View.VISIBLE);
			mapsButton2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), RouteMapActivity.class);
					// The link comes from the TransitRouteData as a whole, not from either leg.
					i.putExtra("map_url", data.getMapURL());			
					startActivity(i);
				}
			});
		}				
		return rootView;
	}
	

}
