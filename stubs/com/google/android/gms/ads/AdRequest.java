// Stand-in for the ad service's request (Google Mobile Ads): an empty request and its builder.
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * Unlike the Google Mobile Ads builder, this one takes no settings.
	 */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
