/*
 * Maps each API error to the HTTP status it reports; ApiException takes its HTTP code from
 * getStatusCode() and its status text from the constant's name().
 */
package oracle.sysman.core.tmapi.service;

/**
 * Error codes returned by the API.
 *
 */
public enum ErrorCode {

    /**
     * Several constants share one status, such as the six that map to 400, so only the name tells
     * InvalidParameter apart from LimitExceeded.
     */
    InvalidParameter(400), MissingParameter(400), LimitExceeded(400), RelatedResourceNotAuthorizedOrNotFound(400), GenericPluginError(400), Skipped(400),
    NotAuthenticated(401), NotAuthorized(403),
    NotAuthorizedOrNotFound(404),
    NotAuthorizedOrResourceAlreadyExists(409), IncorrectState(409), ProcessingError(409),
    TooManyRequests(429),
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
