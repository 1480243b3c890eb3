// Replacement server: taxi service (vehicle types, cabs with positions, free cabs, cities, booking now/later,
// tracking moved by /_control/taxi/advance, cancel, edit, history, feedback, invoice mail, trip payment, tariff).
package stubserver;

import static stubserver.Json.map;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public final class TaxiRoutes implements Routes {
    /** Cabs farther than this from the pickup point are not offered, km. */
    static final double FREE_KM = 10;
    private static final String[] STEPS = {"NORESPONSE", "UNDERPROCESS", "ONDUTY", "HIRED", "COMPLETED"};
    private static final String IMAGE_PATH = "/CallTaxi/DriverImage/";

    static final class Cab {
        String code, number, driver, mobile, bookingId;
        double lat, lng;
    }

    static final class Booking {
        String id, userId, name, mobile, pickup, drop, date, uniqueId, promo, status = "NORESPONSE", payment = "Cash";
        String feedback = "Y", rating = "", remark = "", cancelReason = ""; // feedback "Y": still due, as the app reads it
        String[] vehicle;
        double pLat, pLng, dLat, dLng, amount, usedKm;
        boolean paid, completionShown;
        Cab cab;

        boolean open() {
            return !status.equals("COMPLETED") && !status.equals("CANCELLED");
        }
    }

    private static final List<Cab> CABS = new ArrayList<>();
    private static final List<Booking> BOOKINGS = new ArrayList<>();
    private static int nextId = 5001;

    TaxiRoutes() {
        synchronized (Users.USERS) {
            CABS.clear();
            BOOKINGS.clear();
            nextId = 5001;
            for (String[] r : Seed.rows("cab")) {
                Cab c = new Cab();
                c.code = r[0];
                c.number = r[1];
                c.driver = r[2];
                c.mobile = r[3];
                c.lat = Double.parseDouble(r[4]);
                c.lng = Double.parseDouble(r[5]);
                CABS.add(c);
            }
        }
    }

    /** The user's latest open booking, or null. */
    static Map<String, Object> activeBooking(String userId) {
        synchronized (Users.USERS) {
            for (int i = BOOKINGS.size() - 1; i >= 0; i--) {
                Booking b = BOOKINGS.get(i);
                if (b.userId.equals(userId) && b.open()) return history(b);
            }
        }
        return null;
    }

    /** The user's latest completed booking as a history row, or null. */
    static Map<String, Object> lastCompleted(String userId) {
        synchronized (Users.USERS) {
            for (int i = BOOKINGS.size() - 1; i >= 0; i--) {
                Booking b = BOOKINGS.get(i);
                if (b.userId.equals(userId) && b.status.equals("COMPLETED")) return history(b);
            }
        }
        return null;
    }

    @Override
    public Object handle(Req req) throws Exception {
        if (req.path.startsWith(IMAGE_PATH)) return driverImage(req.path.substring(IMAGE_PATH.length()));
        synchronized (Users.USERS) {
            switch (req.path) {
                case "/CallTaxi/Mobile_Vehicle_Type_All_2.php": return vehicleTypes(req.d("PICKLATITUDE"), req.d("PICKLONGITUDE"), null);
                case "/CallTaxi/Mobile_Vehicle_Type_Android_36.php": return vehicleTypes(req.d("PICKLATITUDE"), req.d("PICKLONGITUDE"), req.p("VEHICLECODE"));
                case "/CallTaxi/MobileFreeCabList_Code.php": return freeCabs(req);
                case "/CallTaxi/Mobile_Load_BranchName.php": return cities();
                case "/CallTaxi/MobileTaxiBooking_Android.php": return book(req);
                case "/CallTaxi/Mobile_Booking_EditSubmit_New.php": return edit(req);
                case "/CallTaxi/Mobile_Booking_Tracking.php": return trackUser(req);
                case "/CallTaxi/Mobile_Manual_Tracking.php": return track(find(req.p("BookingNo"), req.p("MobileNo")));
                case "/CallTaxi/MobileBookingCancel.php": return cancel(req);
                case "/CallTaxi/MobileBookingCancelList.php": return openList(req.p("Userid"), false);
                case "/CallTaxi/Mobile_Booking_Edit_New.php": return openList(req.p("USER_ID"), true);
                case "/CallTaxi/MobileBookingHistory.php": return rides(req);
                case "/CallTaxi/MobileCustomerFeedback.php": return feedback(req);
                case "/CallTaxi/Mobile_Booking_Ebill.php": return invoice(req);
                case "/CallTaxi/Mobile_Trip_Close_Payment.php": return pay(req);
                case "/_Groups_6/Taxi_Tarrif_New.php": return tariff();
                case "/_control/taxi/advance": return advance(req.p("BookingId"));
                default: return null;
            }
        }
    }

    // ---- vehicles and cabs ----

    private static String[] vehicle(String codeOrName) {
        for (String[] v : Seed.rows("vehicle")) if (v[0].equals(codeOrName) || v[2].equalsIgnoreCase(codeOrName)) return v;
        return null;
    }

    /** Free cabs of the type by distance from the point, within maxKm. */
    private static List<Cab> free(String code, double lat, double lng, double maxKm) {
        List<Cab> list = new ArrayList<>();
        for (Cab c : CABS) {
            if (c.code.equals(code) && c.bookingId == null && GoogleRoutes.km(lat, lng, c.lat, c.lng) <= maxKm) list.add(c);
        }
        list.sort((a, b) -> Double.compare(GoogleRoutes.km(lat, lng, a.lat, a.lng), GoogleRoutes.km(lat, lng, b.lat, b.lng)));
        return list;
    }

    /** The branch (city row) with an area nearest to the point within 50 km, or null. */
    private static String[] branch(double lat, double lng) {
        String[] best = null;
        double bestKm = 50;
        for (String[] a : Seed.rows("area")) {
            double d = GoogleRoutes.km(lat, lng, Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            if (d < bestKm) {
                bestKm = d;
                for (String[] c : Seed.rows("city")) if (c[0].equals(a[0])) best = c;
            }
        }
        return best;
    }

    private Object vehicleTypes(double lat, double lng, String onlyCode) {
        List<Object> list = new ArrayList<>();
        String[] city = branch(lat, lng);
        for (String[] v : city == null ? new ArrayList<String[]>() : Seed.rows("vehicle")) {
            if (onlyCode != null && !onlyCode.equals(v[0])) continue;
            List<Cab> cabs = free(v[0], lat, lng, FREE_KM);
            Cab near = cabs.isEmpty() ? null : cabs.get(0);
            double km = near == null ? 0 : GoogleRoutes.km(lat, lng, near.lat, near.lng);
            Map<String, Object> m = map("VechicleCode", Integer.parseInt(v[0]), "PrimeCode", Integer.parseInt(v[1]),
                    "Description", v[2], "City", city[1], "NearestLat", near == null ? 0.0 : near.lat,
                    "NearestLong", near == null ? 0.0 : near.lng, "MultipleTime", 1.0);
            m.putAll(map("MinimumAmt", v[3], "MinimumKm", v[4], "KilometerAmt", v[5], "WaitingAmt", v[6],
                    "WaitingTime", v[6].equals("0") ? "0" : "/ " + v[7] + " Mins", "RideAmt", v[8].equals("0") ? "0" : v[8] + ".00 / Per Min",
                    "Time", near == null ? "No Cab" : GoogleRoutes.minutes(km) + " Mins",
                    "Kilometer", String.format(Locale.ROOT, "%.1f", km), "NearestCab", cabs.size() + " Nos",
                    "PeakHourAmt", v[9], "PeakHour", v[10], "PeakHourOption", v[9].equals("0") ? "NO" : "YES",
                    "Auto", v[11], "BookNow", v[12], "BookLater", v[13]));
            list.add(m);
        }
        return map("Message", list);
    }

    private Object freeCabs(Req req) {
        List<Object> list = new ArrayList<>();
        for (Cab c : free(req.p("SelectedVehicleCode"), req.d("Latitude"), req.d("Longitude"), FREE_KM)) {
            list.add(map("Latitude", c.lat, "Longitude", c.lng));
        }
        return map("Message", list);
    }

    private Object cities() {
        List<Object> list = new ArrayList<>();
        for (String[] c : Seed.rows("city")) {
            List<Object> areas = new ArrayList<>();
            for (String[] a : Seed.rows("area")) {
                if (a[0].equals(c[0])) {
                    areas.add(map("LocationCode", a[1], "LocationName", a[2], "Latitude", Double.parseDouble(a[3]),
                            "Longitude", Double.parseDouble(a[4])));
                }
            }
            list.add(map("BranchName", c[1], "BranchCode", Integer.parseInt(c[0]), "BranchAreas", areas));
        }
        return map("Message", list);
    }

    private Object driverImage(String file) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(file.hashCode() | 0x404040));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(20, 8, 24, 24);
        g.fillOval(10, 34, 44, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new ReplacementServer.Reply(200, "image/png", out.toByteArray());
    }

    // ---- bookings ----

    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    /** Pickup time as the app sends it ("N" = now), in the server's date format; null when unreadable. */
    private static String pickupDate(String t) {
        if (t.trim().equalsIgnoreCase("N") || t.trim().isEmpty()) return new SimpleDateFormat(DATE).format(new Date());
        for (String f : new String[] {"dd MMM yyyy,hh:mm a", "dd MMM yyyy, hh:mm a", DATE, "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(DATE).format(new SimpleDateFormat(f, Locale.ENGLISH).parse(t.trim()));
            } catch (java.text.ParseException next) {
                // try the next format
            }
        }
        return null;
    }

    private static void setDrop(Booking b, String drop) {
        b.drop = drop;
        double[] at = drop.trim().isEmpty() ? null : GoogleRoutes.point(drop);
        b.dLat = at == null ? b.pLat : at[0];
        b.dLng = at == null ? b.pLng : at[1];
    }

    private static Map<String, Object> confirmation(String message, Req req, boolean now, boolean later, String id) {
        String[] v = vehicle(req.p("VehicleModel"));
        return map("Message", message, "BookingID", id, "isBookNowResponse", now, "isBookLaterResponse", later,
                "isAutoBookingResponse", now && v != null && v[11].equals("Y"),
                "isTypeofBooking", !req.p("TypeofBooking").equalsIgnoreCase("Widget"));
    }

    private Object book(Req req) {
        boolean now = req.p("PickupTime").trim().equalsIgnoreCase("N");
        for (Booking b : BOOKINGS) {
            if (!req.p("UniqueId").isEmpty() && req.p("UniqueId").equals(b.uniqueId)) return confirmation("True", req, now, !now, b.id);
        }
        String[] v = vehicle(req.p("VehicleModel"));
        String date = pickupDate(req.p("PickupTime"));
        double lat = req.d("Latitude"), lng = req.d("Longitude");
        String error = req.p("BookingNumber").trim().length() < 10 ? "Please enter a valid mobile number"
                : v == null ? "Please select a vehicle type"
                : lat == 0 && lng == 0 ? "Pickup location is not available"
                : date == null ? "Invalid pickup time"
                : now && !v[12].equals("Y") ? v[2] + " can only be booked for later"
                : !now && !v[13].equals("Y") ? v[2] + " can only be booked now" : null;
        List<Cab> cabs = error == null && now ? free(v[0], lat, lng, FREE_KM) : null;
        if (error == null && now && cabs.isEmpty()) error = "No " + v[2] + " available near you now. Please try again later.";
        if (error != null) return confirmation(error, req, now, !now, "");
        Booking b = new Booking();
        b.id = String.valueOf(nextId++);
        b.userId = req.p("UserId").trim().isEmpty() ? "Guest" : req.p("UserId").trim();
        b.name = req.p("BookingName");
        b.mobile = req.p("BookingNumber").trim();
        b.pickup = req.p("BookingAddress");
        b.pLat = lat;
        b.pLng = lng;
        setDrop(b, req.p("DropPoint"));
        b.vehicle = v;
        b.date = date;
        b.uniqueId = req.p("UniqueId");
        b.promo = req.p("Promocode");
        if (now) assign(b, cabs.get(0));
        BOOKINGS.add(b);
        return confirmation("True", req, now, !now, b.id);
    }

    private static void assign(Booking b, Cab c) {
        b.cab = c;
        c.bookingId = b.id;
        b.status = "UNDERPROCESS";
    }

    private Object edit(Req req) {
        Booking b = find(req.p("BookingId"), "");
        String date = req.p("PickupTime").trim().isEmpty() ? null : pickupDate(req.p("PickupTime"));
        String error = b == null ? "Invalid booking"
                : !b.open() || b.status.equals("HIRED") ? "This booking can no longer be edited"
                : !req.p("PickupTime").trim().isEmpty() && date == null ? "Invalid pickup time" : null;
        if (error != null) return confirmation(error, req, false, false, "");
        if (date != null && !req.p("PickupTime").trim().equalsIgnoreCase("N")) b.date = date;
        if (!req.p("BookingName").trim().isEmpty()) b.name = req.p("BookingName").trim();
        String mobile = req.p("BookingUpdatemobNumber").trim().isEmpty() ? req.p("BookingNumber").trim() : req.p("BookingUpdatemobNumber").trim();
        if (!mobile.isEmpty()) b.mobile = mobile;
        if (!req.p("BookingAddress").trim().isEmpty() && req.d("Latitude") != 0) {
            b.pickup = req.p("BookingAddress");
            b.pLat = req.d("Latitude");
            b.pLng = req.d("Longitude");
        }
        if (!req.p("DropPoint").trim().isEmpty()) setDrop(b, req.p("DropPoint"));
        return confirmation("True", req, false, false, b.id);
    }

    /** The booking with that id; a non-empty mobile must be the booking's or its user's. */
    private static Booking find(String id, String mobile) {
        for (Booking b : BOOKINGS) {
            if (!b.id.equals(id.trim())) continue;
            Users.User u = Users.byId(b.userId);
            boolean ok = mobile.trim().isEmpty() || mobile.trim().equals(b.mobile) || (u != null && mobile.trim().equals(u.mobile));
            return ok ? b : null;
        }
        return null;
    }

    private static String historyStatus(Booking b) {
        switch (b.status) {
            case "ONDUTY": case "HIRED": return "ASSIGNED";
            case "COMPLETED": case "CANCELLED": return b.status;
            default: return "BOOKING CONFIRMED";
        }
    }

    private static Map<String, Object> history(Booking b) {
        boolean done = b.status.equals("COMPLETED");
        return map("BookingID", b.id, "MobileNo", b.mobile, "Pickup", b.pickup, "Drop", b.drop, "Date", b.date,
                "TripAmount", done ? Users.money(b.amount) : "", "Vehicle", b.cab == null ? "" : b.cab.number,
                "Status", historyStatus(b), "VehicleType", b.vehicle[2], "FEEDBACK_STATUS", b.feedback,
                "PrimeCode", b.vehicle[1], "Ebill", done ? "Y" : "N", "Pick_Latitude", b.pLat, "Pick_Longtitude", b.pLng,
                "UserName", b.name, "Promocode", b.promo);
    }

    private Object rides(Req req) {
        List<Object> list = new ArrayList<>();
        for (int i = BOOKINGS.size() - 1; i >= 0; i--) {
            if (BOOKINGS.get(i).userId.equals(req.p("Userid").trim())) list.add(history(BOOKINGS.get(i)));
        }
        return map("Message", list);
    }

    private Object openList(String userId, boolean editKeys) {
        List<Object> list = new ArrayList<>();
        for (Booking b : BOOKINGS) {
            if (!b.userId.equals(userId.trim()) || !b.open() || b.status.equals("HIRED")) continue;
            list.add(editKeys ? map("BOOKING_NO", b.id, "MOBILE_NO", b.mobile, "PICKUP_PLACE", b.pickup,
                    "PRIMETYPE", b.vehicle[1], "USER_NAME", b.name, "DATE_TIME", b.date, "VEHICLE_TYPE", b.vehicle[2],
                    "PICK_LATITUDE", b.pLat, "PICK_LONGITUDE", b.pLng)
                    : map("BookingID", b.id, "MobileNo", b.mobile, "Pickup", b.pickup, "Drop", b.drop, "Date", b.date,
                    "Primecode", b.vehicle[1]));
        }
        return map("Message", list);
    }

    /** The user's trip to show: one with a cab on it, else one just completed and not yet shown, else a waiting one. */
    private Object trackUser(Req req) {
        Booking found = null;
        int rank = 0;
        for (Booking b : BOOKINGS) {
            if (!b.userId.equals(req.p("USER_ID").trim())) continue;
            int r = b.status.equals("COMPLETED") ? (b.completionShown ? 0 : 2) : !b.open() ? 0 : b.cab != null ? 3 : 1;
            if (r > 0 && r >= rank) {
                found = b;
                rank = r;
            }
        }
        if (found != null && found.status.equals("COMPLETED")) found.completionShown = true;
        return track(found);
    }

    private Object track(Booking b) {
        if (b == null || b.status.equals("CANCELLED")) return map("Status", "No", "Message", new ArrayList<>());
        Users.User u = Users.byId(b.userId);
        Cab c = b.cab;
        double used = b.status.equals("COMPLETED") ? b.usedKm
                : b.status.equals("HIRED") ? GoogleRoutes.km(b.pLat, b.pLng, c.lat, c.lng) : 0;
        Map<String, Object> m = map("BookingID", b.id, "Mobile", c == null ? "" : c.mobile, "Latitude", b.dLat,
                "Longitude", b.dLng, "PICK_LATITUDE", b.pLat, "PICK_LONGITUDE", b.pLng, "Status", b.status,
                "Vehicle", c == null ? "" : c.number, "Name", c == null ? "" : c.driver,
                "UsedKm", String.format(Locale.ROOT, "%.1f", used), "Amount", b.amount, "Payment", b.payment,
                "Userwallet", u == null ? "0.00" : Users.money(u.wallet),
                "DriverProfileImage", c == null ? "" : "http://www.cabservice.example" + IMAGE_PATH + c.number + ".png");
        return map("Status", "Yes", "Message", List.of(m));
    }

    /** Control: moves the booking to its next tracking state. */
    private Object advance(String id) {
        Booking b = find(id, "");
        if (b == null) return map("Message", "No booking " + id);
        String before = b.status;
        switch (b.status) {
            case "NORESPONSE": {
                List<Cab> cabs = free(b.vehicle[0], b.pLat, b.pLng, Double.MAX_VALUE);
                if (cabs.isEmpty()) return map("Message", "No free " + b.vehicle[2] + " to assign", "BookingID", b.id, "Status", b.status);
                assign(b, cabs.get(0));
                break;
            }
            case "UNDERPROCESS":
                b.cab.lat = (b.cab.lat + b.pLat) / 2;
                b.cab.lng = (b.cab.lng + b.pLng) / 2;
                b.status = "ONDUTY";
                break;
            case "ONDUTY":
                b.cab.lat = b.pLat;
                b.cab.lng = b.pLng;
                b.status = "HIRED";
                break;
            case "HIRED": {
                b.cab.lat = b.dLat;
                b.cab.lng = b.dLng;
                b.cab.bookingId = null;
                b.usedKm = GoogleRoutes.km(b.pLat, b.pLng, b.dLat, b.dLng);
                double fare = Double.parseDouble(b.vehicle[3])
                        + Math.max(0, b.usedKm - Double.parseDouble(b.vehicle[4])) * Double.parseDouble(b.vehicle[5]);
                b.amount = Math.round(fare * 100) / 100.0;
                b.status = "COMPLETED";
                break;
            }
            default:
                break;
        }
        return map("Message", before.equals(b.status) ? "Booking is " + b.status : "True", "BookingID", b.id,
                "Status", b.status);
    }

    private Object cancel(Req req) {
        Booking b = find(req.p("BookingNo"), req.p("MobileNo"));
        if (b == null) return map("Message", "Invalid booking details");
        if (!b.open()) return map("Message", "Booking " + b.id + " is already " + b.status.toLowerCase(Locale.ROOT));
        if (b.status.equals("HIRED")) return map("Message", "The trip has started; booking " + b.id + " cannot be cancelled");
        b.status = "CANCELLED";
        b.cancelReason = req.p("REASON");
        if (b.cab != null) b.cab.bookingId = null;
        return map("Message", "Your booking " + b.id + " has been cancelled");
    }

    private Object feedback(Req req) {
        Booking b = find(req.p("BOOKING_ID"), "");
        if (b == null || !b.userId.equals(req.p("USER_ID").trim())) return map("Message", "Invalid booking");
        if (!b.status.equals("COMPLETED")) return map("Message", "The trip is not completed yet");
        b.feedback = "N";
        b.rating = req.p("USER_RATING");
        b.remark = req.p("USR_MESSAGE");
        return map("Message", "True");
    }

    private Object invoice(Req req) {
        Booking b = find(req.p("BookingNo"), req.p("MobileNo"));
        String email = req.p("Email").trim();
        if (b == null) return map("Message", "Invalid booking details");
        if (!b.status.equals("COMPLETED")) return map("Message", "The trip is not completed yet");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return map("Message", "Invalid e-mail address");
        Users.mail(email, "Invoice for booking " + b.id, String.format(Locale.ROOT,
                "Booking %s on %s, %s: %s to %s, %.1f km, cab %s, amount Rs %s, paid by %s", b.id, b.date, b.vehicle[2],
                b.pickup, b.drop, b.usedKm, b.cab.number, Users.money(b.amount), b.payment));
        return map("Message", "True");
    }

    private Object pay(Req req) {
        Booking b = find(req.p("BOOKING_NO"), req.p("USER_MOBILE"));
        Users.User u = Users.byId(req.p("USER_ID"));
        if (b == null || u == null || !b.userId.equals(u.id)) return map("Message", "Invalid booking details");
        if (!b.status.equals("COMPLETED")) return map("Message", "The trip is not completed yet");
        if (b.paid) return map("Message", "The trip is already paid");
        if (u.wallet < b.amount) return map("Message", "Insufficient Wallet Amount");
        u.wallet -= b.amount;
        b.paid = true;
        b.payment = "Wallet";
        return map("Message", "True", "WALLET_AMOUNT", Users.money(u.wallet));
    }

    private Object tariff() {
        StringBuilder h = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Fares</title></head><body><h3>Taxi tariff</h3><table border=\"1\" cellpadding=\"4\">"
                + "<tr><th>Vehicle</th><th>Minimum fare</th><th>Minimum km</th><th>Per km</th><th>Waiting</th>"
                + "<th>Peak hour</th></tr>");
        for (String[] v : Seed.rows("vehicle")) {
            h.append(String.format("<tr><td>%s</td><td>Rs %s</td><td>%s km</td><td>Rs %s</td><td>Rs %s / %s mins</td><td>%s</td></tr>",
                    v[2], v[3], v[4], v[5], v[6], v[7], v[9].equals("0") ? "-" : "Rs " + v[9] + " (" + v[10] + ")"));
        }
        return h.append("</table></body></html>").toString();
    }
}
