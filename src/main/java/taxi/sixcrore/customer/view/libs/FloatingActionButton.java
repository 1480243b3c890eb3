/*
 * Only re-exposes the two constructors the platform uses for code and XML inflation, and adds no
 * behaviour of its own.
 */
package taxi.sixcrore.customer.view.libs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Floating action button for the low-API booking layout; the design library's button does the
 * drawing.
 */
public class FloatingActionButton extends android.support.design.widget.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
