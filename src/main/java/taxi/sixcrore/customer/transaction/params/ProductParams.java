/*
 * Declares an empty class with no fields or methods, and it implements no interface.
 */
package taxi.sixcrore.customer.transaction.params;

public class ProductParams {
}
