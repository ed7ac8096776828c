package oracle.sysman.core.sec.authz;

/**
 * The class MeServiceException.
 *
 */
public class MeServiceException extends RuntimeException {

	/**
	 * Instantiates a new mEservice exception
	 *
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 * @param enableSuppression
	 *            the enable suppression
	 * @param writableStackTrace
	 *            the writable stack trace
	 */
	public MeServiceException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
		// This lets callers turn off suppressed exceptions or stack trace capture, which saves
		// cost when the exception is used only as a signal.
		super(message, cause, enableSuppression, writableStackTrace);
	}

	/**
	 * Instantiates a new mEservice exception
	 *
	 * @param cause
	 *            the cause
	 */
	public MeServiceException(final Throwable cause) {
		// The message becomes the cause's toString, or null when the cause is null.
		super(cause);
	}

	/**
	 * Instantiates a new mEservice exception
	 *
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 */
	public MeServiceException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Instantiates a new mEservice exception
	 *
	 * @param message
	 *            the message
	 */
	public MeServiceException(final String message) {
		super(message);
	}

	/**
	 * Instantiates a new mEservice exception.
	 */
	public MeServiceException() {
		super();
	}

}
