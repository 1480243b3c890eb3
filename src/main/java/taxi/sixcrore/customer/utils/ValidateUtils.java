/*
 * Static checks for form input across the customer screens, each returning true when the value
 * passes and false otherwise. Most checks report a failure by putting a colored error message on
 * the given EditText through setErrorMessage; the booking-number check and the wallet check show a
 * Toast instead. The mobile-number and username checks apply their rules in a fixed order and stop
 * at the first one that fails, so only one message is shown. The remaining helpers only test
 * addresses, locations, lists and numeric strings, with no effect on the UI.
 */
package taxi.sixcrore.customer.utils;

import android.content.Context;
import android.location.Location;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import taxi.sixcrore.customer.NtlTaxiApplicaiton;
import taxi.sixcrore.customer.R;

public class ValidateUtils {
	  /**
	   * One span instance is shared by every setErrorMessage call and colors the whole error text
	   * with this ARGB value.
	   */
	  private static final ForegroundColorSpan errorTextColor = new ForegroundColorSpan(0xFFFFFFFF);
	  /**
	   * Read once when the class is first initialized and used by setErrorMessage to look up
	   * message strings, so NtlTaxiApplicaiton.getInstance() has to return a usable context by
	   * then.
	   */
	  private static final Context  sApplicationContext = NtlTaxiApplicaiton.getInstance();

	  /**
	   * Inclusive lower bound on length, so a length equal to minCount passes; value must not be
	   * null.
	   */
	  static public boolean hasInMin(String value, int minCount) {
		    return value.length() >= minCount;
		    
		  }

	  /**
	   * Inclusive upper bound, so a 15-character number passes hasInMax(value, 15).
	   */
	  static public boolean hasInMax(String value, int maxCount) {
		    return value.length() <= maxCount;
		    
		  }
	  
	  /**
	   * Checks run in order: empty, fewer than 10 characters, more than 15, first character other
	   * than 7, 8 or 9, then only spaces. For example "912345678" has 9 characters and stops at
	   * the length check, while "6123456789" passes both length checks and is rejected by its
	   * leading digit.
	   */
	  static public boolean validateMobileNumber(String mobileNumber, EditText targetView) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(mobileNumber)) {
				setErrorMessage(R.string.error_msg_login_mobile_number, targetView);
			isValidationSuccess = false;
		  } else if (!hasInMin(mobileNumber, 10)) {
				setErrorMessage(R.string.error_msg_login_mobile_number_invalid, targetView);
			isValidationSuccess = false;
		  }  else if (!hasInMax(mobileNumber, 15)) {
			  setErrorMessage(R.string.error_msg_login_mobile_number_invalid, targetView);
			  isValidationSuccess = false;
		  }  else if (mobileNumber.charAt(0) != '7' && mobileNumber.charAt(0) != '8' && mobileNumber.charAt(0) != '9'  ) {
				setErrorMessage(R.string.error_msg_login_mobile_number_invalid, targetView);
			isValidationSuccess = false;
		  } else if (isHaveEmptyChar(mobileNumber)) {
			  setErrorMessage(R.string.error_msg_login_mobile_number_invalid, targetView);
			  isValidationSuccess = false;
		  }
		  
		  return isValidationSuccess;
	  }
	
	  /**
	   * Same rules and order as validateMobileNumber, but failures are shown as a short Toast on
	   * mContext instead of an error on a view.
	   */
	  static public boolean validateBookingMobileNumber(String mobileNumber, Context mContext) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(mobileNumber)) {
				Toast.makeText(mContext, mContext.getString(R.string.error_msg_login_mobile_number), Toast.LENGTH_SHORT).show();
			isValidationSuccess = false;
		  } else if (!hasInMin(mobileNumber, 10)) {
				Toast.makeText(mContext, mContext.getString(R.string.error_msg_login_mobile_number_invalid), Toast.LENGTH_SHORT).show();
			isValidationSuccess = false;
		  }  else if (!hasInMax(mobileNumber, 15)) {
			  Toast.makeText(mContext, mContext.getString(R.string.error_msg_login_mobile_number_invalid), Toast.LENGTH_SHORT).show();
			  isValidationSuccess = false;
		  }  else if (mobileNumber.charAt(0) != '7' && mobileNumber.charAt(0) != '8' && mobileNumber.charAt(0) != '9'  ) {
				Toast.makeText(mContext, mContext.getString(R.string.error_msg_login_mobile_number_invalid), Toast.LENGTH_SHORT).show();
			isValidationSuccess = false;
		  } else if (isHaveEmptyChar(mobileNumber)) {
			  Toast.makeText(mContext, mContext.getString(R.string.error_msg_login_mobile_number_invalid), Toast.LENGTH_SHORT).show();
			  isValidationSuccess = false;
		  }
		  
		  return isValidationSuccess;
	  }
	  
	  static public boolean validatePassword(String verifiedPassword, EditText targetView) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(verifiedPassword)) {
			  setErrorMessage(R.string.error_msg_login_password, targetView);
			  isValidationSuccess = false;
		  }
		  return isValidationSuccess;
	  }
	  
	  /**
	   * An empty confirmation fails before equals is reached; otherwise the comparison is exact
	   * and case-sensitive, and verifiedPassword must not be null.
	   */
	  static public boolean validateConfirmationPassword(String verifiedPassword, String confirmedPassword, EditText targetView) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(confirmedPassword) || !verifiedPassword.equals(confirmedPassword)) {
			  setErrorMessage(R.string.error_msg_registration_confir_password, targetView);
			  isValidationSuccess = false;
		  }
		  return isValidationSuccess;
	  }
	  
	  
	  
	  /**
	   * Needs at least 3 characters, not only spaces, and no digit anywhere; "ab1" fails the last
	   * check because matches tests the whole string against the pattern.
	   */
	  static public boolean validateUsename(String userName, EditText targetView) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(userName)) {
			  setErrorMessage(R.string.error_msg_registration_username, targetView);
			  isValidationSuccess = false;
		  } else if(!hasInMin(userName, 3)) {
			  setErrorMessage(R.string.error_msg_registration_username_min, targetView);
			  isValidationSuccess = false;
		  } else if (isHaveEmptyChar(userName)) {
			  setErrorMessage(R.string.error_msg_registration_username_empty_space, targetView);
			  isValidationSuccess = false;
		  } else if (userName.matches(".*[0-9].*")) {
			  setErrorMessage(R.string.error_msg_registration_username_invalid, targetView);
			  isValidationSuccess = false;
		  }
		  return isValidationSuccess;
	  }
	  
	  static public boolean validateProductCount(String userName, EditText targetView) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(userName)) {
			  setErrorMessage(R.string.empty_product_count_string, targetView);
			  isValidationSuccess = false;
		  }
		  return isValidationSuccess;
	  }

    /**
     * Android's Patterns.EMAIL_ADDRESS must match the entire string, not just part of it.
     */
    static public boolean validateEmailId(String userEmail, EditText targetView) {
      boolean isValidationSuccess = true;
      if (TextUtils.isEmpty(userEmail)) {
        setErrorMessage(R.string.error_msg_login_email, targetView);
        isValidationSuccess = false;
      } else if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
        setErrorMessage(R.string.error_msg_login_email_invalid, targetView);
        isValidationSuccess = false;
      }
      return isValidationSuccess;
    }
    
    /**
     * AutoCompleteTextView is an EditText, so it can be passed straight to setErrorMessage.
     */
    static public boolean validateAddress(String autoAddress, AutoCompleteTextView targetView) {
    	boolean isValidationSuccess = true;
    	if (TextUtils.isEmpty(autoAddress)) {
    		setErrorMessage(R.string.error_msg_search_address, targetView);
    		isValidationSuccess = false;
    	}
    	return isValidationSuccess;
    }
    
    static public boolean validateDoorno(String doorno, EditText targetView) {
    	boolean isValidationSuccess = true;
    	if (TextUtils.isEmpty(doorno)) {
    		setErrorMessage(R.string.error_msg_door_no, targetView);
    		isValidationSuccess = false;
    	}
    	return isValidationSuccess;
    }
    
    static public boolean validateStreetAddress(String sreetAddress, EditText targetView) {
    	boolean isValidationSuccess = true;
    	if (TextUtils.isEmpty(sreetAddress)) {
    		setErrorMessage(R.string.error_msg_street_address, targetView);
    		isValidationSuccess = false;
    	}
    	return isValidationSuccess;
    }
    
    static public boolean validateBusinessType(String autoAddress, AutoCompleteTextView targetView) {
    	boolean isValidationSuccess = true;
    	if (TextUtils.isEmpty(autoAddress)) {
    		setErrorMessage(R.string.error_msg_business_type, targetView);
    		isValidationSuccess = false;
    	}
    	return isValidationSuccess;
    }
    
    static public boolean ValidateMessage(String autoAddress, EditText targetView) {
    	boolean isValidationSuccess = true;
    	if (TextUtils.isEmpty(autoAddress)) {
    		setErrorMessage(R.string.msg_cancel_reason, targetView);
    		isValidationSuccess = false;
    	}
    	return isValidationSuccess;
    }
    
    /**
     * targetView plays no part here; an empty value shows a fixed-text toast through
     * UIUtils.displayToast.
     */
    static public boolean ValidateselectWalletAmount(String mywallet, TextView targetView, Context context) {
    	boolean isValidationSuccess = true;
    	if (TextUtils.isEmpty(mywallet)) {
    		UIUtils.displayToast("Select your Wallet Amount", context);
    		isValidationSuccess = false;
    	}
    	return isValidationSuccess;
    }
    
    static public boolean validatePanicUsername(String userName, EditText targetView) {
		  boolean isValidationSuccess = true;
		  if (TextUtils.isEmpty(userName)) {
			  setErrorMessage(R.string.error_msg_panic_name, targetView);
			  isValidationSuccess = false;
		  }
		  return isValidationSuccess;
	  }
    
    /**
     * Only the length is checked, 10 to 15 characters inclusive; unlike validateMobileNumber,
     * there is no check on the first digit or on spaces.
     */
    static public boolean validatePanicMobileno(String mobileno, EditText targetView) {
    	boolean isValidationSuccess = true;
    	if(TextUtils.isEmpty(mobileno)) {
    		setErrorMessage(R.string.error_msg_panic_mobile, targetView);
    		isValidationSuccess = false;
    	} else if (!hasInMin(mobileno, 10)) {
			setErrorMessage(R.string.error_msg_login_mobile_number_invalid, targetView);
		isValidationSuccess = false;
	  }  else if (!hasInMax(mobileno, 15)) {
		  setErrorMessage(R.string.error_msg_login_mobile_number_invalid, targetView);
		  isValidationSuccess = false;
	  }
    	
    	return isValidationSuccess;
    }
    
  /**
   * Fails when the second number is empty or exactly equal to the first; primarymobile must not be
   * null.
   */
  static public boolean validatePanicSameMobileno(String primarymobile, String secondarymobile, EditText targetView) {
	  boolean isValidationSuccess = true;
	  if (TextUtils.isEmpty(secondarymobile) || primarymobile.equals(secondarymobile)) {
		  setErrorMessage(R.string.error_msg_panic_same_mobilenumber, targetView);
		  isValidationSuccess = false;
	  }
	  return isValidationSuccess;
  }
  
  static public boolean validateFavoriteName(String favoritename, EditText targetView) {
	  boolean isValidationSuccess = true;
	  if (TextUtils.isEmpty(favoritename)) {
		  setErrorMessage(R.string.error_msg_favorite_name, targetView);
		  isValidationSuccess = false;
	  }
	  return isValidationSuccess;
}
  
  static public boolean validateGuestBoookingNumber(String bookingno, EditText targetView) {
	  boolean isValidationSuccess = true;
		if (TextUtils.isEmpty(bookingno)) {
			 setErrorMessage(R.string.error_msg_booking_number, targetView);
			 isValidationSuccess = false;
		}
		return isValidationSuccess;
}
  
  static public boolean validateCancelResponse(String cancelResponse, EditText targetView) {
	  boolean isValidationSuccess = true;
	    if (TextUtils.isEmpty(cancelResponse)) {
	      setErrorMessage(R.string.error_msg_empty_cancel_booking_reason, targetView);
	      isValidationSuccess = false;
	    }
	    return isValidationSuccess;
	  }
  
  /**
   * The message is loaded through the application context, not the view's context, wrapped in a
   * span covering all of its characters, and set as the view's error, which also shows the view's
   * error indicator.
   */
  public static void setErrorMessage(int errorMessageResId, EditText targetView) {
	  SpannableStringBuilder ssbuilder = new SpannableStringBuilder(sApplicationContext.getResources().getString(errorMessageResId));
	    ssbuilder.setSpan(errorTextColor, 0, ssbuilder.length(), 0);
	    targetView.setError(ssbuilder);
  }
  
  public static boolean isHaveEmptyChar(String stringValue) {
  	// True only when the string is empty or made only of ASCII spaces: "   " gives true, but "a b"
  	// gives false because removing the spaces leaves "ab".
  	return (stringValue.replace(" ", "").length() <= 0);
  }

  /**
   * False for empty text and for the two placeholder strings, matched ignoring case, so status
   * text shown in an address field is not taken as a real address.
   */
  public static boolean validateUserAddress(Context mContext, String userAddress) {
    return (!TextUtils.isEmpty(userAddress)
            && !userAddress.equalsIgnoreCase(mContext.getString(R.string.status_msg_place_search))
            && !userAddress.equalsIgnoreCase(mContext.getString(R.string.error_msg_network_problem)));
  }

  /**
   * Both coordinates must be strictly greater than zero, so a null location, one with a coordinate
   * of exactly 0, or one with a negative latitude or longitude returns false.
   */
  public static boolean validateLocation(Location location) {
    return (location != null
            && location.getLatitude() > 0E0
            && location.getLongitude() > 0E0);
  }

  /**
   * Opposite in sense to validateUserAddress: true when the text is a loading or network-error
   * placeholder or exactly empty. Null input throws on the first equalsIgnoreCase.
   */
  public static boolean isAddressUnavailable(Context mContext, String str_FavoriteAddress) {
    return (str_FavoriteAddress.equalsIgnoreCase(mContext.getString(R.string.msg_loading_user_address))
            || str_FavoriteAddress.equalsIgnoreCase(mContext.getString(R.string.error_msg_network_problem))
            || str_FavoriteAddress.equals(""));
  }

	public static boolean isNotEmptyList(List<?> results) {
		// Null-safe; both null and an empty list give false.
		return results != null && results.size() > 0;
	}

	static public boolean validateComapnyName(String companyName, EditText targetView) {
		boolean isValidationSuccess = true;
		if (TextUtils.isEmpty(companyName)) {
			setErrorMessage(R.string.error_msg_company_name, targetView);
			isValidationSuccess = false;
		}
		return isValidationSuccess;
	}

	static public boolean validateCompanyPlace(String companyPlace, EditText targetView) {
		boolean isValidationSuccess = true;
		if (TextUtils.isEmpty(companyPlace)) {
			setErrorMessage(R.string.error_msg_company_place, targetView);
			isValidationSuccess = false;
		}
		return isValidationSuccess;
	}

	/**
	 * Overload of validateUserAddress; the parameter types decide which one is called, and this
	 * one only checks for empty text and sets an error on the view.
	 */
	static public boolean validateUserAddress(String companyName, EditText targetView) {
		boolean isValidationSuccess = true;
		if (TextUtils.isEmpty(companyName)) {
			setErrorMessage(R.string.error_msg_user_address, targetView);
			isValidationSuccess = false;
		}
		return isValidationSuccess;
	}

	static public boolean validateQuantity(String quantity, EditText targetView) {
		boolean isValidationSuccess = true;
		if (TextUtils.isEmpty(quantity)) {
			setErrorMessage(R.string.error_msg_water_quantity, targetView);
			isValidationSuccess = false;
		}
		return isValidationSuccess;
	}

	// Check for valid long value
	public static boolean isValidLongValue(String strLong) {
		// Only strictly positive values pass: "0" and "-5" parse but give false.
		boolean isValidLong = false;
		try {
			long intLong = Long.parseLong(strLong);
			if (intLong > 0)
				isValidLong = true;
		} catch (NumberFormatException e) {
			// Text that is not a number, null, or a value beyond the long range such as
			// "9223372036854775808" makes Long.parseLong throw NumberFormatException; the stack
			// trace is printed and the method returns false instead of throwing.
			e.printStackTrace();
		}

		return isValidLong;
	}
}
