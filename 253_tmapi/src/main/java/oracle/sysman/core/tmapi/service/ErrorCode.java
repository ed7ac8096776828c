/*
 * Maps each API error kind to the HTTP status it is reported with. ApiException reads the number
 * through getStatusCode and uses the constant name as its status text.
 */
package oracle.sysman.core.tmapi.service;

public enum ErrorCode {

    InvalidParameter(400), MissingParameter(400), LimitExceeded(400), RelatedResourceNotAuthorizedOrNotFound(400), GenericPluginError(
            400), NotAuthenticated(401), NotAuthorized(403), NotAuthorizedOrNotFound(404), NotAuthorizedOrResourceAlreadyExists(409), IncorrectState(
                    409), TooManyRequests(429), InternalServerError(500), ServiceUnavailable(503);

    private final int statusCode;

    ErrorCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
