/*
 * Stores one Favorite locally instead of calling the server: run passes the params to
 * FavoriteProvider.addFavorite and delivers a FavoriteResponse built from its boolean outcome.
 */
package taxi.sixcrore.customer.transaction.favorite;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.database.FavoriteProvider;
import taxi.sixcrore.customer.transacton.response.favorite.FavoriteResponse;
import taxi.sixcrore.customer.view.assembler.Favorite;

public class AddFavoriteTransaction extends AbstractTransaction<Favorite, FavoriteResponse> {

	@Override
	public int onPreExecute() {
		// The same status 2 is returned on every call, whatever the params hold.
		return 2;
	}

	@Override
	public void run() {
		boolean addFavorite = FavoriteProvider.addFavorite(getParams());
		FavoriteResponse favRes = new FavoriteResponse(addFavorite);
		deliverResponse(favRes);
	}

}
