package taxi.sixcrore.customer.transaction.params;

/**
 *
 * pass this instance when there is no parameter
 *
 */
public class NoParams implements IParams {

}
