package taxi.sixcrore.customer.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Application event bus. Events are always delivered later, on the main thread.
 */
public enum SBus {
    INST;

    private final Bus mBus = new Bus(ThreadEnforcer.ANY);

    public void register(Object subscriber) {
        try {
            mBus.register(subscriber);
        } catch (IllegalArgumentException e) {
            Log.w("SBus", "register: " + e.getMessage());
        }
    }

    public void unRegister(Object subscriber) {
        try {
            mBus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            Log.w("SBus", "unRegister: " + e.getMessage());
        }
    }

    public void post(final Object event) {
        if (event == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBus.post(event);
            }
        });
    }
}
