/*
 * Builds a RestAPIException carrying HTTP 403 Forbidden, not 401, with the error code
 * NotAuthorized; the message and optional cause are forwarded unchanged.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class NotAuthorizedException extends RestAPIException {
    private static final long serialVersionUID = 91234563248382L;
    public static final int STATUS_CODE = Response.Status.FORBIDDEN.getStatusCode();
    public static final String ERROR_CODE = "NotAuthorized";

    public NotAuthorizedException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public NotAuthorizedException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
