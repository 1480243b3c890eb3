/*
 * Builds and shows the app's dialogs and reports what the user chose back to the calling screen.
 * Each static method makes a Dialog or AlertDialog, wires its buttons and shows it. Results go
 * back in one of three ways: a DialogInterface listener called with a chosen int, a View listener
 * given a view whose id is the caller's token and whose tag holds a params object, or a request
 * started through TransactionManager together with values written to PrefUtils. A few static
 * fields are shared by every dialog, such as the last rating, the picked reason index and the
 * checked radio buttons, so the dialog opened most recently decides their values. The panic
 * dialogs run in a fixed order: welcome, then contacts, then an alert countdown that sends an SMS,
 * then the call buttons.
 */
package taxi.sixcrore.customer.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.service.ReasonsFetcherService;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.ReasonProvider;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.params.CancelBookingReasonParams;
import taxi.sixcrore.customer.transaction.params.CorporateParams;
import taxi.sixcrore.customer.transaction.params.FeedbackSubmissionParam;
import taxi.sixcrore.customer.transaction.params.InvoiceParams;
import taxi.sixcrore.customer.transaction.params.PanicParam;
import taxi.sixcrore.customer.transaction.params.PaytmParams;
import taxi.sixcrore.customer.transaction.params.TrackBookingParams;
import taxi.sixcrore.customer.transaction.params.TripWalletPaymentParam;
import taxi.sixcrore.customer.transaction.params.WaterBookingParams;
import taxi.sixcrore.customer.transaction.response.booking.VehicleType;
import taxi.sixcrore.customer.transaction.response.common.reason.ReasonsResponse;
import taxi.sixcrore.customer.transaction.response.corporate.CorporateHistoryResponse;
import taxi.sixcrore.customer.transaction.response.track.TrackingResponse;
import taxi.sixcrore.customer.transaction.response.waterplant.WaterBookingDetail;
import taxi.sixcrore.customer.utils.PrefUtils.PanicDetails;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.activity.corporate.CorporateHistoryActivity;
import taxi.sixcrore.customer.view.activity.water.WaterHistoryActivity;
import taxi.sixcrore.customer.view.fragments.booking.TrackingFragment;
import taxi.sixcrore.customer.view.panic.utils.PanicLocationUtils;
import taxi.sixcrore.customer.view.panic.utils.PanicSendMessage;
import taxi.sixcrore.customer.view.widgets.AddressSearchDialogWidget;
import taxi.sixcrore.customer.view.widgets.BookingUserInfoWidget;
import taxi.sixcrore.customer.view.widgets.DateTimePickerLater_Booking;
import taxi.sixcrore.customer.view.widgets.DropAddressWidget;
import taxi.sixcrore.customer.view.widgets.NtlProgressBar;
import taxi.sixcrore.customer.view.widgets.VehicleFareWidget;

/**
 * This class is used to display various type of dailog supported by this app.
 */
public class AppDialogUtils {

    /**
     * Request code passed to the Play services error dialog in checkPlayServices. The platform
     * returns it to the activity's result callback when the user comes back from the screen that
     * resolves the problem.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Shared across dialogs. option1 is written by showFeedbackDialog and showFeedBackLogin,
     * Trackoption by showBookingCompleteDialog, and radioCancelButton by showCancelBookingDialog.
     * At submit time each one is set again to the checked button, so only the dialog opened most
     * recently leaves a meaningful value here.
     */
    static RadioButton option1, Trackoption, radioCancelButton;
    /**
     * Holds the last rating read by any rating dialog. Every rating change and every submit writes
     * it, so two rating dialogs open at the same time share this one value. The submit handlers
     * read the bar again before they decide anything, so their branches depend on the bar and not
     * on what this field held before.
     */
    static float ratingValue;
    /**
     * Set only by showFareInformation. The other booking methods declare a local with the same
     * name, which hides this field, so they never change it.
     */
    static Dialog bookingInformationDialog;
    private static boolean wantToCloseDialog = false;
    //Selected reason index.
    public static int mReasonsIndex = -1;

    /**
     * This will display the general Alert dailog box with various button which
     * is common all window.
     *
     * @param context
     * @param title
     * @param message
     * @param isNegativeButton
     * @param returnCode
     * @param onClickListener
     */
    public static void createAlertDialogue(Context context, String title, String message,
                                           boolean isNegativeButton, final int returnCode,
                                           final DialogInterface.OnClickListener onClickListener) {
        // The Yes button passes returnCode to the listener instead of the platform's which value.
        // The No button passes which unchanged, and for a negative button that is BUTTON_NEGATIVE,
        // which is -2. With returnCode 7 the listener gets 7 for Yes and -2 for No, so a caller
        // that passes -2 as returnCode cannot tell the two buttons apart.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // The dialog is not cancelable, so back presses and outside touches do nothing. When
        // isNegativeButton is false, Yes is the only way to close it, and the listener always gets
        // returnCode.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickListener.onClick(dialog, returnCode);
            }
        });
        // The No button is added only on request. The builder closes the dialog on either button
        // before or after the listener runs, so the listener does not need to dismiss it.
        if (isNegativeButton) {
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    onClickListener.onClick(dialog, which);
                }
            });
        }
        // Show Alert Message

        alertDialog.create().show();
    }

    /**
     * Display Progress dailog for whole application
     *
     * @param context
     * @return
     */
    public static Dialog createProgressDialog(Context context) {
        Dialog progressDialog;

        // On API level 11 and below, the NtlProgressBar subclass is created and returned without a
        // call to show here. From level 12 on, a plain Dialog is built, animated and shown in this
        // method, so on that path the caller receives a dialog that is already visible and must
        // dismiss it.
        if (Build.VERSION.SDK_INT <= 11) {
            progressDialog = new NtlProgressBar(context);
        } else {
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_progress_hangout);
            TextView hangoutTvOne = (TextView) progressDialog
                    .findViewById(R.id.hangoutTvOne);
            TextView hangoutTvTwo = (TextView) progressDialog
                    .findViewById(R.id.hangoutTvTwo);
            TextView hangoutTvThree = (TextView) progressDialog
                    .findViewById(R.id.hangoutTvThree);
            // Passes the three text views of dialog_progress_hangout to
            // AnimationUtils.waveAnimation, which gives the progress look. The views must exist in
            // that layout, or the lookups above return null.
            AnimationUtils.waveAnimation(context, hangoutTvOne, hangoutTvTwo,
                    hangoutTvThree);
            // A ColorDrawable of 0 is fully transparent, so the window frame disappears and only
            // the inflated layout is drawn. The same background is used by most of the custom
            // dialogs below.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Outside touches do not close the dialog. Back still cancels it, because
            // setCancelable keeps its default of true.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * This method is used to display the custom dialog with help of
     * AddressSearchDialogWidget
     *
     * @param context
     * @param goClickListener
     */

    public static void showSearchAddressDialog(final Context context,
                                               final OnClickListener goClickListener,
                                               final int token) {
        final Dialog searchAddressDialog = new Dialog(context);
        // Inflates the search widget and gives it the caller's listener, this dialog and the
        // token. The widget therefore decides when to report to the caller and when to close the
        // dialog; no listener is set on the dialog itself.
        AddressSearchDialogWidget customView = (AddressSearchDialogWidget) LayoutInflater.from(context)
                .inflate(R.layout.dialog_search_address, null, false);
        customView.init(goClickListener, searchAddressDialog, token);
        // requestWindowFeature has to run before setContentView, because asking for a window
        // feature after content is added throws. Every dialog in this class keeps that order.
        searchAddressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchAddressDialog.setContentView(customView);
        // The transparent background lets the widget's own layout draw the visible frame. Outside
        // touches are ignored, so the dialog closes only by back or by the widget.
        searchAddressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        searchAddressDialog.setCanceledOnTouchOutside(false);
        searchAddressDialog.show();
    }

    /**
     * This method is used to display the Retry or Ok operation when it happened
     * at the time of unexpected error occured in Application
     *
     * @param activity
     * @param retry
     * @param message
     * @param paytmParams
     */

    public static void createRetryDialog(final Activity activity, String retry,
                                         String message, final PaytmParams paytmParams) {
        // Offers only a Yes button and cannot be cancelled, so the user's only choice is to retry.
        // Yes shows the shared progress dialog and starts the WATER_PAYTM transaction again with
        // the same PaytmParams object, so each retry sends the same parameters. The builder's
        // button closes this dialog when it is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(retry);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog opens before the request starts. Nothing in this
                        // method hides it again.
                        ProgressDialogBox.getInstance().showProgressDialog();
                        NtlTaxiApplicaiton
                                .getInstance()
                                .getTransactionManager()
                                .startTransaction(
                                        TransactionManager.DataType.WATER_PAYTM,
                                        paytmParams);
                    }
                });
        builder.show();

    }

    /**
     * This method use to display error msg oops error
     *
     * @param context
     */
    public static void showOOPSErrorMessage(final Context context) {
        // Shows no dialog at all, only a toast of the oops string through UIUtils. The context
        // must be able to resolve that string resource.
        UIUtils.displayToast(context.getString(R.string.error_msg_oops_error), context);
    }

    /**
     * This is the alalog display used for global and transparent applicaton works
     * perfectly
     *
     * @param context
     * @return
     */
    public static Dialog createProgressDialogWidgets(Context context) {
        Dialog progressDialog;

        // Builds the same dialog as createProgressDialog. The only difference is the system-alert
        // window type set below, which lets the dialog be shown without an activity window, for
        // example from a service.
        if (Build.VERSION.SDK_INT <= 11) {
            progressDialog = new NtlProgressBar(context);
        } else {
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_progress_hangout);
            TextView hangoutTvOne = (TextView) progressDialog
                    .findViewById(R.id.hangoutTvOne);
            TextView hangoutTvTwo = (TextView) progressDialog
                    .findViewById(R.id.hangoutTvTwo);
            TextView hangoutTvThree = (TextView) progressDialog
                    .findViewById(R.id.hangoutTvThree);
            AnimationUtils.waveAnimation(context, hangoutTvOne, hangoutTvTwo,
                    hangoutTvThree);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCanceledOnTouchOutside(false);
            // A TYPE_SYSTEM_ALERT window needs the overlay permission. Without it, the window
            // manager refuses the window when show() runs, so this variant depends on the app
            // holding that permission.
            progressDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * This method use to display general confirmation dialog for trips and water
     * individual,personal,corporate.method contains parameter positive click
     * listener.Ok Button
     *
     * @param context
     * @param message
     * @param onFinishListener
     * @param whichParam
     */
    public static void showConfirmationDialog(final Context context, String message,
                                              final DialogInterface.OnClickListener onFinishListener,
                                              final int whichParam) {

        // Has one OK button and cannot be cancelled. The listener always gets whichParam, never
        // the platform's button code.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("NTL Taxi");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismiss runs before the listener, so the dialog is already closing when
                        // the caller reacts, and a new dialog that the listener opens is not
                        // stacked on top of this one.
                        dialog.dismiss();
                        onFinishListener.onClick(dialog, whichParam);

                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * This is the ntl taxi dialog
     *
     * @param context
     * @param message
     * @param onFinishListener
     * @param whichParam
     */
    public static void showTaxiConfirmationDialog(final Context context, String message,
                                                  final DialogInterface.OnClickListener onFinishListener,
                                                  final int whichParam) {

        // Same flow as showConfirmationDialog, with the app icon and a different title added. The
        // listener also gets whichParam, and only after the dismiss.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setIcon(R.drawable.ic_sixicon);
        alertDialogBuilder.setTitle("NTLTAXI");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        onFinishListener.onClick(dialog, whichParam);

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * This method is used to display water confirmation dialog.
     *
     * @param context
     * @param message
     * @param onFinishListener
     * @param onPaytmListener
     */
    public static void showWaterConfirmationDialog(final Context context,
                                                   String message, final DialogInterface.OnClickListener onFinishListener,
                                                   final DialogInterface.OnClickListener onPaytmListener, final int whichParam, final int parm) {
        // A choice between two actions, each sent to its own listener. The positive button gives
        // whichParam to onFinishListener, and the negative button gives parm to onPaytmListener.
        // The dialog stays cancelable, so a back press or an outside touch closes it without
        // calling either listener.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("MESSAGE");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("CASH ON DELIVERY",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        onFinishListener.onClick(dialog, whichParam);
                    }
                });
        // This is the negative button, but it calls a listener just as the positive one does, so a
        // payment choice is reported the same way as cash.
        alertDialogBuilder.setNegativeButton("PAY NOW",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        onPaytmListener.onClick(dialog, parm);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * This method is use to display tracking no response confirm message
     *
     * @param context
     * @param message
     * @param onFinishListener
     * @param whichParam
     */
    public static void showTrackNoResponseConfirmationDialog(final Context context,
                                                             String message, final DialogInterface.OnClickListener onFinishListener,
                                                             final int whichParam) {

        // Not cancelable and has one OK button, so the only way out is the listener, which gets
        // whichParam.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("MESSAGE");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        onFinishListener.onClick(dialog, whichParam);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * This method is used to display tracking confirmation message.
     *
     * @param context
     * @param message
     * @param onFinishListener
     * @param whichParam
     */
    public static void showTrackConfirmationDialog(final Context context,
                                                   String message, final DialogInterface.OnClickListener onFinishListener,
                                                   final int whichParam) {

        // The listener runs only on OK. Cancel just dismisses, and since the dialog is cancelable,
        // back and outside touches also close it without any callback.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setIcon(R.drawable.ic_sixicon);
        alertDialogBuilder.setTitle("TRACKING");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        onFinishListener.onClick(dialog, whichParam);

                    }
                });
        // A decline is never reported to the caller. Code that has to react to a declined tracking
        // request cannot rely on this dialog for it.
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * This method is used to display GPS enable dialog
     *
     * @param context
     * @param gpsEnableListener
     * @param gpsDiableListener
     */
    public static Dialog showGpsEnableDialog(Context context,
                                             final DialogInterface.OnClickListener gpsEnableListener,
                                             DialogInterface.OnClickListener gpsDiableListener) {
        // Only the positive button is wired, to gpsEnableListener, which gets the platform's
        // BUTTON_POSITIVE code. The dialog is returned so the caller can close it, for example
        // once location has been turned on.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder.setTitle("Improve location accuracy");
        alertDialogBuilder
                .setMessage("For better location accuracy enable location service?");
        alertDialogBuilder.setPositiveButton("settings", gpsEnableListener);
        Dialog dialog = alertDialogBuilder.create();
        dialog.show();
        // setCancelable(false) runs after show() and still applies to later back presses and
        // outside touches, so the settings button is the only way to close it from the user's
        // side.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * This method is use to display fare confirmation page
     *
     * @param context
     * @param selectedVehicleType
     */
    public static void showFareInformation(final Context context,
                                           VehicleType selectedVehicleType) {
        // A read-only fare view. The user-info widget and the two-button row are hidden, so only
        // the fare widget shows, and the dialog closes by a back press or an outside touch. Any
        // exception while building it, for example a view missing from the layout, is printed and
        // no dialog appears.
        try {
            // Stored in the static field, which replaces any earlier reference without dismissing
            // the dialog it pointed to.
            bookingInformationDialog = new Dialog(context);
            bookingInformationDialog
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookingInformationDialog
                    .setContentView(R.layout.dialog_booking_confirmation);
            // setLayout makes the window full width and as tall as its content. It comes after
            // setContentView, so the content window already exists.
            bookingInformationDialog.getWindow().setLayout(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            VehicleFareWidget vehicleFareWidget = (VehicleFareWidget) bookingInformationDialog
                    .findViewById(R.id.vehicleFareWidget);
            vehicleFareWidget.setVehicleInfo(selectedVehicleType);
            BookingUserInfoWidget bookingUserInfoWidget = (BookingUserInfoWidget) bookingInformationDialog
                    .findViewById(R.id.bookingUserInfoWidget);
            // The same booking layout serves this dialog too. Hiding the user-info widget and the
            // buttons turns it into a fare-only view, and no input is collected.
            bookingUserInfoWidget.setVisibility(View.GONE);
            vehicleFareWidget.setVisibility(View.VISIBLE);
            LinearLayout bookingTwoButtonlayout = (LinearLayout) bookingInformationDialog
                    .findViewById(R.id.linear_button);
            bookingTwoButtonlayout.setVisibility(View.GONE);

            bookingInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
            bookingInformationDialog.setCanceledOnTouchOutside(true);
            bookingInformationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is use to display  booking confirmation page perfectly
     *
     * @param context
     * @param goBackListener      to communicate activities
     * @param goCancelListener    to cancel pull request
     * @param selectedVehicleType
     * @param token               send activity name to communicate activities
     */
    public static void showBookingInformationDialog(final Context context,
                                                    final android.view.View.OnClickListener goBackListener,
                                                    final DialogInterface.OnClickListener goCancelListener, VehicleType selectedVehicleType, final int token) {
        try {
            // A local that hides the static field of the same name, so this dialog can be reached
            // only through the listeners below.
            final Dialog bookingInformationDialog = new Dialog(context);
            bookingInformationDialog
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookingInformationDialog
                    .setContentView(R.layout.dialog_booking_confirmation);


            VehicleFareWidget vehicleFareWidget = (VehicleFareWidget) bookingInformationDialog
                    .findViewById(R.id.vehicleFareWidget);
            vehicleFareWidget.setVehicleInfo(selectedVehicleType);
            final BookingUserInfoWidget bookingUserInfoWidget = (BookingUserInfoWidget) bookingInformationDialog
                    .findViewById(R.id.bookingUserInfoWidget);

            Button btnOk = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_ok_btn);
            Button btnCancel = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_cancel_btn);
            // Both buttons get the Roboto typeface from TypefaceUtil. Each call asks for the font
            // again with the same context.
            btnOk.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancel.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports BUTTON_NEGATIVE with the dialog before dismissing it. That is the
                    // same pair the cancel listener below sends, so the caller can treat the
                    // button and the back press in one branch.
                    goCancelListener.onClick(bookingInformationDialog, DialogInterface.BUTTON_NEGATIVE);
                    bookingInformationDialog.dismiss();

                }
            });
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and number must both be non-empty. The promo code is optional and
                    // passed on as read. On success the OK button itself carries the result: its
                    // id becomes token and its tag the BookingParam, so goBackListener tells
                    // callers apart with getId() and reads getTag(). Name and number are also
                    // stored in PrefUtils, with the number also saved as the tracking number,
                    // before the listener runs.
                    if (!TextUtils.isEmpty(bookingUserInfoWidget.getUserName())
                            && !TextUtils.isEmpty(bookingUserInfoWidget.getUserNumber())) {
                        v.setId(token);
                        BookingParam bookingParam = new BookingParam();
                        bookingParam.setBookingName(bookingUserInfoWidget.getUserName());
                        bookingParam.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                        bookingParam.setPromocode(bookingUserInfoWidget.getUserPromocode());
                        PrefUtils.setBookingName(bookingUserInfoWidget.getUserName());
                        PrefUtils.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                        PrefUtils.setTrackingMobileNumber(bookingUserInfoWidget.getUserNumber());
                        v.setTag(bookingParam);
                        // The listener runs before dismiss, so it can still read the dialog's
                        // views. If the listener throws, the dismiss below is not reached.
                        goBackListener.onClick(v);

                        bookingInformationDialog.dismiss();
                    } else {
                        // When either field is empty, only a toast appears and the dialog stays
                        // open with what was typed.
                        Toast.makeText(context, "Please entered a required credentials", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            bookingInformationDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // This runs only when the dialog is cancelled, for example with back.
                            // The buttons report to the caller on their own.
                            goCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });

            bookingInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
            // Outside touches are ignored. Back still cancels the dialog and reaches the cancel
            // listener above.
            bookingInformationDialog.setCanceledOnTouchOutside(false);
            bookingInformationDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is use to display the information of user side
     *
     * @param context
     */
    public static void showBookingProfileDialog(final Context context) {
        try {
            // Edits the booking name and number without reporting to any caller, so the result
            // reaches only PrefUtils. The promo field is hidden, but its value still goes into a
            // BookingParam. That param is set as the OK button's tag and is not passed on anywhere
            // here.
            final Dialog bookingInformationDialog = new Dialog(context);
            bookingInformationDialog
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookingInformationDialog
                    .setContentView(R.layout.dialog_booking_confirmation);
            bookingInformationDialog.getWindow().setLayout(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            final BookingUserInfoWidget bookingUserInfoWidget = (BookingUserInfoWidget) bookingInformationDialog
                    .findViewById(R.id.bookingUserInfoWidget);
            // Only the promo field of the user-info widget is hidden. The fare widget is not
            // looked up, so it keeps whatever the layout gives it.
            bookingUserInfoWidget.mPromoCode.setVisibility(View.GONE);
            final Button btnOk = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_ok_btn);
            final Button btnCancel = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_cancel_btn);
            btnOk.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancel.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button first hides the soft keyboard with the number field's window
                    // token. All the fields are in one window, so that token covers whichever
                    // field has focus.
                    InputMethodManager in = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(bookingUserInfoWidget.mUserNumber.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    bookingInformationDialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager in = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(bookingUserInfoWidget.mUserNumber.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Same check as the booking dialog: name and number must both be non-empty.
                    // Otherwise a toast appears and the dialog stays open.
                    if (!TextUtils.isEmpty(bookingUserInfoWidget.getUserName())
                            && !TextUtils.isEmpty(bookingUserInfoWidget.getUserNumber())) {
                        BookingParam bookingParam = new BookingParam();
                        bookingParam.setBookingName(bookingUserInfoWidget.getUserName());
                        bookingParam.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                        bookingParam.setPromocode(bookingUserInfoWidget.getUserPromocode());
                        PrefUtils.setBookingName(bookingUserInfoWidget.getUserName());
                        PrefUtils.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                        PrefUtils.setTrackingMobileNumber(bookingUserInfoWidget.getUserNumber());
                        v.setTag(bookingParam);
                        bookingInformationDialog.dismiss();
                    } else {
                        Toast.makeText(context, "Please entered a required credentials", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The dismiss listener is empty, so closing the dialog starts nothing else.
            bookingInformationDialog
                    .setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });

            bookingInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
            bookingInformationDialog.setCanceledOnTouchOutside(false);
            bookingInformationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is use to display the promo code input of user side
     *
     * @param context
     */
    public static void showBookingPromoDialog(final Context context) {
        try {
            final Dialog bookingInformationDialog = new Dialog(context);
            bookingInformationDialog
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookingInformationDialog
                    .setContentView(R.layout.dialog_booking_confirmation);
            bookingInformationDialog.getWindow().setLayout(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // Only the promo field stays visible. OK does no validation at all. It stores whatever
            // the hidden name and number fields hold into PrefUtils, and the promo code into the
            // application through setBookingPromo, so an empty promo is stored just as it is.
            final BookingUserInfoWidget bookingUserInfoWidget = (BookingUserInfoWidget) bookingInformationDialog
                    .findViewById(R.id.bookingUserInfoWidget);

            // Hiding these two fields does not clear them. The OK handler below still reads them
            // and writes their values to PrefUtils.
            bookingUserInfoWidget.mUserName.setVisibility(View.GONE);
            bookingUserInfoWidget.mUserNumber.setVisibility(View.GONE);

            Button btnOk = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_ok_btn);
            Button btnCancel = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_cancel_btn);
            btnOk.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancel.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager in = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(bookingUserInfoWidget.mUserNumber.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    bookingInformationDialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager in = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden with the promo field's token, because that field is
                    // the only visible input.
                    in.hideSoftInputFromWindow(bookingUserInfoWidget.mPromoCode.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty BookingParam is set as the button's tag, and no listener is called.
                    BookingParam bookingParam = new BookingParam();
                    PrefUtils.setBookingName(bookingUserInfoWidget.getUserName());
                    PrefUtils.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                    PrefUtils.setTrackingMobileNumber(bookingUserInfoWidget.getUserNumber());
                    // The promo reaches later bookings only through this application-level value.
                    NtlTaxiApplicaiton.setBookingPromo(bookingUserInfoWidget.getUserPromocode());
                    v.setTag(bookingParam);
                    bookingInformationDialog.dismiss();

                }
            });
            bookingInformationDialog
                    .setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });

            bookingInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
            bookingInformationDialog.setCanceledOnTouchOutside(false);
            bookingInformationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is use to fetch the DropAddressWidget information
     *
     * @param context
     * @param listener
     */

    public static void showBookingGetFareDetail(final Context context, final OnClickListener listener, final int token) {
        try {
            // The widget is built in code with the dialog and the token, so it can close the
            // dialog itself. Every way of closing, whether by the widget, back or an outside
            // touch, ends in the dismiss listener, and that listener is the one place where the
            // caller is told.
            final Dialog fareDialog = new Dialog(context);
            final DropAddressWidget bookingUserInfoWidget = new DropAddressWidget(context, null);
            bookingUserInfoWidget.init(fareDialog, token);
            // The window size is set before any content. requestWindowFeature still comes before
            // setContentView, which is the order that matters.
            fareDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            fareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fareDialog
                    .setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // On every close the widget gets the token as its id and is passed as
                            // the clicked view, so the id alone cannot tell a cancel from a
                            // completed entry. The booking name, booking number and tracking
                            // number are set back to the stored user's own name and number from
                            // PrefUtils.
                            bookingUserInfoWidget.setId(token);
                            PrefUtils.setBookingName(PrefUtils.getUserName());
                            PrefUtils.setBookingNumber(PrefUtils.getUserNumber());
                            PrefUtils.setTrackingMobileNumber(PrefUtils.getUserNumber());
                            listener.onClick(bookingUserInfoWidget);
                        }
                    });
            fareDialog.setContentView(bookingUserInfoWidget);
            // Unlike the other dialogs, this one has a solid white background, because the widget
            // fills the whole window.
            fareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            fareDialog.setCanceledOnTouchOutside(true);
            fareDialog.setCancelable(true);
            fareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is use to display the transparent while booking taxi
     *
     * @param context
     * @param goCancelListener
     */
    public static void showTransparentDialog(final Context context, final DialogInterface.OnClickListener goCancelListener) {
        try {
            // A full-screen, see-through dialog whose root view catches taps. A tap reports
            // BUTTON_NEGATIVE to goCancelListener and closes the dialog. A back press closes it
            // without telling the caller.
            final Dialog mShowTransparentInformationDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mShowTransparentInformationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mShowTransparentInformationDialog
                    .setContentView(R.layout.fragment_booking_transparent);
            View transparent = mShowTransparentInformationDialog.findViewById(R.id.booking_Transparent_RelativeLayout);
            // The listener is on the root layout, so a tap anywhere on the screen counts as a
            // cancel.
            transparent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCancelListener.onClick(mShowTransparentInformationDialog, DialogInterface.BUTTON_NEGATIVE);
                    mShowTransparentInformationDialog.dismiss();
                }
            });
            mShowTransparentInformationDialog
                    .setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Calling dismiss on a dialog that is already dismissed does nothing,
                            // so this listener adds no behaviour to the close.
                            mShowTransparentInformationDialog.dismiss();
                        }
                    });

            mShowTransparentInformationDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mShowTransparentInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // The window is full screen, so there is no outside area, and every tap lands on the
            // transparent view above.
            mShowTransparentInformationDialog.setCanceledOnTouchOutside(true);
            mShowTransparentInformationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is use to display the booking later information
     *
     * @param context
     * @param goBackListener
     * @param goCancelListener
     * @param selectedVehicleType
     */
    @SuppressWarnings("deprecation")
    public static void showBookingLaterInformationDialog(Context context,
                                                         final android.view.View.OnClickListener goBackListener,
                                                         final DialogInterface.OnClickListener goCancelListener,
                                                         VehicleType selectedVehicleType,
                                                         final int token) {
        try {
            // Works like the immediate booking dialog with a date and time picker added, and the
            // OK result also carries a pickup time. Unlike showBookingLaterInformationDateDialog,
            // the chosen time is not compared with the current time.
            final Dialog bookingInformationDialog = new Dialog(context);
            bookingInformationDialog
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookingInformationDialog
                    .setContentView(R.layout.dialog_booklater_time);
            Button btnOkLater = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_ok_btn);
            Button btnCancelLater = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_cancel_btn);
            btnOkLater.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancelLater.setTypeface(TypefaceUtil.robotoFont(context));
            VehicleFareWidget vehicleFareWidget = (VehicleFareWidget) bookingInformationDialog
                    .findViewById(R.id.vehicleFareWidget);
            vehicleFareWidget.setVehicleInfo(selectedVehicleType);
            final BookingUserInfoWidget bookingUserInfoWidget = (BookingUserInfoWidget) bookingInformationDialog
                    .findViewById(R.id.bookingUserInfoWidget);
            final DateTimePickerLater_Booking mDateTimePicker = (DateTimePickerLater_Booking) bookingInformationDialog
                    .findViewById(R.id.DateTimePicker);

            // The picker starts at today's date and one hour after the current hour, keeping the
            // current minutes and seconds, so at 14:20 it shows 15:20. The hour is not wrapped: at
            // 23:40 the value passed is 24, and the date stays today.
            Calendar c = Calendar.getInstance();
            mDateTimePicker.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));

            mDateTimePicker.updateTime(c.get(Calendar.HOUR_OF_DAY) + 1,
                    c.get(Calendar.MINUTE),
                    c.get(Calendar.SECOND));
            btnCancelLater.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCancelListener.onClick(bookingInformationDialog, DialogInterface.BUTTON_NEGATIVE);
                    bookingInformationDialog.dismiss();
                }
            });

            btnOkLater.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bookingUserInfoWidget.getUserName())
                            && !TextUtils.isEmpty(bookingUserInfoWidget.getUserNumber())
                            ) {
                        v.setId(token);
                        // getDateTimeMillis returns epoch milliseconds. They are turned into a
                        // Date and formatted with APP_DATE_FORMATTER, so the request carries only
                        // the precision that formatter prints.
                        long selectedDateTime = mDateTimePicker.getDateTimeMillis();
                        BookingParam bookingParam = new BookingParam();
                        bookingParam.setBookingName(bookingUserInfoWidget.getUserName());
                        bookingParam.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                        bookingParam.setPromocode(bookingUserInfoWidget.getUserPromocode());
                        bookingParam.setPickupTime(AppConstants.APP_DATE_FORMATTER.format(new Date(
                                selectedDateTime)));
                        // Unlike the immediate booking, the tracking number is not written here.
                        // Only the booking name and number go to PrefUtils.
                        PrefUtils.setBookingName(bookingUserInfoWidget.getUserName());
                        PrefUtils.setBookingNumber(bookingUserInfoWidget.getUserNumber());
                        v.setTag(bookingParam);
                        goBackListener.onClick(v);
                        bookingInformationDialog.dismiss();
                    } else {
                        Toast.makeText(context, "Please entered a required credentials", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            bookingInformationDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // As in the immediate booking dialog, this fires only when the dialog
                            // is cancelled, not after OK or the cancel button.
                            goCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });

            bookingInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
            bookingInformationDialog.setCanceledOnTouchOutside(false);
            bookingInformationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is use to display the information of date and time pickup
     *
     * @param context
     * @param goBackListener
     * @param goCancelListener
     */
    @SuppressWarnings("deprecation")
    public static void showBookingLaterInformationDateDialog(final Context context,
                                                             final android.view.View.OnClickListener goBackListener,
                                                             final DialogInterface.OnClickListener goCancelListener,
                                                             final int token) {
        try {
            // A date-only variant. The fare and user widgets are hidden, and OK accepts a pickup
            // time no earlier than one hour after the click. The result reaches goBackListener as
            // the OK button, with token as its id and a BookingParam holding only the pickup time.
            final Dialog bookingInformationDialog = new Dialog(context);
            bookingInformationDialog
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            bookingInformationDialog
                    .setContentView(R.layout.dialog_booklater_time);
            Button btnOkLater = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_ok_btn);
            Button btnCancelLater = (Button) bookingInformationDialog
                    .findViewById(R.id.dialog_cancel_btn);
            btnOkLater.setTypeface(TypefaceUtil.robotoFont(context));
            btnCancelLater.setTypeface(TypefaceUtil.robotoFont(context));
            VehicleFareWidget vehicleFareWidget = (VehicleFareWidget) bookingInformationDialog
                    .findViewById(R.id.vehicleFareWidget);
            // Both widgets are hidden but still looked up, so the shared layout must keep both
            // views.
            vehicleFareWidget.setVisibility(View.GONE);
            BookingUserInfoWidget bookingUserInfoWidget = (BookingUserInfoWidget) bookingInformationDialog
                    .findViewById(R.id.bookingUserInfoWidget);
            bookingUserInfoWidget.setVisibility(View.GONE);
            final DateTimePickerLater_Booking mDateTimePicker
                    = (DateTimePickerLater_Booking) bookingInformationDialog
                    .findViewById(R.id.DateTimePicker);

            Calendar c = Calendar.getInstance();
            mDateTimePicker.updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));

            mDateTimePicker.updateTime(c.get(Calendar.HOUR_OF_DAY) + 1,
                    c.get(Calendar.MINUTE),
                    c.get(Calendar.SECOND));

            btnCancelLater.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCancelListener.onClick(bookingInformationDialog, DialogInterface.BUTTON_NEGATIVE);
                    bookingInformationDialog.dismiss();
                }
            });

            btnOkLater.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setId(token);
                    long selectedDateTime = mDateTimePicker.getDateTimeMillis();
                    // END is taken when OK is clicked, as now plus one hour, while the picker's
                    // default was set when the dialog opened. Suppose the dialog opened at 10:00
                    // with a default of 11:00 and the user confirms at 10:05: END is 11:05, and if
                    // the formatter keeps minutes, the untouched default is refused.
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    c.setTime(new Date());
                    c.add(Calendar.HOUR_OF_DAY, 1);

                    Date currentDate = c.getTime();

                    Date START = null;
                    try {
                        // Both times are formatted and then parsed with the same formatter, so
                        // they are compared only at the precision it prints, and any finer digits
                        // it drops cannot decide the result. A failed parse leaves the value null.
                        START = AppConstants.APP_DATE_FORMATTER.parse(AppConstants.APP_DATE_FORMATTER.format(selectedDateTime));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    Date END = null;
                    try {
                        END = AppConstants.APP_DATE_FORMATTER.parse(AppConstants.APP_DATE_FORMATTER.format(currentDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    System.out.println("START " + START);
                    System.out.println("END" + END);
                    assert START != null;

                    // There are three outcomes. A time later than END is accepted, an earlier one
                    // shows a toast and the dialog stays open, and a time equal at the formatter's
                    // precision is accepted with the same result as the first branch. With END at
                    // 11:00, picks of 11:30 and 11:00 book, and 10:45 is refused.
                    if (START.compareTo(END) > 0) {
                        System.out.println("start is after end");
                        BookingParam bookingParam = new BookingParam();
                        bookingParam.setPickupTime(AppConstants.APP_DATE_FORMATTER.format(new Date(
                                selectedDateTime)));
                        v.setTag(bookingParam);
                        goBackListener.onClick(v);
                        bookingInformationDialog.dismiss();
                    } else if (START.compareTo(END) < 0) {

                        Toast.makeText(context, "You are selecting wrong time", Toast.LENGTH_SHORT).show();
                        System.out.println("start is before end");
                    } else {
                        System.out.println("null");
                        BookingParam bookingParam = new BookingParam();
                        bookingParam.setPickupTime(AppConstants.APP_DATE_FORMATTER.format(new Date(
                                selectedDateTime)));
                        v.setTag(bookingParam);
                        goBackListener.onClick(v);
                        bookingInformationDialog.dismiss();

                    }
                }
            });
            bookingInformationDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // This fires only when the dialog is cancelled, not after OK or the
                            // cancel button.
                            goCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            bookingInformationDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
            bookingInformationDialog.setCanceledOnTouchOutside(false);
            bookingInformationDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * THis method is used to select reason at the time of cancel trips
     *
     * @param context
     * @param okClickListener
     */
    public static void showCancelBookingDialog(final Context context,
                                               final OnClickListener okClickListener, final int token, final CancelBookingReasonParams bookingReasonParams) {
        // A reason picker: a radio group of fixed reasons plus a free-text field. The result goes
        // to okClickListener as the OK button, with token as its id and the caller's
        // CancelBookingReasonParams as its tag, whose message is set to the reason's text or the
        // typed text. The dialog cannot be cancelled, so only its two buttons close it.
        final Dialog cancelDialog = new Dialog(context);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.setContentView(R.layout.dialog_cancel_reason);
        final EditText cancelMessageEdit = (EditText) cancelDialog.findViewById(R.id.dialog_cancel_message);
        // The keyboard shows a Done action on the message field instead of moving on to another
        // field.
        cancelMessageEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        final RadioGroup radioGroupradioGroup = (RadioGroup) cancelDialog.findViewById(R.id.CancelReason_Radio_Group);
        // Points at radio1 here only so its font can be set. At submit it is set again to the
        // checked button.
        radioCancelButton = (RadioButton) cancelDialog.findViewById(R.id.radio1);
        radioCancelButton.setTypeface(TypefaceUtil.robotoFont(context));
        cancelMessageEdit.setTypeface(TypefaceUtil.robotoFont(context));
        radioGroupradioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {

                        Log.d("chk", "id" + checkedId);
                        // Only radio5 shows the free-text field, and every other choice hides it
                        // through setEnable. The submit handler checks for the button text Others,
                        // not for radio5, so the layout has to keep that label on that button.
                        if (checkedId == R.id.radio5) {
                            setEnable(cancelMessageEdit, true);
                        } else {
                            setEnable(cancelMessageEdit, false);
                        }

                    }
                });
        cancelDialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                });
        cancelDialog.findViewById(R.id.dialog_ok_btn).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // If no radio button is checked, the id is -1 and the user is asked to
                        // choose a reason.
                        int selected = radioGroupradioGroup
                                .getCheckedRadioButtonId();
                        Log.e("Selected Group12 ", "" + selected);
                        // Nothing is reported while no reason is checked. The toast shows and the
                        // dialog stays open.
                        if (selected == -1) {
                            Toast.makeText(context, "One Reason must be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        radioCancelButton = (RadioButton) cancelDialog
                                .findViewById(selected);
                        Log.e("Selected Group ",
                                radioCancelButton.getText().toString());

                        String CancelReason = radioCancelButton
                                .getText().toString();
                        // Free text is required only for the Others choice, matched ignoring case.
                        // The text must pass validateCancelResponse and still contain something
                        // after spaces are removed, so "   " fails. If it fails, nothing is
                        // reported and the dialog stays open for another try.
                        if (CancelReason.equalsIgnoreCase("Others")) {
                            String message = cancelMessageEdit.getText()
                                    .toString();
                            boolean isValidEditText = ValidateUtils.validateCancelResponse(message, cancelMessageEdit);
                            if (isValidEditText) {
                                if (cancelMessageEdit.getText().toString().length() > 0
                                        && cancelMessageEdit.getText().toString().replace(" ", "").length() > 0
                                        ) {
                                    bookingReasonParams.setMessage(message);
                                    v.setId(token);
                                    v.setTag(bookingReasonParams);
                                    okClickListener.onClick(v);
                                    cancelDialog.dismiss();
                                }
                            }
                        } else {

                            // For a fixed reason the button's own text becomes the message, so
                            // changing a label in the layout changes what is sent.
                            bookingReasonParams.setMessage(CancelReason);
                            v.setId(token);
                            v.setTag(bookingReasonParams);
                            okClickListener.onClick(v);
                            cancelDialog.dismiss();
                        }

                    }

                });
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancelDialog.setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close the dialog. Only Cancel and a successful OK close
        // it.
        cancelDialog.setCancelable(false);
        cancelDialog.show();

    }

    /**
     * This method is use user want o select reason for cancel water services
     *
     * @param activity
     * @param pullRequestDetails
     */
    public static void AlertDialogNoShowReason(final Activity activity, final WaterBookingDetail pullRequestDetails)
    {
        // Reads the cached reasons for key "1" from ReasonProvider. When none are cached, the
        // fetch service starts and the method returns, and nothing here opens the dialog again
        // after the fetch, so the user must try again.
        final List<ReasonsResponse.ReasonDetails> reasonDetailsList = ReasonProvider
                .getReasonsList("1");
        // The list is used only when isNotEmptyList returns false. That result starts the fetch
        // service and returns, and otherwise the reasons are shown; this order must stay matched
        // to what ValidateUtils.isNotEmptyList returns.
        if (!ValidateUtils.isNotEmptyList(reasonDetailsList)) {
            Intent intent = new Intent(activity,
                    ReasonsFetcherService.class);
            activity.startService(intent);
            UIUtils.displayToast("No Reasons Fount Please wait..", activity);
            return;
        }
        // Names are copied in list order, with null or empty names turned into empty strings, so
        // position which in the dialog is the same index in reasonDetailsList.
        List<String> reasonValue = new ArrayList<String>();
        for (ReasonsResponse.ReasonDetails reasonDetails : reasonDetailsList) {
            String reasonsName = !TextUtils.isEmpty(reasonDetails
                    .getReasonName()) ? reasonDetails
                    .getReasonName() : "";
            reasonValue.add(reasonsName);
        }
        final CharSequence[] reasonItems = reasonValue
                .toArray(new String[reasonValue.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Reason");
        // Reset on every open, because the static field would otherwise carry a choice from an
        // earlier dialog into this one.
        mReasonsIndex = -1;

        // A checked item of -1 means nothing is selected at first. A tap only records the index,
        // and the dialog stays open until a button is pressed.
        builder.setSingleChoiceItems(reasonItems, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mReasonsIndex = which;
            }
        });
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // The builder's button closes the dialog on any click, so when nothing is
                        // chosen the toast appears and the dialog still closes, and the user must
                        // open it again.
                        if (mReasonsIndex == -1) {
                            Toast.makeText(
                                    activity,
                                    "One Reason must be selected",
                                    Toast.LENGTH_LONG).show();
                        } else {

                            // The chosen reason's id, the user id and the order id from
                            // pullRequestDetails make up the request. The activity is then cast to
                            // WaterHistoryActivity to show its progress bar, so this dialog works
                            // only from that screen. After that, TransactionManager runs the
                            // cancel request.
                            ReasonsResponse.ReasonDetails reasonDetails = reasonDetailsList.get(mReasonsIndex);
                            WaterBookingParams params = new WaterBookingParams();
                            // A missing user id is sent as "0".
                            params.setUserId(!TextUtils.isEmpty(PrefUtils.getUserId()) ? PrefUtils.getUserId() : "0");
                            params.setReasonId(reasonDetails.getReasonID());
                            params.setWaterOrderId(pullRequestDetails.getWaterOrderDetail().getWaterOrderId());
                            ((WaterHistoryActivity) activity).createProgressBar();

                            // Network Call
                            TransactionManager.getInstance()
                                    .startTransaction(
                                            TransactionManager.DataType.WATER_BOOKING_CANCEL,
                                            params);

                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This method is use to delete all bookings information from your application.
     *
     * @param activity
     * @param pullRequestDetails
     */
    public static void AlertDialogCorporateDelete(final Activity activity, final CorporateHistoryResponse pullRequestDetails) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("MESSAGE");
        builder.setMessage("Are you sure want to delete");
        builder.setCancelable(false);

        // Ok casts the activity to CorporateHistoryActivity for its progress bar and then starts
        // CORPORATE_DELETE with the stored user number, the entry's history date and the fixed
        // action "Leave". The builder closes the dialog on either button.
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                            ((CorporateHistoryActivity) activity)
                                    .createProgressBar();

                            // Network Call
                            TransactionManager
                                    .getInstance()
                                    .startTransaction(
                                            TransactionManager.DataType.CORPORATE_DELETE,
                                            new CorporateParams(PrefUtils.getUserNumber(), pullRequestDetails.getHistoryDate(), "Leave"));
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Changes visibility, not the enabled state. true makes the field VISIBLE, and false makes it
     * GONE so it takes no space. The Boolean is unboxed, so a null argument throws.
     */
    public static void setEnable(EditText editText, Boolean value) {
        editText.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public static void showBranchesCallDialog(final Context context, final OnClickListener onClickListener) {
        // Each branch button closes the dialog and calls checkCityNames with its index, 0 to 3,
        // and the close button only dismisses. The system-alert window type below lets the dialog
        // open without an activity window, provided the overlay permission is held.
        final Dialog callBranchDialog = new Dialog(context);
        callBranchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        callBranchDialog.setContentView(R.layout.dialog_call);
        callBranchDialog.findViewById(R.id.call_close_button).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callBranchDialog.dismiss();
            }
        });
        callBranchDialog.findViewById(R.id.call_chennaiBranch).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callBranchDialog.dismiss();
                checkCityNames(context, 0);
            }
        });
        callBranchDialog.findViewById(R.id.call_delhiBranch).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callBranchDialog.dismiss();
                checkCityNames(context, 1);
            }
        });
        callBranchDialog.findViewById(R.id.call_bangaloreBranch).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callBranchDialog.dismiss();
                checkCityNames(context, 2);

            }
        });

        callBranchDialog.findViewById(R.id.call_TollFree).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                callBranchDialog.dismiss();
                checkCityNames(context, 3);

            }
        });

        callBranchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // This needs the overlay permission, just like createProgressDialogWidgets.
        callBranchDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        callBranchDialog.setCanceledOnTouchOutside(false);
        callBranchDialog.show();

    }

    /**
     * This method is use to call the branch selected by index
     *
     * @param context
     * @param index
     */
    protected static void checkCityNames(Context context, int index) {
        // ACTION_CALL places the call at once, with no confirmation in the dialer, and needs the
        // CALL_PHONE permission; without it, startActivity throws a SecurityException.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the call.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (index) {
            case 0://chennai branch
                callIntent.setData(Uri.parse("tel:5550100"));
                break;

            case 1://delhi branch

                callIntent.setData(Uri.parse("tel:5550101"));
                break;
            case 2://bangalore branch
                callIntent.setData(Uri.parse("tel:5550102"));
                break;

            case 3://Tollfree number
                callIntent.setData(Uri.parse("tel:5550103"));
                break;
            default:
                break;
        }
        // An index outside 0 to 3 leaves the data unset, and the intent is started anyway.
        context.startActivity(callIntent);
    }

    /**
     * This method is use to display feedback dialog and submit the rating
     *
     * @param context
     * @param okClickListener
     * @param feedbackSubmissionParams
     * @param token
     */
    public static void showFeedbackDialog(final Context context,
                                          OnClickListener okClickListener, final FeedbackSubmissionParam feedbackSubmissionParams,
                                          final int token) {
        // Rates a trip and reports to okClickListener as the submit button, with token as its id
        // and the caller's FeedbackSubmissionParam, filled with the rating and a message, as its
        // tag. The close button dismisses without reporting.
        final Dialog feedBackDialog = new Dialog(context);
        feedBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedBackDialog.setContentView(R.layout.dialog_feedback);
        final RatingBar feedbackRatingbar = (RatingBar) feedBackDialog.findViewById(R.id.dialog_history_feedback_rating);
        final RadioGroup radioOption1 = (RadioGroup) feedBackDialog.findViewById(R.id.radioHistoryGroup);
        option1 = (RadioButton) feedBackDialog.findViewById(R.id.radioHistory1);
        final LinearLayout linearReasoon = (LinearLayout) feedBackDialog.findViewById(R.id.linearReason);
        // The reason group starts hidden and appears only once a low rating is given.
        linearReasoon.setVisibility(View.GONE);
        Button feedback_close_tn = (Button) feedBackDialog.findViewById(R.id.feedback_close_button);
        feedback_close_tn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBackDialog.dismiss();

            }
        });
        feedbackRatingbar
                .setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar,
                                                float rating, boolean fromUser) {

                        // Reads the bar instead of the callback's rating argument. A rating of 2
                        // or less shows the reason group and a higher one hides it again, so a
                        // chosen reason stays checked but hidden once the rating is raised.
                        ratingValue = feedbackRatingbar.getRating();
                        System.out.println("Rate for Module is" + ratingValue);
                        if (ratingValue <= 2)
                            linearReasoon.setVisibility(View.VISIBLE);
                        else
                            linearReasoon.setVisibility(View.GONE);
                    }
                });
        Button feedbackSubmitButton = (Button) feedBackDialog.findViewById(
                R.id.dialog_history_feedback_submit_btn);
        feedbackSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected = radioOption1.getCheckedRadioButtonId();
                ratingValue = feedbackRatingbar.getRating();
                // The checks run in order. No stars is refused, a rating of 2 or less needs a
                // checked reason, and anything above 2 is sent with an empty message. With 1.5
                // stars and no reason the user gets a toast; with 3.5 stars the param carries the
                // rating "3.5" and the message "". A rating of exactly 2.0 counts as low.
                if (ratingValue == 0.0) {
                    UIUtils.displayToast("Kindly rate your experience..", context);
                } else if (ratingValue <= 2 && selected == -1) {
                    UIUtils.displayToast("One Reason must be selected", context);
                } else if (ratingValue <= 2) {
                    String rating = String.valueOf(ratingValue);
                    // A low rating needs a checked reason.
                    option1 = (RadioButton) feedBackDialog.findViewById(selected);
                    // The message is the checked button's text, so the reason labels in the layout
                    // are exactly what gets sent.
                    String message = option1.getText().toString();
                    System.out.println("POOR RATING MESSAGE " + message);

                    feedbackSubmissionParams.setUserRating(rating);
                    feedbackSubmissionParams.setUserMessage(message);
                    v.setId(token);
                    v.setTag(feedbackSubmissionParams);
                    okClickListener.onClick(v);
                    feedBackDialog.dismiss();
                } else {
                    String message = "";
                    System.out.println("HIGH RATING MESSAGE " + message);
                    String rating = String.valueOf(ratingValue);
                    feedbackSubmissionParams.setUserRating(rating);
                    feedbackSubmissionParams.setUserMessage(message);
                    v.setId(token);
                    v.setTag(feedbackSubmissionParams);
                    okClickListener.onClick(v);
                    feedBackDialog.dismiss();
                }
            }
        });
        feedBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        feedBackDialog.setCanceledOnTouchOutside(false);
        feedBackDialog.show();
    }

    /**
     * This method is use to show the trips completion
     *
     * @param context
     * @param userId
     * @param trackingResponse
     * @param goBackClickListner
     */
    public static void showBookingCompleteDialog(final Context context,
                                                 final String userId, final TrackingResponse trackingResponse,
                                                 final View.OnClickListener goBackClickListner) {

        // Shown when a trip ends, with the fare and the wallet balance. Tapping the wallet amount
        // asks the caller to pay from the wallet. The rating part sends feedback itself through
        // TransactionManager, then casts context to MainActivity and moves its navigation to item
        // 6. The dialog cannot be cancelled, so submitting feedback is the only way to close it.
        final Dialog mtrackCompleteDialog = new Dialog(context);
        mtrackCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mtrackCompleteDialog.setContentView(R.layout.dialog_booking_track_confirmation);
        TextView walletText = (TextView) mtrackCompleteDialog.findViewById(R.id.trackComplete_TotalAmount);
        // Both amounts are shown after the currency string, as the response gives them, with no
        // number formatting.
        walletText.setText(context.getString(R.string.rs) + " " + trackingResponse.getAmount());
        TextView detectionText = (TextView) mtrackCompleteDialog.findViewById(R.id.trackcomplete_walletAmount_text);
        detectionText.setText(context.getString(R.string.rs) + " " + trackingResponse.getUserWallet());
        // Paying from the wallet hands the trip to the listener as the view id 3 with its params.
        detectionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setId(TrackingFragment.DIALOG_TOKEN_PAYMENT_WALLET);
                // Wallet payment uses the userId passed to this method. The feedback submit below
                // instead reads PrefUtils.getUserId() into a local of the same name, which hides
                // this parameter. The dialog stays open after this tap, so the user can still
                // rate.
                v.setTag(new TripWalletPaymentParam(trackingResponse.getBookingId(), userId, PrefUtils.getUserNumber()));
                goBackClickListner.onClick(v);
            }
        });
        final RatingBar feedbackRatingbar = (RatingBar) mtrackCompleteDialog.findViewById(R.id.trackcomplete_dialog_feedback_rating);
        Button feedbackSubmitButton = (Button) mtrackCompleteDialog.findViewById(R.id.trackComplete_dialog_feedback_submit_btn);
        final LinearLayout linearReasoon = (LinearLayout) mtrackCompleteDialog.findViewById(R.id.trackCompletelinearReason);
        // The reason group starts hidden, and the rating listener below shows it for ratings of 2
        // or less.
        linearReasoon.setVisibility(View.GONE);
        final RadioGroup radioGroupradioGroup = (RadioGroup) mtrackCompleteDialog.findViewById(R.id.tackcomplete_radioGroup1);
        Trackoption = (RadioButton) mtrackCompleteDialog.findViewById(R.id.tackcomplete_radioOptionButton0);
        feedbackRatingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar,
                                        float rating, boolean fromUser) {


                ratingValue = feedbackRatingbar.getRating();
                linearReasoon.setVisibility(ratingValue <= 2 ? View.VISIBLE : View.GONE);

            }
        });
        feedbackSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PrefUtils.getUserId();
                int selected = radioGroupradioGroup.getCheckedRadioButtonId();
                ratingValue = feedbackRatingbar.getRating();
                // The same three checks as showFeedbackDialog, but the request is sent from here
                // with the booking id from trackingResponse. The two sending branches differ only
                // in the message, which is empty above 2 stars.
                if (ratingValue == 0.0) {
                    UIUtils.displayToast("Kindly rate your experience..", context);
                } else if (ratingValue <= 2 && selected == -1) {
                    UIUtils.displayToast("One Reason must be selected", context);
                } else if (ratingValue <= 2) {
                    String rating = String.valueOf(ratingValue);
                    Trackoption = (RadioButton) mtrackCompleteDialog.findViewById(selected);
                    String message = Trackoption.getText().toString();

                    NtlTaxiApplicaiton
                            .getInstance()
                            .getTransactionManager()
                            .startTransaction(
                                    TransactionManager.DataType.FEEDBACK_SUBMISSION,
                                    new FeedbackSubmissionParam(userId, rating, message, trackingResponse
                                            .getBookingId()));

                    // Dismiss, then a toast, then MainActivity switches to item 6. The cast throws
                    // if the dialog was opened from any other context.
                    mtrackCompleteDialog.dismiss();
                    Toast.makeText(context, "Thanks for your valueable feedback", Toast.LENGTH_SHORT).show();
                    ((MainActivity) context).onNavigationItemClick(6, null);
                } else {
                    String message = "";
                    String rating = String.valueOf(ratingValue);
                    System.out.println("rating" + rating);
                    NtlTaxiApplicaiton
                            .getInstance()
                            .getTransactionManager()
                            .startTransaction(
                                    TransactionManager.DataType.FEEDBACK_SUBMISSION,
                                    new FeedbackSubmissionParam(userId, rating, message, trackingResponse
                                            .getBookingId()));

                    mtrackCompleteDialog.dismiss();
                    Toast.makeText(context, "Thanks for your valueable feedback", Toast.LENGTH_SHORT).show();
                    ((MainActivity) context).onNavigationItemClick(6, null);
                }
            }
        });
        mtrackCompleteDialog.setCanceledOnTouchOutside(false);
        mtrackCompleteDialog.setCancelable(false);
        mtrackCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mtrackCompleteDialog.show();
    }

    /**
     * This method is use to display the trip summary and feedback for the last trip
     *
     * @param context
     * @param goBackClickListner
     * @param token
     */
    public static void showFeedBackLogin(final Context context, final android.view.View.OnClickListener goBackClickListner, final int token) {
        // The same rating flow for the last finished trip, with the amount and booking number
        // taken from PrefUtils instead of a response. Unlike the trip-end dialog, it has a cancel
        // button, which hands the clicked view to goBackClickListner and then closes the dialog.
        final Dialog mMainCompleteDialog = new Dialog(context);
        mMainCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mMainCompleteDialog.setContentView(R.layout.dialog_booking_main_feedback);
        TextView headingText = (TextView) mMainCompleteDialog.findViewById(R.id.booking_heading_new);
        headingText.setText("TRIP SUMMARY");
        TextView walletText = (TextView) mMainCompleteDialog.findViewById(R.id.trackcomplete_total_amount_text);
        final RatingBar feedbackRatingbar = (RatingBar) mMainCompleteDialog.findViewById(R.id.dialog_feedback_rating);
        Button feedbackSubmitButton = (Button) mMainCompleteDialog.findViewById(R.id.dialog_feedback_submit_btn);
        Button feedbackCancelButton = (Button) mMainCompleteDialog.findViewById(R.id.dialog_feedback_cancel);
        final LinearLayout linearReasoon = (LinearLayout) mMainCompleteDialog.findViewById(R.id.linearReason);
        linearReasoon.setVisibility(View.GONE);
        // The amount comes from the last-trip value saved in PrefUtils and is shown without
        // formatting after the currency string.
        walletText.setText(context.getString(R.string.rs) + " " + PrefUtils.getLastTripAmount());
        final RadioGroup radioGroupradioGroup = (RadioGroup) mMainCompleteDialog.findViewById(R.id.mainradioGroup1);
        option1 = (RadioButton) mMainCompleteDialog.findViewById(R.id.radioOptionButton0);
        feedbackRatingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar,
                                        float rating, boolean fromUser) {


                ratingValue = feedbackRatingbar.getRating();
                linearReasoon.setVisibility(ratingValue <= 2 ? View.VISIBLE : View.GONE);

            }
        });
        // The listener is called with the cancel button before the button's id is set to token, so
        // the listener sees the layout's id.
        feedbackCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackClickListner.onClick(v);
                v.setId(token);
                mMainCompleteDialog.dismiss();
            }
        });
        feedbackSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PrefUtils.getUserId();
                int selected = radioGroupradioGroup.getCheckedRadioButtonId();
                ratingValue = feedbackRatingbar.getRating();
                System.out.println("RATING VALUE" + ratingValue);
                // The submitted booking id is PrefUtils.getLastBookingNo. As above, a rating of 2
                // or less needs a reason, and that button's text is sent.
                if (ratingValue == 0.0) {

                    UIUtils.displayToast("Kindly rate your experience..", context);
                } else if (ratingValue <= 2 && selected == -1) {
                    UIUtils.displayToast("One Reason must be selected", context);
                } else if (ratingValue <= 2) {
                    String rating = String.valueOf(ratingValue);
                    option1 = (RadioButton) mMainCompleteDialog.findViewById(selected);
                    String message = option1.getText().toString();
                    NtlTaxiApplicaiton
                            .getInstance()
                            .getTransactionManager()
                            .startTransaction(
                                    TransactionManager.DataType.FEEDBACK_SUBMISSION,
                                    new FeedbackSubmissionParam(userId, rating, message, PrefUtils.getLastBookingNo()));

                    mMainCompleteDialog.dismiss();
                    Toast.makeText(context, "Thanks for your valueable feedback", Toast.LENGTH_SHORT).show();
                    ((MainActivity) context).onNavigationItemClick(6, null);
                } else {
                    String message = "";
                    String rating = String.valueOf(ratingValue);
                    System.out.println("rating" + rating);
                    NtlTaxiApplicaiton
                            .getInstance()
                            .getTransactionManager()
                            .startTransaction(
                                    TransactionManager.DataType.FEEDBACK_SUBMISSION,
                                    new FeedbackSubmissionParam(userId, rating, message, PrefUtils.getLastBookingNo()));
                    mMainCompleteDialog.dismiss();

                    Toast.makeText(context, "Thanks for your valueable feedback", Toast.LENGTH_SHORT).show();
                    ((MainActivity) context).onNavigationItemClick(6, null);
                }
            }
        });
        mMainCompleteDialog.setCanceledOnTouchOutside(false);
        mMainCompleteDialog.setCancelable(false);
        mMainCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mMainCompleteDialog.show();
    }

    /**
     * This method is use to display the panic welcome dialog
     *
     * @param activity
     * @param okClickListener
     */
    public static void showPanicWelcomeDialog(final Activity activity, final OnClickListener okClickListener) {
        // First step of the panic chain. Next closes this dialog and opens showPanicContactDialog,
        // which saves the contacts and leads on to the alert and call dialogs. The close image
        // only dismisses.
        final Dialog panicWelcomeDialog = new Dialog(activity);
        panicWelcomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panicWelcomeDialog.setContentView(R.layout.dialog_panic_welcome);

        ImageView paniccloseButton = (ImageView) panicWelcomeDialog.findViewById(R.id.panic_Welcomecloseimageview);
        Button panicnextButton = (Button) panicWelcomeDialog.findViewById(R.id.panic_WelcomeNextButton);


        paniccloseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                panicWelcomeDialog.dismiss();

            }
        });

        panicnextButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                panicWelcomeDialog.dismiss();
                // The listener passed on is this Next-button listener itself, and the later steps
                // hand it along as okClickListener.
                AppDialogUtils.showPanicContactDialog(activity, this);
            }
        });

        panicWelcomeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        panicWelcomeDialog.setCanceledOnTouchOutside(false);
        // Back can close this dialog, but outside touches cannot. The contact and alert dialogs
        // below use the same pair of settings.
        panicWelcomeDialog.setCancelable(true);
        panicWelcomeDialog.show();
    }

    /**
     * This method is showing the emergency contact numbers
     *
     * @param activity
     * @param okClickListener
     */
    public static void showPanicContactDialog(final Activity activity, final OnClickListener okClickListener) {
        final Dialog panicContactDialog = new Dialog(activity);
        panicContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panicContactDialog.setContentView(R.layout.dialog_panic_contacts);
        // Loads the saved contacts once. They fill the fields only when the panic constant is
        // "EDIT", which the alert's Edit button and the call dialog's close button set. "SUBMIT",
        // written when the alert opens, leaves the fields empty.
        final PanicDetails panicDetails = PrefUtils.getPanicDetails();
        ImageView panicContactcloseButton = (ImageView) panicContactDialog.findViewById(R.id.panic_closeimageview);

        final EditText panicPrimaryNameEdittext = (EditText) panicContactDialog.findViewById(R.id.panic_PrimaryNameEdittext);
        final EditText panicPrimaryMobileEdittext = (EditText) panicContactDialog.findViewById(R.id.panic_PrimaryMobileEdittext);
        final EditText panicSecondaryNameEdittext = (EditText) panicContactDialog.findViewById(R.id.panic_SecondaryNameEdittext);
        final EditText panicSecondaryMobileEdittext = (EditText) panicContactDialog.findViewById(R.id.panic_SecondaryMobileEdittext);

        Button panicCancelButton = (Button) panicContactDialog.findViewById(R.id.panic_CancelButton);

        Button panicSubmitButton = (Button) panicContactDialog.findViewById(R.id.panic_SubmitButton);
        // A null constant and any value other than EDIT, ignoring case, both leave the fields
        // blank.
        if (PrefUtils.getPanicConstant() != null) {
            if (PrefUtils.getPanicConstant().equalsIgnoreCase("EDIT")) {
                String str_primaryEditname = panicDetails.primaryname;
                String str_primaryEditMobile = panicDetails.primarymobile;
                String str_secondaryEditname = panicDetails.secondaryname;
                String str_secondaryEditMobile = panicDetails.secondarymobile;

                panicPrimaryNameEdittext.setText(str_primaryEditname);
                panicPrimaryMobileEdittext.setText(str_primaryEditMobile);
                panicSecondaryNameEdittext.setText(str_secondaryEditname);
                panicSecondaryMobileEdittext.setText(str_secondaryEditMobile);

            }
        }
        panicContactcloseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                panicContactDialog.dismiss();

            }
        });

        panicCancelButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                panicContactDialog.dismiss();

            }
        });

        panicSubmitButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                String str_primaryName = panicPrimaryNameEdittext.getText().toString();
                String str_PrimaryMobileno = panicPrimaryMobileEdittext.getText().toString();
                String str_SecondaryName = panicSecondaryNameEdittext.getText().toString();
                String str_SecondaryMobileno = panicSecondaryMobileEdittext.getText().toString();
                // All five validators run before the combined test, so each is called with its own
                // field on every submit, instead of stopping at the first failure as && in one
                // expression would. The last check compares the primary and secondary numbers and
                // passes the secondary field.
                boolean isValidFirstName = ValidateUtils.validatePanicUsername(str_primaryName, panicPrimaryNameEdittext);
                boolean isValidFirstMobileNumber = ValidateUtils.validatePanicMobileno(str_PrimaryMobileno, panicPrimaryMobileEdittext);
                boolean isValidSecondName = ValidateUtils.validatePanicUsername(str_SecondaryName, panicSecondaryNameEdittext);
                boolean isValidSecondMobile = ValidateUtils.validatePanicMobileno(str_SecondaryMobileno, panicSecondaryMobileEdittext);
                boolean isValidSameMobileno = ValidateUtils.validatePanicSameMobileno(str_PrimaryMobileno, str_SecondaryMobileno, panicSecondaryMobileEdittext);

                if (isValidFirstName && isValidFirstMobileNumber && isValidSecondName &&
                        isValidSecondMobile && isValidSameMobileno) {
                    // The loaded PanicDetails object is updated and saved as a whole.
                    panicDetails.primaryname = str_primaryName;
                    panicDetails.primarymobile = str_PrimaryMobileno;
                    panicDetails.secondaryname = str_SecondaryName;
                    panicDetails.secondarymobile = str_SecondaryMobileno;
                    PrefUtils.setPanicDetail(panicDetails);
                    panicContactDialog.dismiss();

                    // Saving the contacts opens the alert countdown straight away, so the first
                    // submit also starts an alert.
                    AppDialogUtils.showPanicAlertMessageDialog(activity, this);

                }

            }
        });

        panicContactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        panicContactDialog.setCanceledOnTouchOutside(false);
        panicContactDialog.setCancelable(true);
        panicContactDialog.show();
    }

    /**
     * This method shows the panic countdown and then sends the emergency message with the location
     *
     * @param activity
     * @param okClickListener
     */
    public static void showPanicAlertMessageDialog(final Activity activity, final OnClickListener okClickListener) {
        final Dialog panicMessageDialog = new Dialog(activity);
        panicMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reads the saved numbers, marks the constant "SUBMIT" and builds the alert text with the
        // location. A countdown then runs, and when it ends the SMS is sent and the call dialog
        // opens. Close and Edit cancel the timer before it sends anything.
        final PanicDetails panicDetails = PrefUtils.getPanicDetails();

        final String str_primaryMobile = panicDetails.primarymobile;
        final String str_secondaryMobile = panicDetails.secondarymobile;
        PrefUtils.setPanicConstant("SUBMIT");
        panicMessageDialog.setContentView(R.layout.dialog_panic_alert);
        ImageView panic_AlertClose = (ImageView) panicMessageDialog.findViewById(R.id.panic_alertCloseImageview);
        final TextView panic_alertCount = (TextView) panicMessageDialog.findViewById(R.id.panic_alertCountTextview);
        final Button panic_EditButton = (Button) panicMessageDialog.findViewById(R.id.panic_EditButton);
        FusedLocationServiceUtils mFusedLocationService
                = new FusedLocationServiceUtils(activity);

        Double panicLatitude = null;
        Double panicLongitude = null;
        String str_PanicAddress = null;
        // Location is read only once, when the dialog opens. After GetPanicLocation, the
        // coordinates come from PanicParam's static getters. With no location, the address and
        // both coordinates stay null and appear in the message as the text null.
        if (mFusedLocationService.getLocation() != null) {
            PanicLocationUtils.GetPanicLocation(mFusedLocationService.getLocation());
            panicLatitude = PanicParam.getlatitude();
            panicLongitude = PanicParam.getlongitude();
            str_PanicAddress = mFusedLocationService.getAddressLocation();
        }

        // The text is the user's number, a fixed phrase, the address and then latitude,longitude
        // joined by a comma.
        final String str_Panicmessage = PrefUtils.getUserNumber() + " has Pressed Panic(Emergency Alert) through NTL TAXI APP at " +
                str_PanicAddress + " " + panicLatitude + "," + panicLongitude;


        // The Handler is tied to the calling thread's looper, and the Timer runs on its own
        // thread. Each tick posts to the Handler, so the text view and the dialog are changed only
        // on the thread that built them.
        final Handler panicHandler = new Handler();

        final Timer panicTimer = new Timer();

        final TimerTask panicTask = new TimerTask() {
            // This counter belongs to the task alone and is read and changed only inside the
            // posted runnable, so all access happens on the Handler's thread.
            int i = 5;

            @Override
            public void run() {

                panicHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Count down each second, then send the alert
                        if (i >= 1) {
                            panic_alertCount.setText(Integer.toString(i));
                            i = i - 1;
                        } else {
                            panicTimer.cancel();
                            panic_alertCount.setVisibility(View.GONE);
                            panicMessageDialog.dismiss();
                            PanicSendMessage.sendSMS(activity, str_primaryMobile, str_secondaryMobile, str_Panicmessage);

                            AppDialogUtils.showPanicCallDialog(activity, okClickListener);
                        }
                    }
                });
            }
        };

        // The first tick comes after 500 ms, then one every 1000 ms. The text shows 5 at 0.5 s, 4
        // at 1.5 s and 1 at 4.5 s. The tick at 5.5 s finds i at 0, cancels the timer, closes the
        // dialog, sends the SMS to both numbers and opens the call dialog.
        panicTimer.schedule(panicTask, 500, 1000);

        panic_AlertClose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Cancelling the timer stops further ticks, so closing the dialog here sends
                // nothing.
                panicTimer.cancel();
                panicMessageDialog.dismiss();


            }
        });

        panic_EditButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                panicTimer.cancel();
                panicMessageDialog.dismiss();
                // Setting "EDIT" makes the contact dialog opened next fill in the saved values.
                PrefUtils.setPanicConstant("EDIT");
                AppDialogUtils.showPanicContactDialog(activity, okClickListener);
            }
        });


        panicMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        panicMessageDialog.setCanceledOnTouchOutside(false);
        panicMessageDialog.setCancelable(true);
        panicMessageDialog.show();
    }

    /**
     * This is the emergency contact numbers calls
     *
     * @param activity
     * @param okClickListener
     */
    public static void showPanicCallDialog(final Activity activity, final OnClickListener okClickListener) {
        final Dialog panicCallDialog = new Dialog(activity);
        panicCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Two call buttons labelled with the contact names. Each one closes the dialog and dials
        // its number with ACTION_CALL.
        PanicDetails panicDetails = PrefUtils.getPanicDetails();
        final String str_primaryname = panicDetails.primaryname;
        final String str_primaryMobile = panicDetails.primarymobile;
        final String str_secondaryMobile = panicDetails.secondarymobile;
        final String str_secondaryname = panicDetails.secondaryname;
        panicCallDialog.setContentView(R.layout.dialog_panic_call);
        Button panicPrimaryCall = (Button) panicCallDialog.findViewById(R.id.panic_primaryCallButton);
        Button panicSecondaryCall = (Button) panicCallDialog.findViewById(R.id.panic_secondaryCallButton);
        // The buttons show the names, and the numbers stay hidden inside the click handlers.
        panicPrimaryCall.setText(str_primaryname);
        panicSecondaryCall.setText(str_secondaryname);
        ImageView panicCallClose = (ImageView) panicCallDialog.findViewById(R.id.panic_CallClose);
        panicPrimaryCall.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Any error while starting the call, such as a missing permission, is shown as a
                // toast, and the dialog is already closed.
                try {
                    panicCallDialog.dismiss();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.setData(Uri.parse("tel:" + str_primaryMobile));
                    activity.startActivity(callIntent);
                } catch (Exception e) {
                    UIUtils.displayToast("Unable to place the call", activity);
                }

            }
        });
        panicSecondaryCall.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                try {
                    panicCallDialog.dismiss();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.setData(Uri.parse("tel:" + str_secondaryMobile));
                    activity.startActivity(callIntent);
                } catch (Exception e) {
                    UIUtils.displayToast("Unable to place the call", activity);
                }
            }
        });
        panicCallClose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                panicCallDialog.dismiss();
                // Setting "EDIT" here means the next contact dialog opens with the saved values
                // filled in.
                PrefUtils.setPanicConstant("EDIT");

            }
        });


        panicCallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        panicCallDialog.setCanceledOnTouchOutside(false);
        panicCallDialog.setCancelable(true);
        panicCallDialog.show();
    }

    /**
     * This methods are use to display the date time picker when selecting trips
     * later
     *
     * @param context
     * @param goBackListener
     */
    @SuppressWarnings("deprecation")
    public static void showDateTimePicker(final Context context,
                                          final OnClickListener goBackListener, final int toekn) {
        // The result travels on a new View made here, not on the clicked button. Its id is the
        // token, and its tag is the picked time as a boxed Long in epoch milliseconds. Cancel
        // calls cancel(), and no listener is told.
        final Dialog mDateTimeDialog = new Dialog(context);
        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(R.layout.date_time_dialog);
        final DateTimePickerLater_Booking mDateTimePicker
                = (DateTimePickerLater_Booking) mDateTimeDialog.findViewById(R.id.DateTimePicker);

        Calendar c = Calendar.getInstance();
        mDateTimePicker.updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        // Starts at the same value as the booking-later dialogs: one hour past the current hour,
        // with no wrap at 23.
        mDateTimePicker.updateTime(c.get(Calendar.HOUR_OF_DAY) + 1,
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND));

        Button mSetResult = (Button) mDateTimeDialog
                .findViewById(R.id.SetDateTime);
        mSetResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFocus before the read makes a picker field that is still being edited
                // commit its value first.
                mDateTimePicker.clearFocus();
                View view = new View(context);

                view.setId(toekn);
                // A caller has to cast the tag to Long, not to Date or String.
                view.setTag(mDateTimePicker.getDateTimeMillis());

                goBackListener.onClick(view);
                mDateTimeDialog.dismiss();
            }
        });

        Button mCancelDialog = (Button) mDateTimeDialog
                .findViewById(R.id.CancelDialog);
        mCancelDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        mDateTimeDialog.show();


    }

    /**
     * This method is use to display the date picker for shift selection
     *
     * @param context
     * @param goBackListener
     */
    @SuppressWarnings("deprecation")
    public static void showShiftDetail(final Context context,
                                       final OnClickListener goBackListener, final int toekn) {
        // A date-only variant. The time picker is hidden and only the date is set. The tag is
        // still the picker's full date and time in milliseconds, so its time part is whatever the
        // hidden picker holds.
        final Dialog mDateTimeDialog = new Dialog(context);
        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(R.layout.date_time_dialog);
        final DateTimePickerLater_Booking mDateTimePicker
                = (DateTimePickerLater_Booking) mDateTimeDialog.findViewById(R.id.DateTimePicker);
        // The view is only hidden, so getDateTimeMillis still reads it.
        mDateTimePicker.timePicker.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        mDateTimePicker.updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        Button mSetResult = (Button) mDateTimeDialog
                .findViewById(R.id.SetDateTime);
        mSetResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                View view = new View(context);
                view.setId(toekn);
                // Same delivery as showDateTimePicker: a new View with the token as its id and the
                // millisecond value as its tag.
                view.setTag(mDateTimePicker.getDateTimeMillis());
                goBackListener.onClick(view);
                mDateTimeDialog.dismiss();
            }
        });

        Button mCancelDialog = (Button) mDateTimeDialog
                .findViewById(R.id.CancelDialog);
        mCancelDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        mDateTimeDialog.show();
    }

    /**
     * This method is use to display the time picker for shift selection
     *
     * @param context
     * @param goBackListener
     */
    @SuppressWarnings("deprecation")
    public static void showShiftTimeDetail(final Context context,
                                           final OnClickListener goBackListener, final int toekn) {
        // A time-only variant. The date picker is hidden, and only the time is set, to one hour
        // ahead. The tag again holds the full millisecond value, with the date part taken from the
        // hidden date picker.
        final Dialog mDateTimeDialog = new Dialog(context);
        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(R.layout.date_time_dialog);
        final DateTimePickerLater_Booking mDateTimePicker
                = (DateTimePickerLater_Booking) mDateTimeDialog.findViewById(R.id.DateTimePicker);
        mDateTimePicker.timePicker.setVisibility(View.VISIBLE);
        // The time picker is made visible explicitly, because the layout is shared with the
        // date-only variant, which hides it.
        mDateTimePicker.datePicker.setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        mDateTimePicker.updateTime(c.get(Calendar.HOUR_OF_DAY) + 1,
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND));

        Button mSetResult = (Button) mDateTimeDialog
                .findViewById(R.id.SetDateTime);
        mSetResult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                View view = new View(context);
                view.setId(toekn);
                view.setTag(mDateTimePicker.getDateTimeMillis());
                goBackListener.onClick(view);
                mDateTimeDialog.dismiss();
            }
        });

        Button mCancelDialog = (Button) mDateTimeDialog
                .findViewById(R.id.CancelDialog);
        mCancelDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        mDateTimeDialog.show();
    }

    /**
     * Download closes the dialog, tells okClickListener, clears application data and then opens
     * the store listing with ACTION_VIEW, so the listener runs before the data is cleared. OK only
     * closes the dialog.
     */
    public static void showUpdateDialog(final Context context, final OnClickListener okClickListener) {
        final Dialog updateDialog = new Dialog(context);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_gcm_app_update);
        updateDialog.findViewById(R.id.btnDownload).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        okClickListener.onClick(v);
                        NtlTaxiApplicaiton.getInstance().clearApplicationData();
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=taxi.sixcrore.customer"));
                        context.startActivity(intent);
                    }
                });
        updateDialog.findViewById(R.id.btnOk).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });

        // System-alert window type, as in the other dialogs that must show without an activity
        // window. It needs the overlay permission.
        updateDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        updateDialog.setCanceledOnTouchOutside(true);
        updateDialog.setCancelable(true);
        updateDialog.show();
    }

    /**
     * This method is use to share the driver details of the trip
     *
     * @param context
     * @param okClickListener
     * @param trackBookingParams
     */
    public static void showShareDialog(final Context context,
                                       final OnClickListener okClickListener, final TrackBookingParams trackBookingParams) {
        // Builds one text with the driver's name, mobile number and vehicle number, then offers
        // two targets that share it with ACTION_SEND as plain text to a fixed package. Both
        // targets close the dialog and call okClickListener with the tapped image before sharing.
        final Dialog shareDialog = new Dialog(context);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.dialog_share_details);
        ImageView imageWhatsApp = (ImageView) shareDialog.findViewById(R.id.share_dialog_whatsapp);
        ImageView imageMessage = (ImageView) shareDialog.findViewById(R.id.share_dialog_message);
        Log.v("TRACKING MOBILE NUM", trackBookingParams.getDriverName());
        // With name A, mobile 1 and vehicle V, the text is Driver Details: followed by a line
        // break and then A - 1 - V.
        String message = "Driver Details:" + "\n" + trackBookingParams.getDriverName() + " - " + trackBookingParams.getDriverMobileNo() + " - " + trackBookingParams.getDriverVehicleNo();
        System.out.println("MESSAGE " + message);
        try {
            boolean app_installed_whatsApp = PackageUtils.appInstalledOrNot(context, "com.whatsapp");
            boolean app_installed_message = PackageUtils.appInstalledOrNot(context, "com.htc.sense.mms"
            );
            // If either package checked here is installed, the first package's icon is loaded, and
            // the standard messaging package's icon is loaded after that in every case. A
            // NameNotFoundException from either lookup ends the block, and any icon not yet set
            // keeps its layout default.
            if (app_installed_whatsApp || app_installed_message) {
                Drawable iconWhatsApp = context.getPackageManager().getApplicationIcon("com.whatsapp");
                imageWhatsApp.setImageDrawable(iconWhatsApp);
                System.out.println("App already installed om your phone");
            } else {
                System.out.println("App is not installed om your phone");
            }
            Drawable iconMessage = context.getPackageManager().getApplicationIcon("com.android.mms");
            imageMessage.setImageDrawable(iconMessage);
        } catch (NameNotFoundException e1) {

            e1.printStackTrace();
        }

        imageWhatsApp.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {

                        shareDialog.dismiss();
                        okClickListener.onClick(v);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.setPackage("com.whatsapp");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        context.startActivity(sharingIntent);

                    }
                });

        imageMessage.setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        okClickListener.onClick(v);
                        try {
                            // The messaging target checks its package when it is tapped. If the
                            // package is missing, the user gets a toast, and any error while
                            // starting the share is printed.
                            boolean app_installed_message = PackageUtils.appInstalledOrNot(context, "com.android.mms");
                            if (app_installed_message) {
                                System.out.println("App already installed om your phone");

                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.setPackage("com.android.mms");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                                context.startActivity(sharingIntent);
                            } else {
                                UIUtils.displayToast("Message box not installed your phone", context);
                                System.out.println("App is not installed om your phone");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        shareDialog.findViewById(R.id.share_close_button).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });


        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is cancelable, so back and outside touches close it without calling
        // okClickListener.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        shareDialog.show();
    }

    /**
     * This method is use to submit the services of auto feedback submission
     *
     * @param context
     */
    public static void showAutoFeedbackDialog(final Context context) {
        // Feedback with a rating only and no reason step. Cancel only closes the dialog.
        final Dialog feedBackDialog = new Dialog(context);
        feedBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedBackDialog.setContentView(R.layout.dialog_auto_feedback);
        final RatingBar feedbackRatingbar = (RatingBar) feedBackDialog.findViewById(R.id.dialog_feedback_rating);
        Button feedbackSubmitButton = (Button) feedBackDialog.findViewById(R.id.dialog_feedback_submit_btn);
        Button feedbackCancelButton = (Button) feedBackDialog.findViewById(R.id.dialog_feedback_cancel_btn);

        feedbackSubmitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String rating = String.valueOf(feedbackRatingbar.getRating());
                String userId = PrefUtils.getUserId();
                // String.valueOf on a rating of zero gives "0.0", so comparing the text finds the
                // no-star case. Any other value is sent with an empty message and an empty booking
                // id.
                if (rating.equals("0.0")) {
                    UIUtils.displayToast("Kindly rate your experience..", context);
                } else {
                    feedBackDialog.dismiss();
                    NtlTaxiApplicaiton
                            .getInstance()
                            .getTransactionManager()
                            .startTransaction(
                                    TransactionManager.DataType.FEEDBACK_SUBMISSION,
                                    new FeedbackSubmissionParam(userId, rating, "", ""));
                }
            }
        });

        feedbackCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBackDialog.dismiss();
            }
        });
        feedBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        feedBackDialog.setCanceledOnTouchOutside(false);
        feedBackDialog.show();
    }

    /**
     * Check whether service is running or not in android.
     *
     * @param serviceClass
     * @param activity
     * @return
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Activity activity)
    {
        // Matches by class name, ignoring case, against each running service the platform reports.
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. From Android 8.0, getRunningServices
        // lists only the caller's own services, which is enough to check one of this app's
        // services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equalsIgnoreCase(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method is use to check google play services
     *
     * @param activity
     * @return
     * @throws Exception
     */
    public static boolean checkPlayServices(Activity activity) throws Exception {
        // Returns true only on SUCCESS. For an error the user can fix, the platform's fix dialog
        // is shown with PLAY_SERVICES_RESOLUTION_REQUEST.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            // Every failing code, fixable or not, also shows a toast with the numeric code and
            // then returns false.
            UIUtils.displayToast("Error Code --> " + resultCode, activity);
            return false;
        }
        return true;
    }

    /**
     * This method is use to invoice billing services
     *
     * @param context
     * @param okClickListener
     * @param token
     * @param invoiceParams
     */
    public static void showInvoice(final Context context,
                                   OnClickListener okClickListener, final int token, final InvoiceParams invoiceParams) {
        // Asks for an email address to send the invoice to. Online, a valid address becomes the
        // message of InvoiceParams and is reported as the OK button, with token as its id and the
        // params as its tag. The dialog cannot be cancelled, so Cancel or a valid send are the
        // only ways out.
        final Dialog invoiceDialog = new Dialog(context);
        invoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        invoiceDialog.setContentView(R.layout.dialog_invoice);
        final EditText invoiceEmailEdit = (EditText) invoiceDialog.findViewById(R.id.dialog_invoiceEdt);
        invoiceDialog.findViewById(R.id.dialog_invoice_cancel_btn).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoiceDialog.dismiss();
                    }
                });
        invoiceDialog.findViewById(R.id.dialog_invoice_ok_btn).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String address = invoiceEmailEdit.getText().toString();
                        // The address is checked before the network, so the validator sees the
                        // field on every click. Offline, the network toast shows whatever the
                        // address is.
                        boolean isValidEditEmailId = ValidateUtils.validateEmailId(address, invoiceEmailEdit);
                        // The network check decides first. A valid address typed while offline is
                        // kept, and the dialog stays open for another try.
                        if (ConnectionUtils.isNetworkAvailable(context)) {
                            if (isValidEditEmailId) {
                                invoiceParams.setMessage(address);
                                v.setId(token);
                                v.setTag(invoiceParams);
                                okClickListener.onClick(v);
                                invoiceDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        invoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        invoiceDialog.setCanceledOnTouchOutside(false);
        invoiceDialog.setCancelable(false);
        invoiceDialog.show();
    }

    public static boolean setcheckactionList(List<String> mBusinessNamesList, String address) {
        // True when any entry equals address, ignoring case. The loop keeps going after a match,
        // but the result stays true. An empty list or address gives false. A null list or address
        // throws inside the try and gives false, and a null entry stops the scan while keeping any
        // match found before it. ["Home", "Office"] with "office" gives true, and with "Office 2"
        // gives false.
        boolean is_isvalidate = false;
        try {
            if (mBusinessNamesList.size() > 0 && address.length() > 0) {
                for (String mBusiness : mBusinessNamesList) {
                    if (mBusiness.equalsIgnoreCase(address)) {
                        is_isvalidate = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_isvalidate;
    }
}
