package taxi.sixcrore.customer.transaction.params;

/**
 *
 * implementing this interface makes a class act as a parameter object
 *
 */
public interface IParams {

}
