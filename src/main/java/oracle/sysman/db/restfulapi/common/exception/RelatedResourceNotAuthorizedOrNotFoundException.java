/*
 * Builds a RestAPIException carrying HTTP 400 Bad Request, not the 404 used by
 * NotAuthorizedOrNotFoundException, with the error code RelatedResourceNotAuthorizedOrNotFound;
 * the message and optional cause are forwarded unchanged.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class RelatedResourceNotAuthorizedOrNotFoundException extends RestAPIException {
    private static final long serialVersionUID = 4356789233567777L;
    public static final int STATUS_CODE = Response.Status.BAD_REQUEST.getStatusCode();
    public static final String ERROR_CODE = "RelatedResourceNotAuthorizedOrNotFound";

    public RelatedResourceNotAuthorizedOrNotFoundException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public RelatedResourceNotAuthorizedOrNotFoundException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
