// Replacement server: business types and registration, other-services search, corporate cards, the terms page
// and the payment pages (wallet/water checksum page, Paytm merchant URLs): unpaid unless /_control/payment/paid.
package stubserver;

import static stubserver.Json.map;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PageRoutes implements Routes {
    /** Registered businesses: business type code, company name, phone, address, latitude, longitude. */
    private final List<String[]> businesses = new ArrayList<>(Seed.rows("service"));
    private final Map<String, String> cards = new HashMap<>();
    /** Payment orders from the checksum page, in page-visit order. */
    private final List<Map<String, String>> orders = new ArrayList<>();

    @Override
    public synchronized Object handle(Req req) throws Exception {
        switch (req.path) {
            case "/_Groups_6/MobileBusinessType.php": return businessTypes();
            case "/_Groups_6/MobileBusinessPeople.php": return registerBusiness(req);
            case "/_Groups_6/other_response.php": return otherServices(req);
            case "/CorporateBooking/Mobile/card_details.php": return card(req);
            case "/CorporateBooking/Mobile/verifycard.php": {
                String card = cards.get(req.p("mobile").trim());
                return map("Message", card == null ? "No card registered for this mobile number" : "True", "CardNumber", card == null ? "" : card);
            }
            case "/_Groups_6/MobileTermsCondition.php": return terms();
            case "/Wallet/generateChecksum.php": return checksumPage(req);
            case "/Paytm/generateChecksum.php": return map("CHECKSUMHASH", checksum(req.params), "ORDER_ID", req.p("ORDER_ID"), "payt_STATUS", "1");
            case "/Paytm/verifyChecksum.php": return verifyPage(req);
            case "/_control/payment/paid": return paid(req.p("bookingid"));
            default: return null;
        }
    }

    private String[] type(String nameOrCode) {
        for (String[] t : Seed.rows("business")) if (t[0].equals(nameOrCode.trim()) || t[1].equalsIgnoreCase(nameOrCode.trim())) return t;
        return null;
    }

    private Object businessTypes() {
        List<Object> list = new ArrayList<>();
        for (String[] t : Seed.rows("business")) {
            list.add(map("Name", t[1], "company_id", t[0], "companyname", "", "contactno", "", "address", "",
                    "latitude", 0.0, "longitude", 0.0, "distance", ""));
        }
        return map("Message", list);
    }

    private Object registerBusiness(Req req) {
        String[] t = type(req.p("BusinessType"));
        String error = req.p("Name").trim().isEmpty() || req.p("CompanyName").trim().isEmpty() ? "Please fill all the fields"
                : req.p("MobileNo").trim().length() < 10 ? "Please enter a valid mobile number"
                : t == null ? "Unknown business type" : null;
        for (String[] b : businesses) {
            if (error == null && b[1].equalsIgnoreCase(req.p("CompanyName").trim()) && b[2].equals(req.p("CompanyNo").trim())) {
                error = "This business is already registered";
            }
        }
        if (error != null) return map("Message", error);
        String phone = req.p("CompanyNo").trim().isEmpty() ? req.p("MobileNo").trim() : req.p("CompanyNo").trim();
        businesses.add(new String[] {t[0], req.p("CompanyName").trim(), phone, req.p("Address"),
                String.valueOf(req.d("Latitude")), String.valueOf(req.d("Longitude"))});
        return map("Message", "True");
    }

    private Object otherServices(Req req) {
        String[] t = type(req.p("Category"));
        double lat = req.d("Current_lat"), lng = req.d("Current_long");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; t != null && i < businesses.size(); i++) {
            String[] b = businesses.get(i);
            if (!b[0].equals(t[0])) continue;
            double blat = Double.parseDouble(b[4]), blng = Double.parseDouble(b[5]);
            double km = GoogleRoutes.km(lat, lng, blat, blng);
            list.add(map("Name", t[1], "company_id", String.valueOf(i + 1), "companyname", b[1], "contactno", b[2],
                    "address", b[3], "latitude", blat, "longitude", blng, "distance", GoogleRoutes.kmText(km), "km", km));
        }
        list.sort((a, b) -> Double.compare((Double) a.get("km"), (Double) b.get("km")));
        for (Map<String, Object> m : list) m.remove("km");
        return map("Message", list);
    }

    private Object card(Req req) {
        String card = req.p("cardno").replace(" ", ""), mobile = req.p("mobileno").trim();
        if (!card.matches("\\d{12,19}")) return map("Message", "Invalid card number");
        if (mobile.isEmpty()) return map("Message", "Mobile number is required");
        cards.put(mobile, card);
        return map("Message", "True");
    }

    private String terms() {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Terms and conditions</title>"
                + "</head><body><h3>Terms and conditions</h3><ol>"
                + "<li>Bookings are confirmed subject to the availability of vehicles.</li>"
                + "<li>Fares follow the published tariff; waiting time and peak hours are charged extra.</li>"
                + "<li>A booking may be cancelled until the trip starts.</li>"
                + "<li>Wallet balance can be used only for trips and orders booked in this app.</li>"
                + "<li>Water orders may be edited or cancelled until the delivery trip starts.</li>"
                + "</ol></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The payment page the app's WebView opens: records the order and shows it, pending until paid. */
    private String checksumPage(Req req) {
        String bookingId = req.p("bookingid");
        if (bookingId.isEmpty() || !req.p("tamount").matches("\\d+(\\.\\d+)?")) {
            return "<html><body><h3>Invalid payment request</h3></body></html>";
        }
        Map<String, String> o = new HashMap<>();
        o.put("bookingid", bookingId);
        o.put("ORDER_ID", bookingId + "-" + (orders.size() + 1));
        o.put("amount", req.p("tamount"));
        o.put("mobile", req.p("custmobile"));
        o.put("email", req.p("custemail"));
        o.put("STATUS", "TXN_PENDING");
        orders.add(o);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Payment</title></head><body>"
                + "<h3>Payment</h3><p>Order " + esc(o.get("ORDER_ID")) + "</p><p>Amount: Rs " + esc(o.get("amount"))
                + "</p><p>Mobile: " + esc(o.get("mobile").split("\\|")[0]) + "</p><p>Status: " + o.get("STATUS")
                + "</p></body></html>";
    }

    /** Control: marks the latest pending order of that booking id paid; a wallet top-up credits the wallet. */
    private Object paid(String bookingId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, String> o = orders.get(i);
            if (!o.get("bookingid").equals(bookingId) || !o.get("STATUS").equals("TXN_PENDING")) continue;
            o.put("STATUS", "TXN_SUCCESS");
            Users.User u = bookingId.startsWith("MOB") && o.get("mobile").endsWith("|WALLET") ? Users.byId(bookingId.substring(3)) : null;
            if (u != null) u.wallet += Double.parseDouble(o.get("amount"));
            return map("Message", "True", "ORDER_ID", o.get("ORDER_ID"), "STATUS", o.get("STATUS"),
                    "WALLET_AMOUNT", u == null ? "" : Users.money(u.wallet));
        }
        return map("Message", "No pending payment for " + bookingId);
    }

    /**
     * Paytm's own checksum is built with the merchant key and a random salt, so the same
     * parameters give a different hash on each call. This one uses no key: it is the hex SHA-256
     * of the parameters sorted by name as name=value| pairs, with CHECKSUMHASH left out, so the
     * same parameters always give the same hash.
     */
    private static String checksum(Map<String, String> params) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("CHECKSUMHASH")) b.append(e.getKey()).append('=').append(e.getValue()).append('|');
        }
        byte[] d = MessageDigest.getInstance("SHA-256").digest(b.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder h = new StringBuilder();
        for (byte x : d) h.append(String.format("%02x", x));
        return h.toString();
    }

    /** The SDK's verify page: the posted response with IS_CHECKSUM_VALID, as JSON inside an HTML page. */
    private String verifyPage(Req req) throws Exception {
        Map<String, Object> r = new TreeMap<>(req.params);
        r.put("IS_CHECKSUM_VALID", checksum(req.params).equals(req.p("CHECKSUMHASH")) ? "Y" : "N");
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<script>function response(){return document.getElementById('response').value;}</script>"
                + "<input type=\"hidden\" id=\"response\" value=\"" + esc(Json.write(r)) + "\"></body></html>";
    }
}
