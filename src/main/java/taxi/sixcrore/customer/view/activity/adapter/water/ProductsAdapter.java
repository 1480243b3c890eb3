/*
 * Lists products as single text rows. Each row joins the product's name, price, capacity and unit
 * into one line: the name, then the price in rupees, then the capacity and unit. Rows are recycled
 * through a holder tag, and an empty or missing list reports no rows.
 */
package taxi.sixcrore.customer.view.activity.adapter.water;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.waterplant.Products;
import taxi.sixcrore.customer.utils.ValidateUtils;

public class ProductsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Products> mProductsList;

    public ProductsAdapter(Context context, List<Products> productsList) {
        this.mContext = context;
        this.mProductsList = productsList;
    }

    @Override
    public int getCount() {
        // Returns the list size only when ValidateUtils.isNotEmptyList returns true, and 0 otherwise.
        // getItem uses the same test, which keeps getView's null check consistent.
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.size() : 0;
    }

    @Override
    public Products getItem(int position) {
        return ValidateUtils.isNotEmptyList(mProductsList) ? mProductsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_details_view, parent, false);
            viewHolder.mDetailsView = (TextView) view.findViewById(R.id.adapter_product_details_view_text);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Products products = getItem(position);
        // getItem returns null only when the list is empty, and getCount is then 0.
        if (products != null) {
            // An empty or null name, price or unit is shown as an empty string rather than the
            // text null.
            String productName = "";
            String productPrice = "";
            String productCapacity = "";
            String productUnits = "";

            if (!TextUtils.isEmpty(products.getProductName())) {
                productName = products.getProductName();
            }
            if (!TextUtils.isEmpty(products.getProductPrice())) {
                productPrice = products.getProductPrice();
            }
            // Capacity is appended without the emptiness check, so its string form is used as it
            // is.
            productCapacity += products.getProductCapacity();
            if (!TextUtils.isEmpty(products.getProductUnit())) {
                productUnits = products.getProductUnit();
            }

            // For example, name Can, price 30, capacity 20 and unit L give Can  Rs.30 = 20 L.
            String finalValue = productName + "  Rs." + productPrice + " = " + productCapacity + " " + productUnits;
            viewHolder.mDetailsView.setText(finalValue);

        }
        return view;
    }

    /**
     * Holds the single text view so that recycled rows skip the lookup.
     */
    private class ViewHolder {

        public TextView mDetailsView;
    }
}
