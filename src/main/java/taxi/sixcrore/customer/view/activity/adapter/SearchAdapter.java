/*
 * A String ArrayAdapter that keeps ArrayAdapter's own filtering; getFilter only returns the
 * superclass filter. It starts empty and takes a row layout resource.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

public class SearchAdapter extends ArrayAdapter<String> implements Filterable {


    public SearchAdapter(Context context, int resource) {
        super(context, resource);
    }


    @Override
    public Filter getFilter() {
        return super.getFilter();
    }
}
