/*
 * Checked OERDataServiceException subtype with no state of its own; each constructor passes
 * message and cause unchanged to the parent.
 */
package oracle.sysman.emas.sdk.wsm.oer.exception;

public class BPELProcessException extends OERDataServiceException {

	private static final long serialVersionUID = 1L;

	public BPELProcessException() {
		super();
	}

	public BPELProcessException(String msg) {
		super(msg);
	}

	public BPELProcessException(String message, Throwable cause) {
		super(message, cause);
	}

}
