/*
 * Makes three text views bob in a staggered wave: each moves up 40 pixels and back without end,
 * and the second and third start 100 ms and 200 ms after the first. A listener on the first view
 * ties all three animators to that view's window attachment. The static fields point to the trio
 * from the latest call.
 */
package taxi.sixcrore.customer.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class AnimationUtils {

  /**
   * Only the latest animators are kept. Each call's animators stop when its first view leaves the
   * window, and start again when it comes back.
   */
  private static ObjectAnimator waveOneAnimator;
  private static ObjectAnimator waveTwoAnimator;
  private static ObjectAnimator waveThreeAnimator;

  @SuppressLint("NewApi")
  public static void waveAnimation(Context context, TextView tv1, TextView tv2, TextView tv3){

    // With a single value, the animator runs from the view's current translation to -40 px, so the
    // text rises, while X is held at 0.
    PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
    PropertyValuesHolder tvOne_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
    waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(tv1, tvOne_X, tvOne_Y);
    // INFINITE with REVERSE plays up for 300 ms and then back down for 300 ms, over and over.
    waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
    waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
    waveOneAnimator.setDuration(300);
    waveOneAnimator.start();

    PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
    PropertyValuesHolder tvTwo_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
    waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(tv2, tvTwo_X, tvTwo_Y);
    waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
    waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
    waveTwoAnimator.setDuration(300);
    // The start delay applies only before the first run, so the 100 ms offset persists as a steady
    // phase lag behind the first view.
    waveTwoAnimator.setStartDelay(100);
    waveTwoAnimator.start();

    PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
    PropertyValuesHolder tvThree_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
    waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(tv3, tvThree_X, tvThree_Y);
    waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
    waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
    waveThreeAnimator.setDuration(300);
    waveThreeAnimator.setStartDelay(200);
    waveThreeAnimator.start();

    // Captured locally so the listener acts on this call's animators even after a later call
    // replaces the static fields.
    final ObjectAnimator[] wave = {waveOneAnimator, waveTwoAnimator, waveThreeAnimator};
    tv1.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        for (ObjectAnimator animator : wave) {
          if (!animator.isStarted()) animator.start();
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        for (ObjectAnimator animator : wave) animator.cancel();
        // Clears the fields only if they still hold this call's animators, so detaching an older
        // view leaves a newer trio's references intact.
        if (waveOneAnimator == wave[0]) {
          waveOneAnimator = null;
          waveTwoAnimator = null;
          waveThreeAnimator = null;
        }
      }
    });
  }
}
