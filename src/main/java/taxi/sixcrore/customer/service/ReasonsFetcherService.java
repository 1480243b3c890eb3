/*
 * Runs one fetch of the water cancel reasons. onStartCommand starts the WATER_CANCEL_REASON
 * transaction, and the result arrives on SBus, where onReasonsResponse updates ReasonProvider and
 * stops the service. The service registers on the bus in onCreate and unregisters in onDestroy, so
 * it receives responses only while it is alive.
 */
package taxi.sixcrore.customer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.database.ReasonProvider;
import taxi.sixcrore.customer.transaction.params.WaterCancelReasonParams;
import taxi.sixcrore.customer.transaction.response.common.reason.ReasonsResponse;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.utils.ValidateUtils;

/**
 * Fetches the cancel reasons from the server and replaces the locally stored ones, then stops.
 */
public class ReasonsFetcherService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartCommand, so the subscriber exists before the request is
        // sent.
        SBus.INST.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NtlTaxiApplicaiton.getInstance().getTransactionManager()
                .startTransaction(TransactionManager.DataType.WATER_CANCEL_REASON, new WaterCancelReasonParams());
        // The system does not restart the service if it is killed, so a lost fetch waits for the
        // next explicit start.
        return START_NOT_STICKY;
    }

    /**
     * The stored reasons are only replaced by a non-empty list, since storeReasons appends.
     * Any result stops the service; the next screen that finds no reasons starts it again.
     */
    @Subscribe
    public void onReasonsResponse(ReasonsResponse reasonsResponse) {
        switch (reasonsResponse.getFetcherResult()) {
            case SUCCESS:
                if (ValidateUtils.isNotEmptyList(reasonsResponse.getReasonDetailsList())) {
                    // Removing before storing leaves only the new list. On a failed or empty
                    // result the old reasons stay as they were.
                    ReasonProvider.removeReasonsInformation();
                    ReasonProvider.storeReasons(reasonsResponse.getReasonDetailsList());
                }
                break;
            default:
                // Failures are only logged; nothing is retried.
                Log.e("ReasonsFetcherService", "Reasons not fetched: " + reasonsResponse.getFetcherResult());
                break;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SBus.INST.unRegister(this);
    }
}
