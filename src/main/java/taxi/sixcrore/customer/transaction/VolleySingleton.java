/*
 * Holds one Volley RequestQueue, and an ImageLoader built on it, for the current Application
 * object; both are created on first use.
 */
package taxi.sixcrore.customer.transaction;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;

/**
 * The app's one Volley RequestQueue (also TransactionManager.getVolleyQueue()) and its ImageLoader.
 */
public class VolleySingleton {

    private static VolleySingleton sInstance;

    private final NtlTaxiApplicaiton mApplication;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleySingleton(NtlTaxiApplicaiton application) {
        mApplication = application;
        // Volley.newRequestQueue starts its dispatcher threads immediately.
        mRequestQueue = Volley.newRequestQueue(application);
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries here, not bytes, because sizeOf is not overridden. At most
            // 20 bitmaps stay cached, and the least recently used is dropped first.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleySingleton getInstance() {
        NtlTaxiApplicaiton application = NtlTaxiApplicaiton.getInstance();
        // Rebuilt only when the Application instance differs from the one the queue was made for;
        // the old queue is stopped first so its threads end.
        if (sInstance == null || sInstance.mApplication != application) {
            if (sInstance != null)
                sInstance.mRequestQueue.stop();
            sInstance = new VolleySingleton(application);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
