// Stand-in for the city bus service's web site (http://www.mybmtc.com), which can't be reached
// here: a small HTTP server that computes the pages the app reads from the routes in routes.txt
// beside it. The app keeps its own URLs: point the JVM's http.proxyHost/http.proxyPort at this
// server and it answers the absolute URIs that the app asks for. Maps and timings are not served.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SiteStandIn implements HttpHandler {

	static final String SITE = "http://www.mybmtc.com";
	static final String TO_ICON = "<img align=\"abstop\" src=\"" + SITE + "/sites/all/images/toicon.png\" />";
	static final Map<String, String> SERVICES = Map.of("gns", "General", "acs", "AC", "vvs", "Vayu Vajra",
			"spl", "Special");

	static class Route {
		String key, number, service, fare;
		List<String> stops;

		/** The stops from a to b in the order the bus passes them. */
		List<String> between(String a, String b) {
			int i = stops.indexOf(a), j = stops.indexOf(b);
			List<String> part = new ArrayList<String>(stops.subList(Math.min(i, j), Math.max(i, j) + 1));
			if (i > j)
				Collections.reverse(part);
			return part;
		}
	}

	final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	final List<String> stops = new ArrayList<String>();

	public SiteStandIn(String data) throws IOException {
		LinkedHashSet<String> allStops = new LinkedHashSet<String>();
		for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			Route r = new Route();
			r.key = f[0];
			r.number = f[1];
			r.service = f[2];
			r.fare = f[3];
			r.stops = Arrays.asList(f[4].split(","));
			allStops.addAll(r.stops);
			routes.put(r.key, r);
		}
		stops.addAll(allStops);
	}

	/** Serves the site from the data file on a free loopback port, and returns the port. */
	public static int start(String data, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new SiteStandIn(data));
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = start("stubs/site/routes.txt", args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Site stand-in on 127.0.0.1:" + port + " (use it as http.proxyHost/http.proxyPort)");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// The path is decoded, so "Silk%20Board%280%29" reads "Silk Board(0)".
		List<String> p = Arrays.asList(exchange.getRequestURI().getPath().substring(1).split("/"));
		String body = null, type = "text/html; charset=utf-8";
		if (p.get(0).equals("busstopname") || p.get(0).equals("public")) {
			body = autocomplete(p.get(0).equals("public"), p.get(p.size() - 1));
			type = "application/json";
		} else if (p.get(0).equals("trip-planner") && p.size() > 7) {
			body = tripPlanner(p.get(1).replace("(0)", ""), p.get(2).replace("(0)", ""), p.get(6), p.get(7).equals("D"));
		} else if (p.get(0).equals("route") && p.get(1).equals("search") && routes.containsKey(p.get(3))) {
			body = routeSearch(routes.get(p.get(3)));
		} else if (p.get(0).equals("route") && p.get(1).equals("busstops")) {
			body = busStops(p.subList(2, p.size()));
		} else if (p.get(0).equals("service") && p.size() > 2 && SERVICES.containsKey(p.get(2))) {
			body = timeTable(p.get(2));
		} else if (p.get(0).equals("airportservices")) {
			body = timeTable("vvs");
		}
		byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Two characters, then a JSON array of {"key":"name"} objects whose name holds the text. */
	String autocomplete(boolean routeNumbers, String text) {
		StringBuilder json = new StringBuilder("\r\n[");
		if (routeNumbers) {
			for (Route r : routes.values())
				if (r.number.toLowerCase().contains(text.toLowerCase()))
					json.append(json.length() > 3 ? "," : "").append("{\"" + r.key + "\":\"" + r.number + "\"}");
		} else {
			for (int i = 0; i < stops.size(); i++)
				if (stops.get(i).toLowerCase().contains(text.toLowerCase()))
					json.append(json.length() > 3 ? "," : "").append("{\"" + i + "\":\"" + stops.get(i) + "\"}");
		}
		return json.append("]").toString();
	}

	/**
	 * One result cell a route of that service from one stop to the other: directly, or with one
	 * change of bus at a stop that both routes pass.
	 */
	String tripPlanner(String from, String to, String service, boolean direct) {
		StringBuilder html = new StringBuilder("<table><tr><th>#</th><th>Trip</th></tr>");
		int count = 0;
		for (Route r1 : routes.values()) {
			if (!r1.service.equals(service) || !r1.stops.contains(from))
				continue;
			if (direct) {
				// The site aligns the arrow either way; direct results take the other one.
				if (r1.stops.contains(to) && !from.equals(to))
					html.append(resultRow(++count, leg(r1, from, to, label(from + " " + TO_ICON.replace("abstop", "absmiddle") + " " + to))
							+ "<tr><td><p>" + link("schedule/" + r1.key, r1.number + "?width=600", "Timings")
							+ link("busstops/" + r1.key, path(from, to) + "/print", "Stops")
							+ link("map/" + r1.key, path(from, to) + "/print", "Map") + "</p></td></tr>"));
				continue;
			}
			for (Route r2 : routes.values()) {
				if (r2 == r1 || !r2.service.equals(service) || !r2.stops.contains(to))
					continue;
				for (String change : r1.stops) {
					if (change.equals(from) || change.equals(to) || !r2.stops.contains(change))
						continue;
					String legs = path(from, change) + "/" + r2.key + "/" + path(change, to) + "/print";
					html.append(resultRow(++count, leg(r1, from, change, label(from) + " " + TO_ICON + " " + label(change))
							+ "<tr><td>Change at " + change + "</td></tr><tr><td></td></tr>"
							+ leg(r2, change, to, label(change) + " " + TO_ICON + " " + label(to))
							+ "<tr><td></td></tr><tr><td><p>" + link("busstops/" + r1.key, legs, "Stops")
							+ link("map/" + r1.key, legs, "Map") + "</p></td></tr>"));
					break;
				}
			}
		}
		return page(html.append("</table>").toString());
	}

	static String resultRow(int number, String rows) {
		return "<tr><td>" + number + "</td><td class=\"tripplanner-bottomborder\"><table>" + rows + "</table></td></tr>";
	}

	static String leg(Route r, String from, String to, String fromTo) {
		int hops = r.between(from, to).size() - 1;
		return "<tr><td><span class=\"trip-route-label\">" + r.number + "</span>" + fromTo + "</td><td><p>"
				+ hops * 3 + " km</p><p>" + hops * 10 + " min</p><p>" + SERVICES.get(r.service)
				+ "</p><ul><li>Ordinary Fare<span>" + r.fare + "</span></li></ul></td></tr>";
	}

	static String label(String text) {
		return "<span class=\"subheader-label\">" + text + "</span>";
	}

	static String link(String what, String rest, String text) {
		return "<a href=\"" + SITE + "/route/" + what + "/" + rest + "\">" + text + "</a>";
	}

	static String path(String... stops) {
		StringBuilder path = new StringBuilder();
		for (String stop : stops)
			path.append(path.length() > 0 ? "/" : "").append(URLEncoder.encode(stop, StandardCharsets.UTF_8).replace("+", "%20"));
		return path.toString();
	}

	/** Both directions, the timings, stops and map links, and the routes that share a stop. */
	String routeSearch(Route r) {
		String first = r.stops.get(0), last = r.stops.get(r.stops.size() - 1);
		StringBuilder html = new StringBuilder(label(first + " " + TO_ICON + " " + last) + "<br>"
				+ label(last + " " + TO_ICON + " " + first) + "<table><tr><td class=\"bottomborder\"><p>"
				+ link("schedule/" + r.key, r.number + "?width=600", "Timings") + "</p><p>"
				+ link("busstops/" + r.key, "print/" + path(r.number), "Stops") + "</p><p>"
				+ link("map/" + r.key, path(first, last), "Map") + "</p></td></tr></table><ul class=\"relatedroutes\">");
		for (Route other : routes.values())
			if (other != r && !Collections.disjoint(other.stops, r.stops))
				html.append("<li>" + other.number + "</li>");
		return page(html.append("</ul>").toString());
	}

	/**
	 * "{key}/print/{number}": both directions of the route; otherwise "key/from/to" legs, one list
	 * a leg.
	 */
	String busStops(List<String> p) {
		List<String[]> legs = new ArrayList<String[]>();
		if (p.size() == 3 && p.get(1).equals("print") && routes.containsKey(p.get(0))) {
			List<String> s = routes.get(p.get(0)).stops;
			legs.add(new String[] { p.get(0), s.get(0), s.get(s.size() - 1) });
			legs.add(new String[] { p.get(0), s.get(s.size() - 1), s.get(0) });
		} else {
			for (int i = 0; i + 2 < p.size(); i += 3)
				legs.add(new String[] { p.get(i), p.get(i + 1), p.get(i + 2) });
		}
		StringBuilder html = new StringBuilder();
		for (String[] l : legs) {
			Route r = routes.get(l[0]);
			if (r == null || !r.stops.contains(l[1]) || !r.stops.contains(l[2]))
				return null;
			html.append("<table id=\"routes\"><tr><td id=\"routes-result-header\">" + r.number + " " + l[1] + " to "
					+ l[2] + "</td></tr><tr><td><table><tr><td><ul class=\"liststops\">");
			for (String stop : r.between(l[1], l[2]))
				html.append("<li><span>" + stop + "</span></li>");
			html.append("</ul></td></tr></table></td></tr></table>");
		}
		return page(html.toString());
	}

	/** The routes of one service with their ends and fares. */
	String timeTable(String service) {
		StringBuilder html = new StringBuilder("<div id=\"block-system-main\"><h2>" + SERVICES.get(service)
				+ " Services</h2><table><tr><th>Route</th><th>From</th><th>To</th><th>Fare</th></tr>");
		for (Route r : routes.values())
			if (r.service.equals(service))
				html.append("<tr><td>" + r.number + "</td><td>" + r.stops.get(0) + "</td><td>"
						+ r.stops.get(r.stops.size() - 1) + "</td><td>" + r.fare + "</td></tr>");
		return page(html.append("</table></div>").toString());
	}

	static String page(String body) {
		return "<html><head><title>BMTC</title></head><body>" + body + "</body></html>";
	}
}
