/*
 * Base for the network and background jobs run by TransactionManager. The manager creates a
 * subclass with its no-argument constructor, calls init with the application context and the
 * request params, then acts on onPreExecute. Subclasses either build a Volley request with the
 * transaction itself as both success and error listener, or override run for background work.
 * Either way, they hand results to deliverResponse.
 */
package taxi.sixcrore.customer.transaction;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import taxi.sixcrore.customer.utils.SBus;

/**
 * Base of every transaction. onPreExecute tells the TransactionManager what to do:
 * 1 = queue getVolleyRequest(), 2 = call run() on a background thread, anything else = nothing.
 */
public abstract class AbstractTransaction<P, R> implements Runnable, Response.Listener<R>, Response.ErrorListener {

    private P mParams;
    private Context mContext;

    /**
     * Package-private, so only TransactionManager sets the context and params; getParams and
     * getContext return null before this runs.
     */
    void init(Context context, P params) {
        this.mContext = context;
        this.mParams = params;
    }

    public int onPreExecute() {
        // Defaults to the Volley path. A subclass that also keeps the default getVolleyRequest
        // returns null, so nothing is queued.
        return 1;
    }

    public Request<R> getVolleyRequest() {
        return null;
    }

    @Override
    public void run() {
    }

    @Override
    public void onResponse(R response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The default only logs. Subclasses that must tell screens about failures override this
        // and deliver a response.
        Log.e("CabService", "Error->" + getClass().getSimpleName() + "->" + (error == null ? null : error.getMessage()));
    }

    public P getParams() {
        return mParams;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A request parameter value: null is sent as an empty string.
     */
    protected static String toParam(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Posts the response on the bus; it reaches the subscribers on the main thread.
     */
    protected void deliverResponse(R response) {
        SBus.INST.post(response);
    }
}
