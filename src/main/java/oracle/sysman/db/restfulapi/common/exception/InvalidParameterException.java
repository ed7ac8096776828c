/*
 * Builds a RestAPIException carrying HTTP 400 Bad Request and the error code InvalidParameter;
 * SortElem.Order.fromString throws it for an unknown sort order. The message and optional cause
 * pass straight through.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class InvalidParameterException extends RestAPIException {
    private static final long serialVersionUID = 74590230984444123L;
    public static final int STATUS_CODE = Response.Status.BAD_REQUEST.getStatusCode();
    public static final String ERROR_CODE = "InvalidParameter";

    public InvalidParameterException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public InvalidParameterException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
