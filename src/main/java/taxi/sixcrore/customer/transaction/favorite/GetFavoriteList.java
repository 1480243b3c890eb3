/*
 * Reads every stored favorite through FavoriteProvider and delivers the list with no network
 * request; NoParams means the result depends on no input.
 */
package taxi.sixcrore.customer.transaction.favorite;

import java.util.List;

import taxi.sixcrore.customer.transaction.AbstractTransaction;
import taxi.sixcrore.customer.transaction.database.FavoriteProvider;
import taxi.sixcrore.customer.transaction.params.NoParams;
import taxi.sixcrore.customer.view.assembler.Favorite;

public class GetFavoriteList extends AbstractTransaction<NoParams, List<Favorite>>{

	@Override
	public int onPreExecute() {
		return 2;
	}


	@Override
	public void run() {
		deliverResponse(FavoriteProvider.getFavorites());
	}

}
