/*
 * Waits, after each test in a subclass, up to ten seconds for the app's open requests to be
 * answered.
 */
package taxi.sixcrore.customer;

import org.junit.After;

/** Base of the tests that run the app: each ends once the app's requests are answered. */
public abstract class AppTest {

    /** Requests still open would answer into the next test's main looper. */
    @After
    public void settle() {
        AppRun.answered(10000);
    }
}
