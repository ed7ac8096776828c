package oracle.sysman.core.sec.authz;

/**
 * The class RoleServiceException.
 *
 */
public class RoleServiceException extends RuntimeException {

	/**
	 * Instantiates a new role service exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 * @param enableSuppression the enable suppression
	 * @param writableStackTrace the writable stack trace
	 */
	public RoleServiceException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
		// Passing false for writableStackTrace skips filling in the stack trace, which makes the
		// exception cheaper to create.
		super(message, cause, enableSuppression, writableStackTrace);
	}

	/**
	 * Instantiates a new role service exception.
	 *
	 * @param cause the cause
	 */
	public RoleServiceException(final Throwable cause) {
		// With only a cause given, the message is taken from the cause's toString, or is null when
		// the cause is null.
		super(cause);
	}

	/**
	 * Instantiates a new role service exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public RoleServiceException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Instantiates a new role service exception.
	 *
	 * @param message the message
	 */
	public RoleServiceException(final String message) {
		super(message);
	}

	/**
	 * Instantiates a new role service exception.
	 */
	public RoleServiceException() {
		super();
	}

}
