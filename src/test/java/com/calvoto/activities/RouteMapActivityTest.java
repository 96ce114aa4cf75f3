/*
 * Checks that RouteMapActivity shows the map_url page unless show_timing is set, in which case it
 * shows timing_url instead, and that its up button closes it. No site is needed, because only the
 * URL handed to the WebView is compared.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteMapActivityTest {

	static RouteMapActivity open(Intent intent) {
		return Robolectric.buildActivity(RouteMapActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheMapOrTheTimingsAndItsMenuItemClosesIt() {
		Intent intent = new Intent().putExtra("map_url", "http://www.mybmtc.com/route/map/1001")
				.putExtra("timing_url", "http://www.mybmtc.com/route/schedule/1001/335E");
		RouteMapActivity map = open(intent);
		assertEquals("http://www.mybmtc.com/route/map/1001", ((WebView) map.findViewById(R.id.mapView)).getUrl());
		// putExtra changes the same intent, so the second screen gets both URLs plus the flag.
		RouteMapActivity timings = open(intent.putExtra("show_timing", true));
		assertEquals("http://www.mybmtc.com/route/schedule/1001/335E",
				((WebView) timings.findViewById(R.id.mapView)).getUrl());
		shadowOf(timings).clickMenuItem(android.R.id.home);
		assertTrue(timings.isFinishing());
	}
}
