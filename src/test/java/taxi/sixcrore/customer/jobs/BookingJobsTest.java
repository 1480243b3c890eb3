/*
 * Robolectric tests that drive the logged-in main screen through booking jobs and check the
 * results on screen, in dialogs and toasts, and in the server's own HTTP answers. Every test
 * starts from setUp, which prepares the device, logs in and waits until the pickup address and the
 * vehicle grid have loaded, so each one begins with the pickup at the device's fix. Helpers reach
 * into the UI: map() finds the map through nested fragments, dialog() and alert() read
 * Robolectric's latest dialog, and pickVehicle clicks a grid cell. Server work finishes
 * asynchronously, so the tests poll with AppRun.waitFor and move the clock with AppRun.idleFor.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.utils.TransactionConstants;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.SearchAddressActivity;
import taxi.sixcrore.customer.view.fragments.booking.NtlMapFragment;

/** Taxi booking jobs from the app's start and log in: pickup, vehicles, fares, booking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingJobsTest extends AppTest {

    /**
     * Set by the log in in setUp; guideOnceAndUpdatePrompt replaces it after logging in a second
     * time.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        main = AppRun.loggedIn();
        // Without this wait a test could click an empty vehicle grid or read a pickup address that
        // has not been resolved yet.
        ready();
    }

    /** Waits until the pickup address and the vehicle types from the server are shown. */
    private void ready() {
        TextView address = main.findViewById(R.id.booking_address_textview);
        View grid = main.findViewById(R.id.mVehicleTypeListView);
        // Both conditions must hold within 10000 ms, otherwise assertTrue fails setUp and no test
        // body runs.
        assertTrue(AppRun.waitFor(() -> address.getText().toString().startsWith("Chennai Central")
                && grid.getVisibility() == View.VISIBLE, 10000));
    }

    private GoogleMap map() {
        // The map fragment is a child of whatever fragment sits in content_container, so it is
        // looked up through that fragment's child manager; the cast fails if the booking screen is
        // not the one shown.
        return ((NtlMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container)
                .getChildFragmentManager().findFragmentById(R.id.userLocationMap)).getGoogleMap();
    }

    private String address() {
        return ((TextView) main.findViewById(R.id.booking_address_textview)).getText().toString();
    }

    private static Dialog dialog() {
        // This is the most recently created dialog, which may already be dismissed, so callers
        // that care check isShowing.
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog when it is an alert showing the message; null otherwise. */
    private static AlertDialog alert(String message) {
        Dialog d = dialog();
        // Returns null unless the type, the showing state and the exact message text all match, so
        // callers can poll it with waitFor until it is not null.
        return d instanceof AlertDialog && d.isShowing() && ((TextView) d.findViewById(android.R.id.message))
                .getText().toString().equals(message) ? (AlertDialog) d : null;
    }

    private void pickVehicle(int position) {
        GridView grid = main.findViewById(R.id.mVehicleTypeListView);
        // getChildAt counts the rendered cells, so position must be one that is laid out; the same
        // number is passed as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void pickupVehiclesCabsAndFareCard() throws Exception {
        GoogleMap map = map();
        // Markers appear once the free cabs near the pickup have been drawn.
        assertTrue(AppRun.waitFor(() -> map.getMarkers().size() > 0, 10000));
        // the user drags the map to T. Nagar
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0418, 80.2341)));
        // The idle time lets the camera-move handling run before the test polls for the new
        // address.
        AppRun.idleFor(200);
        assertTrue(AppRun.waitFor(() -> address().startsWith("T. Nagar"), 10000));
        // my-location button: the map follows the device's next fix
        main.findViewById(R.id.myMapLocationButton).performClick();
        // Feeds the same fix that setUp resolved to "Chennai Central", so the map's return there
        // shows that it followed the device.
        AppRun.gpsFix(AppRun.LAT, AppRun.LNG);
        AppRun.idleFor(200);
        assertTrue(AppRun.waitFor(() -> address().startsWith("Chennai Central"), 10000));
        // free cabs are fetched again after a minute
        map.clear();
        // 61000 ms is just past the one-minute interval, so exactly one refetch is due.
        AppRun.idleFor(61000);
        assertTrue(AppRun.waitFor(() -> map.getMarkers().size() > 0, 10000));
        // tapping the selected type again shows its fare card
        pickVehicle(1);
        assertEquals("Mini", ((TextView) dialog().findViewById(R.id.dialog_tariff_vehicle_type)).getText().toString());
    }

    @Test
    public void searchPickupByCityAndArea() throws Exception {
        main.findViewById(R.id.booking_address_textview).performClick();
        SearchAddressActivity search = AppRun.next(main, SearchAddressActivity.class);
        Spinner city = search.findViewById(R.id.search_city_spinner);
        // The server offers two cities; the count is checked only after the adapter is set.
        assertTrue(AppRun.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 2, 10000));
        AutoCompleteTextView area = search.findViewById(R.id.search_auto_address);
        View go = search.findViewById(R.id.search_go_img);
        // With an empty area, go sets an error on the field and the search stays open.
        go.performClick();
        assertTrue(area.getError() != null && !search.isFinishing());
        // Text typed in without picking a suggestion is refused as well.
        area.setText("Adyar");
        go.performClick();
        assertTrue(area.getError() != null && !search.isFinishing());
        area.setText("Ady");
        // "Ady" must yield exactly one suggestion, and that is the one picked below.
        assertTrue(AppRun.waitFor(() -> area.getAdapter().getCount() == 1, 5000));
        // the user taps the one suggestion
        area.getOnItemClickListener().onItemClick(null, null, 0, 0);
        go.performClick();
        assertTrue(search.isFinishing());
        assertTrue(AppRun.waitFor(() -> address().startsWith("Adyar"), 10000));
        // The camera has to centre on the picked place, checked to within 1e-4 degrees of
        // latitude.
        assertEquals(13.0012, map().getCameraPosition().target.latitude, 1e-4);
        // the close button leaves the search
        main.findViewById(R.id.booking_address_textview).performClick();
        SearchAddressActivity again = AppRun.next(main, SearchAddressActivity.class);
        again.findViewById(R.id.search_close_button).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void guideOnceAndUpdatePrompt() throws Exception {
        // shown returns the root holding that id, or null; tapping the transparent overlay
        // dismisses the guide.
        TrackingJobsTest.shown(R.id.booking_Transparent_RelativeLayout).findViewById(R.id.booking_Transparent_RelativeLayout).performClick();
        assertEquals(null, TrackingJobsTest.shown(R.id.btnDownload));
        // waitFor with a condition that is never true serves here as a plain 300 ms delay after
        // the navigation, giving the guide time to come back if it would.
        main.onNavigationItemClick(6, null);
        AppRun.waitFor(() -> false, 300);
        assertEquals(null, TrackingJobsTest.shown(R.id.booking_Transparent_RelativeLayout));
        // the server answers another app version at the next log in
        AppRun.control("/_control/version?VERSION=2");
        try {
            AppRun.device();
            main = AppRun.loggedIn();
        } finally {
            AppRun.control("/_control/version?VERSION=");
        }
        TrackingJobsTest.shown(R.id.btnDownload).findViewById(R.id.btnDownload).performClick();
        // The download button has to start an ACTION_VIEW intent.
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void faresPage() throws Exception {
        main.onNavigationItemClick(4, null);
        AppRun.waitFor(() -> main.findViewById(R.id.fares_webview) != null, 2000);
        WebView web = main.findViewById(R.id.fares_webview);
        assertEquals(TransactionConstants.FARES_TARIFF_URL, shadowOf(web).getLastLoadedUrl());
        // Fetches the same URL directly to check that the page the WebView loads lists "Sedan".
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TransactionConstants.FARES_TARIFF_URL).openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("Sedan"));
    }

    @Test
    public void bookNowWithNoFreeCabIsRefused() {
        // Position 3 is taken to be a type with no free cab, so booking now ends in the toast
        // below.
        pickVehicle(3);
        main.findViewById(R.id.booking_book_now_btn).performClick();
        assertEquals("Sorry no vehicle is free in your location", ShadowToast.getTextOfLatestToast());
    }

    /** The user's rides as the server keeps them. */
    private static String rides() throws Exception {
        // The ride history of the user id that the log in stored in PrefUtils, read as raw JSON
        // text.
        java.net.URL u = new java.net.URL("http://www.cabservice.example/CallTaxi/MobileBookingHistory.php?Userid="
                + taxi.sixcrore.customer.utils.PrefUtils.getUserId());
        return new String(u.openStream().readAllBytes());
    }

    /** Opens a dialog of the confirm panel, types into the fields it shows and presses OK. */
    private void confirmPanelDialog(int icon, String... texts) {
        main.findViewById(icon).performClick();
        Dialog d = dialog();
        int i = 0;
        // Fields are filled in the order name, number, promo, and a text is used only for a field
        // the dialog shows, so texts must hold one entry per visible field; for example the promo
        // dialog takes one text and the profile dialog two.
        for (int id : new int[] {R.id.widget_booking_user_name, R.id.widget_booking_user_number, R.id.widget_booking_promo_code}) {
            if (d.findViewById(id).getVisibility() == View.VISIBLE)
                ((EditText) d.findViewById(id)).setText(texts[i++]);
        }
        d.findViewById(R.id.dialog_ok_btn).performClick();
    }

    @Test
    public void bookForAnotherPersonWithPromo() throws Exception {
        main.findViewById(R.id.booking_book_now_btn).performClick();
        confirmPanelDialog(R.id.confirm_PromoCode, "SAVE10");
        // An empty name is refused with the toast checked below, and the dialog stays open.
        confirmPanelDialog(R.id.confirm_Profile, "", "9123456789");
        assertEquals("Please entered a required credentials", ShadowToast.getTextOfLatestToast());
        confirmPanelDialog(R.id.confirm_Profile, "Ravi Kumar", "9123456789");
        // A valid name and number close the profile dialog.
        assertTrue(!dialog().isShowing());
        main.findViewById(R.id.booking_confirm_ok).performClick();
        assertTrue(AppRun.waitFor(() -> alert(main.getString(R.string.booking_confirmation)) != null, 10000));
        String rides = rides();
        // The rides body serves as the assertion message, so a failure prints what the server
        // stored.
        assertTrue(rides, rides.contains("\"UserName\":\"Ravi Kumar\"") && rides.contains("\"MobileNo\":\"9123456789\"")
                && rides.contains("\"Promocode\":\"SAVE10\""));
    }

    @Test
    public void fareEstimateToDropPoint() throws Exception {
        main.findViewById(R.id.booking_book_now_btn).performClick();
        main.findViewById(R.id.confirm_FareEstimate).performClick();
        AutoCompleteTextView drop = dialog().findViewById(R.id.drop_address_autocomplete);
        drop.setText("Adyar");
        assertTrue(AppRun.waitFor(() -> drop.getAdapter().getCount() > 0, 10000));
        drop.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TextView amount = main.findViewById(R.id.tariff_amt);
        // The amount must end in a range such as "120 - 150", which shows that the fare was
        // estimated from the drop point.
        assertTrue(AppRun.waitFor(() -> amount.getText().toString().matches(".*\\d+ - \\d+"), 10000));
        assertEquals("Adyar", ((TextView) main.findViewById(R.id.dropAddress)).getText().toString());
    }

    private TimePicker bookLaterDialog() {
        main.findViewById(R.id.booking_book_later_btn).performClick();
        // The same dialog also holds the DatePicker used by bookLater.
        return dialog().findViewById(R.id.TimePicker);
    }

    @Test
    public void bookLater() throws Exception {
        // Tomorrow's date keeps the booking well past the one-hour limit that
        // bookLaterWithinAnHourIsRefused checks.
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, 1);
        bookLaterDialog();
        ((android.widget.DatePicker) dialog().findViewById(R.id.DatePicker)).updateDate(t.get(Calendar.YEAR), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH));
        dialog().findViewById(R.id.dialog_ok_btn).performClick();
        main.findViewById(R.id.booking_confirm_ok).performClick();
        assertTrue(AppRun.waitFor(() -> alert(main.getString(R.string.booking_later_confirmation)) != null, 10000));
    }

    @Test
    public void bookLaterWithinAnHourIsRefused() {
        TimePicker time = bookLaterDialog();
        // Setting the picker to the current hour on today's date puts the pickup less than an hour
        // away, so it is refused.
        time.setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        dialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals("You are selecting wrong time", ShadowToast.getTextOfLatestToast());
    }
}
