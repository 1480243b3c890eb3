/*
 * The test registers itself on SBus, and its two @Subscribe methods record each event together
 * with the thread it arrived on. awaitEvent then pumps the main looper until an event is recorded,
 * checks that it came on the main looper's thread, and hands it back. One test saves a favourite,
 * lists it and deletes it through the manager. The other fakes a disconnected Wi-Fi network and
 * expects a login to come back as NO_NETWORK_CONNECTION. setUp calls AppRun.freshDatabase before
 * each test, and tearDown unregisters the test from SBus afterwards.
 */
package taxi.sixcrore.customer.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.database.FavoriteProvider;
import taxi.sixcrore.customer.transaction.params.LoginParam;
import taxi.sixcrore.customer.transaction.response.TransactionResult;
import taxi.sixcrore.customer.transaction.response.authentication.LoginResponse;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.assembler.Favorite;

/** Transactions started through TransactionManager answer on SBus, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class TransactionManagerTest {

    /**
     * Events in arrival order, paired by index with mThreads; awaitEvent removes each event it
     * returns.
     */
    private final List<Object> mEvents = new ArrayList<>();
    /**
     * The thread each event arrived on; awaitEvent checks the first entry against the main
     * looper's thread, then clears the list.
     */
    private final List<Thread> mThreads = new ArrayList<>();

    /**
     * Otto picks a handler by the event's class, which is plain ArrayList, so any ArrayList posted
     * on SBus lands here, not only lists of favourites.
     */
    @Subscribe
    public void onFavorites(ArrayList<Favorite> favorites) {
        mEvents.add(favorites);
        mThreads.add(Thread.currentThread());
    }

    /**
     * Receives the LoginResponse that a LOGIN transaction posts, whether it succeeded or not.
     */
    @Subscribe
    public void onLogin(LoginResponse login) {
        mEvents.add(login);
        mThreads.add(Thread.currentThread());
    }

    @Before
    public void setUp() throws Exception {
        taxi.sixcrore.customer.AppRun.freshDatabase();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so this instance's handlers stop collecting
        // once its test is over.
        SBus.INST.unRegister(this);
    }

    /** Runs the main looper until an event arrives (background work posts to it). */
    @SuppressWarnings("unchecked")
    private <T> T awaitEvent() throws InterruptedException {
        // Tries at most 500 rounds of 10 ms, about 5 seconds in all; each round gives background
        // work time to finish, then runs whatever it has queued on the main looper, which is where
        // delivery happens.
        for (int i = 0; i < 500 && mEvents.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails on a timeout (size 0), and also when more than one event arrived during the wait.
        assertEquals(1, mEvents.size());
        // The handler must have run on the main looper's thread, whichever thread did the work.
        assertSame(Looper.getMainLooper().getThread(), mThreads.get(0));
        mThreads.clear();
        // The unchecked cast takes the caller's declared type; an event of another type fails as a
        // ClassCastException at the caller's assignment, not here.
        return (T) mEvents.remove(0);
    }

    @Test
    public void storedFavouriteComesBackAndIsDeleted() throws Exception {
        // The favourite is saved before the test registers on SBus, so the first event recorded is
        // the reply to the list request.
        assertTrue(FavoriteProvider.addFavorite(new Favorite(0, "1", "Anna Nagar, Chennai", new LatLng(13.085, 80.2101))));
        SBus.INST.register(this);
        TransactionManager manager = NtlTaxiApplicaiton.getInstance().getTransactionManager();

        // Listing favourites takes no parameter, hence null.
        manager.startTransaction(TransactionManager.DataType.FAVORITE_GET_LIST, null);
        List<Favorite> favorites = awaitEvent();
        assertEquals(1, favorites.size());
        assertEquals("Anna Nagar, Chennai", favorites.get(0).getFavoriteAddress());
        // The longitude has to survive the database round trip: 80.2101 stored must read back
        // within 1e-9.
        assertEquals(80.2101, favorites.get(0).getFavoriteLongitude(), 1e-9);

        // Deletes by the local id read back from the listed favourite; the reply is the favourite
        // list as it stands after the delete.
        manager.startTransaction(TransactionManager.DataType.FAVORITE_DELETE, favorites.get(0).getLocalId());
        List<Favorite> afterDelete = awaitEvent();
        assertTrue(afterDelete.isEmpty());
    }

    @Test
    public void offlineDeviceGetsNoNetworkConnection() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) NtlTaxiApplicaiton.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi with subtype 0, reported available but DISCONNECTED, so the
        // login below should end without a connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        SBus.INST.register(this);

        // This test reaches the manager through TransactionManager.getInstance(), while the other
        // test goes through the application; both paths must post their replies on SBus.
        TransactionManager.getInstance().startTransaction(TransactionManager.DataType.LOGIN,
                new LoginParam("9000000000", "demo123", null));
        assertTrue("delivered later, not inside startTransaction", mEvents.isEmpty());
        LoginResponse login = awaitEvent();
        assertSame(TransactionResult.NO_NETWORK_CONNECTION, login.getFetcherResult());
        assertNull(login.getLogin());
    }
}
