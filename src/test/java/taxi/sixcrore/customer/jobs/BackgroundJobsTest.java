/*
 * Robolectric tests for the app's work outside its visible screens: push token registration, push
 * messages turned into notifications that open message screens, the reasons fetch started at log
 * in, the floating booking widget shown when the app is left, and the track widget that follows a
 * ride. Robolectric only records service starts and stops, so the helpers drain the application's
 * started and stopped queues and drive the matching services through ServiceController. Overlays
 * are found among the views the shadow window manager holds. The widget and bookingId fields carry
 * state between helpers within one test.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;


import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.gcm.GCM_UpdateClass;
import taxi.sixcrore.customer.gcm.Gcm_Alert_Msg_Web;
import taxi.sixcrore.customer.gcm.Gcm_Msg_MessagewithUrl;
import taxi.sixcrore.customer.gcm.Gcm_Msg_Text;
import taxi.sixcrore.customer.service.ReasonsFetcherService;
import taxi.sixcrore.customer.transaction.database.ReasonProvider;
import taxi.sixcrore.customer.transaction.response.track.TrackingResponse;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.activity.BusinessRegisterationActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.SearchAddressActivity;
import taxi.sixcrore.customer.view.activity.SplashScreen;
import taxi.sixcrore.customer.view.fragments.booking.NtlMapFragment;
import taxi.sixcrore.customer.view.receiver.MyGcmListenerService;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetService;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetTrackService;

/** Background jobs: push registration and messages, the floating widgets, reasons fetch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest extends AppTest {

    /**
     * Set in setUp from AppRun.device(); every service queue, system service and string lookup in
     * this class goes through it.
     */
    private Application app;
    /**
     * Set by onDuty from the tracking response and reused by trackWidgetFollowsTheRide, so both
     * advance the same booking on the control endpoint.
     */
    private String bookingId;

    @Before
    public void setUp() throws Exception {
        app = AppRun.device();
    }

    /** The next started service, checked to be of the given class. */
    private Intent nextService(Class<?> type) {
        // Started intents are consumed in order; intents of other classes are dropped, not put
        // back, so a later call cannot see them.
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null)
            if (type.getName().equals(i.getComponent().getClassName()))
                return i;
        // Reached when the queue runs empty without a match.
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    @Test
    public void registersForPushAtStart() {
        AppRun.loginScreen();
        // The token is written asynchronously after the login screen comes up, so the test polls
        // up to the 5000 limit before reading it.
        assertTrue(AppRun.waitFor(() -> PrefUtils.getGcmToken() != null, 5000));
        // The token must carry the app's package name after the fixed prefix.
        assertTrue(PrefUtils.getGcmToken().startsWith("gcm-reg:taxi.sixcrore.customer"));
    }

    @Test
    public void pushMessagesOpenTheirScreens() {
        // The service is only created, not started; each message is delivered by calling
        // onMessageReceived directly.
        MyGcmListenerService gcm = Robolectric.buildService(MyGcmListenerService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Indexed by category minus 5, so categories 5 to 9 map to slots 0 to 4; category 8 maps
        // to null, meaning no notification is expected for it.
        Class<?>[] screens = {Gcm_Msg_Text.class, GCM_UpdateClass.class, Gcm_Alert_Msg_Web.class, null, Gcm_Msg_MessagewithUrl.class};
        for (int c = 5; c <= 9; c++) {
            Bundle data = new Bundle();
            data.putString("category", "" + c);
            data.putString("header", "Offer " + c);
            data.putString("message", "Ride " + c + " today");
            data.putString("texturl", "http://offers.example/" + c);
            // Taken before each message so the null case can check that no notification was added.
            int before = shadowOf(nm).size();
            gcm.onMessageReceived("sender", data);
            // Only category 8 takes this branch: screens[8 - 5] is null.
            if (screens[c - 5] == null) {
                assertEquals(before, shadowOf(nm).size());
                continue;
            }
            // Each category is read back under the same id, so this always yields the notification
            // posted by this iteration.
            Notification n = shadowOf(nm).getNotification(SplashScreen.NOTIFICATION_ID - 1);
            // The intent saved in the notification's PendingIntent is the one the system would
            // fire on tap.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(screens[c - 5].getName(), open.getComponent().getClassName());
            // Starting the target screen with that same intent checks that the pushed header and
            // message reach its views.
            Activity screen = Robolectric.buildActivity(screens[c - 5].asSubclass(Activity.class), open).setup().get();
            // Category 7 (Gcm_Alert_Msg_Web) uses its own heading id, and its message view is not
            // checked.
            int heading = c == 7 ? R.id.gcm_alert_heading : R.id.gcm_msg_heading;
            assertEquals("Offer " + c, ((TextView) screen.findViewById(heading)).getText().toString());
            if (c != 7)
                assertEquals("Ride " + c + " today", ((TextView) screen.findViewById(R.id.gcm_msg_message)).getText().toString());
        }
    }

    @Test
    public void reasonsFetchedAtLogIn() {
        AppRun.loggedIn();
        // Logging in only records a start of ReasonsFetcherService; the test runs it here with
        // that intent.
        Robolectric.buildService(ReasonsFetcherService.class, nextService(ReasonsFetcherService.class)).create().startCommand(0, 1);
        // Reasons are stored asynchronously; the test polls until the list under key "1" is
        // non-empty.
        assertTrue(AppRun.waitFor(() -> !ReasonProvider.getReasonsList("1").isEmpty(), 10000));
    }

    /** The overlay (floating widget or track widget) holding that view while it is attached to the window manager, or null. */
    private View overlay(int viewId) {
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        // Returns the first attached root that contains the id; roots without it are skipped.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (v.findViewById(viewId) != null)
                return v;
        return null;
    }

    /** The floating widget service, run as the system runs it for the app's starts and stops. */
    private ServiceController<FloatingWidgetService> widget;

    /**
     * Replays the app's stop and start requests for FloatingWidgetService against one controller.
     * Stops are handled first and destroy the running service; then each start either creates the
     * service or sends another startCommand to the existing one. When both a stop and a start are
     * pending, the widget ends up running. Intents for other services are drained and lost.
     */
    private void runWidget() {
        String name = FloatingWidgetService.class.getName();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; )
            if (widget != null && name.equals(i.getComponent().getClassName())) {
                widget.destroy();
                widget = null;
            }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (name.equals(i.getComponent().getClassName()))
                widget = (widget == null ? Robolectric.buildService(FloatingWidgetService.class, i).create() : widget)
                        .startCommand(0, 1);
    }

    /**
     * The user leaves the app and the floating widget comes up; back in the app (from recent apps) the
     * widget stays, and moving the map's pickup to T. Nagar shows there with its vehicle types.
     */
    private View widgetAfterLeaving(ActivityController<?> main) {
        // Leaving the app is what makes it request the floating widget.
        main.pause().stop();
        runWidget();
        // Taken while the app is in the background; the same view is checked after returning,
        // which shows the overlay stays attached.
        View w = overlay(R.id.ntl_shutdown_imageView);
        // Coming back from recent apps; runWidget then applies any stop or start this causes.
        main.restart().resume();
        runWidget();
        ((NtlMapFragment) ((MainActivity) main.get()).getSupportFragmentManager().findFragmentById(R.id.content_container)
                .getChildFragmentManager().findFragmentById(R.id.userLocationMap)).getGoogleMap()
                .moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0418, 80.2341)));
        // Lets the map's camera move reach the listener that updates the widget.
        AppRun.idleFor(200);
        TextView pickup = w.findViewById(R.id.booking_address_textview);
        GridView types = w.findViewById(R.id.widget_mVehicleTypeListView);
        // The widget is ready only when the pickup shows the new place and the type grid is
        // visible with exactly 4 entries.
        assertTrue(AppRun.waitFor(() -> pickup.getText().toString().startsWith("T. Nagar")
                && types.getVisibility() == View.VISIBLE && types.getChildCount() == 4, 10000));
        return w;
    }

    @Test
    public void floatingWidgetBooksNowAndLater() throws Exception {
        ActivityController<?> main = AppRun.life(AppRun.loggedIn());
        View w = widgetAfterLeaving(main);
        // Tapping the widget's pickup opens the address search screen.
        w.findViewById(R.id.booking_address_textview).performClick();
        assertEquals(SearchAddressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        GridView types = w.findViewById(R.id.widget_mVehicleTypeListView);
        // Picks the third vehicle type (index 2); both bookings below use this selection.
        types.getChildAt(2).findViewById(R.id.vehicle_type_icon).performClick();
        w.findViewById(R.id.widget_opportunity_book_now_button).performClick();
        // The latest dialog is the booking confirmation; its OK sends the booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        String booked = app.getString(R.string.booking_confirmation);
        assertTrue(AppRun.waitFor(() -> booked.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Book later reuses the same pickup and vehicle type.
        w.findViewById(R.id.widget_opportunity_book_later_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        String later = app.getString(R.string.booking_later_confirmation);
        assertTrue(AppRun.waitFor(() -> later.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // OK books; it is not also taken as the dialog's cancel, which skips the GPS prompt for good
        assertFalse(PrefUtils.isSkipGpsDialog());
    }

    @Test
    public void floatingWidgetFetchesVehicleTypesForANewFix() {
        ActivityController<?> main = AppRun.life(AppRun.loggedIn());
        View w = widgetAfterLeaving(main);
        // With the main activity destroyed, only the widget is left to react to the new GPS fix.
        main.pause().stop().destroy();
        runWidget();
        AppRun.gpsFix(19.076, 72.8777); // far from every served area: no vehicle types there
        TextView error = w.findViewById(R.id.widget_vehicle_type_errorTextView);
        String none = app.getString(R.string.no_vehicle_type);
        // The widget fetches vehicle types for the new position and shows the no-vehicle message
        // in its error view.
        assertTrue(AppRun.waitFor(() -> none.equals(error.getText().toString()), 10000));
    }

    @Test
    public void floatingWidgetComesUpEachTimeTheAppIsLeft() {
        ActivityController<?> main = AppRun.life(AppRun.loggedIn());
        main.pause().stop();
        runWidget();
        // The business list button closes the overlay and opens the business registration screen.
        overlay(R.id.ntl_shutdown_imageView).findViewById(R.id.widget_service_listofbusiness_button).performClick();
        assertNull(overlay(R.id.ntl_shutdown_imageView));
        assertEquals(BusinessRegisterationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Returning and leaving again must bring the widget back.
        main.restart().resume();
        runWidget();
        main.pause().stop();
        runWidget();
        // The shutdown icon sits inside the overlay root found by that same id.
        overlay(R.id.ntl_shutdown_imageView).findViewById(R.id.ntl_shutdown_imageView).performClick();
        // The service stops itself; widget was set by the runWidget call just above.
        assertTrue(shadowOf(widget.get()).isStoppedBySelf());
        widget.destroy();
        // The overlay goes away only once the service is destroyed.
        assertNull(overlay(R.id.ntl_shutdown_imageView));
    }

    /** The track widget started by the tracking poll, created or updated with that start. */
    private ServiceController<FloatingWidgetTrackService> trackWidget(ServiceController<FloatingWidgetTrackService> s) {
        // Polls until any service start is recorded; nextService then drops starts of other
        // classes.
        assertTrue(AppRun.waitFor(() -> shadowOf(app).peekNextStartedService() != null, 10000));
        Intent i = nextService(FloatingWidgetTrackService.class);
        // A first start creates the service with start id 1; later starts reuse the controller
        // with the new intent and start id 2.
        return s == null ? Robolectric.buildService(FloatingWidgetTrackService.class, i).create().startCommand(0, 1)
                : s.withIntent(i).startCommand(0, 2);
    }

    /**
     * Consumes stopped-service intents until one of that class appears; entries read before it are
     * lost.
     */
    private boolean stopped(Class<?> type) {
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; )
            if (type.getName().equals(i.getComponent().getClassName()))
                return true;
        return false;
    }

    /** Books now from the booking screen; the track widget follows the tracking poll until the driver is on duty. */
    private ServiceController<FloatingWidgetTrackService> onDuty(MainActivity main) throws Exception {
        View grid = main.findViewById(R.id.mVehicleTypeListView);
        TextView address = main.findViewById(R.id.booking_address_textview);
        // Booking is possible only once the vehicle grid is visible and the pickup shows the
        // device's address.
        assertTrue(AppRun.waitFor(() -> grid.getVisibility() == View.VISIBLE
                && address.getText().toString().startsWith("Chennai Central"), 10000));
        main.findViewById(R.id.booking_book_now_btn).performClick();
        main.findViewById(R.id.booking_confirm_ok).performClick();
        // The booking reply arrives as an AlertDialog; the wait is longer here (20000) than
        // elsewhere.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 20000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clears starts recorded so far, such as the reasons fetch at log in, so trackWidget waits
        // for a start made after booking.
        shadowOf(app).clearStartedServices();
        ServiceController<FloatingWidgetTrackService> s = trackWidget(null);
        View w = overlay(R.id.widget_track_driver_name);
        TextView name = w.findViewById(R.id.widget_track_driver_name);
        // Before a driver is assigned the widget shows the waiting text.
        assertEquals(app.getString(R.string.widget_track_waiting_driver), name.getText().toString());
        // The tracking response is kept as the cancel view's tag; its booking id drives the
        // control endpoint.
        bookingId = ((TrackingResponse) main.findViewById(R.id.track_cancel_textview).getTag()).getBookingId();
        AppRun.control("/_control/taxi/advance?BookingId=" + bookingId);
        // Idles long enough for the tracking poll to see the advanced booking and start the widget
        // service again.
        AppRun.idleFor(6000);
        trackWidget(s);
        // The assigned driver's name is one capitalised word.
        assertTrue(name.getText().toString().matches("[A-Z][a-z]+"));
        // The widget must show the same driver and vehicle as the main tracking screen.
        assertEquals(((TextView) main.findViewById(R.id.track_booking_driver_name)).getText(), name.getText().toString());
        assertEquals(((TextView) main.findViewById(R.id.track_booking_driver_vehicle)).getText(),
                ((TextView) w.findViewById(R.id.widget_track_vehicle_number)).getText().toString());
        return s;
    }

    @Test
    public void trackWidgetFollowsTheRide() throws Exception {
        MainActivity main = AppRun.loggedIn();
        ServiceController<FloatingWidgetTrackService> s = onDuty(main);
        View w = overlay(R.id.widget_track_driver_name);
        // Calling from the widget dials the driver's number held in the tracking response tag of
        // the call option.
        w.findViewById(R.id.widget_track_call_driver).performClick();
        TrackingResponse onDuty = (TrackingResponse) main.findViewById(R.id.linear_call_option).getTag();
        assertEquals("tel:" + onDuty.getMobileNumer(), shadowOf(app).getNextStartedActivity().getData().toString());
        AppRun.control("/_control/taxi/advance?BookingId=" + bookingId);
        // Two more advances move the ride past on duty; the app then stops the track widget
        // service.
        AppRun.control("/_control/taxi/advance?BookingId=" + bookingId);
        AppRun.idleFor(6000);
        assertTrue(AppRun.waitFor(() -> stopped(FloatingWidgetTrackService.class), 10000));
        // Destroying the stopped service removes its overlay.
        s.destroy();
        assertNull(overlay(R.id.widget_track_driver_name));
    }

    @Test
    public void trackWidgetGoesOnCancel() throws Exception {
        MainActivity main = AppRun.loggedIn();
        onDuty(main);
        main.findViewById(R.id.linear_cancel_option).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((RadioButton) cancel.findViewById(R.id.radio1)).setChecked(true);
        cancel.findViewById(R.id.dialog_ok_btn).performClick();
        // A cancelled booking makes the app stop the track widget service.
        assertTrue(AppRun.waitFor(() -> stopped(FloatingWidgetTrackService.class), 10000));
    }
}
