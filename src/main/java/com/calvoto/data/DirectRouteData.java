/*
 * A serializable bean for one bus leg, sent to RouteDetailActivity as the "route" extra. Every
 * value is kept as a display string rather than a number, and the setters do no checks.
 */
package com.calvoto.data;

import java.io.Serializable;

/**
 * Holds one bus route between two stops as parsed from a trip-planner result cell.
 */
public class DirectRouteData implements Serializable {

	/**
	 * Changing this makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 4630219125812036583L;
	String routeNumber;
	String from;
	String to;
	/**
	 * Kept with its unit, as in "9 km"; time likewise holds a value such as "30 min".
	 */
	String distance;
	String time;
	/**
	 * The fare without a currency, as in "25".
	 */
	String fare;
	/**
	 * A service name such as "General".
	 */
	String serviceType;
	/**
	 * mapURL and stopsURL hold full absolute addresses, not paths.
	 */
	String mapURL;
	String stopsURL;
	String timingsURL;
	String route_key;

	public String getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(String routeNumber) {
		this.routeNumber = routeNumber;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFare() {
		return fare;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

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

	public void setTimingsURL(String timingsURL) {
		this.timingsURL = timingsURL;
	}

	public void setRoute_key(String route_key) {
		this.route_key = route_key;
	}
}
