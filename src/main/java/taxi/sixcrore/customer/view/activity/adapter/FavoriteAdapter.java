/*
 * Lists FavoriteActivity's saved favorites, each row showing its type and address with a delete
 * icon and a button to book from it. The constructor does not set the list: setFavorites must run
 * before the list is shown, because getCount reads it directly. This adapter is the click listener
 * for both buttons; each bind tags them with the row's Favorite, and onClick reads the tag and
 * acts by view id. Deleting starts a FAVORITE_DELETE transaction with the favorite's local id and
 * drops the item from the list; booking opens MainActivity with the favorite and finishes this
 * activity.
 */
package taxi.sixcrore.customer.view.activity.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;
import taxi.sixcrore.customer.transaction.TransactionManager;
import taxi.sixcrore.customer.view.activity.FavoriteActivity;
import taxi.sixcrore.customer.view.activity.MainActivity;
import taxi.sixcrore.customer.view.assembler.Favorite;

public class FavoriteAdapter extends BaseAdapter implements View.OnClickListener, DialogInterface.OnClickListener
{

	private final FavoriteActivity mFavoriteActivity;
	/**
	 * Null until setFavorites is called; the same list object is handed back by getFavorites, so
	 * removals in onClick are seen by anyone holding it.
	 */
	private List<Favorite> mFavorites;


	public FavoriteAdapter(FavoriteActivity favoriteActivity)
	{
		mFavoriteActivity = favoriteActivity;
	}

	public int getCount()
	{
		return mFavorites.size();
	}

	public Favorite getItem(int i)
	{
		return mFavorites.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		View view = convertView;
		// Fetched before the recycling check because both branches need it for the button tags
		// below.
		Favorite favorite = getItem(position);

		if (view == null)
		{
			LayoutInflater inflater = mFavoriteActivity.getLayoutInflater();
			viewHolder = new ViewHolder();

			view = inflater.inflate(R.layout.adapter_fav_list_row, viewGroup, false);
			viewHolder.favoriteDeleteIcon = (ImageView) view.findViewById(R.id.fav_adap_img_delete);
			// The listener is attached once per inflated view; which favorite it acts on comes
			// from the tag refreshed on every bind.
			viewHolder.favoriteDeleteIcon.setOnClickListener(this);

			viewHolder.favoriteTypeText = (TextView) view.findViewById(R.id.fav_adap_txt_type);
			viewHolder.favoriteAddress = (TextView) view.findViewById(R.id.fav_adap_txt_address);

			viewHolder.gotoBookingIcon = (ImageButton) view.findViewById(R.id.fav_adap_GotoBooking);
			viewHolder.gotoBookingIcon.setOnClickListener(this);

			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) view.getTag();
		}

		// Recycled rows must point at the favorite currently shown
		viewHolder.favoriteDeleteIcon.setTag(favorite);
		viewHolder.gotoBookingIcon.setTag(favorite);

		viewHolder.favoriteTypeText.setText(favorite.getFavoriteType());
		viewHolder.favoriteAddress.setText(favorite.getFavoriteAddress());
		return view;
	}

	@Override
	public void onClick(View view)
	{
		// Both buttons are tagged with a Favorite in getView, so the cast holds for every view
		// this listener is set on.
		Favorite selectFavorite = (Favorite) view.getTag();
		switch (view.getId())
		{
			case R.id.fav_adap_img_delete:
				if (selectFavorite != null)
				{
					NtlTaxiApplicaiton.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FAVORITE_DELETE, selectFavorite.getLocalId());
					// The row is removed right after the transaction is started, without waiting
					// for its result, and List.remove(Object) matches by equals.
					mFavorites.remove(selectFavorite);
					notifyDataSetChanged();
				}
				break;

			case R.id.fav_adap_GotoBooking:
				if (selectFavorite != null)
				{
					Intent intent = new Intent(mFavoriteActivity, MainActivity.class);
					intent.putExtra("extra_argument_title_activity", 12);
					// MainActivity gets the chosen favorite under this key together with the
					// integer extra above; finish() takes FavoriteActivity off the back stack.
					intent.putExtra("extra_argument_data_location_location", selectFavorite);
					mFavoriteActivity.startActivity(intent);
					mFavoriteActivity.finish();
				}
				break;
		}
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{

	}

	public void setFavorites(List<Favorite> favorites)
	{
		mFavorites = favorites;
	}

	private static class ViewHolder
	{
		TextView favoriteTypeText, favoriteAddress;
		ImageView favoriteDeleteIcon;
		ImageButton gotoBookingIcon;
	}

	public List<Favorite> getFavorites()
	{
		return mFavorites;
	}
}
