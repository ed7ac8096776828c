package oracle.sysman.emSDK.ohsconfig;

/**
 * Class for OHS Info exceptions
 */

public class GetOHSInfoException extends Exception {
	
	/**
	 * Constructor
	 * @param msg Error message
	 */
	public GetOHSInfoException(String msg) {
		// Used for both input checks and wrapped parse failures in GetOHSInfo.
		super(msg);
	}

}
