/*
 * Empty class with no fields or methods.
 */
package taxi.sixcrore.customer.transaction.response.booking;

public class UserPostalCodeResponse {
}
