/*
 * Robolectric tests of water delivery after log in: the order screen opened by intent, the order
 * confirmation with cash or online payment, changing the delivery address, the history tabs and
 * their timed refresh, cancelling with a reason, editing the quantity, tracking, and the helpline
 * call. Server-side order progress is driven through AppRun.control, and the history screens are
 * refreshed by idling the looper. Screens are read by flattening TextView texts into one
 * "|"-separated string, which the row lookups and dialog waits match against. The number field
 * links orderedHistory to the row lookups.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.service.ReasonsFetcherService;
import taxi.sixcrore.customer.transaction.database.ReasonProvider;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.MyWalletPaytm;
import taxi.sixcrore.customer.view.activity.water.PaymentPageActivity;
import taxi.sixcrore.customer.view.activity.water.WaterAddressActivity;
import taxi.sixcrore.customer.view.activity.water.WaterEditActivity;
import taxi.sixcrore.customer.view.activity.water.WaterHistoryActivity;
import taxi.sixcrore.customer.view.activity.water.WaterServiceActivity;
import taxi.sixcrore.customer.view.activity.water.WaterTrackActivity;

/** Water delivery jobs: the order and history screens opened after the app's start and log in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterJobsTest extends AppTest {

    /**
     * The booking screen from log in; it is the context for opening the order screen.
     */
    private MainActivity main;
    /**
     * The order number read after confirmation; row matches it as a whole TextView text.
     */
    private String number;

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        main = AppRun.loggedIn();
    }

    /** The order screen opened by its intent as the booking screen does (address shown, GPS fix). */
    private WaterServiceActivity orderScreen() {
        // Carries the same address text and coordinates the booking screen would pass.
        Intent i = new Intent(main, WaterServiceActivity.class).putExtra("extra_argument_data", "Chennai Central")
                .putExtra("lat", AppRun.LAT).putExtra("long", AppRun.LNG);
        WaterServiceActivity w = Robolectric.buildActivity(WaterServiceActivity.class, i).setup().get();
        TextView name = w.findViewById(R.id.waterProductName);
        // The product loads asynchronously; its name showing means the screen is ready to order.
        assertTrue(AppRun.waitFor(() -> name.getText().toString().contains("Mineral Water Can 20 Litre"), 10000));
        return w;
    }

    /** The showing alert dialog once it shows the given text. */
    private static AlertDialog alert(String text) {
        // The dialog must be an AlertDialog, be showing, and contain the text among its flattened
        // TextView texts.
        boolean shown = AppRun.waitFor(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        }, 10000);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // On timeout the message lists the latest dialog's texts and the latest toast.
        assertTrue(text + " not in " + (d == null ? null : texts(d.getWindow().getDecorView()))
                + "; toast " + ShadowToast.getTextOfLatestToast(), shown);
        return (AlertDialog) d;
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling with 0 runs the tasks already queued on the main looper, so the click handler has
        // run on return.
        AppRun.idleFor(0);
    }

    /**
     * Depth-first: each TextView, including subclasses such as Button, gives its text plus "|",
     * and other leaves give nothing. A group holding TextViews "A" and "B" gives "A|B|".
     */
    private static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Orders with door, street and the default quantity 3; returns the confirmation dialog. */
    private AlertDialog order(WaterServiceActivity w) {
        ((EditText) w.findViewById(R.id.activity_booking_door_no)).setText("12");
        ((EditText) w.findViewById(R.id.activity_water_booking_street_address)).setText("Anna Salai");
        w.findViewById(R.id.activity_booking_page_submit_view).performClick();
        // Submitting with both fields filled shows this confirmation.
        return alert("Your water order is confirmed.");
    }

    /** Order, then cash on delivery: the history screen with the new order ({@link #number}) pending. */
    private WaterHistoryActivity orderedHistory() {
        WaterServiceActivity w = orderScreen();
        // The positive button takes cash on delivery and leads to the history screen.
        press(order(w), DialogInterface.BUTTON_POSITIVE);
        // Read after confirmation, when the order number has been assigned.
        number = NtlTaxiApplicaiton.getMyWaterOrderNo();
        WaterHistoryActivity h = AppRun.next(w, WaterHistoryActivity.class);
        // The new order's row shows in the Pending tab once the history loads.
        assertTrue(AppRun.waitFor(() -> row(h, 0) != null, 10000));
        return h;
    }

    /** The new order's row in a history tab (0 Pending, 1 Delivered, 2 Cancelled), or null. */
    private View row(WaterHistoryActivity h, int tab) {
        ViewPager pager = h.findViewById(R.id.activity_water_pager);
        // Switches tabs without animation so the page is current at once.
        pager.setCurrentItem(tab, false);
        View root = h.getWindow().getDecorView();
        // A fixed 480 by 3000 size gives the recycler views room to lay out rows before scanning.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        AppRun.idleFor(0);
        for (Fragment f : h.getSupportFragmentManager().getFragments()) {
            // Pages are numbered from 1 in the fragment arguments, so tab 0 is page 1.
            if (f.getArguments() == null || f.getArguments().getInt("extra_arguments_page_number") != tab + 1 || f.getView() == null)
                continue;
            ViewGroup list = f.getView().findViewById(R.id.water_mybooking_recycler_view);
            // A hidden list counts as empty.
            for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains("|" + number + "|"))
                    return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks R.id.linearCancel, linearEdit or linearTrack on the new order's Pending row. */
    private void rowAction(WaterHistoryActivity h, int id) {
        // The Pending row must exist, or findViewById is called on null.
        row(h, 0).findViewById(id).performClick();
    }

    /** Runs the ReasonsFetcherService the app started (log in starts one; Robolectric only records it). */
    private static void runStartedReasonsFetcher() {
        Intent i;
        do {
            // Intents before the fetcher's are dropped; assertNotNull fails if none was recorded.
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (i != null && !i.getComponent().getClassName().equals(ReasonsFetcherService.class.getName()));
        assertNotNull(i);
        ReasonsFetcherService s = Robolectric.buildService(ReasonsFetcherService.class, i).create().startCommand(0, 1).get();
        // The fetcher stops itself once it has stored the reasons.
        assertTrue(AppRun.waitFor(() -> shadowOf(s).isStoppedBySelf(), 10000));
    }

    private String rowText(WaterHistoryActivity h, int tab) {
        View row = row(h, tab);
        return row == null ? null : texts(row);
    }

    @Test
    public void orderWaterShowsTheOrderInHistory() throws Exception {
        WaterHistoryActivity h = orderedHistory();
        String row = rowText(h, 0);
        // 3 cans at 35 each give the total of 105; editStoresTheNewQuantity expects 5 cans and
        // 175.
        assertTrue(row, row.contains("|12 ,Anna Salai ,Chennai Central|") && row.contains("|BOOKING CONFIRMED|ORDERED COUNT : 3|TOTAL AMOUNT :105|"));
    }

    @Test
    public void orderRefusesEmptyDoorOrStreet() {
        WaterServiceActivity w = orderScreen();
        EditText door = w.findViewById(R.id.activity_booking_door_no);
        EditText street = w.findViewById(R.id.activity_water_booking_street_address);
        // Any dialog shown after this would replace it as the latest.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        street.setText("Anna Salai");
        w.findViewById(R.id.activity_booking_page_submit_view).performClick();
        // An empty door number sets an error on that field.
        assertNotNull(door.getError());
        door.setText("12");
        street.setText("");
        w.findViewById(R.id.activity_booking_page_submit_view).performClick();
        assertNotNull(street.getError());
        // A predicate that is never true makes this a plain 500 wait for a late dialog.
        AppRun.waitFor(() -> false, 500);
        // Neither refused submit showed a dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void payOnlineOpensTheUnpaidPaytmPage() throws Exception {
        WaterServiceActivity w = orderScreen();
        // The negative button chooses online payment and opens the wallet page.
        press(order(w), DialogInterface.BUTTON_NEGATIVE);
        MyWalletPaytm pay = AppRun.next(w, MyWalletPaytm.class);
        String url = shadowOf((WebView) pay.findViewById(R.id.paytm_web)).getLastLoadedUrl();
        // The booking id is the order number after a PURCUS prefix; the amount is the 105 of 3
        // cans.
        assertTrue(url, url.contains("bookingid=PURCUS" + NtlTaxiApplicaiton.getMyWaterOrderNo() + "&custmobile=9000000000&")
                && url.endsWith("&tamount=105"));
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            // Loading the URL must return a page still pending payment.
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Status: TXN_PENDING"));
        }

        // The payment service is set to report the transaction as unpaid.
        com.paytm.pgsdk.PaytmPGService.setPaid(false);
        PaymentPageActivity page = Robolectric.buildActivity(PaymentPageActivity.class).setup().get();
        // The payment page finishes on its own with a cancelled result and the failure toast.
        assertTrue(AppRun.waitFor(page::isFinishing, 5000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("onTransactionFailure :Transaction not paid.", ShadowToast.getTextOfLatestToast());
    }

    /** The address screen opened from the order screen's location, once it shows the current address. */
    private WaterAddressActivity addressScreen() {
        WaterServiceActivity w = orderScreen();
        w.findViewById(R.id.activity_booking_page_location_value).performClick();
        WaterAddressActivity a = AppRun.next(w, WaterAddressActivity.class);
        AutoCompleteTextView search = a.findViewById(R.id.water_booking_address_textview);
        // The search field is filled with the current address once the screen has it.
        assertTrue(AppRun.waitFor(() -> search.getText().toString().startsWith("Chennai Central"), 10000));
        return a;
    }

    @Test
    public void changeDeliveryAddressBySearch() {
        WaterAddressActivity a = addressScreen();
        AutoCompleteTextView search = a.findViewById(R.id.water_booking_address_textview);
        search.performClick();
        search.setText("Adyar");
        // Suggestions arrive asynchronously; the first is then picked through the item listener
        // with null views.
        assertTrue(AppRun.waitFor(() -> search.getAdapter().getCount() > 0, 10000));
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // the map moves to the place found; its address is looked up 100 ms later
        String adyar = "Adyar, Chennai, Tamil Nadu, India 600020";
        // Each poll idles 100 so the delayed address lookup can run.
        assertTrue(AppRun.waitFor(() -> { AppRun.idleFor(100); return adyar.equals(search.getText().toString()); }, 10000));
        a.findViewById(R.id.water_address_go_button).performClick();
        WaterServiceActivity back = AppRun.next(a, WaterServiceActivity.class);
        assertEquals(adyar, ((TextView) back.findViewById(R.id.activity_booking_page_location_value)).getText().toString());
        // The returned order screen's intent carries the new place's latitude.
        assertEquals(13.0012, back.getIntent().getDoubleExtra(WaterServiceActivity.EXTRA_ARGUMENT_LAT, 0), 1e-6);
    }

    @Test
    public void backLeavesTheAddressScreenWithoutAFix() {
        WaterAddressActivity a = addressScreen();
        FusedLocationServiceUtils.getInstance().setLocation(null); // the device has lost its GPS fix
        // Back still finishes the screen when there is no position to return.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyTabsRefreshEveryThreeMinutes() throws Exception {
        WaterHistoryActivity h = orderedHistory();
        // A new order has no Delivered row yet.
        assertNull(row(h, 1));
        // Three advances take the order to delivered on the server.
        for (int i = 0; i < 3; i++)
            AppRun.control("/_control/water/advance?order_number=" + number);
        // Idles three minutes so the history's timed refresh fetches the new state.
        AppRun.idleFor(3 * 60000);
        assertTrue(AppRun.waitFor(() -> row(h, 1) != null, 10000));
        assertTrue(rowText(h, 1).contains("|DELIVERED|"));
        // The order appears only in the Delivered tab.
        assertNull(row(h, 0));
        assertNull(row(h, 2));
    }

    @Test
    public void cancelWithAReasonFetchedWhenNoneStored() throws Exception {
        // With no reasons stored, cancel cannot show a list and starts a fetch instead.
        ReasonProvider.removeReasonsInformation();
        WaterHistoryActivity h = orderedHistory();
        // Drains earlier starts, such as the one at log in, so runStartedReasonsFetcher runs the
        // fetch started by the cancel click.
        while (shadowOf(h.getApplication()).getNextStartedService() != null)
            ;
        rowAction(h, R.id.linearCancel);
        // Shown when the first cancel finds no stored reasons.
        assertEquals("No Reasons Fount Please wait..", ShadowToast.getTextOfLatestToast());
        runStartedReasonsFetcher();

        rowAction(h, R.id.linearCancel);
        AlertDialog reasons = alert("Bought elsewhere");
        // Picks the last reason in the list.
        reasons.getListView().performItemClick(null, reasons.getListView().getCount() - 1, 0);
        press(reasons, DialogInterface.BUTTON_POSITIVE);
        // A second dialog confirms the cancellation.
        press(alert("Your order has been cancelled."), DialogInterface.BUTTON_POSITIVE);
        // The cancelled order moves to the Cancelled tab and leaves Pending.
        assertTrue(AppRun.waitFor(() -> row(h, 2) != null, 10000));
        assertTrue(rowText(h, 2).contains("|CANCELLED|"));
        assertNull(row(h, 0));
    }

    @Test
    public void cancelRefusesNoReasonPicked() throws Exception {
        // Runs the fetcher started at log in so reasons are stored before cancelling.
        runStartedReasonsFetcher();
        WaterHistoryActivity h = orderedHistory();
        rowAction(h, R.id.linearCancel);
        AlertDialog reasons = alert("Bought elsewhere");
        // Confirming with no reason picked is refused with a toast.
        press(reasons, DialogInterface.BUTTON_POSITIVE);
        assertEquals("One Reason must be selected", ShadowToast.getTextOfLatestToast());
        AppRun.control("/_control/water/advance?order_number=" + number);
        AppRun.idleFor(3 * 60000);
        // After one advance and a refresh the order is still pending, now assigned, so the refused
        // cancel changed nothing.
        assertTrue(AppRun.waitFor(() -> row(h, 0) != null && rowText(h, 0).contains("|ASSIGNED|"), 10000));
    }

    @Test
    public void editStoresTheNewQuantity() {
        WaterHistoryActivity h = orderedHistory();
        rowAction(h, R.id.linearEdit);
        WaterEditActivity e = AppRun.next(h, WaterEditActivity.class);
        // The edit screen is prefilled with the order's door number and quantity.
        assertEquals("12", ((EditText) e.findViewById(R.id.editactivity_booking_door_no)).getText().toString());
        Spinner quantity = e.findViewById(R.id.editnumber_spinner);
        assertEquals("3", quantity.getSelectedItem().toString());
        // Index 3 gives the count of 5 checked below; 5 at 35 each makes 175.
        quantity.setSelection(3);
        assertTrue(AppRun.waitFor(() -> ((TextView) e.findViewById(R.id.editwaterProductName)).getText().toString().endsWith(" "), 10000));
        e.findViewById(R.id.editactivity_booking_page_submit_view).performClick();
        press(alert(e.getString(R.string.booking_edit_confirmation)), DialogInterface.BUTTON_POSITIVE);
        WaterHistoryActivity h2 = AppRun.next(e, WaterHistoryActivity.class);
        assertTrue(AppRun.waitFor(() -> row(h2, 0) != null && rowText(h2, 0).contains("|ORDERED COUNT : 5|TOTAL AMOUNT :175|"), 10000));
    }

    @Test
    public void trackShowsDeliveryPersonRouteAndDelivered() throws Exception {
        WaterHistoryActivity h = orderedHistory();
        rowAction(h, R.id.linearTrack);
        WaterTrackActivity t = AppRun.next(h, WaterTrackActivity.class);
        View status = t.findViewById(R.id.water_bookingStatusWidget);
        // Before a delivery person is assigned, the status widget shows the time notice.
        assertTrue(AppRun.waitFor(() -> texts(status).contains("15 Mins before the delivery"), 10000));
        com.google.android.gms.maps.GoogleMap map = ((SupportMapFragment) t.getSupportFragmentManager()
                .findFragmentById(R.id.water_service_userLocationMap)).getMap();

        // One advance assigns a delivery person; the track screen's poll then shows their vehicle
        // and draws the route.
        AppRun.control("/_control/water/advance?order_number=" + number);
        AppRun.idleFor(10000);
        View driver = t.findViewById(R.id.water_bookingDriverInfoWidget);
        assertTrue(AppRun.waitFor(() -> driver.getVisibility() == View.VISIBLE && texts(driver).contains("TN02WT500")
                && !map.getPolylines().isEmpty(), 10000));
        // Two markers are on the map once the route is drawn.
        assertEquals(2, map.getMarkers().size());

        AppRun.control("/_control/water/advance?order_number=" + number);
        // Two more advances mark the order delivered, which the track screen reports in an alert.
        AppRun.control("/_control/water/advance?order_number=" + number);
        AppRun.idleFor(10000);
        alert("Successfully delivered .");
    }

    @Test
    public void helplineCall() {
        WaterServiceActivity w = orderScreen();
        w.findViewById(R.id.water_action_bar_call).performClick();
        Intent call = shadowOf(w).getNextStartedActivity();
        // The helpline button places a call directly rather than opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:04400000000", call.getDataString());
    }
}
