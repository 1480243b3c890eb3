/*
 * Test helper that tests drive through static calls. device() comes first: it starts or reuses the
 * replacement server, resets the app's static state, grants permissions and gives a GPS fix.
 * loginScreen, login and loggedIn walk the real screens, using next() to build each started
 * activity and waitFor or answered to run the main looper while network threads reply. control
 * talks to the server's control side, and screenshot saves what an activity draws. The server, the
 * last application and the lifecycle controllers are the statics shared between calls.
 */
package taxi.sixcrore.customer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.SBus;

/**
 * Runs the app as a phone would, with Robolectric as the host: the replacement servers, freshly
 * seeded for each test, with the app's JVM pointed at them, and what the device and its user supply
 * (granted permissions, the overlay permission, a GPS fix).
 */
public final class AppRun {

    /** Chennai Central, a place of the server's gazetteer. */
    public static final double LAT = 13.0827, LNG = 80.2707;

    /**
     * One server per test: server() starts it lazily, and device() stops it when a new test's
     * application appears.
     */
    private static ReplacementServer server;

    private AppRun() {
    }

    public static synchronized ReplacementServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port; pointJvmAt runs once, right after the
            // start.
            server = ReplacementServer.start(0);
            server.pointJvmAt();
        }
        return server;
    }

    /**
     * Robolectric gives each test a new Application, so a change of instance marks a new test.
     */
    private static Application lastApp;

    /**
     * Fresh app state and a device with permissions, overlay and a GPS fix. Each test gets a freshly
     * seeded server; a second call in the same test (a relaunch) keeps it.
     */
    public static Application device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same app means a relaunch within one test, which keeps the server and its state.
        if (app != lastApp && server != null) {
            server.stop();
            server = null;
        }
        lastApp = app;
        server();
        // Runs after the server is up and before permissions are granted, so each test starts with
        // cleared preferences, a new bus and database, and the initial app statics.
        resetStatics();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        ShadowSettings.setCanDrawOverlays(true);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Given after both providers are enabled, at LAT and LNG.
        gpsFix(LAT, LNG);
        return app;
    }

    /** A GPS fix given to the device. */
    public static void gpsFix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Accuracy is in metres; both clocks are stamped with now, so the fix carries the current
        // time rather than zero.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
    }

    /** Robolectric keeps static state between tests: clear the stored preferences, the bus, the database and the app's statics. */
    private static void resetStatics() throws Exception {
        for (Field f : PrefUtils.class.getDeclaredFields()) {
            // Only fields typed SharedPreferences, read as statics; commit writes synchronously,
            // so the clear is done before the test goes on.
            if (f.getType() == SharedPreferences.class) {
                f.setAccessible(true);
                ((SharedPreferences) f.get(null)).edit().clear().commit();
            }
        }
        Field bus = SBus.class.getDeclaredField("mBus");
        bus.setAccessible(true);
        // A new Bus drops every subscriber registered in the previous test; ThreadEnforcer.ANY
        // accepts posts and registrations from any thread, network threads included.
        bus.set(SBus.INST, new Bus(ThreadEnforcer.ANY));
        freshDatabase();
        freshAppStatics();
    }

    /**
     * NtlTaxiApplicaiton's static screen state (promo, booking option, water and paytm values...) as a
     * new process has it: its static initializer is run afresh in a throwaway copy of the class and
     * the values copied over; the instance and handler of this test's application stay.
     */
    private static void freshAppStatics() throws Exception {
        Class<?> app = NtlTaxiApplicaiton.class;
        byte[] code;
        try (java.io.InputStream in = app.getClassLoader().getResourceAsStream(app.getName().replace('.', '/') + ".class")) {
            code = in.readAllBytes();
        }
        // The child loader defines the class itself instead of delegating, so its copy has its own
        // statics; reading a field through reflection then runs the copy's static initializer.
        Class<?> fresh = new ClassLoader(app.getClassLoader()) {
            Class<?> copy() {
                return defineClass(app.getName(), code, 0, code.length);
            }
        }.copy();
        for (Field f : app.getDeclaredFields()) {
            int m = f.getModifiers();
            // Final statics cannot be set and are left alone; fields of the class's own type and
            // Handler fields are skipped, so they keep this test's objects.
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() != app && f.getType() != Handler.class) {
                Field initial = fresh.getDeclaredField(f.getName());
                f.setAccessible(true);
                initial.setAccessible(true);
                // Each value is the one the fresh initializer produced; e.g. a field that starts
                // at null is set back to null.
                f.set(null, initial.get(null));
            }
        }
    }

    /** The app's database helper for this test's application (the static one keeps the first test's). */
    public static void freshDatabase() throws Exception {
        Field db = taxi.sixcrore.customer.transaction.database.DataHelper.class.getDeclaredField("sDataHelper");
        db.setAccessible(true);
        db.set(null, new taxi.sixcrore.customer.transaction.database.DataHelper(RuntimeEnvironment.getApplication()));
    }

    /** Runs the main looper until the condition holds, letting network threads answer. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // Real time bounds the wait; e.g. 10000 ms allows about 500 rounds of idle, check and 20
        // ms sleep.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void idleFor(long ms) {
        // Uses the looper's simulated clock, so no real time passes; tasks posted with delays up
        // to ms run.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until every request in the app's Volley queue is answered and handled. */
    public static boolean answered(long timeoutMs) {
        java.util.Set<?> open;
        try {
            // Volley's private set of requests that were added and not yet finished; a request
            // leaves it only when finish is called.
            Field f = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            open = (java.util.Set<?>) f.get(taxi.sixcrore.customer.transaction.VolleySingleton.getInstance().getRequestQueue());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return waitFor(() -> {
            // RequestQueue locks this set itself when adding and finishing, so the read takes the
            // same lock.
            synchronized (open) {
                return open.isEmpty();
            }
        }, timeoutMs);
    }

    /** The activity that the given one started, created as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the started intent, so a second call does not see it again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        // setup takes the activity through create, start, resume and visible with the started
        // intent.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        LIFE.put(c.get(), c);
        return c.get();
    }

    /**
     * Weak keys, so activities that tests drop do not stay reachable through this map.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> LIFE =
            new java.util.WeakHashMap<>();

    /** The lifecycle controller of an activity built by next() (to pause it and come back to it). */
    public static org.robolectric.android.controller.ActivityController<?> life(Activity activity) {
        return LIFE.get(activity);
    }

    /** The seeded user of the replacement server. */
    public static final String MOBILE = "9000000000", PASSWORD = "demo123";

    /** From the app's start: SplashScreen, Skip, log in with mobile and password; returns LoginActivity. */
    public static taxi.sixcrore.customer.view.activity.LoginActivity loginScreen() {
        taxi.sixcrore.customer.view.activity.SplashScreen splash =
                Robolectric.buildActivity(taxi.sixcrore.customer.view.activity.SplashScreen.class).setup().get();
        // Advances the main looper's clock by 6 s, so work the splash posted for that time runs
        // before Skip is pressed.
        idleFor(6000);
        splash.findViewById(R.id.activity_skip_button).performClick();
        return next(splash, taxi.sixcrore.customer.view.activity.LoginActivity.class);
    }

    /** Logs in on the login screen and waits for MainActivity, which is returned created. */
    public static taxi.sixcrore.customer.view.activity.MainActivity login(
            taxi.sixcrore.customer.view.activity.LoginActivity login, String mobile, String password) {
        ((android.widget.EditText) login.findViewById(R.id.login_username)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit_btn).performClick();
        final android.app.Activity a = login;
        // peek leaves the intent in place for next() to consume; 10 s of real time is allowed for
        // the server's reply.
        if (!waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000))
            throw new AssertionError("log in did not reach MainActivity");
        return next(login, taxi.sixcrore.customer.view.activity.MainActivity.class);
    }

    /** The seeded user logged in from the app's start. */
    public static taxi.sixcrore.customer.view.activity.MainActivity loggedIn() {
        return login(loginScreen(), MOBILE, PASSWORD);
    }

    /** Server's control request (e.g. "/_control/taxi/advance?BookingId=3"); returns its reply. */
    public static String control(String pathAndQuery) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://control.local" + pathAndQuery).openConnection();
        // getInputStream throws IOException on an error status, so a rejected control request
        // fails the test.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Draws the activity's window into a PNG under target/ (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out reports 0, so 480 by 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measured and laid out at exactly that size, so draw fills the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screenshots.dir system property, defaulting to target; mkdirs
        // creates it when absent.
        File out = new File(System.getProperty("screenshots.dir", "target"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
