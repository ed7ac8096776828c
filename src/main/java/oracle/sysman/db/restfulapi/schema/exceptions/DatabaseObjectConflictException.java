/*
 * Turns a message into a 409 Conflict exception whose prebuilt response carries a JSON
 * ErrorResponse body.
 */
package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Custom Exception to handle Conflict Exception
 */
public class DatabaseObjectConflictException extends WebApplicationException{
	    /**
	     * Only the Response is passed to super, so the message reaches the client solely through
	     * the ErrorResponse entity.
	     */
	    public DatabaseObjectConflictException(String message) {
	        super(Response.status(Status.CONFLICT)
	                .entity(new ErrorResponse(Status.CONFLICT, message))
	                .type(MediaType.APPLICATION_JSON)
	                .build());
	    }
}
