/*
 * Exercises the My Rides screens against the test server reached through AppRun.control. book
 * creates a booking through TransactionManager's TAXI_BOOK transaction, waits for the server
 * history to grow, and can push the booking through dispatch steps with control calls. The tests
 * then open My Rides from the drawer, find the booking's row in a tab and use its track, edit,
 * feedback and invoice actions. Rows are found by looking up the booking id in
 * TaxiHistoryProvider's stored list for that tab, so the history answer must have refreshed that
 * list first. Server state is read again after each action to confirm what the app sent.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.TaxiHistoryProvider;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBooking;
import taxi.sixcrore.customer.transaction.response.feedback.TaxiHistoryBookingList;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.fragments.booking.BookingFragment;
import taxi.sixcrore.customer.view.fragments.booking.MyRideFragment;
import taxi.sixcrore.customer.view.fragments.booking.TaxiHistoryFragment;
import taxi.sixcrore.customer.view.fragments.booking.TrackingFragment;

/** My Rides jobs, run after the app's start and log in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RidesJobsTest extends AppTest {

    /**
     * Tab numbers are 1-based page numbers, as passed in TaxiHistoryFragment arguments and to
     * TaxiHistoryProvider; tab subtracts 1 to get the ViewPager index.
     */
    private static final int PENDING = 1, COMPLETED = 2, ALL = 3;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        main = AppRun.loggedIn();
    }

    /** Books a Mini for later through the app's TAXI_BOOK path; advanced n steps; returns its server row. */
    private TaxiHistoryBooking book(String drop, int advance) throws Exception {
        BookingParam p = new BookingParam();
        p.setBookingName("Demo User");
        p.setBookingNumber(AppRun.MOBILE);
        // Sets the pickup 7,200,000 ms (two hours) ahead, in the pattern the booking parameter
        // uses; for example, a current time of 10:15 AM gives 12:15 PM in dd MMM yyyy,hh:mm a
        // form.
        p.setPickupTime(new SimpleDateFormat("dd MMM yyyy,hh:mm a", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + 7200000)));
        p.setBookingAddress("Chennai Central");
        p.setVehicleModel("Mini");
        p.setDropPoint(drop);
        p.setUserId(PrefUtils.getUserId());
        p.setPrimeCode(1);
        p.setTypeofBooking("Widget");
        // The nanoTime suffix keeps unique ids apart between bookings made in the same run.
        p.setUniqueId("NTL" + System.nanoTime());
        p.setUserLocation(new LatLng(AppRun.LAT, AppRun.LNG));
        // Counting rows before the transaction lets the wait notice the new booking without
        // knowing its id.
        int before = serverRows().size();
        TransactionManager.getInstance().startTransaction(TransactionManager.DataType.TAXI_BOOK, p);
        assertTrue(AppRun.waitFor(() -> serverRows().size() > before, 10000));
        // The first row of the fresh history is taken as the new booking, so the server must list
        // its history newest first.
        String id = serverRows().get(0).getBookingid();
        // Each control call moves the booking one dispatch step. Tests pass 0 to leave it pending,
        // 2 to give it a driver and 4 to complete it.
        for (int i = 0; i < advance; i++) AppRun.control("/_control/taxi/advance?BookingId=" + id);
        // Read again so the returned row holds the state after advancing.
        return serverRow(id);
    }

    /**
     * Fetches the user's booking history JSON from the server and parses it with Gson. Any I/O or
     * parse failure becomes an AssertionError, so lambdas passed to waitFor can call this without
     * handling checked exceptions.
     */
    private static List<TaxiHistoryBooking> serverRows() {
        try {
            return new Gson().fromJson(AppRun.control("/CallTaxi/MobileBookingHistory.php?Userid="
                    + PrefUtils.getUserId()), TaxiHistoryBookingList.class).getFeedBackList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Linear search by booking id over a fresh fetch; returns null when the server no longer lists
     * the id.
     */
    private static TaxiHistoryBooking serverRow(String id) {
        for (TaxiHistoryBooking b : serverRows()) if (b.getBookingid().equals(id)) return b;
        return null;
    }

    /** Drawer: My Rides. */
    private ViewPager myRides() {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // Row 2 of the drawer is clicked with no view, passing 2 as both position and id.
        drawer.performItemClick(null, 2, 2);
        // This wait's result is not asserted; the answered check on the next line is.
        AppRun.waitFor(() -> main.findViewById(R.id.viewpager) != null, 5000);
        assertTrue(AppRun.answered(10000)); // each history answer builds the tabs anew
        return main.findViewById(R.id.viewpager);
    }

    /** The view of the tab's page (1-based) once shown. */
    private View tab(ViewPager pager, int page) {
        pager.setCurrentItem(page - 1);
        View[] v = new View[1];
        assertTrue(AppRun.waitFor(() -> {
            // More than one TaxiHistoryFragment can exist once the tabs are rebuilt, so the loop
            // keeps the last attached one that has a view and whose page argument matches.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaxiHistoryFragment && f.isAdded() && f.getView() != null
                        && f.getArguments().getInt(TaxiHistoryFragment.EXTRA_ARGUMENTS_PAGE_NUMBER) == page)
                    v[0] = f.getView();
            }
            return v[0] != null;
        }, 5000));
        return v[0];
    }

    /** The row of the booking in the tab, scrolled into view. */
    private View row(ViewPager pager, int page, String id) {
        RecyclerView list = tab(pager, page).findViewById(R.id.mybooking_recycler_view);
        // The booking's index in the provider's stored list for this page is used as its adapter
        // position. Scrolling there makes the RecyclerView lay that row out, so it can be found
        // among its children.
        List<TaxiHistoryBooking> stored = TaxiHistoryProvider.getBookingDetails(page);
        int at = 0;
        while (at < stored.size() && !stored.get(at).getBookingid().equals(id)) at++;
        // Fails with a message naming the booking and the tab when the id is not stored for that
        // page.
        assertTrue("booking " + id + " in tab " + page, at < stored.size());
        list.scrollToPosition(at);
        View[] r = new View[1];
        assertTrue(AppRun.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The All tab's row layout shows the booking id in a different view, which is
                // chosen by page == ALL.
                TextView t = list.getChildAt(i).findViewById(page == ALL ? R.id.myride_idBooking_txt1 : R.id.myride_idBooking_txt);
                if (t.getText().toString().equals(id)) r[0] = list.getChildAt(i);
            }
            return r[0] != null;
        }, 5000));
        return r[0];
    }

    /** Waits for the app's message dialog and returns its text. */
    private static String message() {
        TextView[] m = new TextView[1];
        // Waits up to 10 s for the latest dialog to be showing and to hold a standard message
        // view; the assignment inside the condition captures that view. On timeout it returns null
        // instead of failing, so the caller's equals assertion reports the difference.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (m[0] = ShadowDialog.getLatestDialog().findViewById(android.R.id.message)) != null, 10000);
        return m[0] == null ? null : m[0].getText().toString();
    }

    @Test
    public void historyTabs() throws Exception {
        // One booking stays pending and one is advanced four steps, so each of the three tabs has
        // a row and none shows its empty-list text.
        TaxiHistoryBooking pending = book("Egmore", 0), done = book("Adyar", 4);
        ViewPager pager = myRides();
        for (int page = PENDING; page <= ALL; page++) {
            assertEquals(View.GONE, tab(pager, page).findViewById(R.id.txtPendingNoBooking).getVisibility());
        }
        TextView status = row(pager, PENDING, pending.getBookingid()).findViewById(R.id.myride_statusBooking_txt);
        assertEquals("BOOKING CONFIRMED", status.getText().toString());
        status = row(pager, COMPLETED, done.getBookingid()).findViewById(R.id.myride_statusBooking_txt);
        assertEquals("COMPLETED", status.getText().toString());
        // The All tab must also list the pending booking.
        row(pager, ALL, pending.getBookingid());
    }

    @Test
    public void trackFromRow() throws Exception {
        // Advanced two steps so the booking has a driver; the tracking screen must then fill in
        // the driver's name.
        TaxiHistoryBooking assigned = book("Egmore", 2);
        row(myRides(), PENDING, assigned.getBookingid()).findViewById(R.id.linearTrack).performClick();
        assertTrue(AppRun.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.content_container) instanceof TrackingFragment, 5000));
        TextView driver = main.findViewById(R.id.track_booking_driver_name);
        assertTrue(AppRun.waitFor(() -> driver.getText().length() > 0, 10000));
    }

    private BookingFragment editScreen(String id) {
        // Opens a pending booking's edit action, then waits until BookingFragment shows the
        // vehicle types and an address field that begins with the pickup address followed by a
        // comma.
        row(myRides(), PENDING, id).findViewById(R.id.linearEdit).performClick();
        assertTrue(AppRun.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.content_container) instanceof BookingFragment, 5000));
        android.widget.GridView types = main.findViewById(R.id.mVehicleTypeListView);
        TextView address = main.findViewById(R.id.booking_address_textview);
        assertTrue(AppRun.waitFor(() -> {
            AppRun.idleFor(50);
            return types.getAdapter() != null && types.getVisibility() == View.VISIBLE && address.getText().toString().startsWith("Chennai Central,");
        }, 10000));
        assertTrue(AppRun.answered(10000)); // each delivery of the vehicle types clears the drop field's error
        return (BookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    @Test
    public void editBookedRide() throws Exception {
        TaxiHistoryBooking b = book("Egmore", 0);
        editScreen(b.getBookingid());
        // The time dialog's set button is clicked without changing any field; the test only
        // requires the server's stored date to differ from the original one afterwards.
        main.findViewById(R.id.widget_edit_booking_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.SetDateTime).performClick();
        ((EditText) main.findViewById(R.id.autocomplete_places)).setText("T. Nagar");
        main.findViewById(R.id.booking_book_now_btn).performClick();
        // The edit asks for confirmation before anything is sent; the positive button sends it,
        // and the screen must return to MyRideFragment.
        assertEquals(main.getString(R.string.booking_edit_confirmation), message());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.content_container) instanceof MyRideFragment, 5000));
        // The server row is read again to confirm that both the drop point and the date changed.
        TaxiHistoryBooking after = serverRow(b.getBookingid());
        assertEquals("T. Nagar", after.getDrop());
        assertNotEquals(b.getDate(), after.getDate());
    }

    @Test
    public void editRefusesEmptyDrop() throws Exception {
        TaxiHistoryBooking b = book("Egmore", 0);
        editScreen(b.getBookingid());
        EditText drop = main.findViewById(R.id.autocomplete_places);
        drop.setText("");
        main.findViewById(R.id.booking_book_now_btn).performClick();
        // The condition never holds, so this only lets 500 ms pass before the field error and the
        // server's unchanged drop point are checked.
        AppRun.waitFor(() -> false, 500);
        assertEquals(main.getString(R.string.error_msg_invalid_drop_point), String.valueOf(drop.getError()));
        assertEquals("Egmore", serverRow(b.getBookingid()).getDrop());
    }

    @Test
    public void feedbackFromRow() throws Exception {
        TaxiHistoryBooking done = book("Adyar", 4);
        row(myRides(), COMPLETED, done.getBookingid()).findViewById(R.id.linearFeedback).performClick();
        // The feedback dialog is taken as the latest dialog straight after the click, without
        // waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.dialog_history_feedback_rating)).setRating(4);
        d.findViewById(R.id.dialog_history_feedback_submit_btn).performClick();
        assertEquals(main.getString(R.string.msg_feedback_Submit), message());
        // After the rated submission, the server's feedback status for the booking must read N.
        assertEquals("N", serverRow(done.getBookingid()).getFeedbackStaus());
    }

    private Dialog invoiceDialog() throws Exception {
        // Books and completes a fresh trip, then opens its invoice dialog from the Completed tab.
        TaxiHistoryBooking done = book("Guindy", 4);
        row(myRides(), COMPLETED, done.getBookingid()).findViewById(R.id.linearInvoice).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void emailInvoice() throws Exception {
        Dialog d = invoiceDialog();
        ((EditText) d.findViewById(R.id.dialog_invoiceEdt)).setText("rider@example.com");
        d.findViewById(R.id.dialog_invoice_ok_btn).performClick();
        assertEquals(main.getString(R.string.msg_feedback_Submit), message());
        // The test server's outbox control must show the address that the invoice was mailed to.
        assertTrue(AppRun.control("/_control/outbox").contains("rider@example.com"));
    }

    @Test
    public void invoiceRefusesInvalidEmail() throws Exception {
        Dialog d = invoiceDialog();
        EditText mail = d.findViewById(R.id.dialog_invoiceEdt);
        mail.setText("rider@");
        d.findViewById(R.id.dialog_invoice_ok_btn).performClick();
        // An invalid address keeps the dialog open and sets the field error.
        assertTrue(d.isShowing());
        assertEquals(main.getString(R.string.error_msg_login_email_invalid), String.valueOf(mail.getError()));
        // The trailing quote makes the check match only an outbox entry for exactly this invalid
        // address, not one for a longer valid address.
        assertTrue(!AppRun.control("/_control/outbox").contains("rider@\""));
    }
}
