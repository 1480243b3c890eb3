package taxi.sixcrore.customer.transaction.response;

/**
 * Objects implementing this interface represent server responses to {@link taxi.sixcrore.customer.transaction.AbstractTransaction}.
 */
public interface ITransactionResponse {
}
