/*
 * Builds JAX-RS error responses whose body is an ErrorResponse carrying the same HTTP status as
 * the response line, together with a message. The status and message come either from an ErrorCode
 * or from an ApiException.
 */
package oracle.sysman.core.sec.cred.model;

import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.cred.service.ApiException;
import oracle.sysman.core.sec.cred.service.ErrorCode;

/**
 * Models an error response: the HTTP status it is sent with and its message.
 */
public class ErrorResponse {
    private int code;
    private String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The status comes from errorCode.getStatusCode(). For example, NotAuthorizedOrNotFound yields
     * 404 in both the status line and the body's code.
     */
    public static Response generateResponse(ErrorCode errorCode, String message) {
        return Response.status(errorCode.getStatusCode()).entity(new ErrorResponse(errorCode.getStatusCode(), message)).build();
    }

    public static Response generateResponse(ApiException ex) {
        return Response.status(ex.getHttpCode()).entity(new ErrorResponse(ex.getHttpCode(), ex.getMessage())).build();
    }
}
