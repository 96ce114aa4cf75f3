/*
 * Shared base for the tests that need site data. startSite points HTTP at a server started from
 * routes.txt, and waitFor polls while running the main looper. The helpers open a route list, tap
 * its first row, or pick an autocomplete suggestion. Subclasses call waitFor after every action
 * that starts a download.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;

import site.SiteStandIn;

/**
 * Points the app's web requests at the site stand-in, once a JVM, and waits for the app's work on
 * other threads (AsyncTasks; Robolectric runs autocomplete filters on the main thread).
 */
public abstract class SiteTestCase {

	@BeforeClass
	public static void startSite() throws Exception {
		// A port that is already set means the server is running, so later test classes skip the
		// start.
		if (System.getProperty("http.proxyPort") == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + SiteStandIn.start("stubs/site/routes.txt", 0));
		}
	}

	/** Runs the main looper until done holds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls at most 400 times, 25 ms apart (about 10 s), before the final assert fails the
		// test.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			// Idling runs whatever the background work posted, such as onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Opens a route list on a trip-planner URL, as the trip planner's button does. */
	static Activity openList(Class<? extends Activity> list, String url) {
		// Both list screens read the URL under DirectRouteListActivity's key.
		return Robolectric.buildActivity(list, new Intent().putExtra(DirectRouteListActivity.URL_TO_LOAD, url))
				.setup().get();
	}

	/** Opens a route list, taps its first row and returns the intent it starts. */
	static Intent tapFirstRoute(Class<? extends Activity> list, int listId, String url) throws Exception {
		Activity activity = openList(list, url);
		ListView routes = (ListView) activity.findViewById(listId);
		waitFor(() -> routes.getCount() > 0);
		// Taps row 0 with no view; the list's click listener gets position 0 and id 0.
		routes.performItemClick(null, 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Types text, waits for the site's first suggestion and picks it, as a tap on the list would. */
	static void pick(AutoCompleteTextView field, String text, String suggestion) throws Exception {
		field.setText(text);
		// Waiting for the expected first item, not just any item, avoids picking a stale
		// suggestion left from earlier text.
		waitFor(() -> field.getAdapter().getCount() > 0 && suggestion.equals(field.getAdapter().getItem(0)));
		// Robolectric's window has no focus, so the list is not shown on its own.
		field.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
	}
}
