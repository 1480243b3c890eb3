/*
 * Holds customer, delivery and product details, built by one of three constructors. Each
 * constructor fills a different set of final fields and nulls the rest. The first takes a customer
 * id alone. The second takes full customer and order details with location, repeat flag, status
 * and offer code. The third takes a booking number with customer and product details but no id or
 * location. Only the message field is mutable, and every constructor sets it to null. Reading a
 * field that the chosen constructor did not fill yields null.
 */
package taxi.sixcrore.customer.transaction.params;

import android.location.Location;

public class WaterPlantParams implements IParams {

    /**
     * Quantities, liters and dates are strings, so no numeric or date format is enforced.
     */
    private final String mCustomerName, mCustomerId,mCustomerMobile,mCustomerAddress, mCustomerZone,mProductQuantity,
                        mProductLiters,mDeliveryDate,mRepeatOrder,mDeliveryStatus,mOfferCode,mProductName,
                        mBookingNumber;

    private final Location mLocation;

    /**
     * Non-final, so it can be set after construction through setMessage.
     */
    private String mMessage;


    /**
     * Java requires each final field to be assigned in every constructor, so every field except
     * the customer id is set to null explicitly.
     */
    public WaterPlantParams(String CustomerId){
        this.mCustomerName = null;
        this.mCustomerId = CustomerId;
        this.mCustomerMobile = null;
        this.mCustomerAddress = null;
        this.mCustomerZone = null;
        this.mLocation = null;
        this.mProductQuantity = null;
        this.mProductLiters = null;
        this.mDeliveryDate = null;
        this.mRepeatOrder = null;
        this.mDeliveryStatus = null;
        this.mOfferCode = null;
        this.mBookingNumber = null;
        this.mMessage = null;
        this.mProductName = null;
    }

    /**
     * Takes thirteen arguments, twelve of them Strings, so their order must be kept exactly;
     * swapping two compiles silently. The booking number and message stay null.
     */
    public WaterPlantParams(String CustomerName, String CustomerId,String CustomerMobile,String CustomerAddress,
                            String CustomerZone, Location mlocation, String ProductQuantity, String ProductLiters,
                            String DeliveryDate, String RepeatOrder, String deliveryStatus, String moffercode, String mProductName) {

        this.mCustomerName = CustomerName;
        this.mCustomerId = CustomerId;
        this.mCustomerMobile = CustomerMobile;
        this.mCustomerAddress = CustomerAddress;
        this.mCustomerZone = CustomerZone;
        this.mLocation = mlocation;
        this.mProductQuantity = ProductQuantity;
        this.mProductLiters = ProductLiters;
        this.mDeliveryDate = DeliveryDate;
        this.mRepeatOrder = RepeatOrder;
        this.mDeliveryStatus = deliveryStatus;
        this.mOfferCode = moffercode;
        this.mProductName = mProductName;

        // These two are not parameters of this constructor, so they are nulled to satisfy the
        // final-field rule.
        this.mBookingNumber = null;
        this.mMessage = null;

    }

    /**
     * The argument order here starts booking, mobile, name, address, while the previous
     * constructor starts name, id, mobile, address. A call shaped for one constructor cannot be
     * reused for the other.
     */
    public WaterPlantParams(String mbookingno, String CustomerMobile,String CustomerName,String CustomerAddress,
                            String CustomerZone,  String ProductQuantity, String ProductLiters,
                            String DeliveryDate, String mProductName) {

        this.mBookingNumber = mbookingno;
        this.mCustomerName = CustomerName;
        this.mCustomerId = null;
        this.mCustomerMobile = CustomerMobile;
        this.mCustomerAddress = CustomerAddress;
        this.mCustomerZone = CustomerZone;
        this.mLocation = null;
        this.mProductQuantity = ProductQuantity;
        this.mProductLiters = ProductLiters;
        this.mDeliveryDate = DeliveryDate;
        this.mProductName = mProductName;

        // Repeat flag, status and offer code are not taken by this constructor and stay null.
        this.mRepeatOrder = null;
        this.mDeliveryStatus = null;
        this.mOfferCode = null;
        this.mMessage = null;

    }


    public String getCustomerName() {
        return mCustomerName;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerMobile() {
        return mCustomerMobile;
    }

    public String getCustomerAddress() {
        return mCustomerAddress;
    }

    public String getCustomerZone() {
        return mCustomerZone;
    }

    public Location getmLocation() {
        return mLocation;
    }

    public String getProductQuantity() {
        return mProductQuantity;
    }

    public String getProductLiters() {
        return mProductLiters;
    }

    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public String getRepeatOrder() {
        return mRepeatOrder;
    }

    public String getDeliveryStatus() {
        return mDeliveryStatus;
    }

    public String getmOfferCode() {
        return mOfferCode;
    }

    public String getBookingNumber() {
        return mBookingNumber;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Returns the argument it stored, so the call can be used inline. For example, x =
     * p.setMessage("ok") leaves both x and the field equal to "ok".
     */
    public String setMessage(String message) {
        this.mMessage = message;
        return message;
    }

    public String getmProductName() {
        return mProductName;
    }

}
