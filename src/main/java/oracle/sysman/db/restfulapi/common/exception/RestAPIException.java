package oracle.sysman.db.restfulapi.common.exception;

/**
 * An error of the database REST API that is sent back to the client as its HTTP status code, with
 * the error code and message of the body.
 */
public class RestAPIException extends RuntimeException {
    private static final long serialVersionUID = 1L;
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
