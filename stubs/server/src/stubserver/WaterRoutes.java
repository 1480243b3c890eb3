// Stand-in for the water-ordering backend (replacement server): products, orders, cancel reasons,
// tracking and the Paytm result upload, kept in memory; /_control/water/advance moves an order on.
package stubserver;

import static stubserver.Json.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WaterRoutes implements Routes {
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)");

    private final List<String[]> products = Seed.rows("product");
    private final List<String[]> reasons = Seed.rows("reason");
    private final List<String[]> deliveryBoys = Seed.rows("waterboy");
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, Object>> payments = new ArrayList<>();

    /** One water order; status 1 confirmed, 2 assigned, 3 trip started, 4 delivered, 6 cancelled. */
    private static final class Order {
        int id, status = 1, quantity;
        String number, customerId, email, name, phone, address, floor, deliveryDate, created, deliveryTime = "",
                reasonId = "", paymentMode = "CASH";
        double lat, lng;
        String[] product;
        String[] boy;
    }

    public WaterRoutes() {
    }

    @Override
    public synchronized Object handle(Req req) throws Exception {
        if (req.path.equals("/_control/water/advance")) {
            return advance(req.p("order_number"));
        }
        if (req.path.equals("/WaterDistribution/Payment/PaymentResponse.php")) {
            return payment(req);
        }
        if (!req.path.equals("/WaterDistribution/EndPoint.php")) {
            return null;
        }
        switch (req.p("wsid")) {
            case "3": return productList();
            case "4": return book(req);
            case "18": return reasonList();
            case "31": return history(req);
            case "32": return cancel(req);
            case "33": return edit(req);
            case "38": return track(req);
            default: return map("response_status", "False", "Message", "Unknown wsid " + req.p("wsid"));
        }
    }

    private Map<String, Object> productList() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Map<String, Object> p = product(products.get(i), 1);
            p.put("product_added_position", i);
            list.add(p);
        }
        return map("productlist", list);
    }

    private Map<String, Object> book(Req req) {
        Map<String, String> chosen = chosenProduct(req.p("products[]"));
        String[] product = chosen == null ? null : productById(chosen.get("product_id"));
        int quantity = chosen == null ? 0 : toInt(chosen.get("product_quantity"));
        if (product == null || quantity <= 0 || req.p("customer_id").isEmpty() || req.p("address").isEmpty()) {
            return map("success", "false", "Message", "Choose a product, a quantity and an address");
        }
        Order o = new Order();
        o.id = orders.size() + 1;
        o.number = "WTR" + (1000 + o.id);
        o.customerId = req.p("customer_id");
        o.email = req.p("customer_email");
        o.name = req.p("customer_name");
        o.phone = req.p("customer_phone");
        o.address = req.p("address");
        o.floor = req.p("floor_type");
        o.deliveryDate = req.p("delivery_date");
        o.created = now();
        o.lat = toDouble(req.p("latitude"));
        o.lng = toDouble(req.p("longitude"));
        o.product = product;
        o.quantity = quantity;
        orders.add(o);
        return map("success", "true", "order_number", o.number, "price", cost(o), "Message", "True");
    }

    private Map<String, Object> reasonList() {
        List<Object> list = new ArrayList<>();
        for (String[] r : reasons) {
            list.add(map("reason_id", r[0], "reason", r[1], "reason_desc", r[2], "reason_type", toInt(r[3])));
        }
        return map("reasons", list);
    }

    private Map<String, Object> history(Req req) {
        List<Object> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.customerId.equals(req.p("customer_id"))
                    || (req.p("customer_id").isEmpty() && !o.email.isEmpty() && o.email.equals(req.p("customer_email")))) {
                Map<String, Object> p = product(o.product, o.status);
                p.put("product_quantity", o.quantity);
                p.put("count", String.valueOf(o.quantity));
                p.put("product_cost", cost(o));
                p.put("delivery_time", o.deliveryTime);
                p.put("reason_id", o.reasonId);
                p.put("payment_mode", o.paymentMode);
                List<Object> lines = new ArrayList<>();
                lines.add(p);
                list.add(map("order_details", detail(o), "order_product_details", lines));
            }
        }
        return map("response_status", list.isEmpty() ? 0 : 1, "booking_detail", list);
    }

    private Map<String, Object> cancel(Req req) {
        Order o = order(req.p("order_id"), req.p("customer_id"));
        if (o == null) {
            return map("response_status", "False", "Message", "No such order");
        }
        if (o.status < 1 || o.status > 3) {
            return map("response_status", "False", "Message", "Order " + o.number + " can no longer be cancelled");
        }
        for (String[] r : reasons) {
            if (r[0].equals(req.p("reason_id")) && r[3].equals("1")) {
                o.status = 6;
                o.reasonId = r[0];
                return map("response_status", "True", "Message", "Order " + o.number + " cancelled: " + r[1]);
            }
        }
        return map("response_status", "False", "Message", "Choose a cancel reason");
    }

    private Map<String, Object> edit(Req req) {
        Order o = order(req.p("order_id"), req.p("customer_id"));
        if (o == null) {
            return map("response_status", 0, "Message", "No such order");
        }
        Map<String, String> chosen = chosenProduct(req.p("bookingchanges[]"));
        String[] product = chosen == null ? null : productById(chosen.get("product_id"));
        int quantity = chosen == null ? 0 : toInt(chosen.get("product_quantity"));
        if (o.status != 1 || product == null || quantity <= 0) {
            return map("response_status", 3, "Message", "Order " + o.number + " was not updated");
        }
        o.product = product;
        o.quantity = quantity;
        if (!req.p("delivery_date").isEmpty()) {
            o.deliveryDate = req.p("delivery_date");
        }
        if (!req.p("address").isEmpty()) {
            o.address = req.p("address");
        }
        if (toDouble(req.p("latitude")) != 0 || toDouble(req.p("longitude")) != 0) {
            o.lat = toDouble(req.p("latitude"));
            o.lng = toDouble(req.p("longitude"));
        }
        return map("response_status", 1, "price", cost(o));
    }

    private Map<String, Object> track(Req req) {
        Order o = order(req.p("order_id"), req.p("customer_id"));
        if (o == null) {
            return map("response_status", "False");
        }
        List<Object> list = new ArrayList<>();
        list.add(detail(o));
        return map("response_status", "True", "booking_detail", list);
    }

    /** Moves an order (by order number or order id) to its next state: 1 to 2 (delivery person), 3, 4. */
    private Map<String, Object> advance(String key) {
        for (Order o : orders) {
            if (o.number.equals(key) || String.valueOf(o.id).equals(key)) {
                if (o.status == 1 && !deliveryBoys.isEmpty()) {
                    o.boy = deliveryBoys.get((o.id - 1) % deliveryBoys.size());
                }
                if (o.status >= 1 && o.status <= 3 && o.boy != null) {
                    o.status++;
                }
                if (o.status == 4 && o.deliveryTime.isEmpty()) {
                    o.deliveryTime = now();
                }
                return map("order_number", o.number, "order_id", String.valueOf(o.id), "status", o.status);
            }
        }
        return map("Message", "No order " + key);
    }

    private Map<String, Object> payment(Req req) {
        Map<String, Object> params = new LinkedHashMap<>();
        String[][] names = {{"STATUS", "mStatus"}, {"BANKNAME", "mBankName"}, {"ORDERID", "mOrderID"},
                {"TXNAMOUNT", "mTransactionAmount"}, {"TXNDATE", "mTransactionDate"}, {"TXNTYPE", "mTransactionType"},
                {"MID", "mMerchantID"}, {"TXNID", "mTransactionID"}, {"RESPCODE", "mResponseCode"},
                {"PAYMENTMODE", "mPaymentMode"}, {"BANKTXNID", "mBankTransactionID"}, {"CURRENCY", "mCurrencyType"},
                {"GATEWAYNAME", "mGateWayName"}, {"RESPMSG", "mResponseMessage"}, {"CUSTOMERID", "mCustomerID"},
                {"CUSTOMERMOBILE", "mCustomerMobile"}, {"EMAIL", "mCustomerEmailID"}, {"CUSTOMER_NAME", "mCustomerName"}};
        for (String[] n : names) {
            params.put(n[1], req.p(n[0]));
        }
        if (req.p("ORDERID").isEmpty()) {
            return map("status", 0, "params", params);
        }
        payments.add(params);
        boolean paid = req.p("STATUS").equals("TXN_SUCCESS");
        for (Order o : orders) {
            if (paid && (req.p("ORDERID").equals(o.number) || req.p("ORDERID").equals("PURCUS" + o.number))) {
                o.paymentMode = "PAYTM";
            }
        }
        return map("status", paid ? 1 : 0, "params", params);
    }

    private Map<String, Object> detail(Order o) {
        Map<String, Object> d = map("order_id", String.valueOf(o.id), "ordernumber", o.number, "status", o.status,
                "customer_id", o.customerId, "address", o.address, "latitude", o.lat, "longitude", o.lng,
                "delivery_date", o.deliveryDate, "created_time", o.created, "closed_time", o.status >= 4 ? o.deliveryTime : "",
                "delivery_time", o.deliveryTime, "delivery_latitude", o.lat, "delivery_longitude", o.lng,
                "product_id", o.product[0], "product_name", o.product[1], "product_capacity", o.product[2],
                "product_unit", o.product[3], "product_price", o.product[4], "product_description", o.product[5],
                "product_code", o.product[6], "count", String.valueOf(o.quantity), "product_cost", cost(o),
                "reason_id", o.reasonId);
        if (o.boy != null && (o.status == 2 || o.status == 3)) {
            double f = o.status == 2 ? 0 : 0.5;
            double boyLat = toDouble(o.boy[3]), boyLng = toDouble(o.boy[4]);
            d.put("delivery_boy_name", o.boy[0]);
            d.put("deliveryboy_mobile", o.boy[1]);
            d.put("vehicle_number", o.boy[2]);
            d.put("deliveryboy_latitude", boyLat + (o.lat - boyLat) * f);
            d.put("deliveryboy_longitude", boyLng + (o.lng - boyLng) * f);
        }
        return d;
    }

    private static Map<String, Object> product(String[] p, int status) {
        return map("action", 0, "product_id", toInt(p[0]), "product_name", p[1], "product_capacity", toInt(p[2]),
                "product_unit", p[3], "product_price", p[4], "product_description", p[5], "product_code", p[6],
                "product_quantity", 1, "product_old_quantity", 0, "status", status);
    }

    private Order order(String orderId, String customerId) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(orderId)
                    && (o.customerId.equals(customerId) || customerId.isEmpty() || customerId.equals("0"))) {
                return o;
            }
        }
        return null;
    }

    private String[] productById(String id) {
        for (String[] p : products) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The first product object in the posted value(s) that carries a quantity (the app fills element 0). */
    private static Map<String, String> chosenProduct(String value) {
        Matcher m = OBJECT.matcher(value);
        while (m.find()) {
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher f = PAIR.matcher(m.group());
            while (f.find()) {
                fields.put(f.group(1), f.group(3) != null ? f.group(3) : f.group(2));
            }
            if (toInt(fields.get("product_quantity")) > 0) {
                return fields;
            }
        }
        return null;
    }

    private static String cost(Order o) {
        double total = toDouble(o.product[4]) * o.quantity;
        return total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
