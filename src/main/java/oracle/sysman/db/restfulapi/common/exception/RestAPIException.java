package oracle.sysman.db.restfulapi.common.exception;

/**
 * Base of the REST API's errors: the HTTP status and the error code that the response carries
 * with the message (see DbAbstractRestAPI.createResponseFromThrowable).
 */
public class RestAPIException extends RuntimeException {
    private static final long serialVersionUID = 6241938465918265734L;
    private final int statusCode;
    private final String errorCode;

    public RestAPIException(final int statusCode, final String errorCode, final String message) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public RestAPIException(final int statusCode, final String errorCode, final String message, final Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
