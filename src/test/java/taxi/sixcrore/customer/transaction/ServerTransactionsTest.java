/*
 * Checks the TransactionManager request types end to end. Each answer arrives on the SBus event
 * bus, where this instance subscribes and collects events into a list. answer() clears that list,
 * starts the request and waits up to 10 seconds for the first event. It then checks that the event
 * reports success and casts it. Registering in setUp and unregistering in tearDown limit
 * collection to the running test's instance, and the taxi test moves server state with
 * AppRun.control between tracking calls.
 */
package taxi.sixcrore.customer.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static taxi.sixcrore.customer.AppRun.waitFor;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.transaction.TransactionManager.DataType;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.params.GetPlaceParam;
import taxi.sixcrore.customer.transaction.params.LoginParam;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.response.BaseResponse;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LoginResponse;
import taxi.sixcrore.customer.transaction.response.booking.BookingConfResponse;
import taxi.sixcrore.customer.transaction.response.booking.UserAddress;
import taxi.sixcrore.customer.transaction.response.track.TrackBookingListResponse;
import taxi.sixcrore.customer.transaction.response.track.TrackingResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.ProductResponse;
import taxi.sixcrore.customer.utils.SBus;

/** The app's transactions, one request family each, answered by the replacement server through the proxy. */
@RunWith(RobolectricTestRunner.class)
public class ServerTransactionsTest {

    /**
     * Filled by the subscribers below and drained by answer(), which clears it before each
     * request.
     */
    private final List<Object> mEvents = new ArrayList<>();

    /**
     * Each subscriber takes one response type; a response type with no subscriber here never
     * reaches answer(), which then times out.
     */
    @Subscribe
    public void onLogin(LoginResponse r) {
        mEvents.add(r);
    }

    @Subscribe
    public void onBooking(BookingConfResponse r) {
        mEvents.add(r);
    }

    @Subscribe
    public void onTracking(TrackBookingListResponse r) {
        mEvents.add(r);
    }

    @Subscribe
    public void onAddress(UserAddress r) {
        mEvents.add(r);
    }

    @Subscribe
    public void onProducts(ProductResponse r) {
        mEvents.add(r);
    }

    @Before
    public void setUp() throws Exception {
        AppRun.device();
        // Registered before each test so the subscribers receive its responses.
        SBus.INST.register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from collecting events once its test ends.
        SBus.INST.unRegister(this);
    }

    /** Starts the transaction and returns its answer from the bus. */
    private <T> T answer(DataType type, Object param, Class<T> answerType) {
        mEvents.clear();
        TransactionManager.getInstance().startTransaction(type, param);
        assertTrue(type + " answered", waitFor(() -> !mEvents.isEmpty(), 10000));
        // Takes only the first event, so if another response type came first, the cast below fails
        // with ClassCastException.
        Object event = mEvents.remove(0);
        // SUCCESS means the fetch itself worked; a refused log in still succeeds here and is told
        // apart by its fields.
        assertEquals(TransactionResult.SUCCESS, ((BaseResponse) event).getFetcherResult());
        return answerType.cast(event);
    }

    private LoginResponse login(String password) {
        return answer(DataType.LOGIN, new LoginParam(AppRun.MOBILE, password, null), LoginResponse.class);
    }

    @Test
    public void logInWithTheStoredPasswordOnly() {
        LoginResponse ok = login(AppRun.PASSWORD);
        assertEquals("True", ok.getLogin());
        assertEquals("Demo User", ok.getUserName());
        // A wrong password gets a successful answer whose login flag is not "True".
        assertNotEquals("True", login("wrong-password").getLogin());
    }

    @Test
    public void taxiBookingIsTrackedAsTheServerDispatches() throws Exception {
        String userId = login(AppRun.PASSWORD).getUserId();
        BookingParam booking = new BookingParam();
        booking.setPickupTime("N");
        booking.setUserId(userId);
        booking.setBookingName("Demo User");
        booking.setBookingNumber(AppRun.MOBILE);
        booking.setBookingAddress("Chennai Central, Chennai, Tamil Nadu, India");
        booking.setDropPoint("");
        booking.setPromocode("");
        // The nanoTime suffix gives the unique id a new value on each run.
        booking.setUniqueId("NTL" + System.nanoTime());
        booking.setPrimeCode(1);
        booking.setVehicleModel("Mini");
        booking.setUserLocation(new LatLng(AppRun.LAT, AppRun.LNG));
        booking.setTypeofBooking("App");
        // The booking's message is "True" when the server accepts it.
        assertEquals("True", answer(DataType.TAXI_BOOK, booking, BookingConfResponse.class).getMessage());

        TrackingResponse trip = track(userId);
        String before = trip.getStatus();
        // Moves the booking one step on the server, so the next tracking call must show a
        // different status.
        AppRun.control("/_control/taxi/advance?BookingId=" + trip.getBookingId());
        assertNotEquals(before, track(userId).getStatus());
    }

    private TrackingResponse track(String userId) {
        TrackBookingListResponse tracking = answer(DataType.TRACK_BOOKING, new TrackBookingParams(userId),
                TrackBookingListResponse.class);
        // hasRecord is checked first so that get(0) has a record to return.
        assertTrue(tracking.hasRecord());
        return tracking.getTrackBookingList().get(0);
    }

    @Test
    public void googleReverseGeocodingNamesThePlace() {
        UserAddress address = answer(DataType.GET_USER_ADDRESS, new GetPlaceParam(new LatLng(AppRun.LAT, AppRun.LNG)),
                UserAddress.class);
        assertEquals("Chennai Central", address.getLongName());
        assertEquals("600003", address.getPostalCode());
    }

    @Test
    public void waterProductsComeFromTheServer() {
        // The product request takes no parameter.
        ProductResponse products = answer(DataType.WATER_PRODUCT, null, ProductResponse.class);
        assertEquals(2, products.getProductsList().size());
    }
}
