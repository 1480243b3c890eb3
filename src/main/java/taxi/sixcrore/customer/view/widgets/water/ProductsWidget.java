/*
 * Registers on the app's bus when constructed and inflates its layout. When a ProductResponse is
 * posted with a SUCCESS result, it installs a new ProductsAdapter over the response's product
 * list. Leaving the window unregisters it, so later responses no longer reach it.
 */
package taxi.sixcrore.customer.view.widgets.water;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.otto.Subscribe;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.waterplant.ProductResponse;
import taxi.sixcrore.customer.utils.SBus;
import taxi.sixcrore.customer.view.activity.adapter.water.ProductsAdapter;

/**
 * Lists the water products of the WATER_PRODUCT response that its screen requests, one line per
 * product through ProductsAdapter.
 */
public class ProductsWidget extends LinearLayout {

    private ListView mProductsListView;

    public ProductsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered from the constructor and unregistered on detach, like the other widgets.
        SBus.INST.register(this);
        LayoutInflater.from(context).inflate(R.layout.widget_products, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list view is looked up only here, so the field is null until inflation finishes.
        mProductsListView = (ListView) findViewById(R.id.widget_products_listView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SBus.INST.unRegister(this);
    }

    /**
     * Only a successful response changes the list; the screen itself reports failures.
     */
    @Subscribe
    public void onProductsResponse(ProductResponse productResponse) {
        // A response with no fetcher result is ignored, which also keeps null out of the switch.
        if (productResponse.getFetcherResult() != null) {
            switch (productResponse.getFetcherResult()) {
                case SUCCESS:
                    // Each success sets a fresh adapter, replacing the previous rows rather than
                    // adding to them.
                    mProductsListView.setAdapter(new ProductsAdapter(getContext(), productResponse.getProductsList()));
                    break;
                default:
                    break;
            }
        }
    }
}
