package oracle.sysman.core.tmapi.model;

import javax.ws.rs.core.Response;

import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;

/**
 * The body of an error response of the target management API: the HTTP status it is sent with,
 * the message in the user's locale and the English one.
 */
public class ErrorResponse {
    private int code;
    private String message;
    private String originalMessage;

    public ErrorResponse(int code, String message, String originalMessage) {
        this.code = code;
        this.message = message;
        this.originalMessage = originalMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public static Response generateResponse(ErrorCode errorCode, String message, String originalMessage) {
        return Response.status(errorCode.getStatusCode())
                .entity(new ErrorResponse(errorCode.getStatusCode(), message, originalMessage)).build();
    }

    /** The response of the exception: its HTTP code, its localized and its English message. */
    public static Response generateResponse(ApiException ex) {
        return Response.status(ex.getHttpCode())
                .entity(new ErrorResponse(ex.getHttpCode(), ex.getMessage(), ex.getOriginalMessage())).build();
    }
}
