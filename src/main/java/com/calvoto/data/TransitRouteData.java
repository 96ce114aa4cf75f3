/*
 * Holds two DirectRouteData values plus a map address and a stops address behind plain getters and
 * setters; being Serializable, writing it requires any non-null DirectRouteData it holds to be
 * serializable too.
 */
package com.calvoto.data;

import java.io.Serializable;

public class TransitRouteData implements Serializable {

	/**
	 * A fixed version id keeps stored instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -1972098313478374230L;
	DirectRouteData route1;
	DirectRouteData route2;
	String mapURL;
	String stopsURL;

	public String getMapURL() {
		return mapURL;
	}

	public void setMapURL(String mapURL) {
		this.mapURL = mapURL;
	}

	public String getStopsURL() {
		return stopsURL;
	}

	public void setStopsURL(String stopsURL) {
		this.stopsURL = stopsURL;
	}

	public DirectRouteData getRoute1() {
		return route1;
	}

	public void setRoute1(DirectRouteData route1) {
		this.route1 = route1;
	}

	public DirectRouteData getRoute2() {
		return route2;
	}

	public void setRoute2(DirectRouteData route2) {
		this.route2 = route2;
	}
}
