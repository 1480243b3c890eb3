/*
 * Drives the customer app through its account flows in Robolectric with native graphics: the
 * onboarding tour, login by mobile or Google account, registration, terms, forgotten password,
 * profile edits, photo picking, password change and logout. Each test starts from AppRun.device()
 * and reaches screens by clicking views and following started intents with AppRun.next.
 * AppRun.control sends paths straight to the server, to seed users and bookings or to read back
 * what the app stored. The login field is shared by newUser and profile: newUser sets it, and
 * profile destroys it, so profile needs newUser called first. Local refusals are checked by
 * tapRefused, which counts shown dialogs.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Users;
import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.database.DataHelper;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.activity.ChangePasswordActivity;
import taxi.sixcrore.customer.view.activity.LoginActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.ProfileActivity;
import taxi.sixcrore.customer.view.activity.SplashScreen;
import taxi.sixcrore.customer.view.activity.TermsandConditionActivity;
import taxi.sixcrore.customer.view.fragments.booking.TrackingFragment;

/** Account jobs run from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends AppTest {

    /**
     * Runs before every test, so each one starts from the device state AppRun prepares; the
     * Application it returns isn't needed here.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.device();
    }

    /**
     * The cast throws ClassCastException if the id is not an EditText, and a missing view gives a
     * NullPointerException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Page 0 shows without a tap, and each later page needs one Next tap; the complete button must
     * stay GONE until page 3, where it turns VISIBLE.
     */
    @Test
    public void onboardingTourNextThroughFourPagesThenComplete() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the main looper past the splash delay, so the tour pager is on screen before
        // any title is read.
        AppRun.idleFor(6000);
        TextView title = splash.findViewById(R.id.activity_page_navigation_Title);
        String[] titles = {"CHOICE IS YOURS", "CHOOSE YOUR SERVICE", "RIDE CASHLESS", "SHARE AND EARN"};
        for (int page = 0; page < 4; page++) {
            if (page > 0)
                splash.findViewById(R.id.activity_Next_button).performClick();
            // Lets the page change finish before its title is compared.
            AppRun.idleFor(1000);
            assertEquals(titles[page], title.getText().toString());
            // Page 0 is skipped because no Next tap preceded it; pages 1 and 2 expect GONE and
            // page 3 expects VISIBLE.
            if (page > 0)
                assertEquals(page == 3 ? View.VISIBLE : View.GONE, splash.findViewById(R.id.activity_complete_button).getVisibility());
        }
        splash.findViewById(R.id.activity_complete_button).performClick();
        AppRun.next(splash, LoginActivity.class);
    }

    @Test
    public void logInSavesProfileWalletAndFlags() {
        // The assertions check what the login wrote into preferences: the server's values for the
        // default account.
        MainActivity main = AppRun.loggedIn();
        assertNotNull(main);
        assertEquals("Demo User", PrefUtils.getUserName());
        assertEquals(AppRun.MOBILE, PrefUtils.getUserNumber());
        // The id is assigned by the server, so only its presence is checked.
        assertFalse(PrefUtils.getUserId().isEmpty());
        assertEquals("250.00", PrefUtils.getUserAmount());
        assertEquals("Y", PrefUtils.getWaterPlantEnableStatus());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = AppRun.loginScreen();
        type(login, R.id.login_username, AppRun.MOBILE);
        type(login, R.id.login_password, "nope");
        login.findViewById(R.id.login_submit_btn).performClick();
        // The toast text comes from the server's answer to an asynchronous request, so the test
        // polls for up to 10 s instead of asserting right after the click.
        assertTrue(AppRun.waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A failed login must not move on to any other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInRefusesBadMobileBeforeAnyRequest() {
        LoginActivity login = AppRun.loginScreen();
        // The password is typed once, outside the loop, because it is valid for every case; only
        // the mobile varies.
        type(login, R.id.login_password, AppRun.PASSWORD);
        // The cases are empty, six digits, ten digits starting with 6, and sixteen digits; each
        // must be refused locally.
        for (String mobile : new String[] {"", "900000", "6000000000", "9000000000000000"}) {
            type(login, R.id.login_username, mobile);
            tapRefused(login, R.id.login_submit_btn);
            // The mobile is the assertion message, so a failing case names itself.
            assertNotNull(mobile, ((EditText) login.findViewById(R.id.login_username)).getError());
        }
    }

    /** Taps the Google button and returns the account picker's intent the app started. */
    private static Intent googlePicker(LoginActivity login) {
        // Taps the Google sign-in button.
        login.findViewById(R.id.activity_loginpage_google_auth).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        // The app must start the picker for a result with request code 1000; receiveResult later
        // matches its answer to this start.
        assertEquals(1000, picker.requestCode);
        // Also takes the same intent off the plain started-activity queue, so a later AppRun.next
        // doesn't find the picker first.
        assertEquals(picker.intent, shadowOf(login).getNextStartedActivity());
        return picker.intent;
    }

    @Test
    public void googleSignInReachesMain() {
        LoginActivity login = AppRun.loginScreen();
        Intent picker = googlePicker(login);
        // The picked account name arrives in the authAccount extra, the key Android's account
        // picker uses.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("authAccount", "rider@gmail.com"));
        // The login request runs after the result is handed back, so the test waits until some
        // activity has been started before checking which one.
        assertTrue(AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        AppRun.next(login, MainActivity.class);
        // The account's address becomes the stored email.
        assertEquals("rider@gmail.com", PrefUtils.getUserEmail());
        assertFalse(PrefUtils.getUserId().isEmpty());
    }

    @Test
    public void googleSignInWithoutAccountIsRefused() {
        LoginActivity login = AppRun.loginScreen();
        // A cancelled pick with no data must be refused at once: the toast is asserted without
        // waiting, since no request is made.
        shadowOf(login).receiveResult(googlePicker(login), Activity.RESULT_CANCELED, null);
        assertEquals("You must pick an account", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a shown dialog with this message, then taps its OK. */
    private static void ok(String message) {
        // A one-element array lets the lambda pass the matched dialog out, because locals captured
        // by a lambda must be effectively final.
        AlertDialog[] found = new AlertDialog[1];
        // Matches only a showing AlertDialog whose message view reads exactly the expected text;
        // the final assignment is never null, so it only records the match inside anyMatch.
        assertTrue(message, AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d instanceof AlertDialog && d.findViewById(android.R.id.message) != null
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())
                && (found[0] = (AlertDialog) d) != null), 10000));
        found[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, so callers see its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null until newUser runs.
     */
    private LoginActivity login;

    /** A user the server knows (password pw1), logged in from the app's start; returns MainActivity. */
    private MainActivity newUser(String mobile) throws Exception {
        // Registers the user straight on the server; the mobile also forms the mail name, so each
        // test's number yields a distinct user.
        AppRun.control("/New/Mobile_Registration.php?Username=Rider&Mobilenumber=" + mobile + "&Mailid=" + mobile
                + "@example.com&Password=pw1&ConformPassword=pw1");
        login = AppRun.loginScreen();
        // AppRun.login fills in and submits the form, then returns the MainActivity it reaches.
        return AppRun.login(login, mobile, "pw1");
    }

    /** From the drawer's photo to ProfileActivity. */
    private ProfileActivity profile(MainActivity main) {
        main.findViewById(R.id.menu_img_Profile).performClick();
        // Destroys the login screen left over from newUser before the profile opens.
        close(login);
        return AppRun.next(main, ProfileActivity.class);
    }

    /** The user leaves the app: its activities are destroyed as the system would. */
    private static void close(Activity... activities) {
        // Activities are destroyed in the order they are given.
        for (Activity a : activities)
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    /** Taps the button and checks that no request went out: no (progress) dialog opened. */
    private static void tapRefused(Activity a, int button) {
        // Robolectric keeps every dialog ever shown in this list, so any dialog opened by the tap
        // raises the count, even if it is dismissed again.
        int shown = ShadowDialog.getShownDialogs().size();
        a.findViewById(button).performClick();
        // Runs the work the click posted, so a request started through the main looper would have
        // opened its dialog before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static void fillRegister(LoginActivity login, String mobile, String password, String confirm) {
        // Switches the login screen to its register form before the form's fields are filled.
        login.findViewById(R.id.register_btn).performClick();
        type(login, R.id.register_username, "New Rider");
        type(login, R.id.register_mobilenum, mobile);
        type(login, R.id.register_mail, "new.rider@example.com");
        type(login, R.id.register_password, password);
        type(login, R.id.register_conform_password, confirm);
        ((CheckBox) login.findViewById(R.id.checkTerms)).setChecked(true);
    }

    @Test
    public void registeredUserCanLogIn() {
        LoginActivity login = AppRun.loginScreen();
        fillRegister(login, "9123456780", "secret1", "secret1");
        login.findViewById(R.id.register_sign_in_button).performClick();
        // Success shows a dialog; after its OK is tapped, the login section must be visible again.
        ok(login.getString(R.string.msg_register_success));
        assertEquals(View.VISIBLE, login.findViewById(R.id.linear_main_Login).getVisibility());
        // the number is taken now: the server's reason is shown
        fillRegister(login, "9123456780", "secret1", "secret1");
        login.findViewById(R.id.register_sign_in_button).performClick();
        ok("Mobile number already registered");
        // Logging in with these details proves the first registration was stored, and the stored
        // name comes from that registration.
        AppRun.login(login, "9123456780", "secret1");
        assertEquals("New Rider", PrefUtils.getUserName());
    }

    @Test
    public void registerRefusesDifferentConfirmPassword() {
        LoginActivity login = AppRun.loginScreen();
        fillRegister(login, "9123456781", "secret1", "secret2");
        // A mismatched confirmation must be caught before any request, with the resource error
        // text set on the confirm field.
        tapRefused(login, R.id.register_sign_in_button);
        assertEquals(login.getString(R.string.error_msg_registration_confir_password),
                ((EditText) login.findViewById(R.id.register_conform_password)).getError().toString());
    }

    @Test
    public void termsPageComesFromServer() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        login.findViewById(R.id.register_btn).performClick();
        login.findViewById(R.id.register_terms_text).performClick();
        TermsandConditionActivity terms = AppRun.next(login, TermsandConditionActivity.class);
        String url = shadowOf((WebView) terms.findViewById(R.id.fares_webview)).getLastLoadedUrl();
        assertTrue(AppRun.control(url.replaceFirst("^https?://[^/]+", "")).contains("<h3>Terms and conditions</h3>"));
    }

    @Test
    public void forgotPasswordShowsServerAnswer() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        login.findViewById(R.id.forgot_TextView).performClick();
        // The mobile belongs to the default account but the mail doesn't, so the server answers
        // that no user matches.
        type(login, R.id.forgot_mobile, AppRun.MOBILE);
        type(login, R.id.forgot_mail, "someone@example.com");
        login.findViewById(R.id.forgot_submit_button).performClick();
        ok("No user found with these details");
        // Only the mail changes; the mobile typed earlier stays in its field.
        type(login, R.id.forgot_mail, "demo@example.com");
        login.findViewById(R.id.forgot_submit_button).performClick();
        ok(login.getString(R.string.msg_forgot_password_success));
        // The server's outbox shows that the reminder mail was sent with the account's password.
        assertTrue(AppRun.control("/_control/outbox").contains("your password is demo123"));
    }

    @Test
    public void forgotPasswordRefusesInvalidEmail() {
        LoginActivity login = AppRun.loginScreen();
        login.findViewById(R.id.forgot_TextView).performClick();
        type(login, R.id.forgot_mobile, AppRun.MOBILE);
        // "demo@" has no domain, so local validation must reject it.
        type(login, R.id.forgot_mail, "demo@");
        tapRefused(login, R.id.forgot_submit_button);
        assertNotNull(((EditText) login.findViewById(R.id.forgot_mail)).getError());
    }

    @Test
    public void relaunchRefreshesFlagsAndOffersTracking() throws Exception {
        MainActivity first = newUser("9300000001");
        // A fresh user has no tracking flag yet.
        assertFalse(PrefUtils.getTrackingStatus());
        // Destroys both screens, so the next launch runs from a new SplashScreen.
        close(login, first);
        // Books a ride for this user straight on the server, so the next launch has something to
        // track; UserId is read from the preferences the login filled.
        AppRun.control("/CallTaxi/MobileTaxiBooking_Android.php?PickupTime=2030-01-01+10:00&VehicleModel=2&BookingNumber=9300000001"
                + "&Latitude=" + AppRun.LAT + "&Longitude=" + AppRun.LNG + "&UserId=" + PrefUtils.getUserId());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppRun.idleFor(6000);
        MainActivity main = AppRun.next(splash, MainActivity.class);
        // On launch the app announces the trackable booking in a dialog; only after that are the
        // flag and the TrackingFragment checked.
        ok(main.getString(R.string.track_list_available_notify_msg));
        assertTrue(PrefUtils.getTrackingStatus());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof TrackingFragment);
    }

    @Test
    public void editProfileIsStoredByServerAndApp() throws Exception {
        ProfileActivity profile = profile(newUser("9300000002"));
        type(profile, R.id.profile_username, "Renamed Rider");
        // The name and the mobile both change, and the new mobile is later used to look the user
        // up on the server.
        type(profile, R.id.profile_mobileno, "9300000012");
        profile.findViewById(R.id.profile_save_btn).performClick();
        ok(profile.getString(R.string.msg_profile_success));
        assertEquals("Renamed Rider", PrefUtils.getUserName());
        assertEquals("9300000012", PrefUtils.getUserNumber());
        // After the save, ProfileActivity starts MainActivity, whose drawer must show the new
        // name.
        MainActivity main = AppRun.next(profile, MainActivity.class);
        assertEquals("Renamed Rider", ((TextView) main.findViewById(R.id.menu_username_txt)).getText().toString());
        // A verification request with the new mobile and the unchanged password must find the
        // renamed user, which shows the server stored both fields.
        assertTrue(AppRun.control("/_Groups_6/Mobile_Verification_New.php?MobileNumber=9300000012&Password=pw1")
                .contains("Renamed Rider"));
    }

    @Test
    public void editProfileWithNothingChangedIsRefused() throws Exception {
        ProfileActivity profile = profile(newUser("9300000003"));
        // Saving unchanged values is refused locally with a toast and no dialog.
        tapRefused(profile, R.id.profile_save_btn);
        assertEquals(profile.getString(R.string.error_msg_change_values_profile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotosShowInProfileAndDrawer() throws Exception {
        ProfileActivity profile = profile(newUser("9300000004"));
        // Writes a 64x48 red PNG to the cache; it is the file every pick resolves to.
        File picked = new File(profile.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the media store authority, so every query the app makes there returns
        // one row holding the path of picked.png.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
                // The row has one value, so it matches a one-column projection.
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[] {picked.getPath()});
                return c;
            }
            @Override public String getType(Uri u) { return "image/png"; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Both picks get the same content URI; this provider never reads its id.
        Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // The profile photo is picked first and the cover second; each tap must start ACTION_PICK
        // and receives the same result.
        for (int id : new int[] {R.id.user_profile_ImageView, R.id.user_profile_CoverProfile}) {
            profile.findViewById(id).performClick();
            Intent pick = shadowOf(profile).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, result);
        }
        // The app copies each pick into its external media files under names prefixed with the
        // user id; a length equal to the source's shows the whole file was written.
        File media = new File(profile.getExternalFilesDir("media"), PrefUtils.getUserId() + "cover_photo.jpg");
        assertTrue(AppRun.waitFor(() -> media.length() == picked.length()
                && new File(media.getParent(), PrefUtils.getUserId() + "profile_photo.jpg").length() == picked.length(), 10000));
        // The profile view shows a 280-pixel-wide bitmap rather than the 64-wide source, so the
        // app builds its own bitmap for display.
        assertEquals(280, shownBitmap(profile, R.id.user_profile_ImageView).getWidth());
        // Back from the profile returns to MainActivity.
        profile.onBackPressed();
        MainActivity main = AppRun.next(profile, MainActivity.class);
        assertEquals(280, shownBitmap(main, R.id.menu_img_Profile).getWidth());
        // Pixel (1,1) of the cover keeps the source's red, which proves the drawer shows the
        // picked file.
        assertEquals(Color.RED, shownBitmap(main, R.id.menu_img_CoverProfile).getPixel(1, 1));
    }

    private static Bitmap shownBitmap(Activity a, int id) {
        // Throws ClassCastException if the view holds any drawable other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Change password in the profile of a user who logged in with mobile and password. */
    private ChangePasswordActivity changePassword(String mobile, String confirm) throws Exception {
        ProfileActivity profile = profile(newUser(mobile));
        // Fails fast if the change-password row is hidden, before its text is tapped.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linearchangePasswrod).getVisibility());
        profile.findViewById(R.id.profile_change_password_text).performClick();
        ChangePasswordActivity change = AppRun.next(profile, ChangePasswordActivity.class);
        // The old password is pw1, the one newUser registered; the new one is always pw2 and only
        // the confirmation varies.
        type(change, R.id.changePassword_old, "pw1");
        type(change, R.id.changePassword_new, "pw2");
        type(change, R.id.changePassword_new_conform, confirm);
        return change;
    }

    @Test
    public void changedPasswordWorksForNextLogIn() throws Exception {
        ChangePasswordActivity change = changePassword("9300000005", "pw2");
        change.findViewById(R.id.changepassword_submit_btn).performClick();
        ok(change.getString(R.string.msg_change_password));
        // After the change, the app returns to the login screen.
        LoginActivity again = AppRun.next(change, LoginActivity.class);
        type(again, R.id.login_username, "9300000005");
        // The old password must now fail with the server's message.
        type(again, R.id.login_password, "pw1");
        again.findViewById(R.id.login_submit_btn).performClick();
        assertTrue(AppRun.waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The new password must log in.
        AppRun.login(again, "9300000005", "pw2");
    }

    @Test
    public void changePasswordRefusesDifferentConfirm() throws Exception {
        // pw3 differs from the new pw2, so the submit must be refused locally.
        ChangePasswordActivity change = changePassword("9300000006", "pw3");
        tapRefused(change, R.id.changepassword_submit_btn);
        assertNotNull(((EditText) change.findViewById(R.id.changePassword_new_conform)).getError());
    }

    @Test
    public void logOutClearsAppAndNextStartShowsOnboarding() throws Exception {
        ProfileActivity profile = profile(newUser("9300000007"));
        // The server's session flag is set by the login.
        assertTrue(Users.byMobile("9300000007").loggedIn);
        // A cache file and a history row are planted, so the logout can be seen clearing both.
        File cached = new File(profile.getCacheDir(), "cached.txt");
        assertTrue(cached.createNewFile());
        DataHelper.getInstance().getWritableDatabase().execSQL(
                "INSERT INTO taxi_history_table(_booking_id) VALUES (?)", new Object[] {"1"});
        profile.findViewById(R.id.profile_Logout_btn).performClick();
        // Logout ends by killing the app's own process; waiting for that marks the end of its
        // cleanup.
        assertTrue(AppRun.waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 10000));
        assertFalse(cached.exists());
        assertEquals(0, DatabaseUtils.queryNumEntries(DataHelper.getInstance().getReadableDatabase(), "taxi_history_table"));
        assertFalse(PrefUtils.isUserLoggedIn());
        // The server must also mark the user as logged out.
        assertFalse(Users.byMobile("9300000007").loggedIn);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppRun.idleFor(6000);
        // With the login gone, the splash shows the tour pager again.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mLinearPager).getVisibility());
    }
}
