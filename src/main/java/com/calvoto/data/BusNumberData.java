/*
 * A serializable bean carried between screens as the "bus_number" extra; its fields are plain
 * strings with getters and setters and no checks on their values.
 */
package com.calvoto.data;

import java.io.Serializable;

/**
 * Holds a route number picked in the route-number search, with its key and the links and route
 * text that its route page gives.
 */
public class BusNumberData implements Serializable {

	/**
	 * Changing this makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -5293571480263551108L;
	String routeNumber;
	/**
	 * The route's key on the site, such as "1002" for route 500D in the tests.
	 */
	String route_key;
	String mapURL;
	String timingURL;
	String detailRoute;

	public String getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(String routeNumber) {
		this.routeNumber = routeNumber;
	}

	public String getRoute_key() {
		return route_key;
	}

	public void setRoute_key(String route_key) {
		this.route_key = route_key;
	}

	public String getMapURL() {
		return mapURL;
	}

	public void setMapURL(String mapURL) {
		this.mapURL = mapURL;
	}

	public String getTimingURL() {
		return timingURL;
	}

	public void setTimingURL(String timingURL) {
		this.timingURL = timingURL;
	}

	public void setDetailRoute(String detailRoute) {
		this.detailRoute = detailRoute;
	}
}
