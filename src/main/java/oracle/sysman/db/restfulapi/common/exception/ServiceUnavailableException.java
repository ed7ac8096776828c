/*
 * Builds a RestAPIException carrying HTTP 503 Service Unavailable and the error code
 * ServiceUnavailable; each constructor forwards these fixed values with the message and, when
 * given, the cause.
 */
package oracle.sysman.db.restfulapi.common.exception;

import javax.ws.rs.core.Response;

public class ServiceUnavailableException extends RestAPIException {
    private static final long serialVersionUID = 3487645370568743L;
    public static final int STATUS_CODE = Response.Status.SERVICE_UNAVAILABLE.getStatusCode();
    public static final String ERROR_CODE = "ServiceUnavailable";

    public ServiceUnavailableException(final String message) {
        super(STATUS_CODE, ERROR_CODE, message);
    }

    public ServiceUnavailableException(final String message, final Throwable cause) {
        super(STATUS_CODE, ERROR_CODE, message, cause);
    }
}
