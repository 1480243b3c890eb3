// Replacement server: Google web services in Google's JSON shapes over the seed gazetteer (geocoding, place
// autocomplete/details/text search) and straight-line geometry (directions, distance matrix); OAuth userinfo.
package stubserver;

import static stubserver.Json.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GoogleRoutes implements Routes {
    /** Average speed used for every duration, km/h. */
    static final double SPEED_KMH = 24;
    private static final double NEAR_KM = 50;

    @Override
    public Object handle(Req req) {
        switch (req.path) {
            case "/maps/api/geocode/json": return geocode(req);
            case "/maps/api/directions/json": return directions(req);
            case "/maps/api/distancematrix/json": return matrix(req);
            case "/maps/api/place/autocomplete/json": return autocomplete(req);
            case "/maps/api/place/details/json": return details(req);
            case "/maps/api/place/textsearch/json": return textSearch(req);
            case "/oauth2/v1/userinfo": case "/oauth2/v2/userinfo": return userinfo(req);
            default: return null;
        }
    }

    // ---- geometry ----

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whole minutes to drive that far, at least 1. */
    static int minutes(double km) {
        return Math.max(1, (int) Math.round(km / SPEED_KMH * 60));
    }

    static String kmText(double km) {
        return String.format(Locale.ROOT, "%,.1f km", km);
    }

    static String minText(int min) {
        String mins = (min % 60) + (min % 60 == 1 ? " min" : " mins");
        if (min < 60) return mins;
        String hours = (min / 60) + (min < 120 ? " hour" : " hours");
        return min % 60 == 0 ? hours : hours + " " + mins;
    }

    /** Google's encoded polyline of the points (lat, lng pairs). */
    static String polyline(double... pts) {
        StringBuilder b = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            long lat = Math.round(pts[i] * 1e5), lng = Math.round(pts[i + 1] * 1e5);
            enc(lat - pLat, b);
            enc(lng - pLng, b);
            pLat = lat;
            pLng = lng;
        }
        return b.toString();
    }

    private static void enc(long v, StringBuilder b) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            b.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        b.append((char) (v + 63));
    }

    // ---- gazetteer ----

    /** The seed place nearest to the point within NEAR_KM, or null. */
    static String[] nearestPlace(double lat, double lng) {
        String[] best = null;
        double bestKm = NEAR_KM;
        for (String[] p : Seed.rows("place")) {
            double d = km(lat, lng, Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            if (d < bestKm) {
                bestKm = d;
                best = p;
            }
        }
        return best;
    }

    /** Places whose name contains the text (case-insensitive), those starting with it first. */
    static List<String[]> search(String text) {
        String t = text.trim().toLowerCase(Locale.ROOT);
        List<String[]> first = new ArrayList<>(), rest = new ArrayList<>();
        if (t.isEmpty()) return first;
        for (String[] p : Seed.rows("place")) {
            String n = p[0].toLowerCase(Locale.ROOT);
            if (n.startsWith(t) || p[1].toLowerCase(Locale.ROOT).startsWith(t)) first.add(p);
            else if (n.contains(t)) rest.add(p);
        }
        first.addAll(rest);
        return first;
    }

    /** "lat,lng" or a place name; null when neither. */
    static double[] point(String s) {
        String[] f = s.split(",");
        if (f.length == 2) {
            try {
                return new double[] {Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())};
            } catch (NumberFormatException notNumbers) {
                // a place name
            }
        }
        List<String[]> found = search(s.split(",")[0]);
        return found.isEmpty() ? null : new double[] {Double.parseDouble(found.get(0)[3]), Double.parseDouble(found.get(0)[4])};
    }

    static String placeId(String[] p) {
        return "place-" + Seed.rows("place").stream().map(r -> r[0]).toList().indexOf(p[0]);
    }

    private static Map<String, Object> component(String name, String shortName, String... types) {
        return map("long_name", name, "short_name", shortName, "types", List.of((Object[]) types));
    }

    static Map<String, Object> result(String[] p) {
        String[] parts = p[0].split(",\\s*");
        List<Object> comps = new ArrayList<>();
        comps.add(component(p[1], p[1], "sublocality", "sublocality_level_1", "political"));
        if (parts.length > 1) comps.add(component(parts[1], parts[1], "locality", "political"));
        if (parts.length > 2) comps.add(component(parts[2], parts[2], "administrative_area_level_1", "political"));
        if (parts.length > 3) comps.add(component(parts[3], parts[3].substring(0, 2).toUpperCase(Locale.ROOT), "country", "political"));
        comps.add(component(p[2], p[2], "postal_code"));
        Map<String, Object> loc = map("lat", Double.parseDouble(p[3]), "lng", Double.parseDouble(p[4]));
        return map("address_components", comps, "formatted_address", p[0] + " " + p[2], "name", p[1],
                "geometry", map("location", loc, "location_type", "APPROXIMATE"), "place_id", placeId(p),
                "types", List.of("sublocality", "political"));
    }

    private Object geocode(Req req) {
        List<Object> results = new ArrayList<>();
        if (!req.p("latlng").isEmpty()) {
            String[] f = req.p("latlng").split(",");
            // Reverse geocoding gives at most the one nearest seed place within NEAR_KM, where
            // Google lists several results from street address up to country.
            String[] p = f.length == 2 ? nearestPlace(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())) : null;
            if (p != null) results.add(result(p));
        } else {
            // Only the text before the first comma is searched, not the whole address as Google
            // geocodes it.
            for (String[] p : search(req.p("address").split(",")[0])) results.add(result(p));
        }
        return map("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private static String address(double[] pt) {
        String[] p = nearestPlace(pt[0], pt[1]);
        return p != null ? p[0] : String.format(Locale.ROOT, "%.5f,%.5f", pt[0], pt[1]);
    }

    private Object directions(Req req) {
        // Only origin and destination are read; waypoints, mode and alternatives are ignored and
        // one route is always given.
        double[] a = point(req.p("origin")), b = point(req.p("destination"));
        if (a == null || b == null) return map("routes", List.of(), "status", "NOT_FOUND");
        double km = km(a[0], a[1], b[0], b[1]);
        int min = minutes(km);
        Map<String, Object> start = map("lat", a[0], "lng", a[1]), end = map("lat", b[0], "lng", b[1]);
        Map<String, Object> distance = map("text", kmText(km), "value", Math.round(km * 1000));
        Map<String, Object> duration = map("text", minText(min), "value", min * 60);
        String line = polyline(a[0], a[1], b[0], b[1]);
        Map<String, Object> step = map("distance", distance, "duration", duration, "start_location", start,
                "end_location", end, "polyline", map("points", line), "travel_mode", "DRIVING",
                "html_instructions", "Head to " + address(b));
        Map<String, Object> leg = map("distance", distance, "duration", duration, "start_address", address(a),
                "end_address", address(b), "start_location", start, "end_location", end, "steps", List.of(step));
        Map<String, Object> route = map("summary", "Straight line", "legs", List.of(leg),
                "overview_polyline", map("points", line), "bounds", map("northeast",
                        map("lat", Math.max(a[0], b[0]), "lng", Math.max(a[1], b[1])), "southwest",
                        map("lat", Math.min(a[0], b[0]), "lng", Math.min(a[1], b[1]))));
        // geocoded_waypoints is always empty; Google gives one entry per origin, waypoint and
        // destination.
        return map("geocoded_waypoints", List.of(), "routes", List.of(route), "status", "OK");
    }

    private Object matrix(Req req) {
        List<Object> rows = new ArrayList<>();
        List<String> origins = new ArrayList<>(), destinations = new ArrayList<>();
        for (String o : req.p("origins").split("\\|")) if (!o.trim().isEmpty()) origins.add(o);
        for (String d : req.p("destinations").split("\\|")) if (!d.trim().isEmpty()) destinations.add(d);
        for (String o : origins) {
            double[] a = point(o);
            List<Object> elements = new ArrayList<>();
            for (String d : destinations) {
                double[] b = point(d);
                if (a == null || b == null) {
                    elements.add(map("status", "NOT_FOUND"));
                    continue;
                }
                double km = km(a[0], a[1], b[0], b[1]);
                int min = minutes(km);
                elements.add(map("distance", map("text", kmText(km), "value", Math.round(km * 1000)),
                        "duration", map("text", minText(min), "value", min * 60), "status", "OK"));
            }
            rows.add(map("elements", elements));
        }
        List<Object> oa = new ArrayList<>(), da = new ArrayList<>();
        for (String o : origins) oa.add(point(o) == null ? o : address(point(o)));
        for (String d : destinations) da.add(point(d) == null ? d : address(point(d)));
        return map("destination_addresses", da, "origin_addresses", oa, "rows", rows,
                "status", origins.isEmpty() || destinations.isEmpty() ? "INVALID_REQUEST" : "OK");
    }

    private Object autocomplete(Req req) {
        // Google takes only "lat,lng" here; a place name is accepted too, and the matches are then
        // sorted strictly by distance rather than just biased.
        double[] near = req.p("location").isEmpty() ? null : point(req.p("location"));
        List<String[]> found = search(req.p("input"));
        if (near != null) {
            found.sort((x, y) -> Double.compare(km(near[0], near[1], Double.parseDouble(x[3]), Double.parseDouble(x[4])),
                    km(near[0], near[1], Double.parseDouble(y[3]), Double.parseDouble(y[4]))));
        }
        List<Object> predictions = new ArrayList<>();
        // Every match becomes a prediction; Google returns at most five.
        for (String[] p : found) {
            List<Object> terms = new ArrayList<>();
            int offset = 0;
            for (String t : p[0].split(", ")) {
                terms.add(map("offset", offset, "value", t));
                offset += t.length() + 2;
            }
            int at = p[0].toLowerCase(Locale.ROOT).indexOf(req.p("input").trim().toLowerCase(Locale.ROOT));
            predictions.add(map("description", p[0], "place_id", placeId(p), "reference", placeId(p),
                    "matched_substrings", List.of(map("offset", Math.max(at, 0), "length", req.p("input").trim().length())),
                    "structured_formatting", map("main_text", p[1], "secondary_text", p[0].substring(p[0].indexOf(", ") + 2)),
                    "terms", terms, "types", List.of("sublocality", "political", "geocode")));
        }
        return map("predictions", predictions, "status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private Object details(Req req) {
        String id = req.p("placeid").isEmpty() ? req.p("place_id") : req.p("placeid");
        for (String[] p : Seed.rows("place")) {
            if (placeId(p).equals(id)) return map("html_attributions", List.of(), "result", result(p), "status", "OK");
        }
        return map("html_attributions", List.of(), "status", id.isEmpty() ? "INVALID_REQUEST" : "NOT_FOUND");
    }

    private Object textSearch(Req req) {
        List<Object> results = new ArrayList<>();
        // All matches come in one page; Google pages text search results with a next_page_token.
        for (String[] p : search(req.p("query"))) results.add(result(p));
        return map("html_attributions", List.of(), "results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** Accepts the Play-services stand-in's tokens "token-for:<account email>". */
    private Object userinfo(Req req) {
        String token = req.p("access_token");
        String email = token.startsWith("token-for:") ? token.substring(10).trim() : "";
        if (!email.contains("@")) {
            return new ReplacementServer.Reply(401, "application/json; charset=utf-8", Json.write(map("error",
                    map("code", 401, "message", "Invalid Credentials", "status", "UNAUTHENTICATED"))).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Users.User u = Users.byEmail(email);
        String local = email.substring(0, email.indexOf('@'));
        StringBuilder made = new StringBuilder();
        for (String w : local.split("[._-]+")) {
            if (!w.isEmpty()) made.append(made.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        String name = u != null && u.name != null && !u.name.isEmpty() ? u.name : made.toString();
        String id = u != null && !u.googleId.isEmpty() ? u.googleId
                : String.valueOf(100000000000000000L + Math.abs((long) email.toLowerCase(Locale.ROOT).hashCode()));
        // No family_name or picture fields, which Google sends with the profile scope.
        return map("id", id, "email", email, "verified_email", true, "name", name, "given_name", name.split(" ")[0]);
    }
}
