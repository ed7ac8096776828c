/*
 * Builds a RestAPIException carrying HTTP 404 Not Found with the error code
 * NotAuthorizedOrNotFound, a single status whose code names both cases; the message and optional
 * cause are forwarded unchanged.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class NotAuthorizedOrNotFoundException extends RestAPIException {
    private static final long serialVersionUID = 2458703978094833L;
    public static final int STATUS_CODE = Response.Status.NOT_FOUND.getStatusCode();
    public static final String ERROR_CODE = "NotAuthorizedOrNotFound";

    public NotAuthorizedOrNotFoundException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public NotAuthorizedOrNotFoundException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
