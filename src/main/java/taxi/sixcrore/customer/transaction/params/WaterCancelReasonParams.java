/*
 * Declares an empty class that implements IParams and adds no fields or methods.
 */
package taxi.sixcrore.customer.transaction.params;

public class WaterCancelReasonParams implements IParams {
}
