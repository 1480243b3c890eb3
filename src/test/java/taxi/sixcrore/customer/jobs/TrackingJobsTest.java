/*
 * Follows a booking from the booking screen into TrackingFragment and through the dispatch states
 * that the test server is told to move it to. setUp books a Mini for now, confirms the alert,
 * waits for the tracking map to show a single marker, and reads the booking id from the server's
 * history JSON with a regex. Each advance moves the booking one state on the server, then idles
 * past the app's poll so the screen shows the change; completed chains these steps until the
 * trip-completed dialog appears. The tests then drive call, share, cancel, skip, wallet payment
 * and rating, and check the started intents, toasts, dialogs and server pages.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.fragments.booking.BookingFragment;
import taxi.sixcrore.customer.view.fragments.booking.NtlMapFragment;
import taxi.sixcrore.customer.view.fragments.booking.TrackingFragment;

/** Taxi tracking jobs: a booking made now, followed as the server's dispatch moves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackingJobsTest extends AppTest {

    private MainActivity main;
    /**
     * Parsed in setUp from the server history; advance and the cancellation message use it.
     */
    private String bookingId;

    /** From the start: log in, book a Mini now, confirm, and land on tracking. */
    @Before
    public void setUp() throws Exception {
        AppRun.device();
        main = AppRun.loggedIn();
        View grid = main.findViewById(R.id.mVehicleTypeListView);
        // Booking waits until the vehicle type grid is visible.
        assertTrue(AppRun.waitFor(() -> grid.getVisibility() == View.VISIBLE, 10000));
        main.findViewById(R.id.booking_book_now_btn).performClick();
        main.findViewById(R.id.booking_confirm_ok).performClick();
        String ok = main.getString(R.string.booking_confirmation);
        // The failure message is the latest toast, so a refused booking shows its reason in the
        // test report.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.waitFor(() -> alert(ok) != null, 10000));
        alert(ok).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the tracking screen whose map holds exactly one marker.
        assertTrue(AppRun.waitFor(() -> screen() instanceof TrackingFragment && map() != null
                && map().getMarkers().size() == 1, 10000));
        // The first BookingID value made only of digits in the history response is taken as this
        // booking's id.
        Matcher m = Pattern.compile("\"BookingID\":\"(\\d+)\"").matcher(get("MobileBookingHistory.php?Userid=" + PrefUtils.getUserId()));
        assertTrue(m.find());
        bookingId = m.group(1);
    }

    /** The class names (and the driver extra) of the services the app started. */
    private String startedServices() {
        // Drains Robolectric's queue of started services, so each call reports only the services
        // started since the previous call. A missing driver extra appends the text null.
        StringBuilder b = new StringBuilder();
        for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedService()) != null; )
            b.append(i.getComponent().getShortClassName()).append(' ').append(i.getStringExtra("KeyDriverName")).append(';');
        return b.toString();
    }

    static String get(String page) throws Exception {
        // Reads a server page in full over a plain URL connection and decodes it with the
        // platform's default charset; no timeout is set.
        return new String(new java.net.URL("http://www.cabservice.example/CallTaxi/" + page).openStream().readAllBytes());
    }

    private static AlertDialog alert(String message) {
        // Returns the latest dialog only if it is a showing AlertDialog whose message equals the
        // given text; otherwise it returns null, which the waits poll on.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && ((TextView) d.findViewById(android.R.id.message))
                .getText().toString().equals(message) ? (AlertDialog) d : null;
    }

    /** The latest dialog on screen that holds the view. */
    static Dialog shown(int viewId) {
        // Scans from the newest shown dialog backwards, because several dialogs can be open and
        // the latest one need not hold the view.
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).isShowing() && all.get(i).findViewById(viewId) != null) return all.get(i);
        return null;
    }

    private Fragment screen() {
        // Runs pending fragment transactions first, so the container's fragment is read after any
        // queued replacement.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    private GoogleMap map() {
        // The map lives in the current screen's child fragments; this returns null until that
        // fragment has been attached.
        Fragment map = screen().getChildFragmentManager().findFragmentById(R.id.userLocationMap);
        return map == null ? null : ((NtlMapFragment) map).getGoogleMap();
    }

    /** The server's dispatch moves the booking on; the next 6 s poll shows it. */
    private void advance(String status) throws Exception {
        // The control answer must name the new status, confirming that the server moved the
        // booking.
        assertTrue(AppRun.control("/_control/taxi/advance?BookingId=" + bookingId).contains(status));
        assertTrue(AppRun.answered(10000)); // a poll still in flight queues the next one only when handled
        AppRun.idleFor(6000);
    }

    /** Dispatch through the given states to COMPLETED; returns the trip-completed dialog. */
    private Dialog completed(String... states) throws Exception {
        for (String state : states)
            advance(state);
        // The trip-completed dialog is recognised by the total amount view it holds and is found
        // through shown, because other dialogs can be open too.
        assertTrue(AppRun.waitFor(() -> shown(R.id.trackComplete_TotalAmount) != null, 10000));
        return shown(R.id.trackComplete_TotalAmount);
    }

    @Test
    public void trackCallShareAndRate() throws Exception {
        // Before any driver is assigned, the floating tracking service starts with no driver
        // extra.
        assertTrue(startedServices().contains("FloatingWidgetTrackService null;"));
        advance("ONDUTY");
        View driver = main.findViewById(R.id.bookingDriverInfoWidget);
        // After ONDUTY, the driver panel shows and the map draws exactly one route line.
        assertTrue(AppRun.waitFor(() -> driver.getVisibility() == View.VISIBLE && map().getPolylines().size() == 1, 10000));
        // A later start of the tracking service carries the assigned driver's name.
        assertTrue(startedServices().contains("FloatingWidgetTrackService Ravi;"));
        // call the driver
        main.findViewById(R.id.linear_call_option).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9840000002", call.getData().toString());
        // share the driver's details
        main.findViewById(R.id.booking_track_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_whatsapp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ravi - 9840000002 - TN01MI2001"));
        // the trip ends: rate it
        Dialog rate = completed("HIRED", "COMPLETED");
        ((RatingBar) rate.findViewById(R.id.trackcomplete_dialog_feedback_rating)).setRating(2);
        rate.findViewById(R.id.trackComplete_dialog_feedback_submit_btn).performClick();
        assertEquals("One Reason must be selected", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.trackcomplete_dialog_feedback_rating)).setRating(4);
        rate.findViewById(R.id.trackComplete_dialog_feedback_submit_btn).performClick();
        assertEquals("Thanks for your valueable feedback", ShadowToast.getTextOfLatestToast());
        // The server history is polled until it shows feedback status N, and the screen must then
        // be back on booking.
        assertTrue(AppRun.waitFor(() -> {
            try {
                return get("MobileBookingHistory.php?Userid=" + PrefUtils.getUserId()).contains("\"FEEDBACK_STATUS\":\"N\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));
        assertTrue(screen() instanceof BookingFragment);
    }

    @Test
    public void cancelWithReason() throws Exception {
        advance("ONDUTY");
        View cancel = main.findViewById(R.id.linear_cancel_option);
        assertTrue(AppRun.waitFor(() -> cancel.getVisibility() == View.VISIBLE, 10000));
        cancel.performClick();
        // The cancel dialog refuses a submit with no reason, stays open with only the fifth reason
        // checked, and proceeds once a message is also typed; the server then cancels the booking
        // and the app shows an alert naming the booking id.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals("One Reason must be selected", ShadowToast.getTextOfLatestToast());
        ((RadioButton) d.findViewById(R.id.radio5)).setChecked(true);
        d.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.dialog_cancel_message)).setText("Plans changed");
        d.findViewById(R.id.dialog_ok_btn).performClick();
        String done = "Your booking " + bookingId + " has been cancelled";
        assertTrue(AppRun.waitFor(() -> alert(done) != null, 10000));
        alert(done).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> screen() instanceof BookingFragment, 5000));
        assertTrue(get("MobileBookingHistory.php?Userid=" + PrefUtils.getUserId()).contains("\"Status\":\"CANCELLED\""));
    }

    @Test
    public void skipTracking() {
        // Skipping leaves tracking at once, with no wait.
        main.findViewById(R.id.booking_track_skip_btn).performClick();
        assertTrue(screen() instanceof BookingFragment);
    }

    @Test
    public void payTripFromWallet() throws Exception {
        Dialog trip = completed("ONDUTY", "HIRED", "COMPLETED");
        // Tapping the wallet amount in the trip dialog pays the trip from the wallet, ending in a
        // success alert.
        trip.findViewById(R.id.trackcomplete_walletAmount_text).performClick();
        String paid = "Payment Success.Thanks for using EXAMPLE RIDES.";
        assertTrue(AppRun.waitFor(() -> alert(paid) != null, 10000));
        // the seeded wallet of 250 less the fare
        assertEquals("Rs 80.0", ((TextView) trip.findViewById(R.id.trackComplete_TotalAmount)).getText().toString());
        assertTrue(get("Mobile_Share_Amount.php?UserName=" + PrefUtils.getUserId()).contains("170.00"));
    }

    @Test
    public void rateLastTripAtLaunch() throws Exception {
        // Completes a trip, then prepares the device and logs in again from the start; the new
        // main screen must offer a trip summary for rating.
        completed("ONDUTY", "HIRED", "COMPLETED");
        AppRun.device();
        main = AppRun.loggedIn();
        Dialog d = shown(R.id.booking_heading_new);
        assertEquals("TRIP SUMMARY", ((TextView) d.findViewById(R.id.booking_heading_new)).getText().toString());
        d.findViewById(R.id.dialog_feedback_submit_btn).performClick();
        // Submitting with no stars is refused by a toast; with five stars, the dialog closes and
        // the server records the feedback.
        assertEquals("Kindly rate your experience..", ShadowToast.getTextOfLatestToast());
        ((RatingBar) d.findViewById(R.id.dialog_feedback_rating)).setRating(5);
        d.findViewById(R.id.dialog_feedback_submit_btn).performClick();
        assertFalse(d.isShowing());
        assertTrue(AppRun.waitFor(() -> {
            try {
                return get("MobileBookingHistory.php?Userid=" + PrefUtils.getUserId()).contains("\"FEEDBACK_STATUS\":\"N\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }
}
