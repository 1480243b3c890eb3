/*
 * Fills a ListView-style widget with wallet entries, one row per MyWallet showing its amount and
 * description. Row views are reused through a holder stored in each view's tag.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.response.wallet.MyWallet;

public class MyWalletAdapter extends BaseAdapter {

    private final List<MyWallet> mWalletOfferAmounts;
    private final Context mContext;

    /**
     * The context must be an Activity, because getView casts it to get the layout inflater; any
     * other context throws ClassCastException.
     */
    public MyWalletAdapter(List<MyWallet> walletOfferAmounts, Context mContext) {
        this.mWalletOfferAmounts = walletOfferAmounts;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mWalletOfferAmounts.size();
    }

    @Override
    public MyWallet getItem(int position) {
        return mWalletOfferAmounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;

        // A new row is inflated and its two text views cached in a holder set as the tag. A
        // recycled row reuses that holder, so findViewById runs once per row view.
        if (view == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.fragment_wallet_row, parent, false);
            viewHolder.walletAmount = (TextView) view.findViewById(R.id.wallet_amount_text);
            viewHolder.walletOfferAmount = (TextView) view.findViewById(R.id.wallet_amount_offer_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Text is set on every call, because a recycled row still shows the previous entry's
        // values.
        MyWallet dItem = getItem(position);
        System.out.println("AMOUNT "+dItem.getAmount());
        viewHolder.walletAmount.setText(dItem.getAmount());
        viewHolder.walletOfferAmount.setText(dItem.getDescription());
        return view;
    }

    private static class ViewHolder {
        TextView walletAmount, walletOfferAmount;
    }
}
