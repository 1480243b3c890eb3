/*
 * Launches SplashScreen as the app starts it and advances the clock past its delay to see where it
 * leads. With no one logged in, it shows a four-page onboarding pager whose skip button leads on
 * to LoginActivity. With a login present and the overlay preference set to "false", it leads on to
 * MainActivity. setUp calls AppRun.device before each test, and AppRun.next is given the activity
 * class expected next.
 */
package taxi.sixcrore.customer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;

/** The app's start: SplashScreen as launched, run past its delay. Also writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        AppRun.device();
    }

    @Test
    public void loggedOutStartShowsOnboardingAndSkipOpensLogin() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the clock by 6000 ms so the splash's delayed step has already run before the
        // views are checked.
        AppRun.idleFor(6000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mLinearPager).getVisibility());
        assertEquals(4, ((android.support.v4.view.ViewPager) splash.findViewById(R.id.splashpager))
                .getAdapter().getCount());
        // A zero-length screenshot would mean nothing was drawn; the NATIVE graphics mode on the
        // class is what lets the activity render.
        assertTrue(AppRun.screenshot(splash, "start").length() > 0);

        // Clicking skip must lead on to LoginActivity, as the next line checks.
        splash.findViewById(R.id.activity_skip_button).performClick();
        AppRun.next(splash, LoginActivity.class);
    }

    @Test
    public void loggedInStartGoesOnOnceTheOverlayIsAllowed() throws Exception {
        // Called before the activity is built, so SplashScreen already sees the logged-in state
        // when it is set up.
        AppRun.loggedIn();
        // the overlay was refused at an earlier start and has since been allowed in the settings
        PrefUtils.setoverley("false");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppRun.idleFor(6000);
        AppRun.next(splash, MainActivity.class);
    }
}
