/*
 * Builds a RestAPIException carrying HTTP 400 Bad Request and the error code LimitExceeded, so it
 * shares its status with other bad-request errors and only the code tells them apart.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class LimitExceededException extends RestAPIException {
    private static final long serialVersionUID = -3057773582356743285L;
    public static final int STATUS_CODE = Response.Status.BAD_REQUEST.getStatusCode();
    public static final String ERROR_CODE = "LimitExceeded";

    public LimitExceededException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public LimitExceededException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
