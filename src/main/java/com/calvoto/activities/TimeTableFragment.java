/*
 * Shows one timetable page in a WebView. The owner sets url and elementToLoad, and onCreateView
 * then starts LoadWebView, which downloads the page off the main thread with Jsoup and loads only
 * that element's HTML. Both setters must run before the view is created, because the task reads
 * the fields when it starts and when it finishes.
 */
package com.calvoto.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvoto.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * One timetable tab: fetches the page at url and shows the element whose id is elementToLoad.
 */
public class TimeTableFragment extends Fragment {

	String url;
	String elementToLoad;
	View rootView;
	WebView timeTable;
	SmoothProgressBar progress;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setElementToLoad(String elementToLoad) {
		this.elementToLoad = elementToLoad;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.time_table, container, false);
		progress = (SmoothProgressBar) rootView.findViewById(R.id.progress);
		timeTable = (WebView) rootView.findViewById(R.id.timeTable);
		// A new download starts each time the view is rebuilt, for example when the pager
		// recreates this page.
		new LoadWebView().execute(url);
		return rootView;
	}

	private class LoadWebView extends AsyncTask<String, Integer, Document> {

		@Override
		protected void onPreExecute() {
			progress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Document doInBackground(String... urls) {
			Document doc = null;
			try {
				// A timeout of 0 tells Jsoup to wait without limit.
				doc = Jsoup.connect(urls[0]).timeout(0).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returns null after an IOException, which onPostExecute takes as nothing to show.
			return doc;
		}

		@Override
		protected void onPostExecute(Document result) {
			super.onPostExecute(result);
			progress.setVisibility(View.INVISIBLE);
			if (result != null) {
				// The page URL is the base, so relative links and images in the element still
				// resolve.
				timeTable.loadDataWithBaseURL(url, result.getElementById(elementToLoad).outerHtml(),
						"text/html", "utf-8", null);
			}
		}
	}
}
