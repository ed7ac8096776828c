package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.core.Response.Status;

/**
 * The JSON body of the schema resources' errors: the HTTP status code it is sent with and the
 * message.
 */
public class ErrorResponse {
    private final int code;
    private final String message;

    public ErrorResponse(Status status, String message) {
        this.code = status.getStatusCode();
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
