/*
 * Builds a RestAPIException carrying HTTP 401 Unauthorized and the error code NotAuthenticated;
 * each constructor forwards these fixed values with the message and, when given, the cause.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class NotAuthenticatedException extends RestAPIException {
    private static final long serialVersionUID = 94823457838192L;
    public static final int STATUS_CODE = Response.Status.UNAUTHORIZED.getStatusCode();
    public static final String ERROR_CODE = "NotAuthenticated";

    public NotAuthenticatedException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public NotAuthenticatedException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
