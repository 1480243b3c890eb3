package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.view.activity.LoginActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.TermsandConditionActivity;

/** Account jobs (issue 7) run from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.device();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logInSavesProfileWalletAndFlags() {
        MainActivity main = AppRun.loggedIn();
        assertNotNull(main);
        assertEquals("Demo User", PrefUtils.getUserName());
        assertEquals(AppRun.MOBILE, PrefUtils.getUserNumber());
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
        assertTrue(AppRun.waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInRefusesBadMobileBeforeAnyRequest() {
        LoginActivity login = AppRun.loginScreen();
        type(login, R.id.login_password, AppRun.PASSWORD);
        for (String mobile : new String[] {"", "900000", "6000000000", "9000000000000000"}) {
            type(login, R.id.login_username, mobile);
            login.findViewById(R.id.login_submit_btn).performClick();
            assertNotNull(mobile, ((EditText) login.findViewById(R.id.login_username)).getError());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Taps the Google button and returns the account picker's intent the app started. */
    private static android.content.Intent googlePicker(LoginActivity login) {
        login.findViewById(R.id.activity_loginpage_google_auth).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, picker.requestCode);
        assertEquals(picker.intent, shadowOf(login).getNextStartedActivity());
        return picker.intent;
    }

    @Test
    public void googleSignInReachesMain() {
        LoginActivity login = AppRun.loginScreen();
        android.content.Intent picker = googlePicker(login);
        shadowOf(login).receiveResult(picker, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("authAccount", "rider@gmail.com"));
        assertTrue(AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        AppRun.next(login, MainActivity.class);
        assertEquals("rider@gmail.com", PrefUtils.getUserEmail());
        assertFalse(PrefUtils.getUserId().isEmpty());
    }

    @Test
    public void googleSignInWithoutAccountIsRefused() {
        LoginActivity login = AppRun.loginScreen();
        shadowOf(login).receiveResult(googlePicker(login), android.app.Activity.RESULT_CANCELED, null);
        assertEquals("You must pick an account", ShadowToast.getTextOfLatestToast());
    }

    /** The app's latest confirmation dialog: its text, after waiting for it to show. */
    private static String dialogText() {
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void fillRegister(LoginActivity login, String mobile, String password, String confirm) {
        login.findViewById(R.id.register_btn).performClick();
        type(login, R.id.register_username, "New Rider");
        type(login, R.id.register_mobilenum, mobile);
        type(login, R.id.register_mail, "new.rider@example.com");
        type(login, R.id.register_password, password);
        type(login, R.id.register_conform_password, confirm);
        ((CheckBox) login.findViewById(R.id.checkTerms)).setChecked(true);
        login.findViewById(R.id.register_sign_in_button).performClick();
    }

    @Test
    public void registeredUserCanLogIn() {
        LoginActivity login = AppRun.loginScreen();
        fillRegister(login, "9123456780", "secret1", "secret1");
        assertEquals(login.getString(R.string.msg_register_success), dialogText());
        ok();
        assertEquals(View.VISIBLE, login.findViewById(R.id.linear_main_Login).getVisibility());
        AppRun.login(login, "9123456780", "secret1");
        assertEquals("New Rider", PrefUtils.getUserName());
    }

    @Test
    public void registerRefusesDifferentConfirmPassword() {
        LoginActivity login = AppRun.loginScreen();
        fillRegister(login, "9123456781", "secret1", "secret2");
        assertEquals(login.getString(R.string.error_msg_registration_confir_password),
                ((EditText) login.findViewById(R.id.register_conform_password)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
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
        type(login, R.id.forgot_mobile, AppRun.MOBILE);
        type(login, R.id.forgot_mail, "someone@example.com");
        login.findViewById(R.id.forgot_submit_button).performClick();
        assertEquals("No user found with these details", dialogText());
        ok();
        type(login, R.id.forgot_mail, "demo@example.com");
        login.findViewById(R.id.forgot_submit_button).performClick();
        assertEquals(login.getString(R.string.msg_forgot_password_success), dialogText());
        assertTrue(AppRun.control("/_control/outbox").contains("your password is demo123"));
    }

    @Test
    public void forgotPasswordRefusesInvalidEmail() {
        LoginActivity login = AppRun.loginScreen();
        login.findViewById(R.id.forgot_TextView).performClick();
        type(login, R.id.forgot_mobile, AppRun.MOBILE);
        type(login, R.id.forgot_mail, "demo@");
        login.findViewById(R.id.forgot_submit_button).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.forgot_mail)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
