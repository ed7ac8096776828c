package oracle.sysman.eml.ecm.patch;

/**
 * This class represents an exception that prevents communication
 * between ECM and ARU UI or ARU web service, such as authentication
 * exception, proxy exception, network exception etc.
 *
 */
public class ARUAuthException extends Exception {

	// Define the various reasons an instance of this class can be thrown.
	public static final int ACCESS_DENIED = 0;
	/**
	 * Error codes for errorCode; a new code must not reuse an existing value.
	 */
	public static final int INVALID_URL = 1;
	public static final int NO_PROXY_SET = 2;
	public static final int UNKNOWN_HOST = 3;
	public static final int MALFORMED_URL = 4;
	public static final int DWNLD_PATCH_ERR = 5;
	public static final int ARU_XMLAPI_ERR = 6;
	public static final int NO_PATCH_DWNLD_ENTITLE = 7; // error code if user doesn't have patch download entitlement
	public static final int DIGEST_NOT_MATCHED = 8; // error code if the digest specified by the ARU packages isn't matching with the calculated one
	public static final int NO_ROUTE_TO_HOST_ERR = 9;
	
	/**
	 * Stays ACCESS_DENIED unless setErrorCode is called, so an unset code reads as access denied.
	 */
	private int errorCode = ARUAuthException.ACCESS_DENIED;
	
	// this field is used to store the string representation of error returned by ARU Webservice's
	// XML API.
	private String xmlErrorCode = "";

	// Class contructors
	public ARUAuthException() {
		// Every constructor leaves errorCode at ACCESS_DENIED and xmlErrorCode empty.
		super();
	}

	public ARUAuthException(String message) {
		super(message);
	}

	public ARUAuthException(Throwable cause) {
		super(cause);
	}

	// Class methods
	public void setErrorCode(int errorCode) {
		// Any int is accepted; nothing checks the value against the codes above.
		this.errorCode = errorCode;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
	public void setXMLErrorCode(String errorCode)
	{
		// Stores the error text returned by the web service's XML API, which is separate from the
		// numeric code.
		this.xmlErrorCode = errorCode;
	}
	
	public String getXMLErrorCode()
	{
		return this.xmlErrorCode;
	}
}
