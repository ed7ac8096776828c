/*
 * Builds a RestAPIException carrying HTTP 409 Conflict and the error code IncorrectState; both
 * constructors pass these fixed values along with the message and, in the second, the cause.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class IncorrectStateException extends RestAPIException {
    private static final long serialVersionUID = -984773345654L;
    public static final int STATUS_CODE = Response.Status.CONFLICT.getStatusCode();
    public static final String ERROR_CODE = "IncorrectState";

    public IncorrectStateException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public IncorrectStateException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
