package oracle.sysman.core.omsproperties.service;

/**
 * Error codes of the OMS properties REST API, each with the HTTP status it is sent with.
 */
public enum ErrorCode {

    InvalidParameter(400), MissingParameter(400), LimitExceeded(400), RelatedResourceNotAuthorizedOrNotFound(400),
    NotAuthorized(403),
    InternalServerError(500),
    ServiceUnavailable(503);

    private final int statusCode;

    ErrorCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
