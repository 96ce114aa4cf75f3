/*
 * Robolectric test of the timetable screen opened from the main menu: four service tabs, each
 * showing only its own block of the timetable page. shownTimeTable waits for the shown tab's
 * WebView to receive HTML and returns it.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.calvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest extends SiteTestCase {

	/** Waits for the shown tab's timetable and returns its HTML. */
	static String shownTimeTable(TimeTableActivity activity) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Takes the pager child at the current index, so it relies on the children being in page
		// order.
		WebView page = (WebView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.timeTable);
		// Nothing is recorded until the fragment's download finishes and it calls
		// loadDataWithBaseURL.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void menuItemOpensFourTabsEachShowingItsService() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.time_table);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TimeTableActivity.class.getName(), intent.getComponent().getClassName());

		TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("KIA Services", pager.getAdapter().getPageTitle(3));
		String general = shownTimeTable(activity);
		// The data starts with the chosen element's own tag, which shows that only that element is
		// loaded, not the whole page.
		assertTrue(general.startsWith("<div id=\"block-system-main\">"));
		assertTrue(general.contains("General Services") && general.contains("<td>335E</td>"));
		// The AC route must not appear in the general tab.
		assertTrue(!general.contains("V-335E"));

		pager.setCurrentItem(1);
		String ac = shownTimeTable(activity);
		assertTrue(ac.contains("AC Services") && ac.contains("<td>V-335E</td>"));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
