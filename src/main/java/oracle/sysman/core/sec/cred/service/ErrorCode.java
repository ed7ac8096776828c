package oracle.sysman.core.sec.cred.service;

/**
 * Error codes of the credentials API, each with its HTTP status; ApiException reports name() as
 * the status string.
 */
public enum ErrorCode {

    InvalidParameter(400), MissingParameter(400), LimitExceeded(400), ImplementationTestError(400),
    NotAuthorized(403),
    NotAuthorizedOrNotFound(404),
    NotAuthorizedOrResourceAlreadyExists(409),
    InternalServerError(500),
    ServiceUnavailable(503);

    private ErrorCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    private final int statusCode;
}
