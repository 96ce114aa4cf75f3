/*
 * Robolectric tests of the route-number search: picking a route in the main screen's second tab,
 * the intent that opens BusNumberDetailActivity, the stop list the stops button shows, and the
 * detail screen's text, buttons and map tab. Site data comes from the server started in
 * SiteTestCase.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.calvoto.R;
import com.calvoto.data.BusNumberData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteNumberSearchTest extends SiteTestCase {

	/** Picks route 500D in the main screen's second tab and opens its details. */
	static Intent searchAndOpenDetails(MainActivity activity) throws Exception {
		// Both tabs have a button1, so lookups go through the search field's parent to reach this
		// tab's button.
		View page = (View) activity.findViewById(R.id.atvRoute).getParent();
		AutoCompleteTextView route = (AutoCompleteTextView) page.findViewById(R.id.atvRoute);
		// Picking the no-results suggestion must clear the field and keep both buttons off, which
		// the asserts below check.
		pick(route, "zz", "Sorry, no results found");
		assertEquals("", route.getText().toString());
		assertFalse(page.findViewById(R.id.button1).isEnabled());
		assertFalse(page.findViewById(R.id.stopsBtn).isEnabled());
		pick(route, "500", "500D");
		page.findViewById(R.id.button1).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void picksARouteNumberOpensItsDetailsAndListsItsStops() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent details = searchAndOpenDetails(activity);
		assertEquals(BusNumberDetailActivity.class.getName(), details.getComponent().getClassName());
		assertTrue(details.getBooleanExtra("bus_detail", false));
		BusNumberData route = (BusNumberData) details.getSerializableExtra("bus_number");
		assertEquals("500D", route.getRouteNumber());
		// The route's key on the site, which also appears in the detail URLs below.
		assertEquals("1002", route.getRoute_key());

		// The stops button is clicked on the main screen, and its list fills from a background
		// load.
		activity.findViewById(R.id.stopsBtn).performClick();
		ListView stops = (ListView) activity.findViewById(R.id.stopsListInRouteDetail);
		waitFor(() -> stops.getCount() > 0);
		assertEquals(8, stops.getCount());
		assertEquals("Hebbal", stops.getItemAtPosition(0));
		// The first and last stops match because the list covers the route there and back.
		assertEquals("Hebbal", stops.getItemAtPosition(7));
	}

	@Test
	public void busNumberDetailShowsTheRouteStopsAndMap() throws Exception {
		Intent intent = searchAndOpenDetails(Robolectric.setupActivity(MainActivity.class));
		// The intent from the search is fed straight into the detail screen.
		Activity activity = Robolectric.buildActivity(BusNumberDetailActivity.class, intent).setup().get();
		// Both the route text and the return-leg stops load in the background, so the test waits
		// for both.
		waitFor(() -> activity.findViewById(R.id.details).getVisibility() == View.VISIBLE
				&& ((ListView) activity.findViewById(R.id.stopsList2)).getCount() > 0);
		assertEquals("Hebbal to Banashankari\n and \nBanashankari to Hebbal",
				RouteDetailActivityTest.text(activity, R.id.details));
		// Kept exactly as the screen shows it, trailing comma and space included.
		assertEquals("335E, V-335E, V-500D, KIAS-9, KIAS-5, BIG-10, ", RouteDetailActivityTest.text(activity, R.id.alternatives));
		assertEquals("500D Banashankari to Hebbal:", RouteDetailActivityTest.text(activity, R.id.header2));
		assertEquals("Banashankari,Silk Board,Marathahalli,Hebbal",
				RouteDetailActivityTest.stops(activity, R.id.stopsList2));

		activity.findViewById(R.id.map_button).performClick();
		assertEquals("http://www.mybmtc.com/route/map/1002/Hebbal/Banashankari",
				shadowOf(activity).getNextStartedActivity().getStringExtra("map_url"));
		activity.findViewById(R.id.timings_button).performClick();
		Intent timings = shadowOf(activity).getNextStartedActivity();
		assertTrue(timings.getBooleanExtra("show_timing", false));
		// The timings URL carries a width query that the map URL does not.
		assertEquals("http://www.mybmtc.com/route/schedule/1002/500D?width=600", timings.getStringExtra("timing_url"));

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(activity.getMainLooper()).idle();
		// The map page in tab 2 loads a different address from the one the map button sends.
		assertEquals("http://www.mybmtc.com/tripplanner/route/location_via/1002/0/0/U/0/",
				((WebView) activity.findViewById(R.id.mapView)).getUrl());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
