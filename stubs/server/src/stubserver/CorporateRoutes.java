// Stand-in for the corporate employee-transport backend (replacement server): shift roster, leave types,
// leave/ad-hoc requests and their history, the employee's cab and its route points, kept in memory.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CorporateRoutes implements Routes {
    /** Route points between the cab's start and the pickup point; each lat_long request moves the cab on by STEP. */
    private static final int POINTS = 12, STEP = 3;

    private final List<String[]> shifts = Seed.rows("shift");
    private final List<String[]> leaves = Seed.rows("leave");
    private final Map<String, Cab> cabs = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private static final class Cab {
        String[] row;
        int position;
    }

    /** One leave or ad-hoc request of an employee. */
    private static final class Request {
        String mobile, category, date, name, time, remarks;
        boolean cancelled;
    }

    public CorporateRoutes() {
        for (String[] row : Seed.rows("corpcab")) {
            assign(row[0], row);
        }
    }

    @Override
    public synchronized Object handle(Req req) throws Exception {
        switch (req.path) {
            case "/CORPORATE/Mobile/levaename.php": return names(req);
            case "/CORPORATE/Mobile/insertprocess.php": return insert(req);
            case "/CORPORATE/Mobile/delete.php": return delete(req);
            case "/CORPORATE/Mobile/history.php": return history(req);
            case "/CORPORATE/Mobile/tracking.php": return tracking(req);
            case "/CORPORATE/Mobile/lat_long.php": return route(req);
            case "/_control/corporate/assign": return assignFirst(req.p("mobile"));
            default: return null;
        }
    }

    /** category=shift gives the roster, category=leave the leave types. */
    private Map<String, Object> names(Req req) {
        List<Object> list = new ArrayList<>();
        if (req.p("category").equalsIgnoreCase("leave")) {
            for (String[] l : leaves) {
                list.add(l[0]);
            }
            return Json.map("LeaveName", list);
        }
        if (req.p("category").equalsIgnoreCase("shift")) {
            for (String[] s : shifts) {
                list.add(Json.map("ShiftName", s[0], "InTime", s[1], "OutTime", s[2]));
            }
            return Json.map("ShiftDetails", list);
        }
        return Json.map("Message", "Unknown category " + req.p("category"), "ShiftDetails", list, "LeaveName", list);
    }

    private Map<String, Object> insert(Req req) {
        String category = req.p("category");
        if (req.p("mobile").isEmpty() || req.p("date").isEmpty() || req.p("name").isEmpty()) {
            return submitted(false, "Mobile number, date and type are needed");
        }
        for (Request r : requests) {
            if (!r.cancelled && r.mobile.equals(req.p("mobile")) && r.date.equals(req.p("date"))
                    && r.category.equals(category)) {
                return submitted(false, "A " + category + " request for " + r.date + " already exists");
            }
        }
        Request r = new Request();
        r.mobile = req.p("mobile");
        r.category = category;
        r.date = req.p("date");
        r.name = req.p("name");
        r.remarks = req.p("remarks");
        r.time = category.equals("leave") ? req.p("traveloption")
                : (req.p("adoctime") + " " + req.p("traveloption")).trim();
        requests.add(r);
        return submitted(true, (category.equals("leave") ? "Leave (" + r.name + ")" : "Ad-hoc " + r.time)
                + " request for " + r.date + " submitted");
    }

    /** Cancels the employee's open request on that date. */
    private Map<String, Object> delete(Req req) {
        for (Request r : requests) {
            if (!r.cancelled && r.mobile.equals(req.p("mobile")) && r.date.equals(req.p("leavedate"))) {
                r.cancelled = true;
                return submitted(true, "Request for " + r.date + " cancelled");
            }
        }
        return submitted(false, "No open request for " + req.p("leavedate"));
    }

    /** Status 1 = upcoming (may be cancelled), 0 = past or cancelled. */
    private Map<String, Object> history(Req req) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object> list = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (r.mobile.equals(req.p("mobile"))) {
                boolean open = !r.cancelled && r.date.compareTo(today) >= 0;
                list.add(Json.map("Date", r.date, "Name", r.name, "Time", r.time,
                        "Remarks", r.cancelled ? "Cancelled" : r.remarks, "Status", open ? 1 : 0));
            }
        }
        return Json.map("History", list);
    }

    /** The employee's cab where it is now; no DriverDetails when none is assigned. */
    private Map<String, Object> tracking(Req req) {
        Cab cab = cabs.get(req.p("mobile"));
        return cab == null ? Json.map("Message", "No cab assigned") : Json.map("DriverDetails", driver(cab));
    }

    /** Route points with id greater than the one the app last saw, up to the cab's new position. */
    private Map<String, Object> route(Req req) {
        Cab cab = cabs.get(req.p("mobile"));
        if (cab == null) {
            return Json.map("Status", "No", "DriverDetails", new ArrayList<>());
        }
        int seen = Math.max(0, WaterRoutes.toInt(req.p("id")));
        if (seen >= cab.position) {
            cab.position = Math.min(POINTS, Math.max(cab.position, seen) + STEP);
        }
        List<Object> drivers = new ArrayList<>();
        drivers.add(driver(cab));
        Map<String, Object> reply = Json.map("Status", "Yes", "DriverDetails", drivers);
        List<Object> points = new ArrayList<>();
        for (int id = seen + 1; id <= cab.position; id++) {
            double[] p = point(cab, id);
            points.add(Json.map("lat", p[0], "lng", p[1], "id", id));
        }
        if (!points.isEmpty()) {
            reply.put("details", points);
        }
        return reply;
    }

    private Map<String, Object> driver(Cab cab) {
        double[] p = point(cab, cab.position);
        return Json.map("DriverName", cab.row[1], "DriverMobile", cab.row[2], "CabNo", cab.row[3],
                "Latitude", p[0], "Longitude", p[1], "PickupLatitude", WaterRoutes.toDouble(cab.row[6]),
                "PickupLongitude", WaterRoutes.toDouble(cab.row[7]), "TripStatus", cab.position >= POINTS ? 4 : 2);
    }

    private static double[] point(Cab cab, int id) {
        double f = (double) id / POINTS;
        double lat = WaterRoutes.toDouble(cab.row[4]), lng = WaterRoutes.toDouble(cab.row[5]);
        return new double[] {lat + (WaterRoutes.toDouble(cab.row[6]) - lat) * f, lng + (WaterRoutes.toDouble(cab.row[7]) - lng) * f};
    }

    private void assign(String mobile, String[] row) {
        Cab cab = new Cab();
        cab.row = row.clone();
        cab.row[0] = mobile;
        cabs.put(mobile, cab);
    }

    /** Control request: gives the employee with this mobile a cab like the first seeded one, at its start. */
    private Map<String, Object> assignFirst(String mobile) {
        List<String[]> rows = Seed.rows("corpcab");
        if (mobile.isEmpty() || rows.isEmpty()) {
            return Json.map("Message", "Need mobile and a seeded corpcab");
        }
        assign(mobile, rows.get(0));
        return Json.map("mobile", mobile, "CabNo", rows.get(0)[3]);
    }

    private static Map<String, Object> submitted(boolean ok, String message) {
        return Json.map("response_status", ok ? "True" : "False", "success", ok ? "true" : "false",
                "Message", message);
    }
}
