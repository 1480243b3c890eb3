/*
 * Both getView and getDropDownView let ArrayAdapter build the row, then pass it through setFont
 * before returning it, so the closed spinner and its dropdown look alike.
 */
package taxi.sixcrore.customer.view.activity.adapter.water;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

import taxi.sixcrore.customer.utils.TypefaceUtil;

/**
 * Spinner adapter over a string-array resource that shows its rows in the app's Roboto font.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<CharSequence> {

    public CustomSpinnerAdapter(Context context, int resource, CharSequence[] objects) {
        // Arrays.asList keeps the array's fixed size, so add or remove on this adapter throws
        // UnsupportedOperationException.
        super(context, resource, Arrays.asList(objects));
    }

    /**
     * Same contract as ArrayAdapter.createFromResource, returning this adapter instead.
     */
    public static CustomSpinnerAdapter createFromResource(Context context, int textArrayResId, int textViewResId) {
        // The one layout id serves the closed spinner and also its dropdown rows, unless
        // setDropDownViewResource is called later.
        return new CustomSpinnerAdapter(context, textViewResId, context.getResources().getTextArray(textArrayResId));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setFont(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setFont(super.getDropDownView(position, convertView, parent));
    }

    private View setFont(View view) {
        // Only a row whose root view is a TextView is restyled; a layout that nests its TextView
        // keeps its font.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(TypefaceUtil.robotoFont(getContext()));
        }
        return view;
    }
}
