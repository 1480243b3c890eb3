/*
 * Removes a favorite from local storage by the Integer given as params, then re-reads and delivers
 * the whole remaining favorite list, so listeners get the updated list rather than a success flag.
 */
package taxi.sixcrore.customer.transaction.favorite;

import java.util.List;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.database.FavoriteProvider;
import taxi.sixcrore.customer.view.assembler.Favorite;

public class DeleteFavoriteTransaction extends AbstractTransaction<Integer, List<Favorite>>{

	@Override
	public int onPreExecute() {
		return 2;
	}

	@Override
	public void run() {
		FavoriteProvider.deleteFavorite(getParams());
		deliverResponse(FavoriteProvider.getFavorites());
	}


}
