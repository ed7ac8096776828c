package oracle.sysman.core.sec.authz;

/**
 * The class UserNotFoundException.
 */
public class UserNotFoundException extends RuntimeException {

    /**
     * Instantiates a new UserNotFoundException exception.
     *
     * @param message            the message
     * @param cause              the cause
     * @param enableSuppression  the enable suppression
     * @param writableStackTrace the writable stack trace
     */
    public UserNotFoundException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
        // Passing false for enableSuppression makes addSuppressed a no-op; passing false for
        // writableStackTrace leaves the stack trace empty.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Instantiates a new UserNotFoundException exception.
     *
     * @param cause      the cause
     */
    public UserNotFoundException(final Throwable cause) {
        // Unchecked, so a missing user can pass up through repository and service layers without
        // being declared on them.
        super(cause);
    }

    /**
     * Instantiates a new UserNotFoundException exception.
     *
     * @param message    the message
     * @param cause      the cause
     */
    public UserNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Instantiates a new UserNotFoundException exception.
     *
     * @param message    the message
     */
    public UserNotFoundException(final String message) {
        // Callers should put the missing user's name or id in the message, since no other field
        // carries it.
        super(message);
    }

    /**
     * Instantiates a new UserNotFoundException exception.
     */
    public UserNotFoundException() {
        super();
    }

}
