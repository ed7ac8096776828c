/*
 * Checked exception with no fields of its own. Each of its five constructors passes the message,
 * the cause, or the suppression and writable-stack-trace flags straight to Exception; the
 * no-argument form leaves both message and cause null.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

public class MissingRequiredHeaderException extends Exception {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles.
	 */
	private static final long serialVersionUID = -3153254794509301215L;

	public MissingRequiredHeaderException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public MissingRequiredHeaderException(Throwable cause) {
		super(cause);
	}

	public MissingRequiredHeaderException(String message, Throwable cause) {
		super(message, cause);
	}

	public MissingRequiredHeaderException(String message) {
		super(message);
	}

	public MissingRequiredHeaderException() {
	}


}
