/*
 * Robolectric tests of the direct and transit route lists, each opened on a trip-planner URL as
 * the planner's button would open it. They check what a tapped row puts in the intent for
 * RouteDetailActivity, the single placeholder row shown when no route of that service runs, and
 * the empty list left when the page cannot be read.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvoto.R;
import com.calvoto.data.DirectRouteData;
import com.calvoto.data.TransitRouteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteListsTest extends SiteTestCase {

	/**
	 * Base of every list URL; the rest names both stops, the service, and at "D" or "A" the list
	 * type, as the URLs in TripPlannerFragmentTest show.
	 */
	static String PLANNER = "http://www.mybmtc.com/trip-planner/";

	@Test
	public void directListOpensTheRouteDetailWithItsRow() throws Exception {
		Intent detail = tapFirstRoute(DirectRouteListActivity.class, R.id.listView1,
				PLANNER + "Majestic%280%29/Marathahalli%280%29/0/0/0/gns/D/0/0");
		assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Defaults to false, so only a flag that is really set to true passes.
		assertTrue(detail.getBooleanExtra("route_type_direct", false));
		DirectRouteData route = (DirectRouteData) detail.getSerializableExtra("route");
		assertEquals("335E", route.getRouteNumber());
		assertEquals("Majestic", route.getFrom());
		assertEquals("Marathahalli", route.getTo());
		assertEquals("9 km", route.getDistance());
		assertEquals("30 min", route.getTime());
		assertEquals("25", route.getFare());
		assertEquals("General", route.getServiceType());
		assertEquals("http://www.mybmtc.com/route/map/1001/Majestic/Marathahalli", route.getMapURL());
		assertEquals("http://www.mybmtc.com/route/busstops/1001/Majestic/Marathahalli", route.getStopsURL());
	}

	@Test
	public void directListSaysNoRoutesFoundWhenNoneOfThatServiceRuns() throws Exception {
		Activity activity = openList(DirectRouteListActivity.class,
				PLANNER + "Majestic%280%29/Silk%20Board%280%29/0/0/0/gns/D/0/0");
		ListView routes = (ListView) activity.findViewById(R.id.listView1);
		waitFor(() -> routes.getCount() > 0);
		assertEquals(1, routes.getCount());
		assertEquals("No Routes Found", routes.getItemAtPosition(0));
		// Tapping the placeholder row must start nothing.
		routes.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void transitListStaysEmptyWhenThePageCannotBeRead() throws Exception {
		Activity activity = openList(TransitRouteListActivity.class, PLANNER + "unknown");
		// There is no row to wait for here, so the hidden progress bar marks the end of the load.
		waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);
		assertEquals(0, ((ListView) activity.findViewById(R.id.listView_transit)).getCount());
	}

	@Test
	public void transitListOpensTheRouteDetailWithBothLegs() throws Exception {
		Intent detail = tapFirstRoute(TransitRouteListActivity.class, R.id.listView_transit,
				PLANNER + "Majestic%280%29/Silk%20Board%280%29/0/0/0/gns/A/0/0");
		assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Defaults to true, so a missing flag would also fail this assert.
		assertFalse(detail.getBooleanExtra("route_type_direct", true));
		TransitRouteData trip = (TransitRouteData) detail.getSerializableExtra("route");
		assertEquals("335E", trip.getRoute1().getRouteNumber());
		assertEquals("Marathahalli", trip.getRoute1().getTo());
		assertEquals("25", trip.getRoute1().getFare());
		assertEquals("500D", trip.getRoute2().getRouteNumber());
		assertEquals("Marathahalli", trip.getRoute2().getFrom());
		assertEquals("Silk Board", trip.getRoute2().getTo());
		assertEquals("22", trip.getRoute2().getFare());
		// The trip's stops URL covers both legs, with the space in the second stop name encoded as
		// %20.
		assertEquals("http://www.mybmtc.com/route/busstops/1001/Majestic/Marathahalli/1002/Marathahalli/Silk%20Board",
				trip.getStopsURL());
	}
}
