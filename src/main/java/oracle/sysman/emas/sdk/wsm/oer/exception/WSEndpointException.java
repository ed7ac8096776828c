/*
 * Checked OERDataServiceException subtype; constructors forward message and cause unchanged, and a
 * handler for the base type catches it too.
 */
package oracle.sysman.emas.sdk.wsm.oer.exception;

public class WSEndpointException extends OERDataServiceException {

	private static final long serialVersionUID = 1L;

	public WSEndpointException() {
		super();
	}

	public WSEndpointException(String msg) {
		super(msg);
	}

	public WSEndpointException(String message, Throwable cause) {
		super(message, cause);
	}
}
