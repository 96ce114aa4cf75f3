/*
 * Robolectric tests of the main screen: its two tabs and their titles, the indicator, the custom
 * action bar text and the ad placeholder, and when the rating prompt appears across repeated
 * launches.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvoto.R;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TitlePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithTwoTabsIndicatorActionBarViewAndAd() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Trip Planner", pager.getAdapter().getPageTitle(0));
		assertEquals("Route Number", pager.getAdapter().getPageTitle(1));
		// The trip planner's from field being shown proves that tab 0 is the one on screen.
		assertTrue(activity.findViewById(R.id.atvFrom).isShown());
		assertTrue(activity.findViewById(R.id.indicator) instanceof TitlePageIndicator);
		assertEquals("Calvoto", ((TextView) activity.getSupportActionBar().getCustomView()).getText());
		// The ad stub's loadAd sets this text, so this also proves that onCreate requested an ad.
		assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText());
	}

	@Test
	public void asksForARatingOnTheEleventhStartThenCountsAgain() {
		// Each setupActivity is one full start, and Robolectric keeps the app's state across them
		// within a test, which lets the launch count build up.
		for (int i = 1; i <= 10; i++)
			Robolectric.setupActivity(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please rate this app", shadowOf(dialog).getMessage());
		// Clears the remembered dialog, so the next assert only sees what the twelfth start shows.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
