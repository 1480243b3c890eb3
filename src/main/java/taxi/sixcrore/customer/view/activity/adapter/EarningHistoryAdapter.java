/*
 * Fills a ListView with wallet earning history entries, showing each entry's registered name,
 * mobile number, description and share amount. getView inflates a row only when no recycled view
 * is given, caches its text views in a holder kept as the view's tag, and sets the texts on every
 * call. The context must be an Activity, because the inflater is taken from it by a cast.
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
import taxi.sixcrore.customer.transaction.response.wallet.MyEarningHistory;
import taxi.sixcrore.customer.utils.TypefaceUtil;

public class EarningHistoryAdapter extends BaseAdapter
{
	private final List<MyEarningHistory> mEarningHistoryList;
	private final Context mContext;
	public EarningHistoryAdapter(List<MyEarningHistory> earningHistory, Context context) {
		mEarningHistoryList = earningHistory;
		mContext = context;
	}

	@Override
	public int getCount()
	{
		return mEarningHistoryList.size();
	}

	@Override
	public MyEarningHistory getItem(int i)
	{
		return mEarningHistoryList.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The id is simply the position, so it does not stay with an entry when the list changes.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		View view = convertView;
		if (view == null)
		{
			// Any Context that is not an Activity throws ClassCastException here when the first
			// row is created.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			viewHolder = new ViewHolder();

			view = inflater.inflate(R.layout.activity_earning_row, viewGroup, false);

			viewHolder.earningHistoryName = (TextView) view.findViewById(R.id.nameTextView);
			viewHolder.earningHistoryMobileno = (TextView) view.findViewById(R.id.mobilenoTextView);
			viewHolder.earningHistoryDescription = (TextView) view.findViewById(R.id.DescriptionTextView);
			viewHolder.earningHistoryRupees = (TextView) view.findViewById(R.id.rupee_txt);

			// Typefaces are set only once per inflated view and stay with it through recycling.
			viewHolder.earningHistoryName.setTypeface(TypefaceUtil.robotoFont(mContext));
			viewHolder.earningHistoryMobileno.setTypeface(TypefaceUtil.robotoFont(mContext));
			viewHolder.earningHistoryDescription.setTypeface(TypefaceUtil.robotoFont(mContext));
			viewHolder.earningHistoryRupees.setTypeface(TypefaceUtil.robotoFont(mContext));

			view.setTag(viewHolder);
		}
		else
		{
			// A recycled view already carries the holder that was attached with setTag when the
			// view was inflated.
			viewHolder = (ViewHolder) view.getTag();
		}

		MyEarningHistory dItem = this.getItem(position);
		viewHolder.earningHistoryName.setText( dItem.getRegisterName());
		viewHolder.earningHistoryMobileno.setText( dItem.getRegisterMobile());
		viewHolder.earningHistoryDescription.setText( dItem.getDescription());
		// The amount text is the rs string resource, a space, then the share amount, so a share
		// amount of 150 shows as that string followed by " 150".
		viewHolder.earningHistoryRupees.setText( mContext.getString(R.string.rs)+" "+dItem.getShareAmount());

		return view;
	}

	private static class ViewHolder
	{
		TextView earningHistoryName, earningHistoryMobileno, earningHistoryRupees,
				earningHistoryDescription;
	}
}
