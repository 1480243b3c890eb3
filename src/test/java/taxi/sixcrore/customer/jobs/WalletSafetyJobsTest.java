/*
 * Covers the drawer's wallet, referral, feedback mail and call entries, and the panic flow,
 * against the test server used through AppRun.control. setUp only prepares the device; each test
 * sets main itself, as an existing user, a guest, or a newly registered user. Drawer rows are
 * tapped by position with views built from the adapter, and the main looper is idled so the chosen
 * screen is in place before it is read. Installing a package through the shadow package manager
 * decides whether share and mail actions find their target; balance and register call the server
 * directly.
 */
package taxi.sixcrore.customer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taxi.sixcrore.customer.AppRun;
import taxi.sixcrore.customer.AppTest;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.MyWalletPaytm;

/** Wallet, referral, support and safety jobs, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletSafetyJobsTest extends AppTest {

    /**
     * Set inside each test rather than in setUp; drawer and the other helpers read it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.device();
    }

    /** Taps a drawer row of MainActivity. */
    private void drawer(int position) {
        ListView list = main.findViewById(R.id.list_slidermenu);
        // The row view is built from the adapter with no recycled view and passed along with the
        // position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so the chosen screen is in place before the
        // caller looks up its views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void install(String pkg) {
        // Registers only a package name with Robolectric's package manager shadow; the share and
        // mail tests need no more than that for their target to count as present.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String balance() throws Exception {
        String uid = taxi.sixcrore.customer.utils.PrefUtils.getUserId();
        // Keeps only the WALLET_AMOUNT value from the server's JSON; if the key is missing,
        // replaceAll matches nothing and the whole response comes back unchanged.
        return AppRun.control("/CallTaxi/Mobile_Share_Amount.php?UserName=" + uid).replaceAll(".*\"WALLET_AMOUNT\":\"([^\"]*)\".*", "$1");
    }

    private static String register(String name, String mobile, String code) throws Exception {
        // Registers on the server directly, without the app's screens; the mail address is built
        // from the mobile number, and the code is sent as the referral code.
        return AppRun.control("/New/Mobile_Registration.php?Username=" + name + "&Mobilenumber=" + mobile + "&Mailid="
                + mobile + "@example.com&Password=pw1234&ConformPassword=pw1234&RefralCode=" + code);
    }

    /** A new user, registered on the server as from another phone, logged in from the app's start. */
    private String newUserLoggedIn() throws Exception {
        // The mobile number is 97 followed by the last eight digits of nanoTime, zero-padded; for
        // example, nanoTime 123456789012 gives 56789012 and the number 9756789012, so repeated
        // runs register new numbers.
        String mobile = "97" + String.format("%08d", System.nanoTime() % 100000000L);
        register("Ravi", mobile, "");
        // Logs in from the login screen with the password used at registration.
        main = AppRun.login(AppRun.loginScreen(), mobile, "pw1234");
        return mobile;
    }

    @Test
    public void walletBalance() throws Exception {
        main = AppRun.loggedIn();
        drawer(0);
        TextView amount = main.findViewById(R.id.wallet_amt_text);
        // The server balance is read once, and the screen text must come to equal it exactly.
        String server = balance();
        assertTrue(AppRun.waitFor(() -> amount.getText().toString().equals(server), 10000));
    }

    @Test
    public void walletRefusedToGuest() throws Exception {
        // MainActivity built without logging in has a guest user, so the wallet row only shows a
        // toast.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(0);
        assertEquals(main.getString(R.string.msg_guest_user), ShadowToast.getTextOfLatestToast());
    }

    /** Opens Wallet and picks the first recharge offer from the server's list. */
    private TextView walletWithOffer() {
        drawer(0);
        TextView select = main.findViewById(R.id.wallet_select_your_amt_text);
        select.performClick();
        ListView offers = main.findViewById(R.id.wallet_offer_amt_list);
        // The server must offer three amounts, and picking the first must put 100 in the amount
        // field.
        assertTrue(AppRun.waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3, 10000));
        offers.performItemClick(offers.getAdapter().getView(0, null, offers), 0, 0);
        assertEquals("100", select.getText().toString());
        return select;
    }

    @Test
    public void rechargeWallet() throws Exception {
        String mobile = newUserLoggedIn();
        walletWithOffer();
        // The balance is read before paying so that the expected total can be computed.
        double before = Double.parseDouble(balance());
        ((CheckBox) main.findViewById(R.id.checkTerms)).setChecked(true);
        main.findViewById(R.id.wallet_recharge_btn).performClick();
        // Main is paused and stopped while the payment activity runs; the controller is kept to
        // bring main back through restart, start and resume afterwards.
        ActivityController<?> mainLife = AppRun.life(main).pause().stop();
        MyWalletPaytm pay = AppRun.next(main, MyWalletPaytm.class);
        String url = shadowOf((WebView) pay.findViewById(R.id.paytm_web)).getLastLoadedUrl();
        String uid = taxi.sixcrore.customer.utils.PrefUtils.getUserId();
        assertEquals("https://www.payments.example/Wallet/generateChecksum.php?bookingid=MOB" + uid
                + "&custmobile=" + mobile + "|WALLET&custemail=" + mobile + "@example.com&tamount=100", url);
        // The WebView would show the server's page; the payment is then made there (here by the control call).
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // Until the control call marks it paid, the payment page must report the transaction
            // as pending.
            assertTrue(new String(in.readAllBytes()).contains("TXN_PENDING"));
        }
        AppRun.control("/_control/payment/paid?bookingid=MOB" + uid);
        // Back is sent as a down and then an up key event, and it must finish the payment
        // activity.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            pay.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isFinishing());
        mainLife.restart().start().resume();
        TextView amount = main.findViewById(R.id.wallet_amt_text);
        // The expected text is the old balance plus 100 with two decimals in the root locale; for
        // example, 250.0 becomes 350.00.
        String after = String.format(java.util.Locale.ROOT, "%.2f", before + 100);
        assertTrue(AppRun.waitFor(() -> amount.getText().toString().equals(after), 10000));
    }

    @Test
    public void rechargeRefusedWithoutTermsOrAmount() throws Exception {
        main = AppRun.loggedIn();
        drawer(0);
        main.findViewById(R.id.wallet_recharge_btn).performClick();
        // The terms check comes before the amount check: with neither set, the terms toast shows;
        // with terms checked but no amount, the amount toast shows; and no activity starts in
        // either case.
        assertEquals("Please enable terms and condition", ShadowToast.getTextOfLatestToast());
        ((CheckBox) main.findViewById(R.id.checkTerms)).setChecked(true);
        main.findViewById(R.id.wallet_recharge_btn).performClick();
        assertEquals("Select your Wallet Amount", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void referAndEarnSharesInviteCode() throws Exception {
        main = AppRun.loggedIn();
        drawer(1);
        // The shown invite code must be REF followed by the user id.
        String code = "REF" + taxi.sixcrore.customer.utils.PrefUtils.getUserId();
        assertEquals(code, ((TextView) main.findViewById(R.id.invite_refer_code)).getText().toString());
        main.findViewById(R.id.invite_watsapp_txt).performClick();
        // With no messenger package installed, that share is refused by a toast.
        assertEquals("WhatsApp not installed your phone", ShadowToast.getTextOfLatestToast());
        // Pairs each package name with a button id held as text and parsed back with
        // Integer.parseInt; each package is installed before its button is tapped, and the share
        // intent must go to that package and carry the code.
        String[][] targets = {{"com.android.mms", "" + R.id.invite_sms_txt}, {"com.whatsapp", "" + R.id.invite_watsapp_txt},
                {"com.google.android.gm", "" + R.id.invite_email_text}};
        for (String[] t : targets) {
            install(t[0]);
            main.findViewById(Integer.parseInt(t[1])).performClick();
            Intent share = shadowOf(main).getNextStartedActivity();
            assertEquals(t[0], share.getPackage());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        }
    }

    /** Opens the Invite screen's Earning link and builds EarningHistoryActivity. */
    private taxi.sixcrore.customer.view.activity.EarningHistoryActivity earnings() {
        drawer(1);
        main.findViewById(R.id.earning_txt).performClick();
        return AppRun.next(main, taxi.sixcrore.customer.view.activity.EarningHistoryActivity.class);
    }

    @Test
    public void referralEarnings() throws Exception {
        String mobile = newUserLoggedIn();
        Activity history = earnings();
        // A new user has no referrals, so the earnings screen must show an alert with the
        // empty-list message.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.error_msg_empty_earning_history_list),
                ((TextView) empty.findViewById(android.R.id.message)).getText().toString());
        // A friend registers with this user's invite code; the server credits the referral.
        String friend = "96" + mobile.substring(2);
        // Registering with this user's invite code as the referral code must give the user one
        // earning.
        register("Kumar", friend, taxi.sixcrore.customer.utils.PrefUtils.getInviteCode());
        // Confirming the empty alert leaves the history screen for MainActivity; earnings is then
        // opened again so the new list loads.
        empty.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        main = AppRun.next(history, MainActivity.class);
        ListView list = earnings().findViewById(R.id.earning_listview);
        // The list must hold exactly one row, with the friend's name and number.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kumar", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals(friend, ((TextView) row.findViewById(R.id.mobilenoTextView)).getText().toString());
    }

    @Test
    public void feedbackMail() throws Exception {
        main = AppRun.loggedIn();
        drawer(3);
        // Drawer row 3 is refused by a toast until the mail package is installed; after that, the
        // same tap must start a send intent aimed at that package.
        assertEquals("gmail not installed your phone", ShadowToast.getTextOfLatestToast());
        install("com.google.android.gm");
        drawer(3);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("customercare@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** Picks a number in the branch call dialog and returns the call the activity placed. */
    private static Intent call(Activity from, int button) {
        // Takes the latest dialog, which must be showing, taps the given number button, and
        // returns the next activity started from the given activity, which must be a call intent.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    @Test
    public void callBranchOrTollFree() throws Exception {
        main = AppRun.loggedIn();
        drawer(5);
        assertEquals("tel:5550103", call(main, R.id.call_TollFree).getDataString());
    }

    @Test
    public void callFromNoNetworkPanel() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash screen must show its call button.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(taxi.sixcrore.customer.view.activity.SplashScreen.class).setup().get();
        View button = splash.findViewById(R.id.btn_NetCall);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals("tel:5550100", call(splash, R.id.call_chennaiBranch).getDataString());
    }

    @Test
    public void panicContactsCountdownSmsAndCall() throws Exception {
        main = AppRun.loggedIn();
        AppRun.idleFor(500);
        String loading = main.getString(R.string.msg_loading_user_address);
        taxi.sixcrore.customer.utils.FusedLocationServiceUtils fix = taxi.sixcrore.customer.utils.FusedLocationServiceUtils.getInstance();
        // Waits until the fix holds an address other than the loading message, because the panic
        // SMS ends with that address.
        assertTrue(AppRun.waitFor(() -> fix.getAddressLocation() != null && !fix.getAddressLocation().equals(loading), 10000));
        main.findViewById(R.id.action_bar_panic_icon).performClick();
        // The welcome dialog's next button leads to the contact form.
        ShadowDialog.getLatestDialog().findViewById(R.id.panic_WelcomeNextButton).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.panic_PrimaryNameEdittext, R.id.panic_PrimaryMobileEdittext,
                R.id.panic_SecondaryNameEdittext, R.id.panic_SecondaryMobileEdittext};
        // Both mobile numbers are equal at first, so submit must set an error on the second number
        // and keep the form open.
        String[] values = {"Anil", "9811111111", "Bala", "9811111111"};
        for (int i = 0; i < 4; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.panic_SubmitButton).performClick();
        EditText second = form.findViewById(R.id.panic_SecondaryMobileEdittext);
        assertEquals(main.getString(R.string.error_msg_panic_same_mobilenumber), String.valueOf(second.getError()));
        assertTrue(form.isShowing());
        second.setText("9822222222");
        form.findViewById(R.id.panic_SubmitButton).performClick();
        assertFalse(form.isShowing());
        // The saved panic details must hold the corrected secondary number.
        assertEquals("9822222222", taxi.sixcrore.customer.utils.PrefUtils.getPanicDetails().secondarymobile);
        Dialog countdown = ShadowDialog.getLatestDialog();
        // The countdown dialog must close by itself within 10 s; the last SMS sent must then go to
        // the secondary contact.
        assertTrue(AppRun.waitFor(() -> !countdown.isShowing(), 10000));
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9822222222", sms.getDestinationAddress());
        System.out.println("SMS " + sms.getText());
        // The SMS text must end with the resolved address followed by the device latitude and
        // longitude.
        assertTrue(sms.getText().endsWith(" at " + fix.getAddressLocation() + " " + AppRun.LAT + "," + AppRun.LNG));
        // The primary call button must dial the primary contact's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.panic_primaryCallButton).performClick();
        assertEquals("tel:9811111111", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
