package oracle.sysman.emas.sdk.wsm.oer.exception;

/**
 * Base class of the OER data service exceptions.
 */
public class OERDataServiceException extends Exception {

	/**
	 * The serial version is fixed so serialized instances stay compatible while the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	public OERDataServiceException() {
		super();
	}

	public OERDataServiceException(String msg) {
		super(msg);
	}

	public OERDataServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
