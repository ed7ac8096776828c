/*
 * Builds a RestAPIException carrying HTTP 409 Conflict, the same status as
 * IncorrectStateException, with the error code NotAuthorizedOrResourceAlreadyExists; only the
 * error code tells the two apart. The message and optional cause are forwarded.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class NotAuthorizedOrResourceAlreadyExistsException extends RestAPIException {
    private static final long serialVersionUID = 48273029194437302L;
    public static final int STATUS_CODE = Response.Status.CONFLICT.getStatusCode();
    public static final String ERROR_CODE = "NotAuthorizedOrResourceAlreadyExists";

    public NotAuthorizedOrResourceAlreadyExistsException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public NotAuthorizedOrResourceAlreadyExistsException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
