/*
 * Adds no state to OERDataServiceException; its three constructors forward message and cause, so a
 * handler for the base type also catches it.
 */
package oracle.sysman.emas.sdk.wsm.oer.exception;

public class SOAServiceException extends OERDataServiceException {

	private static final long serialVersionUID = 1L;

	public SOAServiceException() {
		super();
	}

	public SOAServiceException(String msg) {
		super(msg);
	}

	public SOAServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
