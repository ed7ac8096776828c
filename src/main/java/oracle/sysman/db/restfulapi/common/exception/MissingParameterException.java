/*
 * Builds a RestAPIException carrying HTTP 400 Bad Request and the error code MissingParameter;
 * each constructor forwards these fixed values with the message and, when given, the cause.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class MissingParameterException extends RestAPIException {
    private static final long serialVersionUID = 8744158764219502000L;
    public static final int STATUS_CODE = Response.Status.BAD_REQUEST.getStatusCode();
    public static final String ERROR_CODE = "MissingParameter";

    public MissingParameterException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public MissingParameterException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
