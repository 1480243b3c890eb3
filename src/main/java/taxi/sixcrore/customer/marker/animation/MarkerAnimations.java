/*
 * Animates a map marker along a list of points one segment at a time, with each segment's frames
 * posted on a Handler of the calling thread's looper. A segment schedules the next one only after
 * it ends, so segments never overlap. The chain stops quietly once the activity is finishing.
 * Apart from moving the marker and the camera, its only effect is the transaction request sent
 * after the last point.
 */
package taxi.sixcrore.customer.marker.animation;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.transaction.params.CorporateBookingParams;

/**
 * Moves the corporate cab marker along its track points.
 */
public class MarkerAnimations {

    /**
     * Every segment takes this long whatever its length, so the marker moves faster across long
     * gaps than across short ones.
     */
    private static final long SEGMENT_DURATION_MS = 1000;

    /**
     * About one frame at 60 fps between position updates.
     */
    private static final long FRAME_MS = 16;

    /**
     * Moves the marker from point to point, turned to each segment's bearing, with the camera
     * following. At the end the next batch of points is requested from routeValue, the count id
     * of the last point, unless the screen has gone.
     */
    public static void animateLine(final List<LatLng> points, final GoogleMap map, final Marker marker,
                                   final Activity activity, final String routeValue) {
        // Starts at index 1 because each segment runs from points[index - 1] to points[index].
        // With one point, or an empty list (1 >= 0), the first call goes straight to the request.
        animateSegment(points, 1, map, marker, activity, routeValue);
    }

    private static void animateSegment(final List<LatLng> points, final int index, final GoogleMap map, final Marker marker,
                                       final Activity activity, final String routeValue) {
        // Checked before every segment, so leaving the screen also cancels the request for more
        // points.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (index >= points.size()) {
            NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(
                    TransactionManager.DataType.CORPORATE_BOOKING, new CorporateBookingParams(routeValue));
            return;
        }
        final LatLng start = points.get(index - 1);
        final LatLng end = points.get(index);
        marker.setRotation(bearing(start, end));
        // new Handler() binds to the looper of the thread running this code, which must have one;
        // the frame runnable and the next segment's setup both run on that thread.
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Elapsed time as a fraction of the segment, capped at 1. Example: 500 ms in gives
                // t = 0.5, so the marker sits halfway; a frame that arrives after 1000 ms clamps
                // to 1 and lands exactly on end.
                float t = interpolator.getInterpolation(Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / SEGMENT_DURATION_MS));
                // Straight-line interpolation in latitude and longitude, not along a great circle.
                marker.setPosition(new LatLng(start.latitude + (end.latitude - start.latitude) * t,
                        start.longitude + (end.longitude - start.longitude) * t));
                if (t < 1f) {
                    handler.postDelayed(this, FRAME_MS);
                } else {
                    // The camera moves only when a segment finishes, and it recentres on that
                    // segment's end point.
                    map.animateCamera(CameraUpdateFactory.newLatLng(end));
                    animateSegment(points, index + 1, map, marker, activity, routeValue);
                }
            }
        });
    }

    /**
     * Bearing from start to end in degrees clockwise from north.
     */
    private static float bearing(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLng = Math.toRadians(end.longitude - start.longitude);
        // Initial great-circle bearing: y and x are the east and north components of the
        // direction, taken at the start point.
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 returns -180 to 180; adding 360 and taking the remainder maps this to 0 to 360.
        // Example: due west gives -90, and (-90 + 360) % 360 = 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
