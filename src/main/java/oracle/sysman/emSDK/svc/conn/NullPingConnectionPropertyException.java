package oracle.sysman.emSDK.svc.conn;

/**
 * The Class NullPingConnectionPropertyException is thrown when any of the ping connection properties i.e username, password or
 * connectURL is null.
 */
public class NullPingConnectionPropertyException extends Exception {

	/**
	 * Instantiates a new null ping connection property exception.
	 *
	 * @param errMsg the err msg
	 */
	public NullPingConnectionPropertyException(String errMsg) {
		super(errMsg);
	}

	

	/**
	 * Instantiates a new null ping connection property exception.
	 * 
	 * @param errMsg
	 *            the err msg
	 * @param cause
	 *            the cause
	 */
	public NullPingConnectionPropertyException(String errMsg, Throwable cause) {
		super(errMsg, cause);

	}

}
