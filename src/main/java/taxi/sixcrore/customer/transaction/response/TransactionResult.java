/*
 * Three outcome constants, each carrying one settable message.
 */
package taxi.sixcrore.customer.transaction.response;

/**
 * Outcome of a transaction; the message is shared by every response carrying the same constant.
 */
public enum TransactionResult {
    SUCCESS, FAIL, NO_NETWORK_CONNECTION;

    /**
     * Null until some code calls setMessage, and nothing here resets it.
     */
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }
}
