/*
 * Robolectric tests of favourite places: listing them, adding one from the current address,
 * refusing an add with no address, deleting one, and booking from one. setUp logs in and keeps the
 * booking screen; favourites are either written straight through FavoriteProvider or added through
 * AddFavoriteActivity. Rows are found by name among the ListView's laid-out children, and the
 * stored records are read back from FavoriteProvider to check the database side.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.database.FavoriteProvider;
import taxi.sixcrore.customer.utils.FusedLocationServiceUtils;
import taxi.sixcrore.customer.utils.ValidateUtils;
import taxi.sixcrore.customer.view.activity.AddFavoriteActivity;
import taxi.sixcrore.customer.view.activity.FavoriteActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.assembler.Favorite;
import taxi.sixcrore.customer.view.fragments.booking.NtlMapFragment;

/** Favourite places jobs, run after the app's start and log in. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest extends AppTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        main = AppRun.loggedIn();
    }

    /** The toolbar heart on the booking screen, once the address is shown. */
    private FavoriteActivity favourites() {
        // Polls until the location utility holds an address that ValidateUtils accepts; the idle
        // inside each poll lets queued geocoding work run.
        assertTrue(AppRun.waitFor(() -> {
            AppRun.idleFor(50);
            String address = FusedLocationServiceUtils.getInstance().getAddressLocation();
            return address != null && !ValidateUtils.isAddressUnavailable(main, address);
        }, 10000));
        main.findViewById(R.id.booking_favorite_button).performClick();
        // The heart button opens the favourites screen, which AppRun.next returns.
        return AppRun.next(main, FavoriteActivity.class);
    }

    /** The list row showing that favourite name, or null. */
    private static View row(FavoriteActivity fav, String name) {
        ListView list = fav.findViewById(R.id.fav_list);
        // Only laid-out children are scanned, so a favourite scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.fav_adap_txt_type);
            if (t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static View waitRow(FavoriteActivity fav, String name) {
        // A one-slot array lets the lambda hand the found row back out.
        View[] r = new View[1];
        assertTrue(AppRun.waitFor(() -> (r[0] = row(fav, name)) != null, 5000));
        AppRun.idleFor(100);
        return r[0];
    }

    private static Favorite stored(String name) {
        // Returns the first favourite whose type equals the name, or null when none does.
        for (Favorite f : FavoriteProvider.getFavorites()) if (f.getFavoriteType().equals(name)) return f;
        return null;
    }

    private static void store(String name) {
        // Id 0 with a fixed address and position; bookFromFavourite expects the map to move to
        // 13.085, 80.2101.
        assertTrue(FavoriteProvider.addFavorite(new Favorite(0, name, "Anna Nagar, Chennai", new LatLng(13.085, 80.2101))));
    }

    @Test
    public void viewFavourites() {
        store("Office");
        FavoriteActivity fav = favourites();
        // The favourites header shows the booking screen's current address.
        assertTrue(((TextView) fav.findViewById(R.id.fav_txt_from_address)).getText().toString().startsWith("Chennai Central"));
        TextView address = waitRow(fav, "Office").findViewById(R.id.fav_adap_txt_address);
        assertEquals("Anna Nagar, Chennai", address.getText().toString());
    }

    @Test
    public void addFavourite() {
        FavoriteActivity fav = favourites();
        fav.findViewById(R.id.fav_img_add).performClick();
        AddFavoriteActivity add = AppRun.next(fav, AddFavoriteActivity.class);
        ((EditText) add.findViewById(R.id.add_fav_edt_name)).setText("Home");
        // Only a name is entered; the address comes from the current location, as the startsWith
        // check below shows.
        add.findViewById(R.id.add_fav_btn_save).performClick();
        // Saving starts the next activity once the favourite is stored, so this wait also orders
        // the toast and database checks after it.
        assertTrue(AppRun.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null, 5000));
        assertEquals(add.getString(R.string.status_msg_favorite_added), ShadowToast.getTextOfLatestToast());
        assertTrue(stored("Home").getFavoriteAddress().startsWith("Chennai Central"));
        waitRow(AppRun.next(add, FavoriteActivity.class), "Home");
    }

    @Test
    public void addRefusesEmptyAddress() {
        // Opened directly, before any address is known, so adding must be refused.
        FavoriteActivity fav = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(main, FavoriteActivity.class)).setup().get();
        fav.findViewById(R.id.fav_img_add).performClick();
        assertEquals(fav.getString(R.string.fav_address_validation), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fav).getNextStartedActivity());
    }

    @Test
    public void deleteFavourite() {
        store("Gym");
        FavoriteActivity fav = favourites();
        waitRow(fav, "Gym").findViewById(R.id.fav_adap_img_delete).performClick();
        // Laid out before the delete's reply: the list must already know the row is gone.
        ListView list = fav.findViewById(R.id.fav_list);
        // Measures and lays out at the current size so the ListView rebuilds its children from the
        // adapter now.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertNull(row(fav, "Gym"));
        // The delete reaches the database asynchronously; each poll idles 20 to let it complete.
        assertTrue(AppRun.waitFor(() -> {
            AppRun.idleFor(20);
            return stored("Gym") == null;
        }, 5000));
    }

    @Test
    public void bookFromFavourite() {
        store("Park");
        FavoriteActivity fav = favourites();
        waitRow(fav, "Park").findViewById(R.id.fav_adap_GotoBooking).performClick();
        MainActivity booking = AppRun.next(fav, MainActivity.class);
        NtlMapFragment map = (NtlMapFragment) booking.getSupportFragmentManager()
                .findFragmentById(R.id.content_container).getChildFragmentManager().findFragmentById(R.id.userLocationMap);
        // The booking screen's map must centre exactly on the stored latitude; the longitude is
        // compared to within 1e-9.
        assertTrue(AppRun.waitFor(() -> map.getMap() != null
                && map.getMap().getCameraPosition().target.latitude == 13.085, 5000));
        assertEquals(80.2101, map.getMap().getCameraPosition().target.longitude, 1e-9);
    }
}
