package com.calvoto.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;

import site.SiteStandIn;

/**
 * Points the app's web requests at the site stand-in, once a JVM, and waits for the app's work on
 * other threads (AsyncTasks, autocomplete filters).
 */
public abstract class SiteTestCase {

	@BeforeClass
	public static void startSite() throws Exception {
		if (System.getProperty("http.proxyPort") == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + SiteStandIn.start("stubs/site/routes.txt", 0));
		}
	}

	/** Runs the main looper until done holds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Types text and picks the first suggestion that the site gives, as a tap on the list would. */
	static void pick(final AutoCompleteTextView field, String text) throws Exception {
		field.requestFocus();
		field.setText(text);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return field.isPopupShowing() && field.getAdapter().getCount() > 0;
			}
		});
		field.setListSelection(0);
		field.performCompletion();
	}
}
