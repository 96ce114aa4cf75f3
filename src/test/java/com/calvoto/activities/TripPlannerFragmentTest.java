/*
 * Robolectric test of the trip planner tab. It covers suggestions for the two stop fields and the
 * search button, which is enabled only when both stops are picked. It also checks the list screen
 * and URL the button opens for a direct general search and for a transit AC search.
 */
package com.calvoto.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripPlannerFragmentTest extends SiteTestCase {

	@Test
	public void picksStopsAndOpensTheDirectOrTransitList() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Fields are looked up through their parent, since the other tab also has a button1.
		View page = (View) activity.findViewById(R.id.atvFrom).getParent();
		AutoCompleteTextView from = (AutoCompleteTextView) page.findViewById(R.id.atvFrom);
		AutoCompleteTextView to = (AutoCompleteTextView) page.findViewById(R.id.atvTo);
		View button = page.findViewById(R.id.button1);

		pick(from, "xyz", "Sorry, no results found");
		// Picking the no-results row leaves the field empty.
		assertEquals("", from.getText().toString());
		pick(from, "jes", "Majestic");
		assertEquals("Majestic", from.getText().toString());
		// The button stays disabled until the destination is picked as well.
		assertFalse(button.isEnabled());
		pick(to, "k b", "Silk Board");
		assertEquals("Silk Board", to.getText().toString());
		assertTrue(button.isEnabled());

		button.performClick();
		Intent direct = shadowOf(activity).getNextStartedActivity();
		assertEquals(DirectRouteListActivity.class.getName(), direct.getComponent().getClassName());
		// Spaces in stop names are percent-encoded, as in Silk%20Board.
		assertEquals("http://www.mybmtc.com/trip-planner/Majestic%280%29/Silk%20Board%280%29/0/0/0/gns/D/0/0",
				direct.getStringExtra(DirectRouteListActivity.URL_TO_LOAD));

		RadioGroup routeType = (RadioGroup) page.findViewById(R.id.radioGroup1);
		((RadioButton) routeType.getChildAt(1)).setChecked(true);
		((RadioButton) page.findViewById(R.id.radioACBus)).setChecked(true);
		button.performClick();
		Intent transit = shadowOf(activity).getNextStartedActivity();
		assertEquals(TransitRouteListActivity.class.getName(), transit.getComponent().getClassName());
		// Choosing the second route type and AC buses switches the list to transit and changes
		// gns/D to acs/A.
		assertTrue(transit.getStringExtra(DirectRouteListActivity.URL_TO_LOAD).endsWith("/0/0/0/acs/A/0/0"));
	}
}
