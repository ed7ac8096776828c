/*
 * Turns a message into a 403 Forbidden exception whose prebuilt response carries a JSON
 * ErrorResponse body.
 */
package oracle.sysman.db.restfulapi.schema.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Custom Exception to send 403 status code
 */
public class DatabaseObjectForbiddenException extends WebApplicationException {
	  /**
	   * Only the Response is passed to super, so the message reaches the client solely through the
	   * ErrorResponse entity.
	   */
	  public DatabaseObjectForbiddenException(String message) {
		         super(Response.status(Status.FORBIDDEN)
		                 .entity(new ErrorResponse(Status.FORBIDDEN, message))
		                 .type(MediaType.APPLICATION_JSON)
		                 .build());
		    }
}
