/*
 * Tests that reach the business-listing, other-services and bus screens through the floating
 * widget, plus the corporate screens, all as a newly registered employee. setUp registers that
 * employee through server control calls, assigns them a cab and logs in, and those server records
 * are what the corporate tests then read. widgetButton stops the main activity, finds the widget
 * service that the stop starts, builds it, clicks one of its buttons in the window manager and
 * returns the intent it started; open checks where that intent points and builds the activity.
 * Some tests cross-check the screen against the server through AppRun.control.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taxi.sixcrore.customer.AppRun.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.view.activity.BusinessRegisterationActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.OtherServicesActivity;
import taxi.sixcrore.customer.view.activity.corporate.CorporateActivity;
import taxi.sixcrore.customer.view.activity.corporate.CorporateHistoryActivity;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.fragments.booking.CorporateViewFragment;
import taxi.sixcrore.customer.view.fragments.booking.NtlMapFragment;
import taxi.sixcrore.customer.view.widgets.service.FloatingWidgetService;

/** Business and corporate jobs: list your business, other services, bus tickets and the corporate screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCorporateJobsTest extends AppTest {

    /**
     * The activity returned by logging in as EMPLOYEE, not as the seeded user.
     */
    private MainActivity main;

    /** A newly registered employee, not the seeded user, with a cab assigned. */
    private static final String EMPLOYEE = "9123456782";

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        // The password registered here must match the one passed to login below.
        AppRun.control("/New/Mobile_Registration.php?Username=Priya&Mobilenumber=" + EMPLOYEE
                + "&Mailid=priya@example.com&Password=secret1&ConformPassword=secret1");
        // Assigning a cab is what gives the track and live-view tests a driver to show.
        AppRun.control("/_control/corporate/assign?mobile=" + EMPLOYEE);
        main = AppRun.login(AppRun.loginScreen(), EMPLOYEE, "secret1");
    }

    /** The user leaves the app; the floating widget's button for the given service is tapped. */
    private Intent widgetButton(int buttonId) {
        // Stopping the main activity, as leaving the app would, is what starts the floating widget
        // service.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        Intent service;
        // Other services may be started first, so the loop skips them until it reaches the
        // widget's intent.
        do {
            service = shadowOf(main.getApplication()).getNextStartedService();
        } while (!FloatingWidgetService.class.getName().equals(service.getComponent().getClassName()));
        // The service is built from the captured intent and sent one start command with flags 0
        // and start id 1.
        FloatingWidgetService widget = Robolectric.buildService(FloatingWidgetService.class, service)
                .create().startCommand(0, 1).get();
        // The widget's views are added to the window manager, not to an activity, so they are
        // found through find.
        View button = find(widget, buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return shadowOf(widget).getNextStartedActivity();
    }

    private static View find(android.content.Context context, int id) {
        Object wm = context.getSystemService(android.content.Context.WINDOW_SERVICE);
        // Searches every root view that the shadow window manager holds and returns the first
        // match.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View v = root.findViewById(id);
            if (v != null)
                return v;
        }
        throw new AssertionError("no view " + id);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Asserts that the intent targets the expected class before building it and running setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Waits for the app's message dialog and returns its text. */
    private static String alert() {
        // Polls until the latest dialog is an AlertDialog that is showing; only then is its
        // message read.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listYourBusinessStoresTheRegistration() throws Exception {
        BusinessRegisterationActivity reg = open(widgetButton(R.id.widget_service_listofbusiness_button),
                BusinessRegisterationActivity.class);
        // The business types come from the server, and validation needs them loaded.
        assertTrue(waitFor(() -> ((android.widget.AutoCompleteTextView) reg.findViewById(R.id.Business_Businesstype))
                .getAdapter() != null, 10000));
        reg.findViewById(R.id.activity_business_complete_button).performClick();
        text(reg, R.id.Business_Companyname, "Marina Bakery");
        text(reg, R.id.Business_Companyaddress, "Mylapore, Chennai");
        text(reg, R.id.Business_Companyphonenumber, "9444000009");
        text(reg, R.id.Business_Businesstype, "Bakery");
        ((android.widget.CheckBox) reg.findViewById(R.id.checkTerms)).setChecked(true);
        reg.findViewById(R.id.businessSubmitButton).performClick();
        // "Bakery" is not among the loaded types, so submitting puts the business-type error on
        // the field and sends nothing.
        assertEquals(reg.getString(R.string.error_msg_business_type),
                ((EditText) reg.findViewById(R.id.Business_Businesstype)).getError().toString());

        // "restaurant" is an accepted type, so this submit reaches the server and shows the status
        // message.
        text(reg, R.id.Business_Businesstype, "restaurant");
        reg.findViewById(R.id.businessSubmitButton).performClick();
        assertEquals(reg.getString(R.string.status_business_registeration), alert());
    }

    @Test
    public void otherServicesListsTheServersBusinessesOfACategory() {
        OtherServicesActivity services = open(widgetButton(R.id.widget_service_otherservices_button),
                OtherServicesActivity.class);
        assertTrue(waitFor(() -> ((android.widget.AutoCompleteTextView) services.findViewById(R.id.other_services_category))
                .getAdapter() != null, 10000));
        text(services, R.id.other_services_category, "Hotel");
        services.findViewById(R.id.other_services_search_button).performClick();
        ListView list = services.findViewById(R.id.other_services_listView);
        assertTrue(waitFor(() -> list.getAdapter() != null, 10000));
        // getView with no convertView inflates the first row directly, without waiting for layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Green Park Hotel", ((TextView) row.findViewById(R.id.other_services_company_name)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void busTicketsButtonOpensTheMainScreen() {
        // open asserts that the bus button's intent targets MainActivity; no further check is
        // needed.
        open(widgetButton(R.id.widget_service_bus_button), MainActivity.class);
    }

    /** CorporateActivity opened by its intent, as the logged-in user would reach it. */
    private CorporateActivity corporate() {
        // Built directly from an intent with main as the context, with no menu navigation.
        return Robolectric.buildActivity(CorporateActivity.class, new Intent(main, CorporateActivity.class)).setup().get();
    }

    @Test
    public void trackShowsTheCorporateCab() throws Exception {
        CorporateActivity corp = corporate();
        View widget = corp.findViewById(R.id.corporate_bookingDriverInfoWidget);
        assertTrue(waitFor(() -> widget.getVisibility() == View.VISIBLE, 10000));
        // The driver's name and vehicle must be the ones the server gave the cab assigned in
        // setUp.
        assertEquals("Ganesh", ((TextView) widget.findViewById(R.id.track_booking_driver_name)).getText().toString());
        assertEquals("TN03CP6001", ((TextView) widget.findViewById(R.id.track_booking_driver_vehicle)).getText().toString());
    }

    @Test
    public void shiftRosterListsTheServersShifts() throws Exception {
        CorporateActivity corp = corporate();
        corp.findViewById(R.id.txtShift).performClick();
        AppRun.idleFor(100);
        ListView list = corp.findViewById(R.id.listDate);
        assertTrue(waitFor(() -> list.getAdapter() != null, 10000));
        // The server's roster for this employee has four shifts.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void leaveIsSubmittedAndShownInHistory() throws Exception {
        CorporateActivity corp = corporate();
        corp.findViewById(R.id.txtLeave).performClick();
        // Runs the fragment switch now so that the leave form's views can be found below.
        corp.getSupportFragmentManager().executePendingTransactions();
        // Submitting before the leave types have loaded gives the "Please Wait" toast.
        corp.findViewById(R.id.shift_submit).performClick();
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        Spinner types = corp.findViewById(R.id.shift_spinner);
        assertTrue(waitFor(() -> types.getAdapter() != null, 10000));
        // Index 1 is the type that the alert below reports as SL.
        types.setSelection(1);
        AppRun.idleFor(100);
        text(corp, R.id.shift_remarks, "Fever");
        corp.findViewById(R.id.shift_submit).performClick();
        assertTrue(alert().matches("Leave \\(SL\\) request for .* submitted"));
    }

    @Test
    public void adhocTripIsRequested() throws Exception {
        CorporateActivity corp = corporate();
        corp.findViewById(R.id.txtAdoc).performClick();
        AppRun.idleFor(100);
        text(corp, R.id.shift_remarks, "Late meeting");
        corp.findViewById(R.id.shift_submit).performClick();
        // The alert must carry an HH:MM time, for example "Ad-hoc 21:30 Drop request for ...
        // submitted".
        assertTrue(alert().matches("Ad-hoc \\d\\d:\\d\\d Drop request for .* submitted"));
    }

    /** The history row of that date on the first (OnProcess) page, or null. */
    private static View row(Activity history, String date) {
        RecyclerView list = history.findViewById(R.id.water_mybooking_recycler_view);
        // Looks only at laid-out children of the first page and returns null when the list does
        // not exist yet.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView d = list.getChildAt(i).findViewById(R.id.corporate_date);
            if (date.equals(d.getText().toString()))
                return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void historyShowsTheServersRequestsAndOneIsDeleted() throws Exception {
        // A leave is seeded on the server with a far-future date, so its row is easy to pick out.
        AppRun.control("/CORPORATE/Mobile/insertprocess.php?category=leave&mobile=" + EMPLOYEE
                + "&date=2099-01-05&name=CL&remarks=Wedding");
        CorporateActivity corp = corporate();
        corp.findViewById(R.id.corporate_history_txt).performClick();
        CorporateHistoryActivity history = AppRun.next(corp, CorporateHistoryActivity.class);
        assertTrue(waitFor(() -> row(history, "2099-01-05") != null, 10000));
        assertEquals("Wedding", ((TextView) row(history, "2099-01-05").findViewById(R.id.corporate_remarks)).getText().toString());
        row(history, "2099-01-05").findViewById(R.id.lineaCorporate_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(history.getString(R.string.booking_water_cancel_conformation), alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> row(history, "2099-01-05") == null, 10000));
    }

    @Test
    public void corporateLiveViewMovesTheUsersOwnCabAlongItsRoute() throws Exception {
        // Item 13 with the user's id as argument opens the corporate live view for that user.
        main.onNavigationItemClick(13, CorporateViewFragment.createArgument(PrefUtils.getUserId()));
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment live = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        GoogleMap map = ((NtlMapFragment) live.getChildFragmentManager().findFragmentById(R.id.userLocationMap)).getGoogleMap();
        View driver = live.getView().findViewById(R.id.bookingDriverInfoWidget);
        assertTrue(waitFor(() -> driver.getVisibility() == View.VISIBLE, 10000));
        // Each poll idles 100 ms so that the map can draw the cab and at least one more marker.
        assertTrue(waitFor(() -> { AppRun.idleFor(100); return map.getMarkers().size() >= 2; }, 10000));
        LatLng first = map.getMarkers().get(0).getPosition();
        // the cab goes on to the next route points from the server, north-west towards the pickup
        assertTrue(waitFor(() -> {
            AppRun.idleFor(100);
            // The second-to-last marker is read as the cab; it must end at least 0.004 degrees
            // north of the first marker and some way west of it.
            LatLng cab = map.getMarkers().get(map.getMarkers().size() - 2).getPosition();
            return cab.latitude > first.latitude + 0.004 && cab.longitude < first.longitude;
        }, 20000));
        // the cab shown is the employee's own: theirs has moved on at least as far, the seeded user's is behind it
        double shown = map.getMarkers().get(map.getMarkers().size() - 2).getPosition().latitude;
        // The 1e-9 tolerance lets the server's position equal the shown one exactly.
        assertTrue(cabLatitude(EMPLOYEE) >= shown - 1e-9);
        assertTrue(cabLatitude(AppRun.MOBILE) < shown);
    }

    /** Where the server has the cab of that employee now. */
    private static double cabLatitude(String mobile) throws Exception {
        // control returns the response body, and the latitude is read from its DriverDetails
        // object.
        return com.google.gson.JsonParser.parseString(AppRun.control("/CORPORATE/Mobile/tracking.php?mobile=" + mobile))
                .getAsJsonObject().getAsJsonObject("DriverDetails").get("Latitude").getAsDouble();
    }
}
