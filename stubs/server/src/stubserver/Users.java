// Replacement server: users and their accounts (log in, register, Google sign-in, passwords, profile, log out),
// wallet balance, recharge offers and referral earnings; mails the server "sends" are kept in an outbox.
package stubserver;

import static stubserver.Json.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Users implements Routes {
    public static final class User {
        public String id, name, mobile, email;
        String password, referralCode, googleId = "", lifeStyle = "";
        double wallet;
        public boolean loggedIn;
        final List<Map<String, Object>> earnings = new ArrayList<>();
    }

    /** Users and taxi bookings share this lock. */
    static final List<User> USERS = new ArrayList<>();
    static final List<Map<String, Object>> OUTBOX = new ArrayList<>();
    private static int nextId = 1001;

    Users() {
        synchronized (USERS) {
            USERS.clear();
            OUTBOX.clear();
            nextId = 1001;
            version = null;
            for (String[] r : Seed.rows("user")) add(r[0], r[1], r[2], r[3]).wallet = Double.parseDouble(r[4]);
        }
    }

    public static User byMobile(String mobile) {
        synchronized (USERS) {
            for (User u : USERS) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    static User byId(String id) {
        synchronized (USERS) {
            for (User u : USERS) if (u.id.equals(id.trim())) return u;
        }
        return null;
    }

    static User byEmail(String email) {
        synchronized (USERS) {
            for (User u : USERS) if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    private static User add(String name, String mobile, String email, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.name = name;
        u.mobile = mobile;
        u.email = email;
        u.password = password;
        u.referralCode = "REF" + u.id;
        USERS.add(u);
        return u;
    }

    static void mail(String to, String subject, String text) {
        synchronized (USERS) {
            OUTBOX.add(map("To", to, "Subject", subject, "Text", text));
        }
    }

    static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    @Override
    public Object handle(Req req) {
        synchronized (USERS) {
            switch (req.path) {
                case "/_Groups_6/Mobile_Verification_New.php": return login(req);
                case "/New/Mobile_Registration.php": return register(req);
                case "/New/SocialNetworkIntegration.php": return thirdParty(req);
                case "/New/MobileForgotPwd.php": return forgot(req);
                case "/New/MobileUserLogOut.php": return logout(req);
                case "/New/MobileChangePwd.php": return changePassword(req);
                case "/New/Mobile_Profile_Update.php": return profile(req);
                case "/CallTaxi/Mobile_Share_Amount.php": {
                    User u = byId(req.p("UserName"));
                    return map("WALLET_AMOUNT", u == null ? "0.00" : money(u.wallet));
                }
                case "/CallTaxi/Mobile_Payment_Master.php": return offers(req);
                case "/_Groups_6/MobileShareEarnHistory.php": {
                    User u = byId(req.p("USER_ID"));
                    return map("Message", u == null ? new ArrayList<>() : new ArrayList<>(u.earnings));
                }
                case "/_control/outbox": return map("Message", new ArrayList<>(OUTBOX));
                case "/_control/version": // the app version the login answers; empty = the seed's
                    version = req.p("VERSION").isEmpty() ? null : req.p("VERSION");
                    return map("Message", "True");
                default: return null;
            }
        }
    }

    private Object login(Req req) {
        User u;
        if (req.p("MobileNumber").isEmpty() && req.p("Password").isEmpty()) {
            u = byId(req.p("UserId"));
            if (u == null) return loginReply(null, "Please log in again");
        } else {
            u = byMobile(req.p("MobileNumber").trim());
            if (u == null) return loginReply(null, "Mobile number is not registered");
            if (!u.password.equals(req.p("Password"))) return loginReply(null, "Invalid mobile number or password");
        }
        u.loggedIn = true;
        return loginReply(u, "True");
    }

    private static String version;

    static Map<String, Object> loginReply(User u, String status) {
        Map<String, Object> m = map("LOGIN", status, "TRACKING", "N");
        if (u == null) return m;
        Map<String, Object> last = TaxiRoutes.lastCompleted(u.id);
        m.putAll(map("USERID", u.id, "USERNAME", u.name, "VERSION", Integer.parseInt(version != null ? version : Seed.setting("VERSION", "1")),
                "IDENTITY", u.googleId.isEmpty() ? "MOBILE" : "GOOGLEPLUS", "MOBILE", u.mobile, "EnableStatus", "Y",
                "AMOUNT", money(u.wallet), "PANIC", "N", "FIRST_NAME", "", "FIRST_MOBILE", "", "SECOND_NAME", "",
                "SECOND_MOBILE", "", "EMAIL", u.email, "PaymentOption", "Y", "OtherServices", "Y",
                "BusinessRegistration", "Y", "WaterPlant", "Y", "Corporate", "Y", "Card", "N",
                "FEEDBACK_STATUS", last == null ? "N" : last.get("FEEDBACK_STATUS"),
                "LAST_BOOKING_NO", last == null ? "" : last.get("BookingID"),
                "LAST_TRIP_AMOUNT", last == null ? "" : last.get("TripAmount"),
                "TRACKING", TaxiRoutes.activeBooking(u.id) != null ? "Y" : "N", "WALLET", money(u.wallet)));
        String bonus = money(Double.parseDouble(Seed.setting("REFERRAL_BONUS", "0")));
        m.putAll(map("INVITE_CODE", u.referralCode, "INVITE_OFFER", "Earn Rs " + bonus + " for each friend who registers with your code",
                "INVITE_MESSAGE", "Join me on the taxi app: register with my invite code " + u.referralCode + " to ride with us."));
        return m;
    }

    private Object register(Req req) {
        String name = req.p("Username").trim(), mobile = req.p("Mobilenumber").trim(), email = req.p("Mailid").trim();
        String error = name.isEmpty() || mobile.isEmpty() || req.p("Password").isEmpty() ? "Please fill all the fields"
                : !req.p("Password").equals(req.p("ConformPassword")) ? "Passwords do not match"
                : byMobile(mobile) != null ? "Mobile number already registered"
                : byEmail(email) != null ? "E-mail address already registered" : null;
        User referrer = null;
        if (error == null && !req.p("RefralCode").trim().isEmpty()) {
            for (User o : USERS) if (o.referralCode.equalsIgnoreCase(req.p("RefralCode").trim())) referrer = o;
            if (referrer == null) error = "Invalid referral code";
        }
        if (error != null) return map("Message", error);
        User u = add(name, mobile, email, req.p("Password"));
        u.lifeStyle = req.p("LifeStyle");
        if (referrer != null) {
            double bonus = Double.parseDouble(Seed.setting("REFERRAL_BONUS", "0"));
            referrer.wallet += bonus;
            referrer.earnings.add(map("RegisterId", u.id, "RegisterName", u.name, "RegisterMobile", u.mobile,
                    "ShareAmount", money(bonus), "Description", "Referral bonus for " + u.name));
        }
        return map("Message", "True", "USERID", u.id);
    }

    private Object thirdParty(Req req) {
        String email = req.p("Mailid").trim(), googleId = req.p("Unique_id").isEmpty() ? req.p("Password") : req.p("Unique_id");
        if (email.isEmpty()) return map("Message", "E-mail address is required", "LOGIN", "E-mail address is required", "TRACKING", "N");
        User u = byEmail(email);
        if (u == null) {
            for (User o : USERS) if (!googleId.isEmpty() && googleId.equals(o.googleId)) u = o;
        }
        if (u == null) {
            String mobile = req.p("Mobilenumber").trim();
            u = add(req.p("Username"), mobile.equals("0") ? "" : mobile, email, googleId);
        }
        u.googleId = googleId;
        u.loggedIn = true;
        Map<String, Object> m = loginReply(u, "True");
        m.put("Message", "True");
        return m;
    }

    private Object forgot(Req req) {
        String mobile = req.p("MobileNumber").trim(), email = req.p("Email").trim();
        User u = !mobile.isEmpty() ? byMobile(mobile) : byEmail(email);
        if (u == null || (!email.isEmpty() && !email.equalsIgnoreCase(u.email))) return map("Message", "No user found with these details");
        mail(u.email, "Your password", "Dear " + u.name + ", your password is " + u.password);
        return map("Message", "True");
    }

    private Object logout(Req req) {
        User u = byId(req.p("UserId"));
        if (u == null) return map("Message", "Invalid user");
        u.loggedIn = false;
        return map("Message", "True");
    }

    private Object changePassword(Req req) {
        User u = byId(req.p("Userid"));
        if (u == null) return map("Message", "Invalid user");
        if (!u.password.equals(req.p("Password"))) return map("Message", "Old password is incorrect");
        if (req.p("Changepwd").isEmpty() || !req.p("Changepwd").equals(req.p("Confirmpwd"))) return map("Message", "New passwords do not match");
        u.password = req.p("Changepwd");
        return map("Message", "True");
    }

    private Object profile(Req req) {
        User u = req.p("USER_ID").trim().isEmpty() ? byMobile(req.p("MOBILE_NO").trim()) : byId(req.p("USER_ID"));
        if (u == null) return map("Message", "Invalid user");
        String mobile = req.p("MOBILE_NO").trim(), email = req.p("EMAIL_ID").trim();
        User other = byMobile(mobile);
        if (other != null && other != u) return map("Message", "Mobile number already registered");
        other = byEmail(email);
        if (other != null && other != u) return map("Message", "E-mail address already registered");
        if (!req.p("USERNAME").trim().isEmpty()) u.name = req.p("USERNAME").trim();
        if (!mobile.isEmpty()) u.mobile = mobile;
        if (!email.isEmpty()) u.email = email;
        return map("Message", "True");
    }

    private Object offers(Req req) {
        List<Object> list = new ArrayList<>();
        if (byId(req.p("USER_ID")) != null) {
            for (String[] r : Seed.rows("offer")) list.add(map("Description", r[0], "Amount", r[1]));
        }
        return map("Message", list);
    }
}
