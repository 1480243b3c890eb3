/*
 * Maps each DataType to a transaction class and runs a fresh instance of it on each
 * startTransaction call. It builds the object by reflection and gives it the application context
 * and the caller's params. Then onPreExecute decides between adding the Volley request to the
 * shared queue and running the transaction on one background thread. Nothing is returned from
 * startTransaction; transactions post results on SBus, so callers subscribe there. Any exception
 * while creating or starting a transaction is logged and swallowed, and in that case no response
 * is posted.
 */
package taxi.sixcrore.customer.transaction;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.authentication.ForgotPasswordTransaction;
import taxi.sixcrore.customer.transaction.authentication.LoginTransaction;
import taxi.sixcrore.customer.transaction.authentication.LogoutTransaction;
import taxi.sixcrore.customer.transaction.authentication.RegisterTransaction;
import taxi.sixcrore.customer.transaction.authentication.ThirdPartyTransaction;
import taxi.sixcrore.customer.transaction.booking.CityListTransaction;
import taxi.sixcrore.customer.transaction.booking.FreeCabTransaction;
import taxi.sixcrore.customer.transaction.booking.GetMapPathTransaction;
import taxi.sixcrore.customer.transaction.booking.RateCardTransaction;
import taxi.sixcrore.customer.transaction.booking.TaxiBookingTransaction;
import taxi.sixcrore.customer.transaction.booking.TripWalletPaymentTransaction;
import taxi.sixcrore.customer.transaction.booking.UserAddressTransaction;
import taxi.sixcrore.customer.transaction.booking.VehicleTypeTransaction;
import taxi.sixcrore.customer.transaction.business.BusinessTypeRegisterationTransaction;
import taxi.sixcrore.customer.transaction.business.BusinessTypeTransaction;
import taxi.sixcrore.customer.transaction.business.OtherServicesTransaction;
import taxi.sixcrore.customer.transaction.cancel.CancelBookingTransaction;
import taxi.sixcrore.customer.transaction.corporate.CorporateDeleteTransaction;
import taxi.sixcrore.customer.transaction.corporate.CorporateHistoryTransaction;
import taxi.sixcrore.customer.transaction.corporate.CorporateLeaveTransaction;
import taxi.sixcrore.customer.transaction.corporate.CorporateShiftSubmitTransaction;
import taxi.sixcrore.customer.transaction.corporate.CorporateShiftTransaction;
import taxi.sixcrore.customer.transaction.corporate.CorporateTrackingTransaction;
import taxi.sixcrore.customer.transaction.edit.EditBookingTransaction;
import taxi.sixcrore.customer.transaction.favorite.AddFavoriteTransaction;
import taxi.sixcrore.customer.transaction.favorite.DeleteFavoriteTransaction;
import taxi.sixcrore.customer.transaction.favorite.GetFavoriteList;
import taxi.sixcrore.customer.transaction.feedback.FeedbackSubmissionTransaction;
import taxi.sixcrore.customer.transaction.feedback.InvoiceTransaction;
import taxi.sixcrore.customer.transaction.feedback.MyRideTransaction;
import taxi.sixcrore.customer.transaction.profile.ChangePasswordTransaction;
import taxi.sixcrore.customer.transaction.profile.MyProfileTransaction;
import taxi.sixcrore.customer.transaction.track.CorporateBookingTransaction;
import taxi.sixcrore.customer.transaction.track.TrackBookingTransaction;
import taxi.sixcrore.customer.transaction.wallet.EarnHistoryTransaction;
import taxi.sixcrore.customer.transaction.wallet.MyWalletTransaction;
import taxi.sixcrore.customer.transaction.wallet.WalletAmountRefreshTransaction;
import taxi.sixcrore.customer.transaction.waterplant.ProductTransaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterBookingCancelTransaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterBookingTransaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterCancelReasonTransaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterEditBookingTransaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterPaytmRequestTransaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterPlantHistoryTranaction;
import taxi.sixcrore.customer.transaction.waterplant.WaterPlantTrackingTransaction;

/**
 * Starts a new transaction for each request; responses come back on SBus.
 */
public class TransactionManager {

    /**
     * Each constant names the class that handles it. That class must be a concrete
     * AbstractTransaction with a public no-argument constructor, since startTransaction creates it
     * with newInstance; a class that fails there is only logged.
     */
    public enum DataType {
        LOGIN(LoginTransaction.class),
        THIRD_PARTY(ThirdPartyTransaction.class),
        REGISTER(RegisterTransaction.class),
        FORGOT_PASSWORD(ForgotPasswordTransaction.class),
        LOGOUT(LogoutTransaction.class),
        UPDATE_PROFILE(MyProfileTransaction.class),
        CHANGE_PASSWORD(ChangePasswordTransaction.class),
        GET_USER_ADDRESS(UserAddressTransaction.class),
        GET_CITY_LIST(CityListTransaction.class),
        VEHICLE_TYPE(VehicleTypeTransaction.class),
        FREE_CABS(FreeCabTransaction.class),
        TAXI_BOOK(TaxiBookingTransaction.class),
        EDIT_BOOKING(EditBookingTransaction.class),
        GET_DISTANCE_API(RateCardTransaction.class),
        GET_MAP_PATH(GetMapPathTransaction.class),
        TRACK_BOOKING(TrackBookingTransaction.class),
        TRIP_PAYMENT_WALLET(TripWalletPaymentTransaction.class),
        CANCEL_BOOKING(CancelBookingTransaction.class),
        AllRIDES(MyRideTransaction.class),
        FEEDBACK_SUBMISSION(FeedbackSubmissionTransaction.class),
        INVOICE(InvoiceTransaction.class),
        BUSINESS_TYPE(BusinessTypeTransaction.class),
        BUSINESSTYPE_REGISTERATION(BusinessTypeRegisterationTransaction.class),
        OTHER_SERVICES(OtherServicesTransaction.class),
        FAVORITE_GET_LIST(GetFavoriteList.class),
        FAVORITE_ADD(AddFavoriteTransaction.class),
        FAVORITE_DELETE(DeleteFavoriteTransaction.class),
        SHARE_AND_EARN(EarnHistoryTransaction.class),
        WALLET_OFFER_AMOUNT(MyWalletTransaction.class),
        WALLET_AMOUNT_REFRESH(WalletAmountRefreshTransaction.class),
        CORPORATE_SHIFT(CorporateShiftTransaction.class),
        CORPORATE_LEAVE(CorporateLeaveTransaction.class),
        CORPORATE_SHIFT_SUBMIT(CorporateShiftSubmitTransaction.class),
        CORPORATE_DELETE(CorporateDeleteTransaction.class),
        CORPORATE_TRACK(CorporateTrackingTransaction.class),
        CORPORATE_HISTORY(CorporateHistoryTransaction.class),
        CORPORATE_BOOKING(CorporateBookingTransaction.class),
        WATER_PRODUCT(ProductTransaction.class),
        WATER_BOOKING(WaterBookingTransaction.class),
        WATER_EDIT_BOOKING(WaterEditBookingTransaction.class),
        WATER_HISTORY(WaterPlantHistoryTranaction.class),
        WATER_BOOKING_TRACK(WaterPlantTrackingTransaction.class),
        WATER_BOOKING_CANCEL(WaterBookingCancelTransaction.class),
        WATER_PAYTM(WaterPaytmRequestTransaction.class),
        WATER_CANCEL_REASON(WaterCancelReasonTransaction.class),
        /** No transaction in the app takes its WaterPlantParams. */
        WATER_EDIT_CANCEL(null);

        /**
         * Null for a type with no transaction; startTransaction checks this before creating
         * anything.
         */
        private final Class<? extends AbstractTransaction> mTransactionClass;

        DataType(Class<? extends AbstractTransaction> transactionClass) {
            this.mTransactionClass = transactionClass;
        }
    }

    /**
     * Replaced when a different application context is passed; see getInstance(Context).
     */
    private static TransactionManager sInstance;

    private final Context mContext;
    /**
     * One thread serves every status-2 transaction, so their run methods execute one at a time in
     * submission order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private TransactionManager(Context context) {
        this.mContext = context;
    }

    public static synchronized TransactionManager getInstance(Context context) {
        // Normalising to the application context means an activity passed in is never held, and
        // every caller in the process compares equal.
        Context appContext = context.getApplicationContext();
        // Created lazily. A context that does not match yields a new manager with its own
        // executor.
        if (sInstance == null || sInstance.mContext != appContext)
            sInstance = new TransactionManager(appContext);
        return sInstance;
    }

    public static TransactionManager getInstance() {
        // Depends on NtlTaxiApplicaiton having set its instance; before then getInstance(null)
        // throws NullPointerException.
        return getInstance(NtlTaxiApplicaiton.getInstance());
    }

    public RequestQueue getVolleyQueue() {
        return VolleySingleton.getInstance().getRequestQueue();
    }

    @SuppressWarnings("unchecked")
    public void startTransaction(DataType dataType, Object params) {
        try {
            if (dataType.mTransactionClass == null) {
                Log.e("TransactionManager", "No transaction for " + dataType);
                return;
            }
            // A new object on every call, so no transaction field carries over between requests.
            AbstractTransaction<Object, ?> transaction = dataType.mTransactionClass.newInstance();
            transaction.init(mContext, params);
            // Example: a transaction keeping the default returns 1, and its getVolleyRequest
            // result is queued. One returning 2 has run() executed on mExecutor. For any other
            // value the manager does nothing further.
            int status = transaction.onPreExecute();
            if (status == 1) {
                Request<?> request = transaction.getVolleyRequest();
                // A null request, as when a transaction has already delivered a no-network
                // response, queues nothing.
                if (request != null)
                    getVolleyQueue().add(request);
            } else if (status == 2) {
                mExecutor.execute(transaction);
            }
        } catch (Exception e) {
            Log.e("TransactionManager", "startTransaction " + dataType, e);
        }
    }
}
