package oracle.sysman.core.sec.authz;

/**
 * The class UserServiceException.
 */
public class UserServiceException extends RuntimeException {

    /**
     * Instantiates a new UserServiceException exception.
     *
     * @param message            the message
     * @param cause              the cause
     * @param enableSuppression  the enable suppression
     * @param writableStackTrace the writable stack trace
     */
    public UserServiceException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
        // Passing false for enableSuppression makes addSuppressed a no-op; passing false for
        // writableStackTrace leaves the stack trace empty.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Instantiates a new UserServiceException exception.
     *
     * @param cause      the cause
     */
    public UserServiceException(final Throwable cause) {
        // Unchecked, so service methods can throw it without declaring it; the cause's text
        // becomes the message.
        super(cause);
    }

    /**
     * Instantiates a new UserServiceException exception.
     *
     * @param message    the message
     * @param cause      the cause
     */
    public UserServiceException(final String message, final Throwable cause) {
        // Use this form when wrapping a lower-level failure, so the original stack trace stays
        // reachable.
        super(message, cause);
    }

    /**
     * Instantiates a new UserServiceException exception.
     *
     * @param message    the message
     */
    public UserServiceException(final String message) {
        super(message);
    }

    /**
     * Instantiates a new UserServiceException exception.
     */
    public UserServiceException() {
        super();
    }

}
