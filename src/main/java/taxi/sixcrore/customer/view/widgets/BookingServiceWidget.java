/*
 * Sends a taxi booking request and reports the outcome to the user. startBookingServiceTransaction
 * keeps the progress dialog handed in by the caller, then shows it and starts a TAXI_BOOK
 * transaction only when the network is available. The answer comes back over SBus to
 * onBookingWidgetConfirmationResponse, which dismisses that same dialog and shows a toast chosen
 * from the response flags. The widget stays registered on the bus from construction until it is
 * detached.
 */
package taxi.sixcrore.customer.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.cache.CacheManager;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.BookingParam;
import taxi.sixcrore.customer.transaction.response.booking.BookingConfResponse;
import taxi.sixcrore.customer.utils.ConnectionUtils;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.UIUtils;

public class BookingServiceWidget extends LinearLayout implements DialogInterface.OnClickListener {

    private Dialog mProgressDialog;


    public BookingServiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        SBus.INST.register(this);

        LayoutInflater.from(context).inflate(R.layout.widget_service_booking_buttons, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * The dialog argument may be null, in which case it is neither shown nor dismissed. Without a
     * network only a toast appears and no transaction starts.
     */
    public void startBookingServiceTransaction(Dialog progressDialog, BookingParam bookingParam){
        this.mProgressDialog = progressDialog;
        if (!ConnectionUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(),
                    getContext().getString(R.string.error_msg_network_problem),
                    Toast.LENGTH_SHORT).show();

        }else {
            if (mProgressDialog != null && !mProgressDialog.isShowing())
                mProgressDialog.show();

            NtlTaxiApplicaiton.getInstance().getTransactionManager()
                    .startTransaction(TransactionManager.DataType.TAXI_BOOK, bookingParam);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

    @Subscribe
    public void onBookingWidgetConfirmationResponse(BookingConfResponse bookingConfResponse){
        // Any exception while reading the response is printed and swallowed, and nothing further
        // is shown to the user.
        try {
            // The dialog is dismissed first so it closes for every result, including a null
            // response.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (bookingConfResponse != null){
                switch (bookingConfResponse.getFetcherResult()){
                    case SUCCESS:
                        // Responses flagged by isTypeofBooking produce no message at all.
                        if (!bookingConfResponse.isTypeofBooking()) {

                            // The server's message field doubles as the success flag: "True" in
                            // any letter case means the booking went through, and any other text
                            // is shown to the user verbatim.
                            if (bookingConfResponse.getMessage().equalsIgnoreCase("True")){
                                String confirmationMessage;
                                // Message precedence is book-now (auto or manual confirmation),
                                // then book-later, and otherwise the edit confirmation.
                                if (bookingConfResponse.isBookNowResponse()){
                                    if (bookingConfResponse.isAutoBookingResponse()){
                                        confirmationMessage =
                                                getContext().getString(R.string.booking_auto_confirmation);
                                    }else {
                                        confirmationMessage =
                                                getContext().getString(R.string.booking_confirmation);
                                    }

                                }else if (bookingConfResponse.isBookLaterResponse()){
                                    confirmationMessage =
                                            getContext().getString(R.string.booking_later_confirmation);
                                }else {
                                    confirmationMessage =
                                            getContext().getString(R.string.booking_edit_confirmation);
                                }
                                // Cached data is cleared only after a confirmed success.
                                CacheManager.getInstance().clearData();
                                UIUtils.displayToast(confirmationMessage, getContext());
                            }else {
                                Toast.makeText(getContext()
                                        , bookingConfResponse.getMessage()
                                        , Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                    case NO_NETWORK_CONNECTION:
                        Toast.makeText(getContext()
                                , getContext().getString(R.string.error_msg_network_problem)
                                , Toast.LENGTH_SHORT).show();
                        break;
                    // FAIL and any other result end here and show nothing.
                    default:
                        break;
                }

            }else {
                Toast.makeText(getContext()
                        , getContext().getString(R.string.error_msg_invalid_server_response)
                        , Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SBus.INST.unRegister(this);
    }

}
