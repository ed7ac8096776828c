/*
 * Turns a message into a 404 Not Found exception whose prebuilt response carries a JSON
 * ErrorResponse body.
 */
package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Custom Exception to send 404 status response
 *
 */
public class DatabaseObjectNotFoundException extends WebApplicationException {
	    /**
	     * Only the Response is passed to super, so the message reaches the client solely through
	     * the ErrorResponse entity.
	     */
	    public DatabaseObjectNotFoundException(String message) {
	        super(Response.status(Status.NOT_FOUND)
	                .entity(new ErrorResponse(Status.NOT_FOUND, message))
	                .type(MediaType.APPLICATION_JSON)
	                .build());
	    }
}
