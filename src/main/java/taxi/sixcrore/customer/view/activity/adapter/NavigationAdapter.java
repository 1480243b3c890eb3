/*
 * Binds navigation drawer items, an icon and a title, into list rows, reusing row views through a
 * holder kept in the view tag. For a logged-in user, the first row also shows the wallet balance
 * read from preferences; every other row, and every row when logged out, hides that label.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.utils.PrefUtils;
import taxi.sixcrore.customer.utils.TypefaceUtil;
import taxi.sixcrore.customer.view.assembler.NavDrawerItem;

public class NavigationAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NavDrawerItem> mDrawerItemList;

    /**
     * The item list is kept by reference, so count and items follow the caller's list.
     */
    public NavigationAdapter(Context context, List<NavDrawerItem> drawerItemList) {
        mContext = context;
        mDrawerItemList = drawerItemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View view = convertView;

        // Fonts are set only when a row view is first created, since recycled views keep them.
        if (view == null) {
            drawerHolder = new DrawerItemHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.navigation_item, parent, false);
            drawerHolder.mIcon = (ImageView) view.findViewById(R.id.navigation_item_icon);
            drawerHolder.mItemName = (TextView) view.findViewById(R.id.navigation_item_text);
            drawerHolder.mItemWallet = (TextView) view.findViewById(R.id.navigation_item_wallet);
            drawerHolder.mItemName.setTypeface(TypefaceUtil.robotoFont(mContext));
            drawerHolder.mItemWallet.setTypeface(TypefaceUtil.robotoFont(mContext));
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }


        // Visibility is set in every branch because a recycled view may still show the wallet
        // label from row 0. When logged in, row 0 reads the R.string.rs text, a space, then the
        // stored amount.
        if (PrefUtils.isUserLoggedIn()) {
            if (position == 0) {
                drawerHolder.mItemWallet.setVisibility(View.VISIBLE);
                drawerHolder.mItemWallet.setText(mContext.getString(R.string.rs)+" "+PrefUtils.getUserAmount());
            } else {
                drawerHolder.mItemWallet.setVisibility(View.GONE);
            }
        } else {
            drawerHolder.mItemWallet.setVisibility(View.GONE);
        }

        NavDrawerItem dItem = this.getItem(position);

        // getIcon must return a valid drawable resource id, which is resolved through the row
        // view's resources.
        drawerHolder.mIcon.setImageDrawable(view.getResources().getDrawable(dItem.getIcon()));
        drawerHolder.mItemName.setText(dItem.getTitle());
        return view;
    }

    @Override
    public int getCount() {
        return mDrawerItemList.size();
    }

    @Override
    public NavDrawerItem getItem(int position) {
        return mDrawerItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    private static class DrawerItemHolder {
        TextView mItemName, mItemWallet;
        ImageView mIcon;
    }
}
