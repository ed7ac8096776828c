/*
 * Builds a RestAPIException carrying the error code TooManyRequests and status 429, written as a
 * plain number instead of taken from Response.Status like the other exceptions here.
 */
package oracle.sysman.db.restfulapi.common.exception;

public class TooManyRequestsException extends RestAPIException {
    private static final long serialVersionUID = -8419588227121784073L;
    public static final int STATUS_CODE = 429;
    public static final String ERROR_CODE = "TooManyRequests";

    public TooManyRequestsException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public TooManyRequestsException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
