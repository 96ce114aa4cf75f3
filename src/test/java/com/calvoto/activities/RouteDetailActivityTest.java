/*
 * Robolectric tests that reach RouteDetailActivity the way a user does, by tapping the first row
 * of a direct or transit route list served from the site started in SiteTestCase. They then check
 * the leg panels, the stop lists, the map button and map tab, and that the up button closes the
 * screen. The helpers are static, so RouteNumberSearchTest reuses them.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteDetailActivityTest extends SiteTestCase {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Activity open(Intent detail) throws Exception {
		Activity activity = Robolectric.buildActivity(RouteDetailActivity.class, detail).setup().get();
		// Stops arrive from a background download, so the first stop list must fill before any
		// text is checked.
		waitFor(() -> ((ListView) activity.findViewById(R.id.stopsList)).getCount() > 0);
		return activity;
	}

	static String stops(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		StringBuilder stops = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			stops.append(i > 0 ? "," : "").append(list.getItemAtPosition(i));
		return stops.toString();
	}

	@Test
	public void showsADirectRouteItsStopsAndMap() throws Exception {
		Activity activity = open(tapFirstRoute(DirectRouteListActivity.class, R.id.listView1,
				RouteListsTest.PLANNER + "Majestic%280%29/Marathahalli%280%29/0/0/0/gns/D/0/0"));
		assertEquals("335E", text(activity, R.id.routeNumber1));
		assertEquals("From: Majestic", text(activity, R.id.from1));
		assertEquals("Fare: 25", text(activity, R.id.fare1));
		// A direct route has one leg, so the second leg's group is present but invisible.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.second_route_group).getVisibility());
		assertEquals("335E Majestic to Marathahalli:", text(activity, R.id.header1));
		assertEquals("Majestic,Corporation,Domlur,Marathahalli", stops(activity, R.id.stopsList));

		activity.findViewById(R.id.button1).performClick();
		// getNextStartedActivity records the intent without actually starting the map screen.
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(RouteMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("http://www.mybmtc.com/route/map/1001/Majestic/Marathahalli", map.getStringExtra("map_url"));
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		// Idling runs the page change, so the map tab's fragment is created and loads its URL.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("http://www.mybmtc.com/route/map/1001/Majestic/Marathahalli",
				((WebView) activity.findViewById(R.id.mapView)).getUrl());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsBothLegsOfATransitTripAndTheirStops() throws Exception {
		Activity activity = open(tapFirstRoute(TransitRouteListActivity.class, R.id.listView_transit,
				RouteListsTest.PLANNER + "Majestic%280%29/Silk%20Board%280%29/0/0/0/gns/A/0/0"));
		assertEquals("335E", text(activity, R.id.routeNumber1));
		assertEquals("500D", text(activity, R.id.routeNumber2));
		assertEquals("To: Silk Board", text(activity, R.id.to2));
		assertEquals("Fare: 22", text(activity, R.id.fare2));
		assertEquals("500D Marathahalli to Silk Board:", text(activity, R.id.header2));
		assertEquals("Majestic,Corporation,Domlur,Marathahalli", stops(activity, R.id.stopsList));
		// The second leg has its own list, stopsList2, which starts where the first leg ends.
		assertEquals("Marathahalli,Silk Board", stops(activity, R.id.stopsList2));

		activity.findViewById(R.id.button2).performClick();
		// For a transit trip, the map URL joins both legs' keys and stops in one path.
		assertEquals("http://www.mybmtc.com/route/map/1001/Majestic/Marathahalli/1002/Marathahalli/Silk%20Board",
				shadowOf(activity).getNextStartedActivity().getStringExtra("map_url"));
	}
}
